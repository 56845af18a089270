/*
 * Downloads one gift image into the cache directory on a pool thread, then loads it, stores a soft
 * reference in the cache's map and posts it to the handler as a message with what 0.
 */
package com.torriza.live.filter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.torriza.mobile.utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadThread extends Thread {
	private final String imageName;
	private final Handler handler;
	final GiftImageCache cache;

	ImageDownloadThread(GiftImageCache gifImageCache, String imageName,  Handler handler) {
		this.cache = gifImageCache;
		this.imageName = imageName;
		this.handler = handler;
	}

	/**
	 * Without a handler nothing is loaded or cached; a file that fails to decode sends no message.
	 */
	public void deliverDrawable() {
		if (handler == null) return;
		Drawable drawable = MediaUtils.loadDrawableFromFile(cache.cacheDir, imageName);
		if (drawable != null) {
			cache.drawableCache.put(imageName, new SoftReference(drawable));
			Message msg = handler.obtainMessage(0, drawable);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(cache.buildGiftUrl(imageName));
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);

			// Non-200 responses write no file and send nothing.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				// Writes to the final file name; needsDownload treats any nonempty file there as
				// complete.
				fos = new FileOutputStream(GiftImageCache.cacheDir + imageName);
				byte[] data = new byte[1024];
				int len = 0;
				while ((len = is.read(data)) != -1) {
					fos.write(data, 0, len);
				}
				fos.flush();
				is.close();
				fos.close();
				// The file is whole.
				fos = null;
				// Runs on the download thread, so decoding happens before the handler's thread is
				// involved.
				deliverDrawable();
			}
		} catch (Exception e) {
			// Failures are logged, and the listener is never called. A file cut short is removed,
			// so that the next load downloads it again.
			e.printStackTrace();
			// fos is still non-null here only if the failure happened while the file was open for
			// writing.
			if (fos != null) {
				new File(GiftImageCache.cacheDir + imageName).delete();
			}
		} finally {
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
			}
			if (conn != null) conn.disconnect();
		}
	}
}
