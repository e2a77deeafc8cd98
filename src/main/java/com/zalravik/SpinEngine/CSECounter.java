/*
 * Animates a displayed number. Each update moves current towards target by a step that grows with
 * the remaining gap. Each draw formats current with US grouping and two decimals and hands it to
 * CSELabel.DrawText.
 */
package com.zalravik.SpinEngine;

import com.zalravik.iEngine.TRenderer;
import java.util.Locale;

/** A number that counts from its current value towards its target, shown as an amount. */
public class CSECounter extends CSEWindow
{
	private float current = 0, target = 0;
	private float speed = 1;
	private CSEFont font = null;
	private float size = 20;
	private int alignment = 1;

	/**
	 * The visible argument is ignored.
	 */
	public CSECounter(boolean visible) {}

	public void SetFont(CSEFont font)
	{
		this.font = font;
	}

	public void SetFontSize(int size)
	{
		this.size = size;
	}

	public void SetAlignment(int flags)
	{
		alignment = flags;
	}

	/** Jumps to value, which also becomes the target. */
	public void SetCurrentValue(float value)
	{
		current = value;
		target = value;
	}

	public float GetCurrentValue()
	{
		return current;
	}

	public void SetTargetValue(float value)
	{
		SetTargetValue(value, 1);
	}

	/** Counts towards value by at least speed per millisecond. */
	public void SetTargetValue(float value, float speed)
	{
		target = value;
		this.speed = speed;
	}

	public float GetTargetValue()
	{
		return target;
	}

	@Override
	protected void OnUpdate(long ms)
	{
		super.OnUpdate(ms);
		if (current == target) return;
		// Large amounts count faster, so no count lasts much longer than a few seconds.
		float step = Math.max(speed, Math.abs(target - current) / 1000f) * ms;
		// Example: speed 1, a gap of 10000 and ms 16 give step = max(1, 10) * 16 = 160 units for
		// this update.
		current = Approach(current, target, step);
	}

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		super.OnDraw(renderer);
		// Example: 1234.5 is drawn as 1,234.50 whatever the device locale.
		CSELabel.DrawText(renderer, String.format(Locale.US, "%,.2f", current), font, size, alignment, width, height, 0, 0, colorA, colorR, colorG, colorB);
	}
}
