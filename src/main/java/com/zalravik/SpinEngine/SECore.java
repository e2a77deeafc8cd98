/*
 * Runs the game's frame loop on the main thread's Handler. Initialize stores the load and unload
 * events and posts Frame every FRAME_DELAY ms. Each Frame fires the load event once, then any due
 * global events, then updates the window tree by the elapsed time unless paused, and then asks for
 * a redraw. Touches arrive from the view already in design units and go to the one window captured
 * on the down until the up or cancel. StartFrames needs an earlier Initialize, because it uses
 * both loadEvent and handler. Shutdown runs the unload event only once load has run.
 */
package com.zalravik.SpinEngine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TVec2;
import com.zalravik.iEngine.TWindow;
import com.zalravik.iEngine.TXmlNode;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * The engine's static face: the frame loop, the window tree's root, global events, touches,
 * random numbers and the strings of assets/strings.xml.
 */
public class SECore
{
	/** Milliseconds between two frames. */
	public static int FRAME_DELAY = 20;
	/**
	 * Replaced by a new CSETimer on every Initialize.
	 */
	public static CSETimer GlobalTimer = null;

	private static CSEEvent loadEvent = null;
	private static CSEEvent unloadEvent = null;
	/**
	 * Set on the first frame, just before the load event runs; Shutdown runs the unload event only
	 * while this is true.
	 */
	private static boolean loaded = false;
	private static boolean running = false;
	private static boolean paused = false;
	private static long lastFrame = 0;
	private static long lastActivity = 0;
	/**
	 * The window that took the last ACTION_DOWN; moves and the up go to it even after the finger
	 * leaves its bounds, until up or cancel clears it.
	 */
	private static TWindow touched = null;
	/**
	 * Kept in registration order; Frame and UnregisterGlobalEvent walk a copy, so an event may
	 * register or unregister events while it runs.
	 */
	private static final ArrayList<GlobalEvent> events = new ArrayList<GlobalEvent>();
	private static HashMap<String, String> strings = null;
	private static final Random random = new Random();
	private static Handler handler = null;
	/**
	 * A single Runnable instance, so removeCallbacks in StopFrames finds and cancels the frame
	 * that was posted.
	 */
	private static final Runnable frame = new Runnable() { public void run() { Frame(); } };

	private static class GlobalEvent
	{
		CSEEvent event;
		int delay;
		boolean repeat;
		/**
		 * The Timer time at or after which the event fires; a repeating event moves it on by delay
		 * each time it fires.
		 */
		long due;
	}

	public abstract static class CSEEvent
	{
		public abstract void Process();
	}

	public abstract static class CSESymbolEvent
	{
		public abstract boolean Process(int apparitions, FloatPtr winnings);
	}

	public abstract static class CSEReelEvent
	{
		public abstract void Process(int reelID);
	}

	public abstract static class CSEMouseEvent
	{
		public abstract void Process(TPoint point, boolean handled);
	}

	public abstract static class CSEWindowEvent
	{
		public abstract void Process(TWindow window, Object caller);
	}

	public abstract static class CSEAnimationEvent
	{
		public abstract void Process(int reelID, int symbolID);
	}

	public abstract static class CSEEmitterEvent
	{
		public abstract void Process(CSEEmitter emitter);
	}

	/** A float passed by reference. */
	public static class FloatPtr
	{
		public float value;

		public FloatPtr(float value)
		{
			this.value = value;
		}
	}

	/** A long passed by reference. */
	public static class LongPtr
	{
		public long value;
	}

	/**
	 * Gives one instance of T for each T, so that an event registered through one FncPointer is
	 * found again through another. T is read from the anonymous subclass's type argument.
	 */
	public abstract static class FncPointer<T extends CSEEvent>
	{
		/**
		 * Shared by every FncPointer subclass and keyed by the event class, so all pointers to one
		 * class get the same object.
		 */
		private static final HashMap<Class<?>, CSEEvent> instances = new HashMap<Class<?>, CSEEvent>();

		@SuppressWarnings("unchecked")
		public T GetInstance()
		{
			// T is read from the direct superclass, so this works only when the class extends
			// FncPointer directly with a concrete type argument, as new FncPointer<X>() {} does.
			Class<?> type = (Class<?>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			CSEEvent event = instances.get(type);
			if (event == null)
			{
				// T needs an accessible no-argument constructor; any reflection failure is
				// rethrown unchecked, and nothing is cached.
				try { event = (CSEEvent)type.getDeclaredConstructor().newInstance(); }
				catch (Exception e) { throw new RuntimeException(e); }
				instances.put(type, event);
			}
			return (T)event;
		}
	}

	/** A line segment from one point to another. */
	public static class fSegment
	{
		public TVec2 from, to;

