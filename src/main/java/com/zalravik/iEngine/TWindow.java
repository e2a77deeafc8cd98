/*
 * Each window keeps a parent link and an ordered child list, and AddChild and Detach keep the two
 * consistent. Update and Draw walk the tree from the root, and Draw calls the renderer's Push and
 * Pop around each window so that OnDraw and the children use local units. FindModal and
 * FindTouched search from the last child back, in the order windows are drawn on top. Subclasses
 * override OnUpdate, OnDraw, TakesTouch and the touch handlers.
 */
package com.zalravik.iEngine;

import com.zalravik.SpinEngine.CSEWindowSpider;
import java.util.ArrayList;

/**
 * Base window of the tree under TWindowManager.GetScreen(). Bounds are design units relative to the
 * parent; later children draw on top and take touches first. A disabled window is neither updated,
 * drawn nor touched.
 */
public class TWindow
{
	public float x, y, width, height;
	public float alpha = 1;
	public TWindow parent = null;
	/**
	 * Public and mutable, but parent is kept right only through AddChild and Detach.
	 */
	public final ArrayList<TWindow> children = new ArrayList<TWindow>();
	protected boolean enabled = true;
	/**
	 * Set by subclasses; FindModal picks it up.
	 */
	protected boolean modal = false;

	public boolean Equals(TWindow window)
	{
		return this == window;
	}

	/**
	 * Calls the spider's OnProcess for each child. A copy of the list is walked, so the callback
	 * may destroy the child it is given; recursive also visits the children's children.
	 */
	public void ForEachChild(CSEWindowSpider spider, boolean recursive)
	{
		for (TWindow child : new ArrayList<TWindow>(children))
		{
			spider.OnProcess.Process(child, spider.Caller);
			// With recursive set, a child the callback detached still has its own children
			// visited.
			if (recursive) child.ForEachChild(spider, true);
		}
	}

	/** Hangs child under this window, taking it from any parent it had. */
	public void AddChild(TWindow child)
	{
		// Detaching first keeps a window in one list only; adding a child again to the same parent
		// moves it to the end, on top.
		child.Detach();
		child.parent = this;
		children.add(child);
	}

	public void Detach()
	{
		if (parent != null) parent.children.remove(this);
		parent = null;
	}

	/** Advances the window and its children by ms milliseconds. */
	public void Update(long ms)
	{
		// A disabled window skips its own update and its whole subtree.
		if (!enabled) return;
		OnUpdate(ms);
		// A copy is walked, and the parent check skips a child that an earlier update in this pass
		// detached; children added during the pass update from the next frame.
		for (TWindow child : children.toArray(new TWindow[0]))
			if (child.parent == this) child.Update(ms);
	}

	protected void OnUpdate(long ms) {}

	/** Draws the window, then its children on top, in the parent's coordinates. */
	public void Draw(TRenderer renderer)
	{
		// Zero alpha skips the window and all its children.
		if (!enabled || alpha <= 0) return;
		renderer.Push(x, y, alpha);
		OnDraw(renderer);
		DrawChildren(renderer);
		renderer.Pop();
	}

	/** Draws the children, later ones on top; drawing leaves the tree as it is. */
	protected void DrawChildren(TRenderer renderer)
	{
		for (int i = 0; i < children.size(); i++) children.get(i).Draw(renderer);
	}

	protected void OnDraw(TRenderer renderer) {}

	/** True where this window takes a touch at the local point. */
	protected boolean TakesTouch(float px, float py)
	{
		return false;
	}

	/** Touch handlers, with the point in local units. */
	public void OnTouchDown(float px, float py) {}
	public void OnTouchMove(float px, float py) {}
	public void OnTouchUp(float px, float py, boolean inside) {}

	public boolean Contains(float px, float py)
	{
		// Half-open bounds: a width of 100 holds 0 up to just under 100.
		return px >= 0 && py >= 0 && px < width && py < height;
	}

	/** The topmost enabled window under the point (parent units) that takes it, or null. */
	public TWindow FindTouched(float px, float py)
	{
		if (!enabled) return null;
		// Converted to local units for the children and for TakesTouch: a window at 50,20 sees the
		// point 60,30 as 10,10.
		float lx = px - x, ly = py - y;
		// Later children are tried first. No bounds test limits the search, so a child can take a
		// touch outside its parent's rectangle, and only TakesTouch decides.
		for (int i = children.size() - 1; i >= 0; i--)
		{
			TWindow hit = children.get(i).FindTouched(lx, ly);
			if (hit != null) return hit;
		}
		return TakesTouch(lx, ly) ? this : null;
	}

	/** The topmost enabled modal window in this subtree, or null. */
	public TWindow FindModal()
	{
		if (!enabled) return null;
		for (int i = children.size() - 1; i >= 0; i--)
		{
			TWindow found = children.get(i).FindModal();
			if (found != null) return found;
		}
		// A modal window with a modal descendant returns the deeper, later one.
		return modal ? this : null;
	}

	/** Left and top edges in screen design units. */
	public float ScreenX()
	{
		// The offsets add up the tree: x 10 inside a parent at 100 under a screen at 0 gives 110.
		return parent == null ? x : x + parent.ScreenX();
	}

	public float ScreenY()
	{
		return parent == null ? y : y + parent.ScreenY();
	}
}
