/*
 * Carries a callback and a context object through a window-tree walk.
 */
package com.zalravik.SpinEngine;

/** Visitor handed to TWindow.ForEachChild: OnProcess gets each child and Caller. */
public class CSEWindowSpider
{
	public Object Caller = null;
	public SECore.CSEWindowEvent OnProcess = null;
}
