/*
 * A four-int rectangle; Contains reads it as inclusive corners.
 */
package com.zalravik.iEngine;

/** Four ints: corners x1,y1 - x2,y2, or x, y, width and height where the caller says so. */
public class TRect
{
	public int x1, y1, x2, y2;

	public TRect(int x1, int y1, int x2, int y2)
	{
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	/** Tests the corner form, edges included. */
	public boolean Contains(TPoint p)
	{
		// Both edges count, so 0,0 to 10,10 holds x 10 and is 11 points across.
		return p.x >= x1 && p.x <= x2 && p.y >= y1 && p.y <= y2;
	}
}
