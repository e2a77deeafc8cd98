/*
 * Puts a full-screen black fill at window alpha 0 and fades it in. When the inherited update
 * reaches alpha 1 it calls OnFadeEnd, which fires the event and then removes the window.
 */
package com.zalravik.SpinEngine;

/** Darkens the whole screen, fires OnFadeFinish once it is black, then goes away. */
public class CSEScreenFade extends CSEWindow
{
	private SECore.CSEEvent onFadeFinish = null;

	public CSEScreenFade()
	{
		CoverScreen();
		SetBackgroundColor(1, 0, 0, 0);
		alpha = 0;
		FadeIn();
	}

	/** Alpha change per frame. */
	public void SetFadeSpeed(float speed)
	{
		fadeSpeed = speed;
	}

	public void SetOnFadeFinish(SECore.CSEEvent event)
	{
		onFadeFinish = event;
	}

	@Override
	protected void OnFadeEnd()
	{
		if (onFadeFinish != null) onFadeFinish.Process();
		SECore.DestroyGameWindow(this);
	}
}
