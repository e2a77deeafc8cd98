/*
 * Flips its checked flag on each release inside it and draws frame 1 or frame 0 to match. A
 * release outside changes nothing and fires nothing.
 */
package com.zalravik.SpinEngine;

import com.zalravik.iEngine.TRenderer;

/** A box that a touch toggles before it fires OnClick; drawn with its unchecked or checked frame. */
public class CSECheckBox extends CSEWindow
{
	private CSEImageSet frames = null;
	private boolean checked = false;
	private SECore.CSEEvent onClick = null;

	/** Frame 0 unchecked, frame 1 checked, frameWidth x frameHeight each; 0 splits the texture into a top and a bottom half. */
	public void SetCheckBoxImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		// Example: a 40x80 texture with sizes 0, 0 gives two 40x40 frames. texture must be
		// non-null whenever either size is 0, since its size is read then.
		frames = new CSEImageSet(texture, frameWidth > 0 ? frameWidth : texture.Width(), frameHeight > 0 ? frameHeight : texture.Height() / 2);
	}

	public boolean GetChecked()
	{
		return checked;
	}

	/** Sets the state without firing OnClick. */
	public void SetChecked(boolean on)
	{
		checked = on;
	}

	public void SetOnClick(SECore.CSEEvent event)
	{
		onClick = event;
	}

	@Override
	protected boolean TakesTouch(float px, float py)
	{
		return Contains(px, py);
	}

	@Override
	public void OnTouchUp(float px, float py, boolean inside)
	{
		if (!inside) return;
		// The flag flips before onClick runs, so the handler sees the new state through
		// GetChecked.
		checked = !checked;
		if (onClick != null) onClick.Process();
	}

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		super.OnDraw(renderer);
		// Drawn at full alpha rather than the window's colorA, and stretched over the whole box.
		if (frames != null && frames.GetPatternCount() > 0)
			renderer.DrawBitmap(frames.texture.bitmap, frames.Frame(checked ? 1 : 0), 0, 0, width, height, 1);
	}
}
