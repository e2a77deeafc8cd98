package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSEFireworks extends CSEWindow {
	public CSEFireworks() {}
	public void AddEmitter(CSEEmitter p0) {  }
	public CSEEmitter GenerateFire(TVec2 p0, TVec2 p1, TVec2 p2, int p3, CSETexture p4, TVec2 p5, TVec2 p6, int p7) { return new CSEEmitter(); }
	public void GenerateFireworks(TVec2 p0, CSETexture p1, CSETexture p2, CSETexture p3, CSETexture p4) {  }
	public CSEEmitter GenerateFireworks(TVec2 p0, CSETexture p1, CSETexture p2, CSETexture p3, CSETexture p4, String p5) { return new CSEEmitter(); }
	public CSEEmitter GenerateStar(float p0, float p1, float p2, CSETexture p3) { return new CSEEmitter(); }
	public void SetWindowDepth(CSEWindow p0) {  }
}
