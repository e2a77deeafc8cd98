/*
 * Collects segments and, on each call, picks one by index and then a point along it by a random
 * fraction; the pick is not weighted by segment length.
 */
package com.zalravik.SpinEngine;

import com.zalravik.iEngine.TVec2;
import java.util.ArrayList;

/** Emission shape of an EmitterType_Shape emitter: segments, relative to the emitter's position, on which particles are born. */
public class CSEShape
{
	private final ArrayList<SECore.fSegment> segments = new ArrayList<SECore.fSegment>();

	public void AddSegment(SECore.fSegment segment)
	{
		segments.add(segment);
	}

	/** A random point on a random segment; the origin for a shape without segments. */
	TVec2 RandomPoint()
	{
		if (segments.isEmpty()) return new TVec2(0, 0);
		SECore.fSegment s = segments.get((int)SECore.RANDOM(segments.size()));
		float t = SECore.RANDOM(1);
		// Interpolates from start to end: t 0.25 on (0,0) to (8,4) gives (2,1).
		return new TVec2(s.from.x + (s.to.x - s.from.x) * t, s.from.y + (s.to.y - s.from.y) * t);
	}
}
