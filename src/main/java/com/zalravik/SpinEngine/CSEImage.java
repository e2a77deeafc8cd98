/*
 * Draws a window as one frame of a texture, chosen by its CSEImageSet, and runs its effects each
 * tick in OnUpdate. Flashing lowers alpha, scaling moves the bounds between two rectangles, and
 * animation advances a fractional frame that OnDraw truncates to pick the picture. All effects
 * count time in game frames (ms divided by SECore.FRAME_DELAY), so they keep their speed at any
 * tick length. Hotspots live in two parallel lists that must stay the same length and order.
 * Touch-down records the hotspot under the finger, and touch-up fires its event only if that same
 * hotspot is still there.
 */
package com.zalravik.SpinEngine;

import android.graphics.Rect;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TRenderer;
import com.zalravik.iEngine.TWindow;
import java.util.ArrayList;

/**
 * An image window: one frame of its texture drawn over its bounds. Frames are pattern width x
 * height parts of the texture (0: the whole texture). It animates through its frames, flashes,
 * scales from one rectangle to another and fires the events of hotspots touched in it.
 */
public class CSEImage extends CSEWindow
{
	/**
	 * Always set by the constructor, so SetGraphic and GetAnimation never see null here.
	 */
	private CSEImageSet imageSet;
	/**
	 * When set, this part replaces the animation frame in OnDraw.
	 */
	private Rect subRect = null;
	private TRect backgroundRect = null;
	private boolean shadow = false;
	/**
	 * Kept fractional so speeds below 1 advance over several ticks. OnDraw truncates it, so 2.9
	 * shows frame 2.
	 */
	private float frame = 0;
	private boolean animated = false, loop = true;
	private float animationSpeed = 1;
	private SECore.CSEEvent onAnimationEnd = null;
	private boolean flashing = false;
	private float flashSpeed = 0.05f;
	private TRect scaleFrom = null, scaleTo = null;
	private float scaleSteps = 0, scaleStep = 0;
	private SECore.CSEEvent onTransformationEnd = null;
	private final ArrayList<TRect> hotspots = new ArrayList<TRect>();
	private final ArrayList<SECore.CSEEvent> hotspotEvents = new ArrayList<SECore.CSEEvent>();
	/**
	 * The hotspot hit at touch-down. OnTouchUp compares it by reference with the one under the
	 * lift.
	 */
	private TRect pressed = null;

	public CSEImage()
	{
		this(null, 0, 0);
	}

	public CSEImage(CSETexture texture)
	{
		this(texture, 0, 0);
	}

	/** Frames patternWidth wide and as high as the texture. */
	public CSEImage(CSETexture texture, int patternWidth)
	{
		this(texture, patternWidth, 0);
	}

	public CSEImage(CSETexture texture, int patternWidth, int patternHeight)
	{
		imageSet = new CSEImageSet(texture, patternWidth, patternHeight);
		// With a texture, the window starts at the whole texture's size, not one frame's. Without
		// one, the size is left as it was.
		if (texture != null) SetWindowSize(texture.Width(), texture.Height());
	}

	public CSEImage(CSETexture texture, int patternWidth, int patternHeight, boolean unused)
	{
		this(texture, patternWidth, patternHeight);
	}

	public void SetGraphic(CSETexture texture)
	{
		imageSet.texture = texture;
	}

	public CSEImageSet GetAnimation()
	{
		return imageSet;
	}

	public void SetWindowSize(int w, int h)
	{
		width = w;
		height = h;
	}

	/** Shows the texture part x1, y1 to x2, y2 instead of a frame. */
	public void SetSubRect(boolean on, int x1, float y1, int x2, float y2)
	{
		// The y values are rounded (10.5 becomes 11), while the x values are taken as given.
		subRect = on ? new Rect(x1, Math.round(y1), x2, Math.round(y2)) : null;
	}

	/** Limits the background fill to the rectangle's corners. */
	public void SetBackgroundRect(TRect rect)
	{
		backgroundRect = rect;
	}

	public void SetShadow()
	{
		SetShadow(true);
	}

