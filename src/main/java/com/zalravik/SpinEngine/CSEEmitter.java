/*
 * Simulates one particle system, drawn in the coordinates of the window that draws it. Update
 * first ages and moves the existing particles. Once delay has passed, it plays the pending sound
 * once, moves the emitter, and emits up to burstCount particles, limited to maxParticles alive at
 * once and, for a single shot, to maxParticles in total. Draw renders each particle from a shared
 * static cache of tinted and turned bitmaps. IsSpent tells the owner when the emitter can be
 * dropped.
 */
package com.zalravik.SpinEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import com.zalravik.iEngine.TRenderer;
import com.zalravik.iEngine.TVec2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;

/**
 * A particle emitter inside a CSEFireworks window. Each update it moves (straight along its
 * direction, or along the path GenerateFire gives it), ages its particles and emits a burst of new
 * ones until its lifetime ends, its single shot is spent or it is killed. Variations are percents;
 * times are milliseconds, speeds design units per second.
 */
public class CSEEmitter
{
	public enum EmitterType
	{
		/** Particles are born on the segments of the emission shape. */
		EmitterType_Shape,
		/** Particles are born at the emitter's position. */
		EmitterType_Random;
	}

	public enum TrajectoryType
	{
		/** The emitter moves along its direction. */
		Trajectory_Straight;
	}

	/** One particle: position, velocity, acceleration, size and growth, colour, age and life, angle. */
	private static class Particle
	{
		float x, y, vx, vy, ax, ay, size, grow, a, r, g, b, age, life, angle;
	}

	/** Tinted and turned copies of particle bitmaps, by colour and sixteenth of a turn. */
	private static final IdentityHashMap<Bitmap, HashMap<Integer, Bitmap>> looks = new IdentityHashMap<Bitmap, HashMap<Integer, Bitmap>>();

	private final ArrayList<Particle> particles = new ArrayList<Particle>();
	private EmitterType type = EmitterType.EmitterType_Random;
	private CSEShape shape = null;
	private float x, y;
	private TVec2 direction = new TVec2(0, 0);
	/**
	 * lifetime starts at Float.MAX_VALUE, so an emitter never given SetLifetime keeps emitting
	 * until it is killed or its single shot is spent.
	 */
	private float lifetime = Float.MAX_VALUE, age = 0;
	/**
	 * emitted counts every particle ever born, and is what a single shot is limited by.
	 */
	private int maxParticles = 100, burstCount = 1, emitted = 0;
	private boolean singleShot = false, killed = false;
	private CSETexture image = null;
	private float size = 16, sizeVariation = 0, sizeIncrease = 0;
	private float colorA = 1, colorR = 1, colorG = 1, colorB = 1;
	private float varA = 0, varR = 0, varG = 0, varB = 0;
	private float particleLifetime = 1000, lifetimeVariation = 0;
	private float spin = 0, power = 0, speed = 0;
	/** Path of GenerateFire: from pathFrom to pathTo, pathSpeed of it per second, in steps reported steps. */
	private boolean followsPath = false;
	private TVec2 pathFrom, pathTo;
	private float pathSpeed = 1, progress = 0;
	private int steps = 0, currentStep = -1;
	private SECore.CSEEmitterEvent onTrajectoryStep = null;
	/** Set by CSEFireworks: ms before the first burst, the sound played then, the particles' gravity. */
	float delay = 0;
	/**
	 * Cleared after it plays, so it sounds only once.
	 */
	String sound = null;
	float gravity = 0;

	/** Index (0 to steps-1) of the last trajectory step reported; -1 before the first. */
	public int GetCurrentTrajectoryStep()
	{
		return currentStep;
	}

	/** Milliseconds from its creation during which the emitter emits. */
	public float GetLifetime()
	{
		return lifetime;
	}

	/** Stops emitting; the particles in flight live out their lives. */
	public void KillSlowly()
	{
		killed = true;
	}

	/** Particles born at each update. */
	public void SetBurstCount(int count)
	{
		burstCount = count;
	}

	/** Travel of the emitter per second on a straight trajectory. */
	public void SetDirection(TVec2 perSecond)
	{
		direction = new TVec2(perSecond.x, perSecond.y);
	}

	public void SetEmissionShape(CSEShape shape)
	{
		this.shape = shape;
	}

	public void SetEmitterType(CSEEmitter.EmitterType type)
	{
		this.type = type;
	}

	public void SetLifetime(float ms)
	{
		lifetime = ms;
	}

	/** Particles alive at once; a single shot emits this many in all. */
	public void SetMaxParticles(int count)
	{
		maxParticles = count;
	}

	/** Called with this emitter at each trajectory step of its path. */
	public void SetOnTrajectoryStep(SECore.CSEEmitterEvent event)
	{
		onTrajectoryStep = event;
	}

