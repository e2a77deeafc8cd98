/*
 * Plays sound effects by asset path through one SoundPool with eight streams, built on first use,
 * and caches each path's sample id. Music plays looping, with one MediaPlayer per path that is
 * kept until stopped. The first request for an effect loads it and plays it from the load-complete
 * listener; later requests play the cached id at once. A volume change reaches music already
 * playing, but only the effects started after it.
 */
package com.zalravik.SpinEngine;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import com.zalravik.iEngine.AppView;
import java.util.HashMap;

/**
 * Sound effects through a SoundPool and looping music through MediaPlayers, from asset paths.
 * Volumes run from 0 to 100; a disabled channel plays nothing.
 */
public class SESound
{
	private static SoundPool pool = null;
	private static final HashMap<String, Integer> sounds = new HashMap<String, Integer>();
	private static final HashMap<String, MediaPlayer> music = new HashMap<String, MediaPlayer>();
	private static int soundVolume = 100, musicVolume = 100;
	/**
	 * Turning effects off stops only new ones; turning music off also stops every track.
	 */
	private static boolean soundsOn = true, musicOn = true;

	private static AssetFileDescriptor Open(String path) throws Exception
	{
		return AppView.GetInstance().getContext().getAssets().openFd(path);
	}

	public static void PlaySoundFX(String path)
	{
		if (!soundsOn) return;
		if (pool == null)
		{
			pool = new SoundPool.Builder().setMaxStreams(8).build();
			// A sound plays as soon as its first load completes.
			pool.setOnLoadCompleteListener((p, id, status) -> { if (status == 0) Play(id); });
		}
		Integer id = sounds.get(path);
		if (id != null)
		{
			Play(id);
			return;
		}
		try (AssetFileDescriptor fd = Open(path))
		{
			// Caching the id means each path is loaded once.
			sounds.put(path, pool.load(fd, 1));
		}
		catch (Exception e)
		{
			// A failed open is stored as 0, so the path is not opened again.
			sounds.put(path, 0);
		}
	}

	private static void Play(int id)
	{
		// A volume of 0 to 100 maps to 0 to 1 on both channels, so 50 gives 0.5; priority 1, no
		// loop, normal rate.
		pool.play(id, soundVolume / 100f, soundVolume / 100f, 1, 0, 1);
	}

	/** Starts the track, looping, unless it is playing already. */
	public static void PlayMusic(String path)
	{
		// A second call for a path that is already playing does nothing.
		if (!musicOn || music.containsKey(path)) return;
		MediaPlayer player = new MediaPlayer();
		try (AssetFileDescriptor fd = Open(path))
		{
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			player.setLooping(true);
			player.setVolume(musicVolume / 100f, musicVolume / 100f);
			player.prepare();
			player.start();
			// The player is stored only after start succeeds; a failed track is released and may
			// be tried again later.
			music.put(path, player);
		}
		catch (Exception e)
		{
			player.release();
		}
	}

	/** Stops the track started by the same path; a track that is not playing is left alone. */
	public static void StopMusic(String path)
	{
		// Removing first means the map holds only players that are still live.
		MediaPlayer player = music.remove(path);
		if (player == null) return;
		player.stop();
		player.release();
	}

	public static void StopAllMusic()
	{
		// The keys are copied because StopMusic removes entries from the map.
		for (String path : music.keySet().toArray(new String[0])) StopMusic(path);
	}

	public static void StopAllSounds()
	{
		// autoPause pauses the streams that are playing now; later effects still play.
		if (pool != null) pool.autoPause();
	}

	public static void SetMusicVolume(int volume)
	{
		musicVolume = volume;
		// Tracks already playing take the new level at once.
		for (MediaPlayer player : music.values()) player.setVolume(volume / 100f, volume / 100f);
	}

	public static void SetSoundVolume(int volume)
	{
		soundVolume = volume;
	}

	public static void EnableSounds(boolean on)
	{
		soundsOn = on;
	}

	/** Switching music off stops every track. */
	public static void EnableMusic(boolean on)
	{
		musicOn = on;
		if (!on) StopAllMusic();
	}
}