	public void SetShadow(boolean on)
	{
		shadow = on;
	}

	/** Asks for the screen to be drawn with this image. */
	public void Draw()
	{
		SECore.ForceDraw();
	}

	public void SetCurrentFrame(float f)
	{
		frame = f;
	}

	public float GetCurrentFrame()
	{
		return frame;
	}

	/** Starts or stops a looping animation. */
	public void SetAnimation(boolean on)
	{
		SetAnimation(on, true, false);
	}

	/** Starts or stops the animation; without loop it stops on its last frame and fires OnAnimationEnd. */
	public void SetAnimation(boolean on, boolean loop, boolean holdLastFrame)
	{
		animated = on;
		this.loop = loop;
	}

	public boolean IsAnimated()
	{
		return animated;
	}

	/** Frames per frame of the game; negative turns backwards. */
	public void SetAnimationSpeed(float speed)
	{
		animationSpeed = speed;
	}

	public float GetAnimationSpeed()
	{
		return animationSpeed;
	}

	public void SetOnAnimationEnd(SECore.CSEEvent event)
	{
		onAnimationEnd = event;
	}

	public void SetFlashing(boolean on)
	{
		SetFlashing(on, flashSpeed);
	}

	/** Flashes, the alpha changing by speed each frame; stopping a flash shows the image fully again. */
	public void SetFlashing(boolean on, float speed)
	{
		// Only turning off a running flash resets alpha to 1. Turning it off when it is already
		// off leaves alpha untouched.
		if (flashing && !on) alpha = 1;
		flashing = on;
		flashSpeed = speed;
	}

	/** Moves and sizes the image from one x, y, w, h rectangle to another in steps frames. */
	public void SetScaling(TRect from, TRect to, float steps)
	{
		scaleFrom = from;
		scaleTo = to;
		// Steps below 1 (including 0 or negative) become 1, which keeps the division in OnUpdate
		// above zero. With 1 step, the move ends on the first update.
		scaleSteps = Math.max(1, steps);
		scaleStep = 0;
		// Applies the start rectangle at once, so the first drawn frame already shows it.
		SetBounds(from.x1, from.y1, from.x2, from.y2);
	}

	public void SetOnTransformationEnd(SECore.CSEEvent event)
	{
		onTransformationEnd = event;
	}

	/** Fires event when a touch lands and lifts inside the rectangle's local corners. */
	public void AddHotspot(TRect rect, SECore.CSEEvent event)
	{
		hotspots.add(rect);
		hotspotEvents.add(event);
	}

	public void RemoveHotspot(int index)
	{
		if (index < 0 || index >= hotspots.size()) return;
		hotspots.remove(index);
		hotspotEvents.remove(index);
	}

	public void ClearHotspots()
	{
		hotspots.clear();
		hotspotEvents.clear();
	}

	private TRect HotspotAt(float px, float py)
	{
		// Scans from the newest hotspot, so where hotspots overlap the one added last wins. All
		// four edges count as inside.
		for (int i = hotspots.size() - 1; i >= 0; i--)
		{
			TRect r = hotspots.get(i);
			if (px >= r.x1 && px <= r.x2 && py >= r.y1 && py <= r.y2) return r;
		}
		return null;
	}

	/** A shown image takes the touches on it, so one laid over another (a greyed safe) covers its hotspots. */
	@Override
	protected boolean TakesTouch(float px, float py)
	{
		// A hotspot takes the touch even while the image is faded out or has no picture.
		return HotspotAt(px, py) != null || Shown() && Contains(px, py) || super.TakesTouch(px, py);
	}

	/** True while the image has a picture and neither it nor a parent is faded out. */
	private boolean Shown()
	{
		// Walks up the parent chain, so a fully transparent ancestor also hides this image from
		// touches.
		for (TWindow w = this; w != null; w = w.parent)
			if (w.alpha <= 0) return false;
		return imageSet.texture != null && imageSet.texture.bitmap != null;
	}

	@Override
	public void OnTouchDown(float px, float py)
	{
		pressed = HotspotAt(px, py);
	}

