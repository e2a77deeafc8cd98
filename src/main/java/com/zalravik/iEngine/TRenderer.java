/*
 * Draws the window tree onto a Canvas during AppView.onDraw. DrawScreen sets the canvas, scales
 * design units to pixels and walks the tree. Each window's Draw brackets itself with Push and Pop,
 * which translate the canvas and keep a stack of multiplied alphas, so the drawing calls between
 * them take local coordinates and the combined alpha. Outside DrawScreen the canvas is null, and
 * every draw call returns at once.
 */
package com.zalravik.iEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import java.util.ArrayList;

/**
 * Renderer stand-in: not a GPU renderer, it draws the window tree onto the Canvas that
 * AppView.onDraw hands it, design units scaled to the view. Texture frames are Bitmaps drawn with
 * alpha, fills are rectangles and text uses the label's Typeface. Begin/End calls made outside
 * onDraw (the loading screen) only ask the view for a redraw.
 */
public class TRenderer
{
	private static final TRenderer instance = new TRenderer();
	/**
	 * Non-null only while DrawScreen runs.
	 */
	private Canvas canvas = null;
	/**
	 * The alphas of the enclosing windows, restored by Pop; each Push must be matched by one Pop.
	 */
	private final ArrayList<Float> alphas = new ArrayList<Float>();
	private float alpha = 1;
	/**
	 * One Paint shared by the bitmap and fill calls, which each set it back after use.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF target = new RectF();

	public static TRenderer GetInstance()
	{
		return instance;
	}

	public void BeginDraw(boolean clear) {}

	public void Begin2d() {}

	public void End2d() {}

	/** Outside onDraw a frame cannot be pushed out at once: the view is asked to redraw. */
	public void EndDraw(boolean present)
	{
		if (AppView.GetInstance() != null) AppView.GetInstance().postInvalidate();
	}

	/** Draws the screen onto canvas, scaling the design size to width x height pixels. */
	public void DrawScreen(Canvas target, int pixelWidth, int pixelHeight, float designWidth, float designHeight)
	{
		canvas = target;
		// Each frame starts at full alpha with an empty stack.
		alpha = 1;
		alphas.clear();
		// The whole view is painted black first, so any area no window covers shows black.
		canvas.drawColor(0xff000000);
		canvas.save();
		// The x and y scales are separate: a 1600x1200 view with an 800x600 design scales by 2
		// both ways, and a view of another shape stretches.
		canvas.scale(pixelWidth / designWidth, pixelHeight / designHeight);
		TPlatform.GetInstance().GetWindowManager().GetScreen().Draw(this);
		canvas.restore();
		canvas = null;
	}

	/** Enters a window at x,y (parent units) whose own alpha multiplies the current one. */
	public void Push(float x, float y, float windowAlpha)
	{
		alphas.add(alpha);
		// Alphas multiply down the tree: 0.5 in a parent at 0.5 gives 0.25.
		alpha *= Unit(windowAlpha);
		// The alpha stack is kept even without a canvas, so Push and Pop stay paired.
		if (canvas != null)
		{
			canvas.save();
			canvas.translate(x, y);
		}
	}

	public void Pop()
	{
		// A Pop with no matching Push throws, because the list is empty.
		alpha = alphas.remove(alphas.size() - 1);
		if (canvas != null) canvas.restore();
	}

	/** Limits drawing to path (local units) until the window's Pop. */
	public void Clip(Path path)
	{
		if (canvas != null) canvas.clipPath(path);
	}

	/** Draws the source part of bitmap into x, y, w, h with the extra alpha a. */
	public void DrawBitmap(Bitmap bitmap, Rect source, float x, float y, float w, float h, float a)
	{
		// A zero or negative size draws nothing.
		if (canvas == null || bitmap == null || w <= 0 || h <= 0) return;
		// The window alpha times the call's alpha: 0.5 and 0.8 give 0.4, which is 102.
		paint.setAlpha(Byte(alpha * Unit(a)));
		target.set(x, y, x + w, y + h);
		canvas.drawBitmap(bitmap, source, target, paint);
		// Set back to opaque for the next user of the shared paint.
		paint.setAlpha(255);
	}

	/** Fills x, y, w, h with colour (a, r, g, b as 0..1). */
	public void FillRect(float x, float y, float w, float h, float a, float r, float g, float b)
	{
		if (canvas == null) return;
		// Only the colour's alpha is multiplied by the window alpha, inside Color; r, g and b pass
		// through.
		paint.setColor(Color(a, r, g, b));
		canvas.drawRect(x, y, x + w, y + h, paint);
		// Left opaque, so DrawBitmap, which sets only the alpha, starts from full.
		paint.setColor(0xff000000);
	}

	/** Writes text with its baseline at bx, by in typeface and size, colour (a, r, g, b). */
	public void DrawText(String text, Typeface typeface, float size, float bx, float by, Paint.Align align, float a, float r, float g, float b)
	{
		if (canvas == null || text == null) return;
		// The shared text paint: any setting a caller made through TextPaint is overwritten here.
		Paint pen = TextPaint(typeface, size);
		pen.setTextAlign(align);
		pen.setColor(Color(a, r, g, b));
		canvas.drawText(text, bx, by, pen);
	}

	/** The renderer's text paint set to typeface and size, for measuring and writing text. */
	public Paint TextPaint(Typeface typeface, float size)
	{
		// The returned paint is shared, so the next call to TextPaint or DrawText changes it.
		textPaint.setTypeface(typeface);
		textPaint.setTextSize(size);
		return textPaint;
	}

	private int Color(float a, float r, float g, float b)
	{
		return android.graphics.Color.argb(Byte(a * alpha), Byte(r), Byte(g), Byte(b));
	}

	private static int Byte(float v)
	{
		// 0.5 gives 127.5, which rounds to 128.
		return Math.round(255 * Unit(v));
	}

	/** v kept within 0 and 1. */
	private static float Unit(float v)
	{
		return Math.max(0, Math.min(1, v));
	}
}
