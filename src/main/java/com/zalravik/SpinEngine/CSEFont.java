/*
 * Holds a typeface loaded from the app's assets and turns alignment flag ints into Android paint
 * alignment. Text drawers pass their flags through Align, which tests single bits, so combined
 * values such as 2 | 16 still work.
 */
package com.zalravik.SpinEngine;

import android.graphics.Paint;
import android.graphics.Typeface;
import com.zalravik.iEngine.AppView;

/**
 * A font from the assets. Alignment flags of both kinds share one flag space: 1, 2 and 4 align
 * left, centre and right; 16 centres vertically, the default when no vertical flag is given.
 */
public class CSEFont
{
	public static int Text_AlignLeft = 1;
	public static int Text_AlignCenter = 2;
	public static int Text_AlignRight = 4;
	public Typeface typeface = Typeface.DEFAULT;

	public enum TextAlignment
	{
		kHAlignLeft(1), kHAlignCenter(2), kVAlignCenter(16);

		private final int value;

		TextAlignment(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}
	}

	/** The horizontal alignment that flags give, centre before right; left by default. */
	static Paint.Align Align(int flags)
	{
		// Centre wins when both the centre and right bits are set, so flags 6 give CENTER. Any
		// value with neither bit, such as 16 alone, gives LEFT.
		if ((flags & Text_AlignCenter) != 0) return Paint.Align.CENTER;
		return (flags & Text_AlignRight) != 0 ? Paint.Align.RIGHT : Paint.Align.LEFT;
	}

	public void Create(String path)
	{
		typeface = Typeface.createFromAsset(AppView.GetInstance().getContext().getAssets(), path);
	}
}
