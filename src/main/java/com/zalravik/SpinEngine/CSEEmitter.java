package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSEEmitter {
	public CSEEmitter() {}
	public int GetCurrentTrajectoryStep() { return 0; }
	public float GetLifetime() { return 0; }
	public void KillSlowly() {  }
	public void SetBurstCount(int p0) {  }
	public void SetDirection(TVec2 p0) {  }
	public void SetEmissionShape(CSEShape p0) {  }
	public void SetEmitterType(CSEEmitter.EmitterType p0) {  }
	public void SetLifetime(float p0) {  }
	public void SetMaxParticles(int p0) {  }
	public void SetOnTrajectoryStep(SECore.CSEEmitterEvent p0) {  }
	public void SetParticleColor(float p0, float p1, float p2, float p3) {  }
	public void SetParticleColorVariation(float p0, float p1, float p2, float p3) {  }
	public void SetParticleImage(CSETexture p0) {  }
	public void SetParticleLifetime(float p0) {  }
	public void SetParticleLifetimeVariation(float p0) {  }
	public void SetParticleSize(float p0) {  }
	public void SetParticleSizeIncrease(float p0) {  }
	public void SetParticleSizeVariation(float p0) {  }
	public void SetParticleSpin(float p0) {  }
	public void SetPathSpeed(float p0) {  }
	public void SetPosition(TVec2 p0) {  }
	public void SetPower(float p0) {  }
	public void SetSingleShot() {  }
	public void SetSingleShot(boolean p0) {  }
	public void SetSpeed(float p0) {  }
	public void SetTrajectoryType(CSEEmitter.TrajectoryType p0) {  }
	public enum EmitterType {
		EmitterType_Shape, EmitterType_Random;
	}
	public enum TrajectoryType {
		Trajectory_Straight;
	}
}
