/*
 * Downloads one image on its own thread, puts it in the loader's soft-reference map, and posts it
 * to the handler as a what-0 message. Only after that does it write the image to disk.
 */
package com.torriza.message.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.SoftReference;

class DrawableDownloadThread extends Thread {
	final ImageLoader owner;
	private final String url;
	private final Handler handler;
	private final String key;

	DrawableDownloadThread(ImageLoader owner, String url, Handler handler,
			String key) {
		this.owner = owner;
		this.url = url;
		this.handler = handler;
		this.key = key;
	}

	@Override
	public void run() {
		Drawable drawable = null;
		try {
			drawable = ImageLoader.loadDrawableFromUrl(url);
			// A null download ends the thread with no message, so the callback never fires.
			if (drawable == null) {
				return;
			}
		} catch (Exception ex) {
			// The -1 makes DrawableHandler skip the callback.
			handler.sendEmptyMessage(-1);
			Log.e(getClass().getSimpleName(), "首帧不存在：  " + url);
			return;
		}
		owner.drawableCache.put(key, new SoftReference<Drawable>(drawable));
		handler.sendMessage(handler.obtainMessage(0, drawable));

		owner.saveDrawable(key, drawable);
	}

}
