/*
 * Draws a paytable in a window using a CSEReelSet for both the symbol pictures and their pays, so
 * nothing past the background appears until SetReelSet is called. Every draw asks each placed
 * symbol's pay event for counts 5 down to 1, so the amounts follow bet changes without any
 * refresh. Symbols are drawn in the order SetSymbol placed them.
 */
package com.zalravik.SpinEngine;

import android.graphics.Color;
import android.graphics.Paint;
import com.zalravik.iEngine.TColor32;
import com.zalravik.iEngine.TRenderer;
import java.util.ArrayList;

/**
 * The paytable: a background picture with the reel set's symbols placed on it, each beside its
 * pays for one to five of a kind, which its own pay event computes at the current bet whenever
 * the table is drawn. Touching the hotspot fires the click event.
 */
public class CSEPaytable extends CSEWindow
{
	/** Width of the pays column beside a symbol. */
	private static final int PAYS_WIDTH = 150;

	private static class Placed
	{
		/**
		 * align holds CSEFont flags. x and y are the symbol's top left in window coordinates.
		 */
		int symbol, x, y, align;
	}

	private CSEReelSet reelSet;
	private CSETexture background;
	private CSEFont font;
	private float fontSize;
	private int color;
	private int symbolWidth, symbolHeight;
	private float hotX1, hotY1, hotX2, hotY2;
	private SECore.CSEEvent onClick;
	private final ArrayList<Placed> placed = new ArrayList<Placed>();

	public CSEPaytable() {}

	public void SetReelSet(CSEReelSet reels)
	{
		reelSet = reels;
	}

	public void SetBackgroundImage(CSETexture texture)
	{
		background = texture;
	}

	public void SetFont(CSEFont font, float size, TColor32 color)
	{
		this.font = font;
		fontSize = size;
		this.color = color.argb;
	}

	/** The size each symbol's image is drawn at. */
	public void SetSymbolSize(int w, int h)
	{
		symbolWidth = w;
		symbolHeight = h;
	}

	/** The area x1, y1 to x2, y2 whose touch fires the click event. */
	public void SetHotspot(float x1, float y1, float x2, float y2)
	{
		hotX1 = x1;
		hotY1 = y1;
		hotX2 = x2;
		hotY2 = y2;
	}

	public void SetOnClickEvent(SECore.CSEEvent event)
	{
		onClick = event;
	}

	/**
	 * Shows symbol at x, y with its pays beside it, aligned by align (CSEFont flags). special
	 * marks the scatter and the wild; the stand-in lays them out as the others.
	 */
	public void SetSymbol(int symbol, int x, int y, boolean special, int align)
	{
		Placed p = new Placed();
		p.symbol = symbol;
		p.x = x;
		p.y = y;
		p.align = align;
		placed.add(p);
	}

	@Override
	protected boolean TakesTouch(float px, float py)
	{
		// The right and bottom edges are exclusive. Until SetHotspot is called all four values are
		// 0, so no touch is taken.
		return px >= hotX1 && px < hotX2 && py >= hotY1 && py < hotY2;
	}

	@Override
	public void OnTouchUp(float px, float py, boolean inside)
	{
		// Fires only when the lift ends inside, as reported by inside.
		if (inside && onClick != null) onClick.Process();
	}

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		super.OnDraw(renderer);
		if (background != null && background.bitmap != null)
			renderer.DrawBitmap(background.bitmap, null, 0, 0, width, height, 1);
		if (reelSet == null) return;
		// Each pay line is a quarter of the symbol's height, so four lines fit beside it and a
		// fifth runs past its bottom.
		float lineHeight = symbolHeight / 4f;
		for (Placed p : placed)
		{
			reelSet.DrawSymbol(renderer, p.symbol, p.x, p.y, symbolWidth, symbolHeight);
			// Pays start 8 px right of the symbol. The first baseline sits at 0.8 of a line, so a
			// 100 px symbol gives 25 px lines with the first baseline at y + 20.
			float left = p.x + symbolWidth + 8, baseline = p.y + lineHeight * 0.8f;
			Paint.Align align = CSEFont.Align(p.align);
			// The amount column is PAYS_WIDTH wide. Left-aligned amounts start 40 px in, leaving
			// room for the "5x" count text.
			float ax = align == Paint.Align.RIGHT ? left + PAYS_WIDTH : align == Paint.Align.CENTER ? left + PAYS_WIDTH / 2f : left + 40;
			for (int count = 5; count >= 1; count--)
			{
				float pay = reelSet.Pay(p.symbol, count);
				// A count that does not pay is skipped and leaves no empty line.
				if (pay <= 0) continue;
				Text(renderer, count + "x", left, baseline, Paint.Align.LEFT);
				Text(renderer, "$" + SECore.FormatString(pay, 2), ax, baseline, align);
				baseline += lineHeight;
			}
		}
	}

	private void Text(TRenderer renderer, String text, float x, float y, Paint.Align align)
	{
		// Unpacks the stored ARGB int into 0 to 1 fractions. For example, 0x80FF0000 gives alpha
		// about 0.5 and red 1.
		renderer.DrawText(text, font == null ? null : font.typeface, fontSize, x, y, align, Color.alpha(color) / 255f,
			Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
	}
}
