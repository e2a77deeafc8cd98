/*
 * The instance constructed last becomes the singleton; it owns the single window manager and reads
 * the clock.
 */
package com.zalravik.iEngine;

import android.os.SystemClock;

/** The platform singleton: the clock and the window manager. */
public class TPlatform
{
	private static TPlatform instance;
	private final TWindowManager windowManager = new TWindowManager();

	public TPlatform()
	{
		instance = this;
	}

	public static TPlatform GetInstance()
	{
		return instance;
	}

	/** Milliseconds since boot: above 0 and within int range. */
	public long Timer()
	{
		// uptimeMillis does not advance during deep sleep, so sleep never counts as elapsed frame
		// time.
		return SystemClock.uptimeMillis();
	}

	public TWindowManager GetWindowManager()
	{
		return windowManager;
	}
}
