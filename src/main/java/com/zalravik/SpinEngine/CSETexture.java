/*
 * Keeps one texture per asset path in a static map, so later Get calls with that path return the
 * same object. A failed open or decode still stores a texture with a null bitmap, so that path is
 * not retried.
 */
package com.zalravik.SpinEngine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.zalravik.iEngine.AppView;
import java.io.InputStream;
import java.util.HashMap;

/** A Bitmap from the assets, kept by path; a path with no file gives an empty texture. */
public class CSETexture
{
	private static final HashMap<String, CSETexture> loaded = new HashMap<String, CSETexture>();
	public Bitmap bitmap = null;

	public static CSETexture Get(String path)
	{
		CSETexture texture = loaded.get(path);
		if (texture == null)
		{
			texture = new CSETexture();
			try (InputStream in = AppView.GetInstance().getContext().getAssets().open(path))
			{
				texture.bitmap = BitmapFactory.decodeStream(in);
			}
			catch (Exception e)
			{
				texture.bitmap = null;
			}
			loaded.put(path, texture);
		}
		return texture;
	}

	int Width()
	{
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	int Height()
	{
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	/** Loads every image under assets/graphics, calling progress each time another step of them is done. */
	public static void PreloadAtlasContent(float step, SECore.CSEEvent progress)
	{
		String[] names;
		try
		{
			names = AppView.GetInstance().getContext().getAssets().list("graphics");
		}
		catch (Exception e)
		{
			// An unlistable folder counts as empty, so progress never fires.
			names = new String[0];
		}
		int done = 0;
		for (int i = 0; i < names.length; i++)
		{
			Get("graphics/" + names[i]);
			// Fires progress floor(fraction done / step) times in all: 10 files at step 0.25 give
			// the first call after file 3 and 4 calls in total. The 0.001 keeps a result like
			// 2.9999 from losing a call.
			for (int due = (int)((i + 1f) / names.length / step + 0.001f); done < due; done++) progress.Process();
		}
	}
}