		public fSegment(TVec2 from, TVec2 to)
		{
			this.from = from;
			this.to = to;
		}
	}

	/** Keeps the load and unload events and starts the frame loop; load runs on the first frame. */
	public static void Initialize(TPlatform platform, String title, int width, int height, boolean fullScreen, CSEEvent load, CSEEvent unload)
	{
		// Stopping first cancels a frame posted by an earlier Initialize, so two loops never run
		// side by side.
		StopFrames();
		SESound.StopAllMusic();
		// Bound to the main looper, so frames run on the UI thread, the same thread that delivers
		// touches.
		handler = new Handler(Looper.getMainLooper());
		loadEvent = load;
		unloadEvent = unload;
		loaded = false;
		paused = false;
		touched = null;
		GlobalTimer = new CSETimer();
		events.clear();
		// Idle time counts from this start.
		ResetActivityTimer();
		StartFrames();
	}

	public static void StartFrames()
	{
		// Does nothing while already running, so repeated onResume calls post one loop; it also
		// does nothing before Initialize or after Shutdown clears loadEvent.
		if (running || loadEvent == null) return;
		running = true;
		// Restarting from now means the first update after a resume gets about one frame, not the
		// time spent stopped: 5 s stopped still gives about 20 ms.
		lastFrame = TPlatform.GetInstance().Timer();
		handler.postDelayed(frame, FRAME_DELAY);
	}

	public static void StopFrames()
	{
		running = false;
		if (handler != null) handler.removeCallbacks(frame);
	}

	/** Stops the loop and the music and runs the unload event. */
	public static void Shutdown()
	{
		StopFrames();
		SESound.StopAllMusic();
		if (loaded && unloadEvent != null) unloadEvent.Process();
		loaded = false;
		// Clearing loadEvent keeps StartFrames from restarting the loop after shutdown.
		loadEvent = null;
	}

	/** One frame: due global events, then the window tree, then a redraw. */
	private static void Frame()
	{
		// A frame that still runs after StopFrames ends here without posting another.
		if (!running) return;
		long now = TPlatform.GetInstance().Timer();
		if (!loaded)
		{
			loaded = true;
			// loaded is set before the event runs, so load runs at most once per Initialize, even
			// if it fails.
			loadEvent.Process();
		}
		for (GlobalEvent e : events.toArray(new GlobalEvent[0]))
		{
			// Skips events that an earlier callback in this frame removed, and events not yet due.
			if (!events.contains(e) || now < e.due) continue;
			// Adding delay to due rather than to now keeps a steady beat, and after a stall the
			// event catches up one firing per frame: delay 100, due 1000, a frame at 1250 fires it
			// and sets due 1100, so the next frame fires it again.
			if (e.repeat) e.due += e.delay;
			else events.remove(e);
			// A one-shot event is removed before it runs, so it may register itself again from
			// Process.
			e.event.Process();
		}
		// While paused, lastFrame still moves on, so unpausing does not pass the paused time to
		// Update.
		if (!paused) Screen().Update(now - lastFrame);
		lastFrame = now;
		ForceDraw();
		// The loop is posted again only while running, so a callback that calls StopFrames or
		// Shutdown ends it.
		if (running) handler.postDelayed(frame, FRAME_DELAY);
	}

	/** A touch at x, y in design units: the topmost enabled window under it that takes touches. */
	public static void Touch(int action, float x, float y)
	{
		ResetActivityTimer();
		if (action == MotionEvent.ACTION_DOWN)
		{
			// While a modal window is enabled, only its subtree can be touched.
			TWindow root = Screen().FindModal();
			if (root == null) root = Screen();
			// FindTouched takes parent units, so the modal's parent's screen position is taken
			// off: a parent at 100,50 and a touch at 300,200 search with 200,150.
			touched = root.parent == null ? root.FindTouched(x, y) : root.FindTouched(x - root.parent.ScreenX(), y - root.parent.ScreenY());
			// The handler gets the point in the window's own units.
			if (touched != null) touched.OnTouchDown(x - touched.ScreenX(), y - touched.ScreenY());
		}
		else if (touched != null && action == MotionEvent.ACTION_MOVE)
			touched.OnTouchMove(x - touched.ScreenX(), y - touched.ScreenY());
		else if (touched != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL))
		{
			TWindow window = touched;
			// Cleared before the handler runs, so the handler sees no captured window and the next
			// down starts afresh.
			touched = null;
			float lx = x - window.ScreenX(), ly = y - window.ScreenY();
			// inside is true only for a real up within the window's bounds; a cancel always gives
			// false.
			window.OnTouchUp(lx, ly, action == MotionEvent.ACTION_UP && window.Contains(lx, ly));
		}
	}

	private static TWindow Screen()
	{
		return TPlatform.GetInstance().GetWindowManager().GetScreen();
	}

