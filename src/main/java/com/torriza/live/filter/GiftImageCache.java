/*
 * Serves gift images as Drawables from three tiers: an in-memory map of soft references, files in
 * a cache directory, and a background download that fills the directory. loadDrawable checks
 * memory and then disk; on a miss with a listener it queues an ImageDownloadThread, whose
 * ImageLoadHandler later calls the listener. The static directory path is concatenated directly
 * with image names, so it needs a trailing separator.
 */
package com.torriza.live.filter;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.utils.MediaUtils;

import com.torriza.mobile.utils.ThreadPoolManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class GiftImageCache
{

	static String cacheDir;
	// Filled on the main thread and by the download threads.
	ConcurrentHashMap<String, SoftReference<Drawable>> drawableCache = new ConcurrentHashMap();
	private static GiftImageCache instance;

	/**
	 * Only the first dir passed takes effect; later calls return the existing instance whatever
	 * dir they give.
	 */
	public static  GiftImageCache getInstance(String dir)
	{
		if(instance == null)
			instance = new GiftImageCache(dir);
		return instance;
	}

	private GiftImageCache(String dir)
	{
		// Writes the static field, so ImageDownloadThread reads the same path through the class.
		this.cacheDir = dir;
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists())
			cacheDirFile.mkdirs();
	}

	/**
	 * Returns a cached or on-disk drawable at once; when a download starts it returns null and the
	 * listener gets the drawable later.
	 */
	public  Drawable loadDrawable(String imageName, ImageLoadListener imageLoadListener)
	{
		if (imageName == null) return null;
		Drawable drawable = null;

		if (drawableCache.containsKey(imageName)) {
			SoftReference softReference = drawableCache.get(imageName);
			// The garbage collector may have cleared the soft reference, in which case the file is
			// read from disk again.
			drawable = (Drawable)softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}

		drawable = MediaUtils.loadDrawableFromFile(cacheDir, imageName);
		if (drawable != null) {
			drawableCache.put(imageName, new SoftReference(drawable));
		} else if (imageLoadListener != null) {
			ImageLoadHandler imageLoadHandler = new ImageLoadHandler(this, imageLoadListener, imageName);
			downloadAsync(imageName, imageLoadHandler);
		} else {
			drawable = null;
		}
		return drawable;
	}

	public  void downloadAsync(final String imageName, final Handler handler) {
		// Skips names that resolve outside the cache directory and files already present with
		// nonzero length.
		if (isInsideCacheDir(imageName) && needsDownload(imageName)) {
			ImageDownloadThread imageThread = new ImageDownloadThread(this, imageName, handler);
			ThreadPoolManager.getExecutor().submit(imageThread);
		}
	}

	public  Drawable loadLocalDrawable(String imageName)
	{
		return MediaUtils.loadDrawableFromFile(cacheDir, imageName);
	}

	public  byte[] readFileBytes(String filename) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		FileInputStream fis = null;
		try {
			if (!isInsideCacheDir(filename))
				return null;
			File file = new File(cacheDir + filename);
			fis = new FileInputStream(file);
			int c;
			while ((c = fis.read()) != -1) {
				baos.write(c);
			}
			return baos.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (null != fis)
				try {
					fis.close();
				} catch (IOException ioe) {
				}
			try {
				baos.close();
			} catch (IOException ioe) {
			}
		}
	}

	private static boolean isInsideCacheDir(String imageName) {
		if (imageName == null)
			return false;
		try {
			String base = new File(cacheDir).getCanonicalPath();
			String target = new File(cacheDir + imageName).getCanonicalPath();
			// A trailing separator on the base keeps a sibling such as cache2 beside cache from
			// passing the prefix test.
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public  boolean needsDownload(String imageName) {
		File file = new File(cacheDir + imageName);
		if (file == null)
			return true;
		if ((file.exists()) && (file.length() != 0L)) {
			return false;
		}
		return true;
	}

	public String buildGiftUrl(String imageName)
	{
		if (imageName.endsWith("_gif")) {
			return "http://" + AppConfig.serverHost + "/gift/" + imageName + ".gif";
		}
		return "http://" + AppConfig.serverHost + "/gift/" + imageName + ".png";
	}

}
