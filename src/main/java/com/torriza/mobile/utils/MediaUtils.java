/*
 * Static helpers that decode image files into drawables, write drawables to disk, make video
 * thumbnails, build names for cached images and thumbnails, choose folders by free space, and
 * download a URL to a file. The static currentBitmap is shared scratch state written by
 * createVideoThumbnail, loadDrawableFromFile and saveDrawable, and of these only saveDrawable is
 * synchronized. Free-space checks steer getCacheFilePath and gate saveDrawable.
 */
package com.torriza.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class MediaUtils {
    public static Bitmap currentBitmap = null;

    public static long getAvailableCacheSpace(Context context) {
        // Stays 0 when external storage is not mounted or there is no external cache folder, so
        // getCacheFilePath then picks the internal cache.
        long availableSpace = 0L;
        if (isExternalStorageMounted()) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                StatFs stat = new StatFs(cacheDir.getPath());
                // Both factors are widened to long before multiplying so large volumes do not
                // overflow; 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes.
                availableSpace = (long) stat.getAvailableBlocks() *
                        (long) stat.getBlockSize();
            }
        }
        return availableSpace;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // Any Drawable other than a BitmapDrawable throws ClassCastException, which saveDrawable
        // does not catch.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    public static Bitmap createVideoThumbnail(String path, int width,
            int height, int kind) {
        currentBitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        // Scales and crops the full frame to width by height; OPTIONS_RECYCLE_INPUT frees the
        // full-size frame afterwards.
        currentBitmap = ThumbnailUtils.extractThumbnail(currentBitmap, width,
                height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return currentBitmap;
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    public static Drawable loadDrawableFromFile(String path, String file) {
        Drawable d = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            currentBitmap = null;
            File aFile = new File(path + file);
            // length() is 0 both for an empty file and for a missing one; an empty file is deleted
            // and null is returned.
            if (aFile.length() == 0) {
                if (aFile.exists()) {
                    aFile.delete();
                }
            } else {
                currentBitmap = BitmapFactory.decodeFile(path + file, options);
                if (currentBitmap != null) {
                    d = toDrawable(currentBitmap);
                    currentBitmap = null;
                }
            }
        } catch (OutOfMemoryError err) {
            // A decode that runs out of memory is logged and the method returns null.
            err.printStackTrace();
        }
        return d;
    }

    public static File getStorageDir() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory();
        } else {
            return Environment.getDataDirectory();
        }
    }

    public static String getCacheFilePath(Context context, String fileName) {
        String path = null;
        // The external cache is used only with more than 5 MB (5,242,880 bytes) free; with exactly
        // 5 MB free the internal cache is chosen.
        if (getAvailableCacheSpace(context) > 1024 * 1024 * 5) {
            path = context.getExternalCacheDir().getPath();
        } else {
            path = context.getCacheDir().getPath();
        }
        return path + File.separator + fileName;
    }

    public static String getImageName(String url) {
        String imageName = null;
        try {
            // The .jpg test runs first, so a URL containing both .jpg and .png takes this branch;
            // a/b/pic.jpg gives pic, without the extension.
            if (!PinyinUtil.isNullOrEmpty(url) && url.lastIndexOf(".jpg") >= 0) {
                imageName = url.substring(url.lastIndexOf("/") + 1,
                        url.lastIndexOf("."));
            } else if (!PinyinUtil.isNullOrEmpty(url)
                    && url.lastIndexOf(".png") >= 0) {
                // PNG names keep their extension: a/b/pic.png gives pic.png. Any other URL, and
                // null or empty input, returns null.
                imageName = url.substring(url.lastIndexOf("/") + 1);
            }
        } catch (Exception e) {
            // A last '/' that comes after the last '.', as in x.jpg/y, makes substring throw; the
            // exception is caught and null is returned.
            e.printStackTrace();
        }
        return imageName;
    }

    public synchronized static void saveDrawable(String path, String fileName,
            int quality, Drawable drawable, Bitmap.CompressFormat format) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Skip saving when less than 20 MB are free on external storage
        if (getAvailableSdCardMb() < 20) {
            return;
        }
        // An existing file is never overwritten; the call returns without touching it.
        File file = new File(path + fileName);
        if (file.exists())
            return;

        try {
            currentBitmap = null;
            currentBitmap = toBitmap(drawable);
            if (currentBitmap != null) {
                try (FileOutputStream fos = new FileOutputStream(file.getPath())) {
                    currentBitmap.compress(format,
                            quality, fos);
                    fos.flush();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String buildThumbnailName(String url, String type) {
        String name = null;
        // A null or empty url gives null; otherwise url must contain '.', since a -1 index makes
        // subSequence throw.
        if (url != null && !"".equals(url)) {
            String newType = "vga";
            if (type != null && !"".equals(type))
                newType = type;
            String oName = (String) url.subSequence(0, url.lastIndexOf("."));
            // Example: a/clip.mp4 with no type gives a/clip_vga_0.jpg, keeping the folder part of
            // the url.
            name = oName + "_" + newType + "_0.jpg";
        }
        return name;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static boolean isVgaFile(String fileName) {
        return fileName != null && fileName.contains("_vga_");
    }

    public static int getAvailableSdCardMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // Computed in double so the product cannot overflow; 10,000 blocks of 4096 bytes are
        // 40,960,000 bytes, and the cast truncates 39.06 to 39 MB.
        double sdAvailable = (double) stat.getAvailableBlocks()
                * (double) stat.getBlockSize();
        return (int) (sdAvailable / (1024 * 1024));
    }

    /**
     * Saves the file at the address into the folder, under the address's last name, and returns
     * it.
     */
    public static File download(String url, String dirPath) throws IOException {
        new File(dirPath).mkdirs();
        // The file name is the text after the last '/', or the whole URL if it has none; an
        // existing file with that name is overwritten.
        File file = new File(dirPath, url.substring(url.lastIndexOf('/') + 1));
        InputStream in = new URL(url).openStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
