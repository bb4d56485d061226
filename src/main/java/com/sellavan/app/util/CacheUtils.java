/*
 * Measures and clears the app cache across three directories: the internal cache dir and two
 * own-cache dirs from Universal Image Loader's StorageUtils. Both public methods go through
 * cacheDirs(), then recurse with sizeOf() or delete().
 */
package com.sellavan.app.util;

import android.content.Context;
import android.text.format.Formatter;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app cache dir plus the image and web caches (the same dir when they fall back to it).
 */
public class CacheUtils {
    public static String getCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return Formatter.formatFileSize(context, size);
    }

    public static void clearCache(Context context) {
        // Only the contents are deleted; the root directories themselves stay in place.
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static Set<File> cacheDirs(Context context) {
        // Duplicate directories collapse in the set, so a directory returned more than once is
        // summed and cleared only once.
        Set<File> dirs = new LinkedHashSet<File>();
        dirs.add(context.getCacheDir());
        dirs.add(StorageUtils.getOwnCacheDirectory(context, "cyc/imageCache"));
        dirs.add(StorageUtils.getOwnCacheDirectory(context, "cyc/webCache"));
        return dirs;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles() returns null for a plain file, so the file adds its length. An empty
            // directory returns an empty array and adds 0.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
