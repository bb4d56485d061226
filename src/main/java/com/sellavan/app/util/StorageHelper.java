/*
 * Resolves directories for cached files. It prefers a named folder under the external storage root
 * when storage is mounted and write permission is granted. Otherwise it falls back to an internal
 * app directory. getCacheDirPath falls back to the cache directory and getCacheDirFile to the
 * files directory. getWebCachePath delegates to Universal Image Loader's StorageUtils.
 */
package com.sellavan.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class StorageHelper {
    public static String getCacheDirPath(Context context, String cacheDirName) {
        File cacheDir = null;
        if ("mounted".equals(Environment.getExternalStorageState()) && hasStoragePermission(context)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), cacheDirName);
        }

        // Falls back when external storage was skipped, or when the folder is missing and mkdirs
        // fails; an existing folder is used as it is.
        if ((cacheDir == null || !cacheDir.exists() && !cacheDir.mkdirs())) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir.getAbsolutePath();
    }

    public static File getCacheDirFile(Context context, String cacheDirName) {
        File cacheDir = null;
        if ("mounted".equals(Environment.getExternalStorageState()) && hasStoragePermission(context)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), cacheDirName);
        }

        if ((cacheDir == null || !cacheDir.exists() && !cacheDir.mkdirs())) {
            cacheDir = context.getFilesDir();
        }
        return cacheDir;
    }

    public static boolean hasStoragePermission(Context context) {
        // checkCallingOrSelfPermission checks the app itself unless it runs while handling a call
        // from another process.
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    public static String getWebCachePath(Context context) {
        // StorageUtils chooses the base location for this relative name. A null result becomes a
        // null path, which MyWebView treats as having no cache path.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "cyc/webCache");
        if (cacheDir != null) {
            return cacheDir.getPath();
        }
        return null;
    }
}