	public static <T extends CSEWindow> T CREATE_GAME_WINDOW(String name, T window, boolean adopt)
	{
		// Returns the window it was given, put on top of the screen first when adopt is true.
		if (adopt) AdoptChild(window);
		return window;
	}

	public static <T extends CSEWindow> T CREATE_ORPHAN_GAME_WINDOW(String name, T window)
	{
		return window;
	}

	/** Takes the window out of the tree; null does nothing. */
	public static void DestroyGameWindow(TWindow window)
	{
		if (window != null) window.Detach();
	}

	/** Puts the window on the screen, on top, taking it from any parent it had. */
	public static void AdoptChild(CSEWindow window)
	{
		Screen().AddChild(window);
	}

	public static void AdoptChild(CSEWindow window, boolean show)
	{
		AdoptChild(window);
	}

	/** True while the window hangs anywhere under the screen. */
	public static boolean IsChild(CSEWindow window)
	{
		TWindow w = window;
		while (w != null && w.parent != null) w = w.parent;
		// The climb ends at the tree's root; that root must be the screen, and w != window rules
		// out the screen itself and any parentless window.
		return w != null && w != window && w == Screen();
	}

	/** Asks for the screen to be drawn. */
	public static void ForceDraw()
	{
		// postInvalidate may be called from any thread; before the view exists this does nothing.
		if (AppView.GetInstance() != null) AppView.GetInstance().postInvalidate();
	}

	/** Runs event after delay ms, again every delay ms while repeat is true. */
	public static void RegisterGlobalEvent(CSEEvent event, int delay, boolean repeat)
	{
		GlobalEvent e = new GlobalEvent();
		e.event = event;
		// The interval is at least 1 ms, but the first due time uses delay as given, so a delay of
		// 0 or less fires on the next frame.
		e.delay = Math.max(1, delay);
		e.repeat = repeat;
		e.due = TPlatform.GetInstance().Timer() + delay;
		events.add(e);
	}

	public static void UnregisterGlobalEvent(CSEEvent event)
	{
		// Removes every registration of this same event object, compared by identity.
		for (GlobalEvent e : events.toArray(new GlobalEvent[0]))
			if (e.event == event) events.remove(e);
	}

	public static void EmptyGlobalEvents()
	{
		events.clear();
	}

	/** A float in [0, max). */
	public static float RANDOM(float max)
	{
		float r = random.nextFloat() * max;
		// Float rounding of nextFloat() * max can reach max, and that case gives 0 so the result
		// stays below max; a max of 0 or less always gives 0.
		return r >= max ? 0 : r;
	}

	/** The text of key in assets/strings.xml; a missing key gives the key. */
	public static String GET_STRING(String key)
	{
		// Loaded once, on the first call; a missing or unreadable file leaves the map empty, and
		// the file is not read again.
		if (strings == null)
		{
			strings = new HashMap<String, String>();
			TXmlNode root = new TXmlNode();
			root.ParseFile("strings.xml");
			TXmlNode list = root.GetChild("strings");
			if (list != null)
			{
				list.ResetChildren();
				// Where a name appears twice, the later entry wins.
				for (TXmlNode s = list.GetNextChild(); s != null; s = list.GetNextChild())
					strings.put(s.GetAttribute("name"), s.GetText());
			}
		}
		String text = strings.get(key);
		return text == null ? key : text;
	}

	/** A number given as text ("1234.0") as a whole amount with thousands separators. */
	public static String FormatStringInt(String number)
	{
		// The text is parsed as a float and then cut toward zero: "1234.9" gives "1,234" and
		// "-2.5" gives "-2". Text that is not a number throws NumberFormatException.
		return String.format(Locale.US, "%,d", (long)Float.parseFloat(number));
	}

	/** value with thousands separators and the given number of decimals. */
	public static String FormatString(float value, int decimals)
	{
		// Locale.US gives comma grouping and a dot for decimals on any device, so
		// FormatString(1234.5f, 2) gives "1,234.50".
		return String.format(Locale.US, "%,." + decimals + "f", value);
	}

	/** An amount as the gambles show it: no decimals when it is whole, two otherwise. */
	static String FormatAmount(float value)
	{
		// 12f gives "12" and 12.5f gives "12.50".
		return FormatString(value, value == (long)value ? 0 : 2);
	}

	public static void ResetActivityTimer()
	{
		lastActivity = TPlatform.GetInstance().Timer();
	}

	public static long GetTimeSinceLastActivity()
	{
		// Touch and Initialize reset this count.
		return TPlatform.GetInstance().Timer() - lastActivity;
	}

	/** Stops or restarts the window updates; each call toggles. */
	public static void Pause()
	{
		// Because each call toggles, calls must come in pairs; Initialize sets the state back to
		// not paused.
		paused = !paused;
	}
}
