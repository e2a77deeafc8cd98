/*
 * Owns a list of emitters, updating and drawing them each frame. It removes itself from the window
 * tree in the first update in which every emitter is spent; an empty list also counts as spent.
 * The Generate methods build ready-made groups: a line of fire that follows a path, a rocket with
 * a trail and a delayed two-part burst, and a single star. Emitter positions are in this window's
 * coordinates, since the emitters draw inside its OnDraw.
 */
package com.zalravik.SpinEngine;

import com.zalravik.iEngine.TRenderer;
import com.zalravik.iEngine.TVec2;
import java.util.ArrayList;

/**
 * A window of particle emitters, in its own coordinates. It updates and draws its emitters and
 * takes itself out of the window tree once every one of them is spent.
 */
public class CSEFireworks extends CSEWindow
{
	/** Rockets fly this long before they burst. */
	private static final float ROCKET_FLIGHT = 1200;
	private final ArrayList<CSEEmitter> emitters = new ArrayList<CSEEmitter>();

	public void AddEmitter(CSEEmitter emitter)
	{
		emitters.add(emitter);
	}

	/**
	 * A line of fire from origin + left to origin + right that travels from origin + pathStart to
	 * origin + pathEnd, burning density sparks of texture at each update, and reports steps
	 * trajectory steps on its way: step i when it has gone (i + 1) / steps of the path.
	 */
	public CSEEmitter GenerateFire(TVec2 origin, TVec2 left, TVec2 right, int density, CSETexture texture, TVec2 pathStart, TVec2 pathEnd, int steps)
	{
		CSEEmitter fire = new CSEEmitter();
		CSEShape line = new CSEShape();
		line.AddSegment(new SECore.fSegment(left, right));
		fire.SetEmitterType(CSEEmitter.EmitterType.EmitterType_Shape);
		fire.SetEmissionShape(line);
		fire.FollowPath(new TVec2(origin.x + pathStart.x, origin.y + pathStart.y), new TVec2(origin.x + pathEnd.x, origin.y + pathEnd.y), steps);
		fire.SetParticleImage(texture);
		fire.SetParticleSize(texture == null ? 16 : texture.Width());
		fire.SetBurstCount(density);
		// At most ten updates' worth of sparks are alive at once.
		fire.SetMaxParticles(density * 10);
		fire.SetParticleLifetime(250);
		fire.SetSpeed(30);
		// Negative gravity makes the sparks' vertical speed fall over their short lives.
		fire.gravity = -60;
		AddEmitter(fire);
		return fire;
	}

	/** A star rocket rising from position with a trail of sparks, bursting into burst and stars particles. */
	public void GenerateFireworks(TVec2 position, CSETexture rocket, CSETexture burst, CSETexture stars, CSETexture sparks)
	{
		GenerateFireworks(position, rocket, burst, stars, sparks, null);
	}

	/**
	 * As above, playing sound when the rocket bursts. The emitter returned lasts, from now, until
	 * the last of its particles may have gone.
	 */
	public CSEEmitter GenerateFireworks(TVec2 position, CSETexture rocket, CSETexture burst, CSETexture stars, CSETexture sparks, String sound)
	{
		float top = 80 + SECore.RANDOM(220);
		// A per-second rise that reaches top in exactly ROCKET_FLIGHT ms. Example: from y 700 to
		// top 200 gives -500 * 1000 / 1200, about -417 units per second.
		TVec2 rise = new TVec2(0, (top - position.y) * 1000 / ROCKET_FLIGHT);
		// A single particle that lives ROCKET_FLIGHT; power 1 makes it travel with the emitter's
		// rise.
		CSEEmitter head = Emitter(position, rocket, 1, 24, ROCKET_FLIGHT);
		head.SetDirection(rise);
		head.SetPower(1);
		head.SetLifetime(ROCKET_FLIGHT);
		// The trail moves with the rocket but inherits none of its travel, so its sparks fall
		// behind.
		CSEEmitter trail = Emitter(position, sparks, 80, 12, 500);
		trail.SetBurstCount(2);
		trail.SetSpeed(15);
		trail.SetDirection(rise);
		trail.SetLifetime(ROCKET_FLIGHT);
		TVec2 peak = new TVec2(position.x, top);
		CSEEmitter glow = Emitter(peak, burst, 40, 20, 1400);
		glow.SetSpeed(160);
		glow.SetParticleColorVariation(0, 100, 100, 100);
		CSEEmitter shower = Emitter(peak, stars, 15, 24, 1800);
		shower.SetSpeed(90);
		shower.sound = sound;
		for (CSEEmitter e : new CSEEmitter[] { glow, shower })
		{
			// Both burst emitters wait at the peak for ROCKET_FLIGHT. Then each fires its whole
			// single shot in one update, since burstCount 40 covers both of their max counts, 40
			// and 15.
			e.delay = ROCKET_FLIGHT;
			e.gravity = 60;
			e.SetParticleLifetimeVariation(20);
			e.SetSingleShot();
			e.SetBurstCount(40);
			// 1200 + 1800 * 1.2 = 3360 ms: the flight plus the longest shower particle life under
			// its 20% variation.
			e.SetLifetime(ROCKET_FLIGHT + 1800 * 1.2f);
		}
		return shower;
	}

	/** A single star of size at x, y. */
	public CSEEmitter GenerateStar(float x, float y, float size, CSETexture texture)
	{
		return Emitter(new TVec2(x, y), texture, 1, size, 1000);
	}

	/** Moves this window to window's parent, just beneath window. */
	public void SetWindowDepth(CSEWindow window)
	{
		if (window.parent == null) return;
		Detach();
		// The index is taken after Detach, so when this window and window share a parent, removing
		// this window cannot shift the index.
		int depth = window.parent.children.indexOf(window);
		parent = window.parent;
		parent.children.add(depth, this);
	}

	/** An emitter at position of at most count particles of texture, size and life, added to this window. */
	private CSEEmitter Emitter(TVec2 position, CSETexture texture, int count, float size, float life)
	{
		CSEEmitter e = new CSEEmitter();
		e.SetPosition(position);
		e.SetParticleImage(texture);
		e.SetMaxParticles(count);
		e.SetParticleSize(size);
		e.SetParticleLifetime(life);
		AddEmitter(e);
		return e;
	}

	@Override
	protected void OnUpdate(long ms)
	{
		super.OnUpdate(ms);
		boolean spent = true;
		// Iterates over a copy, so an emitter callback can add emitters without disturbing the
		// loop.
		for (CSEEmitter e : emitters.toArray(new CSEEmitter[0]))
		{
			e.Update(ms);
			// &= does not short-circuit, so every emitter is updated even after one is found
			// unspent.
			spent &= e.IsSpent();
		}
		if (spent) SECore.DestroyGameWindow(this);
	}

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		super.OnDraw(renderer);
		for (CSEEmitter e : emitters) e.Draw(renderer);
	}
}
