/*
 * Holds the design size, 800 by 600 unless set, that touches and drawing are scaled to; the batch
 * calls do nothing because each draw goes straight to the canvas.
 */
package com.zalravik.SpinEngine;

/** The design size that windows are laid out in, and the renderer's batch calls. */
public class SECoreRendering
{
	private static int designWidth = 800, designHeight = 600;

	/**
	 * The screen window keeps the size that TWindowManager gives it.
	 */
	public static void SetScreenDesignSize(int width, int height)
	{
		designWidth = width;
		designHeight = height;
	}

	public static float GetScreenWidth()
	{
		return designWidth;
	}

	public static float GetScreenHeight()
	{
		return designHeight;
	}

	/** The stand-in renderer draws each call at once, so there is no batch to flush. */
	public static void Flush() {}

	/** Nothing to change: each draw names its own bitmap. */
	public static void ChangeTexture() {}

	/** Nothing to change: every draw blends by alpha. */
	public static void ChangeBlendMode() {}
}
