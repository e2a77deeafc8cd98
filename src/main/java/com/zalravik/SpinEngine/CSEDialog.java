/*
 * Runs a dialog's life on the flags in and moving. PopIn and PopOut only set these flags; OnUpdate
 * then advances Transition each frame until it reports the end, and TransitionEnd applies opacity
 * or removes or hides the dialog. The resting place that PopOut returns to is captured only at a
 * PopIn made while not in. The expiry countdown and the background brightness advance in the same
 * update, independent of any transition. Subclasses override Transition and DrawContent and rely
 * on in, moving and elapsed.
 */
package com.zalravik.SpinEngine;

import com.zalravik.iEngine.TRenderer;

/**
 * Pop-up window. PopIn shows it and moves it from its bounds to the target coordinate along its
 * direction at the popup speed; PopOut moves it back to where it started, then destroys it
 * (auto-delete) or hides it. OnTransitionEnd fires after each. A background fade darkens the whole
 * screen behind it. Sliced and tiled dialogs replace the move with their own transition
 * (Transition, DrawContent).
 */
public class CSEDialog extends CSEWindow
{
	public enum DialogDirection
	{
		Dialog_TopToBottom, Dialog_LeftToRight
	}

	private DialogDirection direction = DialogDirection.Dialog_LeftToRight;
	private float target = 0, start = 0;
	private int popupSpeed = 20;
	/** in: from PopIn to PopOut; moving: while a transition runs, for elapsed ms so far. */
	protected boolean in = false, moving = false;
	protected long elapsed = 0;
	private boolean becomeOpaque = false, expired = false;
	private int borderX = 0, borderY = 0;
	/** Milliseconds left before the dialog expires by itself (-1: never). */
	private long expireLeft = -1;
	/** Brightness of the screen behind the dialog (1 untouched, 0 black), where it fades to, and the change per frame. */
	private float backLevel = 1, backTarget = 1, backSpeed = 0.01f;
	private SECore.CSEEvent onTransitionEnd = null, onRelease = null;

	/** A dialog given no other bounds covers the screen. */
	public CSEDialog()
	{
		CoverScreen();
	}

	/** autoDelete: the dialog is destroyed once it has popped out. */
	public CSEDialog(boolean autoDelete)
	{
		this();
		this.autoDelete = autoDelete;
	}

	public void SetAutoDelete(boolean on)
	{
		autoDelete = on;
	}

	public void SetMovingDirection(DialogDirection direction)
	{
		this.direction = direction;
	}

	/** Where PopIn stops: the y for top-to-bottom, the x for left-to-right. */
	public void SetTargetCoordinate(float coordinate)
	{
		target = coordinate;
	}

	/** Design units moved per frame. */
	public void SetPopupSpeed(int speed)
	{
		popupSpeed = speed;
	}

	/** Alpha change per frame of both the dialog's fades and its background fade. */
	public void SetFadeSpeed(float speed)
	{
		fadeSpeed = speed;
		backSpeed = speed;
	}

	/** A dark frame of x by y units around the dialog. */
	public void SetBorder(int x, int y)
	{
		borderX = x;
		borderY = y;
	}

	/** The dialog turns opaque (a black fill behind its content, taking touches) when its pop-in ends. */
	public void SetBecomeOpaque(boolean on)
	{
		becomeOpaque = on;
	}

	public void SetOnTransitionEnd(SECore.CSEEvent event)
	{
		onTransitionEnd = event;
	}

	/** Fires when the dialog has gone by itself (auto-delete or expiry). */
	public void SetOnRelease(SECore.CSEEvent event)
	{
		onRelease = event;
	}

	/** After ms the dialog pops out, or just goes if it never popped in. */
	public void SetAutoExpireInterval(int ms)
	{
		expireLeft = ms;
	}

	/** Darkens the screen behind the dialog to half. */
	public void FadeBackground()
	{
		FadeBackground(1, 0.5f);
	}

	/** Fades the brightness of the screen behind the dialog from one level to another (1 untouched, 0 black). */
	public void FadeBackground(float from, float to)
	{
		FadeBackground(from, to, backSpeed);
	}

	public void FadeBackground(float from, float to, float speed)
	{
		backLevel = from;
		backTarget = to;
		backSpeed = speed;
	}

