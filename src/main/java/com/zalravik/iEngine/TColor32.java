/*
 * Holds a colour as one int, with alpha in the top byte.
 */
package com.zalravik.iEngine;

/** A colour as packed ARGB; new TColor32() is opaque white. */
public class TColor32
{
	public int argb = 0xffffffff;
}
