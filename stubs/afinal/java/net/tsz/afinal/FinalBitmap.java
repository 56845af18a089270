/*
 * Stand-in for afinal's FinalBitmap, which no registry serves: a small working replacement that
 * fetches an image on a background thread, keeps it in memory and shows it in the view (an
 * ImageView's picture, another view's background), with the
 * loading picture meanwhile and the failed picture when the fetch fails.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

	private static FinalBitmap instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService loader = Executors.newFixedThreadPool(2);
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/** The address each view is to show last, so that a late answer for a reused view is dropped. */
	private final Map<View, String> wanted = Collections.synchronizedMap(new WeakHashMap<View, String>());

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap();
		}
		return instance;
	}

	public void display(View view, String url) {
		display(view, url, null, null);
	}

	public void display(final View view, final String url, Bitmap loading,
			final Bitmap failed) {
		wanted.put(view, url);
		Bitmap cached = url == null ? null : cache.get(url);
		if (cached != null) {
			show(view, cached);
			return;
		}
		if (loading != null) {
			show(view, loading);
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url == null || !url.equals(wanted.get(view))) {
							return;
						}
						if (bitmap != null) {
							show(view, bitmap);
						} else if (failed != null) {
							show(view, failed);
						}
					}
				});
			}
		});
	}

	private static void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	private Bitmap fetch(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				return bitmap;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
