/*
 * Cuts a texture into equal frames for CSEImage. A pattern size of 0 on an axis uses the texture's
 * full size on that axis, and frame numbers wrap into range.
 */
package com.zalravik.SpinEngine;

import android.graphics.Rect;

/** A texture cut into frames of pattern width x height, counted row by row. */
public class CSEImageSet
{
	public CSETexture texture;
	private int patternWidth, patternHeight;

	public CSEImageSet(CSETexture texture, int patternWidth, int patternHeight)
	{
		this.texture = texture;
		this.patternWidth = patternWidth;
		this.patternHeight = patternHeight;
	}

	public void SetPatternWidth(int w)
	{
		patternWidth = w;
	}

	public void SetPatternHeight(int h)
	{
		patternHeight = h;
	}

	/** Frame width; 0 means the whole texture. */
	int FrameWidth()
	{
		return patternWidth > 0 ? patternWidth : (texture == null ? 0 : texture.Width());
	}

	int FrameHeight()
	{
		return patternHeight > 0 ? patternHeight : (texture == null ? 0 : texture.Height());
	}

	public int GetPatternCount()
	{
		if (texture == null || FrameWidth() == 0 || FrameHeight() == 0) return 0;
		// Partial frames at the right or bottom edge are not counted: a 250 x 100 texture with 100
		// x 100 frames gives 2. A frame larger than the texture still counts as 1.
		return Math.max(1, (texture.Width() / FrameWidth()) * (texture.Height() / FrameHeight()));
	}

	/** The texture's part that frame shows. */
	public Rect Frame(int frame)
	{
		int w = FrameWidth(), h = FrameHeight();
		// Needs a texture, since its width is read directly. CSEImage checks for one before
		// calling.
		int columns = Math.max(1, texture.Width() / Math.max(1, w));
		int count = GetPatternCount();
		if (count > 0) frame = ((frame % count) + count) % count;
		// With 64 x 64 frames in 4 columns, frame 5 gives left 64 and top 64.
		int left = (frame % columns) * w, top = (frame / columns) * h;
		return new Rect(left, top, left + w, top + h);
	}
}
