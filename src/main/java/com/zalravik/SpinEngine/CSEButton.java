/*
 * Tracks a button's press state between touch-down and touch-up, and picks the frame it draws from
 * that state and its active flag. A press always sets pressed, even while inactive. onMouseDown
 * and onClick fire only while the button is active, and onClick only when the release lands
 * inside. The image set starts with no texture, so nothing is drawn until SetGraphic supplies one
 * with a bitmap.
 */
package com.zalravik.SpinEngine;

import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRenderer;

/**
 * A button: its look is one frame of its image set (normal, pressed or disabled), and it fires
 * its click on a release inside while it is active. A button with no graphic is an invisible
 * touch area.
 */
public class CSEButton extends CSEWindow
{
	/**
	 * Kept for the button's whole life; SetGraphic replaces only its texture.
	 */
	private final CSEImageSet imageSet = new CSEImageSet(null, 0, 0);
	private int normalID = 0, mousedownID = 0, disabledID = 0;
	private boolean active = true, pressed = false;
	private SECore.CSEEvent onClick = null;
	private SECore.CSEMouseEvent onMouseDown = null;

	public CSEButton() {}

	public CSEButton(CSETexture texture)
	{
		SetGraphic(texture);
	}

	public void SetGraphic(CSETexture texture)
	{
		imageSet.texture = texture;
	}

	public CSEImageSet GetImageSet()
	{
		return imageSet;
	}

	public void SetNormalID(int id)
	{
		normalID = id;
	}

	/** A touch screen has no mouse-over, so this frame is never shown. */
	public void SetMouseoverID(int id) {}

	public void SetMousedownID(int id)
	{
		mousedownID = id;
	}

	public void SetDisabledID(int id)
	{
		disabledID = id;
	}

	public void SetActive()
	{
		SetActive(true);
	}

	public void SetActive(boolean on)
	{
		active = on;
	}

	public boolean IsActive()
	{
		return active;
	}

	public void SetonClick(SECore.CSEEvent event)
	{
		onClick = event;
	}

	/** The event gets the press point in the button's own coordinates. */
	public void SetonMouseDown(SECore.CSEMouseEvent event)
	{
		onMouseDown = event;
	}

	@Override
	protected boolean TakesTouch(float px, float py)
	{
		return Contains(px, py);
	}

	@Override
	public void OnTouchDown(float px, float py)
	{
		pressed = true;
		// The press point is truncated to whole units, and the second argument is always false
		// here.
		if (active && onMouseDown != null) onMouseDown.Process(new TPoint((int)px, (int)py), false);
	}

	@Override
	public void OnTouchUp(float px, float py, boolean inside)
	{
		pressed = false;
		if (inside && active && onClick != null) onClick.Process();
	}

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		super.OnDraw(renderer);
		CSETexture texture = imageSet.texture;
		if (texture == null || texture.bitmap == null) return;
		// Disabled takes precedence over pressed, so an inactive button that is held down still
		// shows disabledID.
		int frame = !active ? disabledID : pressed ? mousedownID : normalID;
		// The frame is stretched over the button's full width and height from its local origin,
		// using the window's alpha.
		renderer.DrawBitmap(texture.bitmap, imageSet.Frame(frame), 0, 0, width, height, colorA);
	}
}