	/** Shows the dialog (enabling it) and moves it in. */
	public void PopIn()
	{
		Enable();
		// Recorded only when the dialog is not already in, so a second PopIn during a transition
		// does not replace the origin with a half-way position.
		if (!in) start = direction == DialogDirection.Dialog_TopToBottom ? y : x;
		in = true;
		moving = true;
		elapsed = 0;
	}

	public void PopOut()
	{
		in = false;
		moving = true;
		elapsed = 0;
		// Opacity drops at once, so the dialog stops taking touches and filling black as soon as
		// it starts to leave.
		opaque = false;
	}

	@Override
	protected void OnUpdate(long ms)
	{
		super.OnUpdate(ms);
		// Speeds are per frame, so they are scaled by ms / FRAME_DELAY; an update of exactly
		// FRAME_DELAY ms moves the brightness by one backSpeed.
		backLevel = Approach(backLevel, backTarget, backSpeed * ms / SECore.FRAME_DELAY);
		if (moving)
		{
			elapsed += ms;
			if (Transition(ms)) TransitionEnd();
		}
		// -1 turns the countdown off. The decrement sits inside the test, so it runs only while
		// expireLeft is non-negative, and the expiry fires once: after expireLeft drops below zero
		// it is never checked again.
		if (expireLeft >= 0 && (expireLeft -= ms) < 0)
		{
			expired = true;
			// expired stays set through the pop-out, so TransitionEnd releases the dialog even
			// when it does not auto-delete.
			if (in) PopOut();
			else Release();
		}
	}

	/** Advances the running transition by ms; true once it has ended. */
	protected boolean Transition(long ms)
	{
		boolean vertical = direction == DialogDirection.Dialog_TopToBottom;
		// Example: popupSpeed 20 and an update of exactly FRAME_DELAY ms move the dialog 20 units
		// towards to.
		float to = in ? target : start, now = Approach(vertical ? y : x, to, popupSpeed * ms / (float)SECore.FRAME_DELAY);
		if (vertical) y = now;
		else x = now;
		return now == to;
	}

	private void TransitionEnd()
	{
		moving = false;
		// At the end of a pop-in, opacity can only be switched on, never off. At the end of a
		// pop-out, the dialog is released if it auto-deletes or has expired; otherwise it is only
		// disabled and can pop in again.
		if (in) opaque |= becomeOpaque;
		else if (autoDelete || expired) Release();
		else Disable();
		// Also fires after Release, so the handler may run for a dialog that is already out of the
		// tree.
		if (onTransitionEnd != null) onTransitionEnd.Process();
	}

	/** Takes the dialog out of the tree, then fires OnRelease. */
	private void Release()
	{
		SECore.DestroyGameWindow(this);
		if (onRelease != null) onRelease.Process();
	}

	/** An opaque dialog hides what lies beneath it, so it also takes the touches on it. */
	@Override
	protected boolean TakesTouch(float px, float py)
	{
		return opaque && Contains(px, py) || super.TakesTouch(px, py);
	}

	/** The background fade first, in screen units, then the dialog. */
	@Override
	public void Draw(TRenderer renderer)
	{
		if (!enabled) return;
		// The fill starts at minus the parent's screen position, so it covers the whole screen
		// from the parent's local origin. Its alpha is 1 - backLevel, so a level of 0.5 darkens
		// the screen by half.
		if (backLevel < 1 && parent != null)
			renderer.FillRect(-parent.ScreenX(), -parent.ScreenY(), SECoreRendering.GetScreenWidth(), SECoreRendering.GetScreenHeight(), 1 - backLevel, 0, 0, 0);
		// A fully transparent dialog skips its content, but the background fade above still shows.
		if (alpha <= 0) return;
		renderer.Push(x, y, alpha);
		DrawContent(renderer);
		renderer.Pop();
	}

	/** Draws the dialog and its children in local units; transitions draw them in parts. */
	protected void DrawContent(TRenderer renderer)
	{
		// The border lies outside the dialog's bounds, drawn at 60% black.
		if (borderX > 0 || borderY > 0) renderer.FillRect(-borderX, -borderY, width + 2 * borderX, height + 2 * borderY, 0.6f, 0, 0, 0);
		if (opaque) renderer.FillRect(0, 0, width, height, 1, 0, 0, 0);
		OnDraw(renderer);
		DrawChildren(renderer);
	}
}
