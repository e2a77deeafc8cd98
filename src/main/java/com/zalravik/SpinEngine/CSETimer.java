/*
 * Adds up frame times and fires at most once per update, carrying the overshoot over: interval 100
 * with 70 ms frames ticks at 140 ms (keeping 40) and again at 210 ms.
 */
package com.zalravik.SpinEngine;

/** An invisible window that fires its tick event every frame, or every interval ms once one is set. */
public class CSETimer extends CSEWindow
{
	private SECore.CSEEvent onTick = null;
	private int interval = 0;
	private long elapsed = 0;

	public void SetOnTickEvent(SECore.CSEEvent event)
	{
		onTick = event;
	}

	public void SetInterval(int ms)
	{
		interval = ms;
		elapsed = 0;
	}

	@Override
	protected void OnUpdate(long ms)
	{
		if (onTick == null) return;
		if (interval <= 0)
		{
			onTick.Process();
			return;
		}
		elapsed += ms;
		if (elapsed >= interval)
		{
			elapsed -= interval;
			onTick.Process();
		}
	}
}
