/*
 * Reads this app's version name and code from PackageManager and derives a patch version from the
 * file names in a cache subfolder. A failed package lookup yields "" or 0 instead of an exception.
 */
package com.sellavan.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class AppInfoUtils {
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The name of the patch file kept for this version (see PatchFileUtils), or "" when there is none.
     */
    public static String getPatchVersion(Context context) {
        // Files are matched as versionName + "_patch_" + suffix; for version 2.1.0, a file named
        // "2.1.0_patch_3" returns "3". The first match in list() order wins, and File.list()
        // guarantees no order.
        String prefix = getVersionName(context) + "_patch_";
        String[] files = StorageHelper.getCacheDirFile(context, "cyc" + File.separator + "patchFiles").list();
        if (files != null) {
            for (String name : files) {
                if (name.startsWith(prefix)) {
                    return name.substring(prefix.length());
                }
            }
        }
        return "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
