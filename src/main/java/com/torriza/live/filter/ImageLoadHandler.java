/*
 * Handler that forwards each downloaded drawable, with the image name it was requested for, to a
 * single listener on the thread whose looper the handler was created on.
 */
package com.torriza.live.filter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	private final ImageLoadListener listener;
	private final String imageKey;
	final GiftImageCache cache;

	ImageLoadHandler(GiftImageCache gifImageCache, ImageLoadListener listener, String imageKey) {
		this.cache = gifImageCache;
		this.listener = listener;
		this.imageKey = imageKey;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != -1)
			this.listener.onDrawableLoaded((Drawable) msg.obj, imageKey);
	}
}
