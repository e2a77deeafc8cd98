/*
 * The latest AppView constructed is the one GetInstance returns to the engine. Drawing goes to
 * TRenderer with the view's pixel size and the design size, and touches are scaled from pixels to
 * design units before SECore.Touch.
 */
package com.zalravik.iEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SECoreRendering;

/** The game's view: draws the window tree and turns touches into design units. */
public class AppView extends android.view.View
{
	private static AppView instance = null;

	public AppView(Context context, AttributeSet attributes)
	{
		super(context, attributes);
		instance = this;
	}

	public static AppView GetInstance()
	{
		return instance;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Nothing is drawn before the platform exists or before the view has been laid out.
		if (TPlatform.GetInstance() == null || getWidth() == 0) return;
		TRenderer.GetInstance().DrawScreen(canvas, getWidth(), getHeight(), SECoreRendering.GetScreenWidth(), SECoreRendering.GetScreenHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// With no size there is nothing to scale by, and returning false declines the gesture.
		if (getWidth() == 0 || getHeight() == 0) return false;
		// A view 1600 px wide with an 800-unit design turns a touch at x 400 px into 200.
		float x = event.getX() * SECoreRendering.GetScreenWidth() / getWidth();
		float y = event.getY() * SECoreRendering.GetScreenHeight() / getHeight();
		SECore.Touch(event.getActionMasked(), x, y);
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}
