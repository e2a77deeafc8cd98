/*
 * Test harness and launcher: Start builds the activity through Robolectric, and static helpers let
 * the other tests wait, tap, press back, capture the screen and restart, all through one shared
 * controller. Wait advances the main looper in simulated time, which drives the game's frames, so
 * every action that should let the game move ends with a wait. Coordinates are design units on an
 * 800 × 600 grid, scaled to the view's pixel size.
 */
package com.zalravik.GoldenVault;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.zalravik.SpinEngine.SECore;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: builds GoldenVault as Android does and runs the steps of -Dplay (separated by ';'):
 * "wait MS", "tap X Y" (design units), "back", "shot NAME" (target/screens/NAME.png) and
 * "restart". Without -Dplay it starts the game and shows the main menu. The tests drive the game
 * through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play
{
	/**
	 * Shared by every test class; each Start replaces it, so the helpers always act on the newest
	 * activity.
	 */
	static ActivityController<GoldenVault> controller;

	/**
	 * Builds GoldenVault as Android does. Robolectric's MediaPlayer needs media info for the music;
	 * an hour-long track keeps a looping one from flooding the looper on long waits.
	 */
	@Before
	public void Start()
	{
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(GoldenVault.class).setup();
	}

	/** Starts the game for a test as Start does, the engine's draws seeded so that each run takes the same branches. */
	static void Launch()
	{
		try
		{
			// Seeding before the activity is built also covers any draws made while it is created.
			Field random = SECore.class.getDeclaredField("random");
			random.setAccessible(true);
			((Random)random.get(null)).setSeed(8);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
		// Start is an instance method, but it only sets the static controller, so a throwaway Play
		// suffices.
		new Play().Start();
	}

	@Test
	public void play() throws Exception
	{
		String steps = System.getProperty("play", "");
		if (steps.trim().isEmpty()) steps = "wait 8000; shot menu";
		for (String step : steps.split(";"))
		{
			String[] w = step.trim().split("\\s+");
			// A blank step, as between two ';', splits to one empty word and is skipped.
			if (w[0].isEmpty()) continue;
			System.out.println("play: " + step.trim());
			switch (w[0])
			{
				case "wait": Wait(Integer.parseInt(w[1])); break;
				case "tap": Tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
				case "back": Back(); break;
				case "shot": System.out.println("play: wrote " + Shot(w[1])); break;
				case "restart": Restart(); break;
				// An unknown step fails the run rather than being ignored.
				default: throw new IllegalArgumentException("unknown step " + step);
			}
		}
	}

	/** Advances the main looper, and with it the game's frames, by ms. */
	static void Wait(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static View View()
	{
		return controller.get().findViewById(R.id.view);
	}

	/** A touch down and up at the design point x, y, through the activity. */
	static void Tap(float x, float y)
	{
		View view = View();
		// Tap 400, 300 on a 1600 × 1200 view lands at pixel 800, 600.
		float px = x * view.getWidth() / 800f, py = y * view.getHeight() / 600f;
		long now = SystemClock.uptimeMillis();
		controller.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		// Down and up share one down time, with the up 50 ms later; the 50 ms wait lets the game
		// handle them.
		controller.get().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
		Wait(50);
	}

	static void Back()
	{
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Wait(50);
	}

	/** Draws the view into a bitmap and writes it to target/screens/name.png. */
	static File Shot(String name) throws Exception
	{
		View view = View();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens if it is missing.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Pauses, stops and destroys the activity, then starts a new one; its files stay. */
	static void Restart()
	{
		// Pausing, stopping and destroying in order runs the same callbacks a real shutdown does,
		// so data saved on the way out is written before the new activity reads it.
		controller.pause().stop().destroy();
		new Play().Start();
	}
}
