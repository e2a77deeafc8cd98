/*
 * Draws one caption in a window's bounds through the static DrawText, which callers can also use
 * with their own box. The caption is stored as raw text and formatted only when drawn, so changing
 * auto format or the digit count also changes a caption already set.
 */
package com.zalravik.SpinEngine;

import android.graphics.Paint;
import com.zalravik.iEngine.TRenderer;
import java.util.Locale;

/**
 * A line of text in its bounds, in its font, colour (alpha, red, green, blue) and alignment.
 * Numeric captions are shown with thousands separators and the digit count when auto format is on.
 */
public class CSELabel extends CSEWindow
{
	private String caption = "";
	private CSEFont font = null;
	private float size = 20;
	private int alignment = 1;
	private boolean autoFormat = false;
	private int digitCount = 2;
	private boolean shadow = false;
	private float shadowOffset = 1, shadowAlpha = 0.5f;

	public CSELabel() {}

	public CSELabel(String caption)
	{
		SetCaption(caption);
	}

	public void SetCaption(String text)
	{
		caption = text == null ? "" : text;
	}

	public void SetCaption(float value)
	{
		// Whole values drop the trailing ".0": 1500 becomes "1500", while 2.5 stays "2.5".
		caption = value == (long)value ? String.valueOf((long)value) : String.valueOf(value);
	}

	/** The caption as shown: a number is formatted when auto format is on, whenever it was set. */
	private String Shown()
	{
		if (autoFormat)
		{
			// With digitCount 2, the caption "1234567.5" shows as "1,234,567.50". Locale.US fixes
			// comma grouping and the dot decimal. Text that does not parse as a number is shown
			// unchanged.
			try { return String.format(Locale.US, "%,." + digitCount + "f", Float.parseFloat(caption)); }
			catch (NumberFormatException e) {}
		}
		return caption;
	}

	public void SetCaptionAutoFormat()
	{
		SetCaptionAutoFormat(true);
	}

	public void SetCaptionAutoFormat(boolean on)
	{
		autoFormat = on;
	}

	/** Decimals shown by auto-formatted captions. */
	public void SetDigitCount(int digits)
	{
		digitCount = digits;
	}

	public void SetFont(CSEFont font, float size)
	{
		this.font = font;
		this.size = size;
	}

	public void SetAlignment(int flags)
	{
		alignment = flags;
	}

	/** A label's alpha is the alpha of its colour. */
	@Override
	public void SetAlpha(float a)
	{
		// Only colorA changes, and DrawText uses it for both the text and its shadow.
		colorA = a;
	}

	public void SetShadow(boolean on, float offset, float alpha)
	{
		shadow = on;
		shadowOffset = offset;
		shadowAlpha = alpha;
	}

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		super.OnDraw(renderer);
		DrawText(renderer, Shown(), font, size, alignment, width, height, shadow ? shadowOffset : 0, shadowAlpha, colorA, colorR, colorG, colorB);
	}

	/** Writes text aligned by the flags within a width x height box at the window's origin. */
	static void DrawText(TRenderer renderer, String text, CSEFont font, float size, int alignment, float width, float height, float shadowOffset, float shadowAlpha, float a, float r, float g, float b)
	{
		// Nothing is drawn for empty text or for an alpha of 0 or less.
		if (text.isEmpty() || a <= 0) return;
		android.graphics.Typeface typeface = font == null ? null : font.typeface;
		Paint pen = renderer.TextPaint(typeface, size);
		Paint.Align align = CSEFont.Align(alignment);
		// The stand-in fonts run wider than the game's own: centred text wider than its box is set smaller to fit.
		float textWidth = pen.measureText(text);
		// Scales the size in proportion: text measuring 300 in a 240 box is drawn at 0.8 of its
		// size. The assignment means the shadow uses the smaller size too. Only centred text is
		// shrunk.
		if (align == Paint.Align.CENTER && width > 0 && textWidth > width) pen = renderer.TextPaint(typeface, size *= width / textWidth);
		// Since ascent is negative, this centres the glyphs vertically in the box whatever the
		// vertical flags say. Height 40, ascent -15 and descent 5 give a baseline of 25.
		float by = (height - pen.ascent() - pen.descent()) / 2;
		float bx = align == Paint.Align.CENTER ? width / 2 : align == Paint.Align.RIGHT ? width : 0;
		// The shadow is drawn first so the text covers it. Its alpha is the text's alpha scaled by
		// shadowAlpha.
		if (shadowOffset != 0) renderer.DrawText(text, typeface, size, bx + shadowOffset, by + shadowOffset, align, a * shadowAlpha, 0, 0, 0);
		renderer.DrawText(text, typeface, size, bx, by, align, a, r, g, b);
	}
}
