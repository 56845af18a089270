/*
 * Loads images from three places in turn: a soft-reference map in memory, PNG files under a cache
 * directory, and a download on a new thread. loadDrawable returns the drawable at once on a memory
 * or disk hit. Otherwise it returns null, and DrawableDownloadThread later fills the map, posts
 * the image to a DrawableHandler and calls saveDrawable to write the file. A soft reference the
 * collector has cleared falls through to the disk lookup.
 */
package com.torriza.message.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.torriza.mobile.utils.MediaUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
	private static ImageLoader instance;
	private String cacheDir;
	static Bitmap cachedBitmap = null;
	// Synchronized: the download threads fill it while the main thread reads it.
	Map<String, SoftReference<Drawable>> drawableCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	private ImageLoader(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * The first call fixes cacheDir; later calls return that same instance and ignore their
	 * argument.
	 */
	public static ImageLoader getInstance(String cacheDir) {
		if (instance == null)
			instance = new ImageLoader(cacheDir);
		return instance;
	}

	public static Drawable loadDrawableFromUrl(String url) {
		// download web image
		InputStream is = null;
		Drawable img = null;
		try {
			URL u = new URL(url);
			is = (InputStream) u.getContent();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError w) {
			w.printStackTrace();
		}

		try {
			img = Drawable.createFromStream(is, "src");
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return img;
	}

	public Drawable loadDrawable(String url, final String key,
			DrawableCallback callback) {
		if (drawableCache.containsKey(key)) {
			SoftReference<Drawable> softReference = drawableCache.get(key);
			Drawable d = softReference.get();
			if (d != null) {
				return d;
			}
		}
		if (key != null) {
			// cacheDir is joined to the key with no separator, so cacheDir "cache/" and key "abc"
			// read "cache/abc.png".
			Drawable d = MessageUtils.loadDrawable(cacheDir, key + ".png");
			if (d != null) {
				drawableCache.put(key, new SoftReference<Drawable>(d));
				return d;
			}
		}
		// The handler is given url as its key, so the callback's key argument is the url.
		new DrawableDownloadThread(this, url, new DrawableHandler(this, callback, url), key).start();
		return null;// returns null for now, but later your callback will be
					// triggered from another thread.
	}

	protected void saveDrawable(String key, Drawable drawable) {
		if (drawable == null) {
			return;
		}
		cachedBitmap = MediaUtils.toBitmap(drawable);
		MessageUtils.saveBitmap(cacheDir,
				cachedBitmap, key + ".png");
	}
}
