/*
 * An integer point, tested by TRect.Contains and passed to mouse events.
 */
package com.zalravik.iEngine;

public class TPoint
{
	public int x, y;

	public TPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