	/** Particle colour, alpha, red, green, blue from 0 to 1. */
	public void SetParticleColor(float a, float r, float g, float b)
	{
		colorA = a;
		colorR = r;
		colorG = g;
		colorB = b;
	}

	/** Random change of each colour part, in percent of its whole range. */
	public void SetParticleColorVariation(float a, float r, float g, float b)
	{
		varA = a;
		varR = r;
		varG = g;
		varB = b;
	}

	public void SetParticleImage(CSETexture texture)
	{
		image = texture;
	}

	public void SetParticleLifetime(float ms)
	{
		particleLifetime = ms;
	}

	public void SetParticleLifetimeVariation(float percent)
	{
		lifetimeVariation = percent;
	}

	/** Width and height of a particle at its birth. */
	public void SetParticleSize(float units)
	{
		size = units;
	}

	/** Growth per second, in multiples of the particle's birth size. */
	public void SetParticleSizeIncrease(float perSecond)
	{
		sizeIncrease = perSecond;
	}

	public void SetParticleSizeVariation(float percent)
	{
		sizeVariation = percent;
	}

	/** Turn of each particle, radians per second. */
	public void SetParticleSpin(float perSecond)
	{
		spin = perSecond;
	}

	/** Share of the whole path travelled per second. */
	public void SetPathSpeed(float perSecond)
	{
		pathSpeed = perSecond;
	}

	public void SetPosition(TVec2 position)
	{
		x = position.x;
		y = position.y;
	}

	/** Share (0 to 1) of the emitter's own travel that its particles take along. */
	public void SetPower(float share)
	{
		power = share;
	}

	/** Emits maxParticles in all, then stops. */
	public void SetSingleShot()
	{
		singleShot = true;
	}

	public void SetSingleShot(boolean on)
	{
		singleShot = on;
	}

	/** Top speed of a particle at its birth, in a random direction. */
	public void SetSpeed(float perSecond)
	{
		speed = perSecond;
	}

	/** Leaves any path: the emitter then moves along its direction. */
	public void SetTrajectoryType(CSEEmitter.TrajectoryType type)
	{
		followsPath = false;
	}

	/** Puts the emitter on a path from one point to another, reported in steps trajectory steps. */
	void FollowPath(TVec2 from, TVec2 to, int steps)
	{
		pathFrom = from;
		pathTo = to;
		this.steps = steps;
		followsPath = true;
		SetPosition(from);
	}

	/** True while the emitter may still emit. */
	private boolean CanEmit()
	{
		return !killed && age < lifetime && !(singleShot && emitted >= maxParticles);
	}

	/** True once it will emit no more and its last particle has gone. */
	boolean IsSpent()
	{
		return !CanEmit() && particles.isEmpty();
	}

	/** Moves the emitter and its particles by ms, then emits a burst. */
	void Update(long ms)
	{
		float seconds = ms / 1000f;
		age += ms;
		// Iterates backwards so that removing an expired particle does not skip the next one.
		for (int i = particles.size() - 1; i >= 0; i--)
		{
			Particle p = particles.get(i);
			p.age += ms;
			// A particle is removed in the update in which its age reaches its life, before it
			// moves.
			if (p.age >= p.life)
			{
				particles.remove(i);
				continue;
			}
			// Velocity is updated before position, so this update's acceleration already moves the
			// particle.
			p.vx += p.ax * seconds;
			p.vy += p.ay * seconds;
			p.x += p.vx * seconds;
			p.y += p.vy * seconds;
			p.size += p.grow * seconds;
			p.angle += spin * seconds;
		}
		// During the delay, live particles keep moving but the emitter stays put and emits
		// nothing. age still counts during the delay, so the delay uses up part of lifetime.
		if (age < delay) return;
		if (sound != null)
		{
			SESound.PlaySoundFX(sound);
			sound = null;
		}
		if (followsPath) Travel(seconds);
		else
		{
			x += direction.x * seconds;
			y += direction.y * seconds;
		}
		if (!CanEmit()) return;
		// Example: burstCount 40, maxParticles 15 and no live particles give 15 births; a single
		// shot has then emitted 15 and stops.
		int count = Math.min(burstCount, maxParticles - particles.size());
		if (singleShot) count = Math.min(count, maxParticles - emitted);
		for (int i = 0; i < count; i++) Emit();
	}

