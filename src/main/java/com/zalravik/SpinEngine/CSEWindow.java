/*
 * Gives every window bounds, colours and an alpha fade driven by OnUpdate. Each update steps alpha
 * towards fadeTarget; on arrival it clears the target and calls OnFadeEnd, the hook subclasses use
 * to react. OnDraw paints the background fill in the window's own coordinates, and subclasses
 * override TakesTouch to take touches themselves.
 */
package com.zalravik.SpinEngine;

import com.zalravik.iEngine.TRenderer;
import com.zalravik.iEngine.TWindow;

/**
 * Base window of SpinEngine: bounds, colour (alpha, red, green, blue), fades, a background fill,
 * modality and children whose bounds are relative to it.
 */
public class CSEWindow extends TWindow
{
	protected float colorA = 1, colorR = 1, colorG = 1, colorB = 1;
	protected float backA = 0, backR = 0, backG = 0, backB = 0;
	protected boolean opaque = false;
	protected boolean autoDelete = false;
	/** Alpha change per frame while fading, and where the fade goes (-1: no fade). */
	protected float fadeSpeed = 0.05f;
	protected float fadeTarget = -1;

	/** Nests child in this window; its bounds are then relative to this one. */
	public void AdoptChild(CSEWindow child)
	{
		AddChild(child);
	}

	public void SetBounds(int x, int y, int w, int h)
	{
		this.x = x;
		this.y = y;
		width = w;
		height = h;
	}

	/** Bounds over the whole screen. */
	void CoverScreen()
	{
		// Casting to int truncates fractional screen sizes.
		SetBounds(0, 0, (int)SECoreRendering.GetScreenWidth(), (int)SECoreRendering.GetScreenHeight());
	}

	/** Bounds from the corners x1, y1 and x2, y2. */
	public void SetBoundsRect(int x1, int y1, int x2, int y2)
	{
		// SetBoundsRect(10, 20, 110, 70) gives a 100x50 window at (10, 20).
		SetBounds(x1, y1, x2 - x1, y2 - y1);
	}

	public void Enable()
	{
		enabled = true;
	}

	public void Disable()
	{
		enabled = false;
	}

	public boolean IsEnabled()
	{
		return enabled;
	}

	/** Raises the window above its siblings. */
	public void BringToFront()
	{
		if (parent == null) return;
		// Removing and then adding moves the window to the end of its parent's child list; without
		// a parent nothing changes.
		parent.children.remove(this);
		parent.children.add(this);
	}

	public void SetAlpha(float a)
	{
		alpha = a;
		// Setting alpha directly cancels any running fade.
		fadeTarget = -1;
	}

	public void SetColor(float a, float r, float g, float b)
	{
		colorA = a;
		colorR = r;
		colorG = g;
		colorB = b;
	}

	/** Fills the window's bounds with the colour before drawing it. */
	public void SetBackgroundColor(float a, float r, float g, float b)
	{
		backA = a;
		backR = r;
		backG = g;
		backB = b;
	}

	public void SetBackgroundColor(float a)
	{
		backA = a;
	}

	public void SetOpaque(boolean on)
	{
		opaque = on;
	}

	/** A modal window keeps touches from every window beneath it. */
	public void SetModal(boolean on)
	{
		modal = on;
	}

	public void SetAutoDelete()
	{
		autoDelete = true;
	}

	/** Fades from the current alpha up to 1. */
	public void FadeIn()
	{
		fadeTarget = 1;
	}

	/** Fades from the current alpha down to 0. */
	public void FadeOut()
	{
		fadeTarget = 0;
	}

	@Override
	protected void OnUpdate(long ms)
	{
		if (fadeTarget < 0) return;
		// The step is scaled by the frame's length: with fadeSpeed 0.05, a frame of FRAME_DELAY ms
		// moves alpha 0.05, taking 20 frames from 0 to 1, and a frame twice as long moves it 0.1.
		alpha = Approach(alpha, fadeTarget, fadeSpeed * ms / SECore.FRAME_DELAY);
		// Exact equality holds because Approach stops on the target rather than passing it.
		if (alpha == fadeTarget)
		{
			// Clearing the target before OnFadeEnd lets the hook start a new fade without it being
			// cancelled.
			fadeTarget = -1;
			OnFadeEnd();
		}
	}

	/** value moved by step towards target, stopping on it. */
	static float Approach(float value, float target, float step)
	{
		return value < target ? Math.min(target, value + step) : Math.max(target, value - step);
	}

	/** Runs when a fade has reached its target. */
	protected void OnFadeEnd() {}

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		if (backA > 0) renderer.FillRect(0, 0, width, height, backA, backR, backG, backB);
	}

	/** A modal window takes the touches that none of its children take. */
	@Override
	protected boolean TakesTouch(float px, float py)
	{
		return modal;
	}
}
