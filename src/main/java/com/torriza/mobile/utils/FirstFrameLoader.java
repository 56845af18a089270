package com.torriza.mobile.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.torriza.live.filter.ImageLoadListener;
import com.torriza.message.image.ImageLoader;
import com.torriza.message.image.MessageUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The first-frame pictures of videos: kept in memory and in a cache folder, fetched from the
 * network the first time.
 */
public class FirstFrameLoader {

	private final String cacheDir;
	/**
	 * Soft references let pictures be dropped when memory runs low, so a hit must still be checked
	 * for null.
	 */
	private final Map<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private FirstFrameLoader(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	/** A loader that caches in the folder (a path ending in a separator). */
	public static FirstFrameLoader create(String cacheDir) {
		return new FirstFrameLoader(cacheDir);
	}

	/**
	 * The picture if it is cached; else null, and the listener gets it on the main thread once
	 * it is fetched.
	 */
	public Drawable load(final String imageUrl, final ImageLoadListener listener) {
		// The key is the name taken from the URL, so URLs that give the same name share an entry.
		final String name = MediaUtils.getImageName(imageUrl);
		SoftReference<Drawable> kept = cache.get(name);
		// A reference whose picture was dropped counts as a miss.
		if (kept != null && kept.get() != null) {
			return kept.get();
		}
		Drawable saved = MessageUtils.loadDrawable(cacheDir, name);
		if (saved != null) {
			cache.put(name, new SoftReference<Drawable>(saved));
			return saved;
		}
		// Each uncached call starts its own thread, so two calls for one URL fetch it twice.
		new Thread() {
			@Override
			public void run() {
				final Drawable frame;
				try {
					frame = ImageLoader.loadDrawableFromUrl(imageUrl);
				} catch (Exception e) {
					// A failed or empty fetch ends quietly, and the listener is never called.
					return;
				}
				if (frame == null) {
					return;
				}
				// Saved to the folder from the worker thread, so the next load finds it on disk.
				MessageUtils.saveBitmap(cacheDir, MediaUtils.toBitmap(frame), name);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Put in the map on the main thread, just before the listener.
						cache.put(name, new SoftReference<Drawable>(frame));
						listener.onDrawableLoaded(frame, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}
}
