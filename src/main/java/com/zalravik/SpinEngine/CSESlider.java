/*
 * Turns a touch's x into a position along the track that the knob's left edge covers (width minus
 * knob width). It draws the knob at that same spot, so a touch lands the knob's centre under the
 * finger.
 */
package com.zalravik.SpinEngine;

import com.zalravik.iEngine.TRenderer;

/**
 * A knob on a track across the slider's width: a touch (down or move) takes the position from the
 * touch's x, then fires OnClick. The knob is drawn the slider's height tall.
 */
public class CSESlider extends CSEWindow
{
	private CSETexture knob = null;
	private int position = 0, maxPosition = 100;
	private SECore.CSEEvent onClick = null;

	public void SetSliderImage(CSETexture texture)
	{
		knob = texture;
	}

	public void SetMaxPosition(int max)
	{
		maxPosition = max;
	}

	/** Sets the position (0 to the maximum) without firing OnClick. */
	public void SetPosition(int position)
	{
		this.position = Math.max(0, Math.min(maxPosition, position));
	}

	public int GetPosition()
	{
		return position;
	}

	public void SetOnClick(SECore.CSEEvent event)
	{
		onClick = event;
	}

	/** The knob's width, keeping the texture's proportions at the slider's height. */
	private float KnobWidth()
	{
		// A 20x10 texture on a 30-tall slider gives 60; without a texture the knob is 0 wide and
		// the track is the full width.
		return knob == null || knob.Height() == 0 ? 0 : height * knob.Width() / knob.Height();
	}

	@Override
	protected boolean TakesTouch(float px, float py)
	{
		return Contains(px, py);
	}

	@Override
	public void OnTouchDown(float px, float py)
	{
		float k = KnobWidth();
		// Width 200, knob 40, max 100: px 100 gives (80/160)*100 = 50. Touches left of the track
		// give negatives that SetPosition clamps to 0.
		SetPosition(Math.round((px - k / 2) / (width - k) * maxPosition));
		if (onClick != null) onClick.Process();
	}

	@Override
	public void OnTouchMove(float px, float py)
	{
		// Dragging sets the position and fires OnClick on every move.
		OnTouchDown(px, py);
	}

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		super.OnDraw(renderer);
		if (knob == null || knob.bitmap == null) return;
		float k = KnobWidth();
		renderer.DrawBitmap(knob.bitmap, null, (width - k) * position / maxPosition, 0, k, height, 1);
	}
}
