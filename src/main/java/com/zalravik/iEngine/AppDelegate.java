/*
 * Base Activity for the game. onCreate records the instance, clears the pause and back-key hooks
 * left by an earlier instance, shows the layout and calls Main with a new TPlatform, which becomes
 * the platform singleton. Pause runs the game's hook before the frame loop stops and resume
 * restarts the loop. The back key goes to its hook and is always consumed, and destroy shuts the
 * engine down.
 */
package com.zalravik.iEngine;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import com.zalravik.GoldenVault.R;
import com.zalravik.SpinEngine.SECore;

/**
 * The Activity base of the game: it shows the AppView, makes the platform and hands it to Main,
 * and passes pause, resume, the back key and destruction on to the engine.
 */
public abstract class AppDelegate extends Activity
{
	private static AppDelegate instance = null;
	private static Runnable onPause = null;
	private static Runnable onBackKey = null;

	public abstract void Main(TPlatform platform);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		onPause = null;
		onBackKey = null;
		// The layout is set before Main, so the views it makes already exist when Main starts.
		setContentView(R.layout.main);
		Main(new TPlatform());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The game's hook runs while frames are still running, before they stop.
		if (onPause != null) onPause.run();
		SECore.StopFrames();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		SECore.StartFrames();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		if (onBackKey != null) onBackKey.run();
		// Returning true consumes the back key even with no hook set, so the key never finishes
		// the Activity.
		return true;
	}

	@Override
	protected void onDestroy()
	{
		// The engine shuts down, running the unload event, before the Activity's own teardown.
		SECore.Shutdown();
		super.onDestroy();
	}

	public static void LogError(String message)
	{
		Log.e("GoldenVault", message);
	}

	public static void SetOnPauseEvent(Runnable event)
	{
		onPause = event;
	}

	public static void SetOnBackKeyEvent(Runnable event)
	{
		onBackKey = event;
	}

	public static Activity GetInstance()
	{
		return instance;
	}
}
