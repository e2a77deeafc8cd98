/*
 * Order gives every tile a start fraction from 0 to below 1. DrawContent clips the content to the
 * tiles whose fraction is below elapsed/DURATION when popping in, or not yet reached when popping
 * out. Tiles thus appear or vanish in that order over 800 ms.
 */
package com.zalravik.SpinEngine;

import android.graphics.Path;
import com.zalravik.iEngine.TRenderer;

/**
 * Dialog whose content shows in full until PopIn reveals it tile by tile, or PopOut hides it tile
 * by tile (taking its children away with it, then leaving the tree), in one of eight orders;
 * OnTransitionEnd fires after each.
 */
public class CSETileDialog extends CSEDialog
{
	/** Row by row, column by column, or diagonally, starting from the named side or corner. */
	public enum TileDirection
	{
		Tile_TopToBottom, Tile_BottomToTop, Tile_LeftToRight, Tile_RightToLeft,
		Tile_TopLeftToBottomRight, Tile_BottomRightToTopLeft, Tile_TopRightToBottomLeft, Tile_BottomLeftToTopRight;

		public static TileDirection forValue(int value)
		{
			return values()[value];
		}
	}

	/** Milliseconds a whole transition takes. */
	private static final int DURATION = 800;
	private TileDirection direction = TileDirection.Tile_TopToBottom;
	private int columns = 20, rows = 15;

	public CSETileDialog()
	{
		SetAutoDelete();
		in = true;
	}

	public void SetNumberOfTiles(int columns, int rows)
	{
		this.columns = columns;
		this.rows = rows;
	}

	public void SetTileDirection(TileDirection direction)
	{
		this.direction = direction;
	}

	@Override
	protected boolean Transition(long ms)
	{
		return elapsed >= DURATION;
	}

	/** When the tile at column c, row r turns in the transition, from 0 (first) to below 1. */
	private float Order(int c, int r)
	{
		int d = direction.ordinal();
		// Odd ordinals mirror both axes, so the order starts at the opposite side or corner.
		if (d % 2 == 1)
		{
			c = columns - 1 - c;
			r = rows - 1 - r;
		}
		switch (d / 2)
		{
			// Row by row: in a 20x15 grid the tile at column 3, row 2 turns at (2*20+3)/300 =
			// 0.143.
			case 0: return (r * columns + c) / (float)(rows * columns);
			case 1: return (c * rows + r) / (float)(rows * columns);
			// Diagonal: tiles with equal r+c turn together, in a 20x15 grid at steps of 1/34.
			case 2: return (r + c) / (float)(rows + columns - 1);
			// Counting columns from the right puts the top-right corner first.
			default: return (r + columns - 1 - c) / (float)(rows + columns - 1);
		}
	}

	@Override
	protected void DrawContent(TRenderer renderer)
	{
		if (!moving)
		{
			if (in) super.DrawContent(renderer);
			return;
		}
		float progress = elapsed / (float)DURATION, w = width / columns, h = height / rows;
		Path shown = new Path();
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < columns; c++)
				if ((Order(c, r) < progress) == in) shown.addRect(c * w, r * h, (c + 1) * w, (r + 1) * h, Path.Direction.CW);
		renderer.Clip(shown);
		super.DrawContent(renderer);
	}
}
