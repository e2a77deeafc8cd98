/*
 * Creates the root window once, sized 800 by 600 design units, and hands it out.
 */
package com.zalravik.iEngine;

/** Holds the screen: the root window of the tree, 800x600 design units. */
public class TWindowManager
{
	private final TWindow screen = new TWindow();

	public TWindowManager()
	{
		screen.width = 800;
		screen.height = 600;
	}

	public TWindow GetScreen()
	{
		return screen;
	}
}
