/*
 * Times slice k by elapsed milliseconds: it starts at k*STAGGER, lands FALL ms later and ends its
 * bounce BOUNCE ms after that. Transition fires the events from this schedule and reports the end.
 * DrawContent redraws the whole content once per slice, clipped to that slice's strip and shifted
 * by Offset. The counters landed and bounced keep each event to one firing per slice, and PopIn
 * resets them.
 */
package com.zalravik.SpinEngine;

import android.graphics.Path;
import com.zalravik.iEngine.TRenderer;

/**
 * Dialog that enters as slices, one after another: each falls in, lands (OnSliceLand) and bounces
 * back (OnSliceBouncedBack), with its index in the order of entry. PopOut takes the slices away in
 * the same order, then removes the dialog.
 */
public class CSESlicedDialog extends CSEDialog
{
	/** Vertical slices enter from the top or bottom, horizontal ones from the left or right; the first slice is at the named side. */
	public enum SliceDirection
	{
		Slice_TopToBottomFromLeft, Slice_TopToBottomFromRight, Slice_BottomToTopFromLeft, Slice_BottomToTopFromRight,
		Slice_LeftToRightFromTop, Slice_LeftToRightFromBottom, Slice_RightToLeftFromTop, Slice_RightToLeftFromBottom;

		public static SliceDirection forValue(int value)
		{
			// An index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
			return values()[value];
		}
	}

	/** Milliseconds between two slices' starts, of a slice's fall and of its bounce; bounce height as a part of the dialog. */
	private static final int STAGGER = 120, FALL = 400, BOUNCE = 160;
	private static final float BOUNCE_HEIGHT = 0.04f;
	private SliceDirection direction = SliceDirection.Slice_TopToBottomFromLeft;
	private int slices = 5;
	/** Slices that have landed and bounced back in this pop-in. */
	private int landed = 0, bounced = 0;
	private SECore.CSEReelEvent onSliceLand = null, onSliceBouncedBack = null;

	public CSESlicedDialog()
	{
		SetAutoDelete();
	}

	public void SetSliceDirection(SliceDirection direction)
	{
		this.direction = direction;
	}

	public void SetNumberOfSlices(int count)
	{
		slices = count;
	}

	public void SetOnSliceLand(SECore.CSEReelEvent event)
	{
		onSliceLand = event;
	}

	public void SetOnSliceBouncedBack(SECore.CSEReelEvent event)
	{
		onSliceBouncedBack = event;
	}

	/** Fires once the expired dialog has sliced away. */
	public void SetOnTimerExpire(SECore.CSEEvent event)
	{
		SetOnRelease(event);
	}

	@Override
	public void PopIn()
	{
		super.PopIn();
		landed = 0;
		bounced = 0;
	}

	@Override
	protected boolean Transition(long ms)
	{
		// A loop rather than a test, so one long frame can fire several slices in order; pop-out
		// fires no slice events.
		while (in && landed < slices && elapsed >= landed * STAGGER + FALL)
			if (onSliceLand != null) onSliceLand.Process(landed++);
			else landed++;
		while (in && bounced < slices && elapsed >= bounced * STAGGER + FALL + BOUNCE)
			if (onSliceBouncedBack != null) onSliceBouncedBack.Process(bounced++);
			else bounced++;
		// With 5 slices, pop-in ends at 4*120+400+160 = 1040 ms and pop-out at 880 ms, since
		// pop-out has no bounce.
		return elapsed >= (slices - 1) * STAGGER + FALL + (in ? BOUNCE : 0);
	}

	/** How far slice k is out of place at this moment, as a part of the dialog (0 in place, -1 fully out). */
	private float Offset(int k)
	{
		float t = elapsed - k * STAGGER;
		if (t <= 0) return in ? -1 : 0;
		// The bounce pulls the slice back by up to BOUNCE_HEIGHT at FALL+80 ms and settles at 0 by
		// FALL+BOUNCE.
		if (t >= FALL) return in ? (t < FALL + BOUNCE ? -BOUNCE_HEIGHT * (float)Math.sin(Math.PI * (t - FALL) / BOUNCE) : 0) : -1;
		float f = t / FALL;
		// Squared time speeds the move up: at t=200, f is 0.5, so pop-in gives offset -0.75 and
		// pop-out gives -0.25.
		return in ? f * f - 1 : -f * f;
	}

	@Override
	protected void DrawContent(TRenderer renderer)
	{
		// At rest the content shows whole when popped in and not at all after pop-out.
		if (!moving)
		{
			if (in) super.DrawContent(renderer);
			return;
		}
		int d = direction.ordinal();
		// Odd ordinals are the FromRight and FromBottom variants, so slice k is drawn in strip
		// slices-1-k.
		boolean vertical = d < 4, reversed = d % 2 == 1;
		// Ordinals 0, 1, 4 and 5 give sign 1, so negative offsets move slices up or left and they
		// enter from the top or left; the others come from below or the right.
		float sign = (d / 2) % 2 == 0 ? 1 : -1, size = (vertical ? width : height) / slices;
		for (int k = 0; k < slices; k++)
		{
			float offset = sign * Offset(k) * (vertical ? height : width), from = (reversed ? slices - 1 - k : k) * size;
			Path strip = new Path();
			if (vertical) strip.addRect(from, 0, from + size, height, Path.Direction.CW);
			else strip.addRect(0, from, width, from + size, Path.Direction.CW);
			renderer.Push(vertical ? 0 : offset, vertical ? offset : 0, 1);
			renderer.Clip(strip);
			super.DrawContent(renderer);
			renderer.Pop();
		}
	}
}