	@Override
	public void OnTouchUp(float px, float py, boolean inside)
	{
		TRect hotspot = HotspotAt(px, py);
		// The event is found by the hotspot's index in the first list and read at the same index
		// in the second. Lifting over a different hotspot, or over none, fires nothing.
		if (hotspot != null && hotspot == pressed) hotspotEvents.get(hotspots.indexOf(hotspot)).Process();
		pressed = null;
	}

	@Override
	protected void OnUpdate(long ms)
	{
		super.OnUpdate(ms);
		// Converts elapsed time to game frames. A tick of exactly FRAME_DELAY ms gives 1, and half
		// that gives 0.5.
		float frames = (float)ms / SECore.FRAME_DELAY;
		if (flashing)
		{
			// Alpha falls linearly and jumps back to 1 once it drops below 0, a sawtooth. At speed
			// 0.05 one cycle takes about 20 frames.
			alpha -= flashSpeed * frames;
			if (alpha < 0) alpha = 1;
		}
		if (scaleFrom != null)
		{
			// Clamped so t never passes 1. With 10 steps and updates of 4 frames each, t goes 0.4,
			// 0.8, 1.
			scaleStep = Math.min(scaleSteps, scaleStep + frames);
			float t = scaleStep / scaleSteps;
			// The rectangles' x2 and y2 are read as width and height, matching the x, y, w, h form
			// SetScaling documents.
			x = scaleFrom.x1 + (scaleTo.x1 - scaleFrom.x1) * t;
			y = scaleFrom.y1 + (scaleTo.y1 - scaleFrom.y1) * t;
			width = scaleFrom.x2 + (scaleTo.x2 - scaleFrom.x2) * t;
			height = scaleFrom.y2 + (scaleTo.y2 - scaleFrom.y2) * t;
			if (t >= 1)
			{
				// Cleared before the event fires, so an event that calls SetScaling again starts a
				// new move that is not cancelled.
				scaleFrom = null;
				if (onTransformationEnd != null) onTransformationEnd.Process();
			}
		}
		int count = imageSet.GetPatternCount();
		if (animated && count > 0)
		{
			frame += animationSpeed * frames;
			// The double modulo also wraps negative speeds: with 4 frames, frame -0.5 becomes 3.5.
			if (loop) frame = ((frame % count) + count) % count;
			else if (frame >= count - 1 || frame < 0)
			{
				// Without loop, the animation stops when it reaches the last frame going forward
				// or passes 0 going back. For example, with 4 frames, 3.2 clamps to 3 and then
				// OnAnimationEnd fires.
				frame = Math.max(0, Math.min(count - 1, frame));
				animated = false;
				if (onAnimationEnd != null) onAnimationEnd.Process();
			}
		}
	}

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		if (backA > 0)
		{
			// Offsetting by -ScreenX and -ScreenY puts the screen origin into window coordinates,
			// so the fill covers the whole screen. backgroundRect is therefore in screen
			// coordinates too.
			if (backgroundRect == null) renderer.FillRect(-ScreenX(), -ScreenY(), SECoreRendering.GetScreenWidth(), SECoreRendering.GetScreenHeight(), backA, backR, backG, backB);
			else renderer.FillRect(backgroundRect.x1 - ScreenX(), backgroundRect.y1 - ScreenY(), backgroundRect.x2 - backgroundRect.x1, backgroundRect.y2 - backgroundRect.y1, backA, backR, backG, backB);
		}
		// Drawn before the texture, 6 pixels down and right at half alpha, so the shadow shows
		// only beyond the image's bottom and right edges.
		if (shadow) renderer.FillRect(6, 6, width, height, 0.5f, 0, 0, 0);
		CSETexture texture = imageSet.texture;
		if (texture == null || texture.bitmap == null) return;
		// A sub-rectangle, when set, overrides the frame entirely.
		Rect source = subRect != null ? subRect : imageSet.Frame((int)frame);
		renderer.DrawBitmap(texture.bitmap, source, 0, 0, width, height, colorA);
	}
}
