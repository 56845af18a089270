/*
 * Background thread that empties a cache folder once it holds at least minCount entries; call
 * start() to run it off the caller's thread.
 */
package com.torriza.mobile.utils.cache;

import com.torriza.mobile.utils.PinyinUtil;

import java.io.File;

public class CacheCleaner extends Thread {

    private int minCount;
    private String path;

    public CacheCleaner(String path, int minCount) {
        this.path = path;
        this.minCount = minCount;
    }

    @Override
    public void run() {
        if (PinyinUtil.isNullOrEmpty(path)) {
            return;
        }
        File cacheDir = new File(path);
        if (cacheDir.isDirectory()) {
            File[] cacheFiles = cacheDir.listFiles();
            // Fewer than minCount entries leaves everything in place; at or above it, every entry
            // is deleted, with one retry for each failed delete.
            if (cacheFiles.length >= minCount) {
                for (File file : cacheFiles) {
                    if (false == file.delete()) {
                        file.delete();
                    }
                }
            }
        }
    }

}