	/** Advances along the path, reporting each step reached once, in order. */
	private void Travel(float seconds)
	{
		// progress is clamped at 1, so the emitter rests at pathTo once it arrives.
		progress = Math.min(1, progress + pathSpeed * seconds);
		x = pathFrom.x + (pathTo.x - pathFrom.x) * progress;
		y = pathFrom.y + (pathTo.y - pathFrom.y) * progress;
		// Step i fires once progress * steps reaches i + 1, with a small tolerance for float
		// error, and several steps can fire in one update. Example: with steps 4 and progress 0.5,
		// steps 0 and 1 fire. followsPath is checked again because a handler may call
		// SetTrajectoryType and leave the path.
		while (followsPath && currentStep + 1 < steps && progress * steps >= currentStep + 2 - 1e-4f)
		{
			currentStep++;
			if (onTrajectoryStep != null) onTrajectoryStep.Process(this);
		}
	}

	private void Emit()
	{
		Particle p = new Particle();
		// A random-type emitter, or a shape emitter without a shape, gives birth at its own
		// position.
		TVec2 place = type == EmitterType.EmitterType_Shape && shape != null ? shape.RandomPoint() : new TVec2(0, 0);
		// The launch speed is speed times 0.5 plus a random share of up to a further 0.5.
		float angle = SECore.RANDOM((float)(2 * Math.PI)), launch = speed * (0.5f + SECore.RANDOM(0.5f));
		p.x = x + place.x;
		p.y = y + place.y;
		// Particles inherit power times the emitter's direction. On a path they inherit direction,
		// not the travel along the path.
		p.vx = (float)Math.cos(angle) * launch + direction.x * power;
		p.vy = (float)Math.sin(angle) * launch + direction.y * power;
		// Acceleration is vertical only; positive gravity increases vy each second.
		p.ay = gravity;
		p.size = size * Vary(sizeVariation);
		// Growth is fixed at birth from the varied size, so a particle grows linearly: size 16
		// with an increase of 0.5 grows 8 units per second.
		p.grow = p.size * sizeIncrease;
		// At least 1 ms, so the fade in Draw never divides by zero.
		p.life = Math.max(1, particleLifetime * Vary(lifetimeVariation));
		p.a = Part(colorA, varA);
		p.r = Part(colorR, varR);
		p.g = Part(colorG, varG);
		p.b = Part(colorB, varB);
		particles.add(p);
		emitted++;
	}

	/** A factor of 1 plus or minus up to percent. */
	private static float Vary(float percent)
	{
		return 1 + (SECore.RANDOM(2) - 1) * percent / 100;
	}

	/** A colour part varied by up to percent of the whole range, kept within 0 and 1. */
	private static float Part(float value, float percent)
	{
		return Math.max(0, Math.min(1, value + (SECore.RANDOM(2) - 1) * percent / 100));
	}

	/** Draws each particle centred on its position, fading out over its life. */
	void Draw(TRenderer renderer)
	{
		if (image == null || image.bitmap == null) return;
		for (Particle p : particles)
			renderer.DrawBitmap(Look(image.bitmap, p.r, p.g, p.b, p.angle), null, p.x - p.size / 2, p.y - p.size / 2, p.size, p.size, p.a * (1 - p.age / p.life));
	}

	/** The bitmap tinted by red, green, blue (eight levels each) and turned by angle (sixteenths of a turn). */
	private static Bitmap Look(Bitmap bitmap, float r, float g, float b, float angle)
	{
		int rgb = Color.rgb(Level(r), Level(g), Level(b));
		// angle * 8 / PI gives sixteenths of a turn, and floorMod folds negative angles into 0 to
		// 15. Example: -0.1 rad floors to -1, which maps to 15.
		int turn = Math.floorMod((int)Math.floor(angle * 8 / Math.PI), 16);
		// A white, unturned particle uses the original bitmap and adds nothing to the cache.
		if (rgb == Color.WHITE && turn == 0) return bitmap;
		HashMap<Integer, Bitmap> kept = looks.get(bitmap);
		if (kept == null) looks.put(bitmap, kept = new HashMap<Integer, Bitmap>());
		// The 24-bit colour and the turn, placed in the top byte, together select the copy.
		int key = (rgb & 0xffffff) | turn << 24;
		Bitmap look = kept.get(key);
		if (look == null)
		{
			look = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(look);
			// The copy is rotated about its centre on a canvas the size of the source, so corners
			// that turn outside that canvas are cut off.
			canvas.rotate(turn * 22.5f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			// The filter multiplies each channel by the tint and adds nothing, so a white tint
			// leaves the colours as they are.
			paint.setColorFilter(new LightingColorFilter(rgb, 0));
			canvas.drawBitmap(bitmap, 0, 0, paint);
			kept.put(key, look);
		}
		return look;
	}

	private static int Level(float v)
	{
		// Snaps to one of eight levels. Example: 0.5 gives round(3.5) = 4, and 4 * 255 / 7 = 145.
		return Math.round(v * 7) * 255 / 7;
	}
}
