/*
 * Decides whether a patch must be downloaded. The name is the installed version name, "_patch_"
 * and the target version, e.g. "2.1_patch_3". A file by that name already in cyc/patchFiles
 * returns null.
 */
package com.sellavan.app.util.download;

import android.content.Context;

import com.sellavan.app.util.AppInfoUtils;
import com.sellavan.app.util.StorageHelper;

import java.io.File;

public class PatchFileUtils {

	/**
	 * 补丁文件已存在时返回null，否则清空补丁目录并返回新的文件名
	 */
	public static String preparePatchFile(String versionName, Context context) {

		File saveFileDir = StorageHelper.getCacheDirFile(context, "cyc" + File.separator + "patchFiles");
		String patchFileName = AppInfoUtils.getVersionName(context) + "_patch_" + versionName;
		File apkFile = new File(saveFileDir, patchFileName);
		if (apkFile.exists()) {
			return null;
		}
		// Otherwise old patch files are removed first, so the new one is kept alone.
		deleteRecursively(saveFileDir);
		return patchFileName;
	}

	private static void deleteRecursively(File file) {
		// Only files are deleted; directories, including saveFileDir itself, are walked but left
		// in place.
		if (file != null && file.isDirectory()) {
			String[] files = file.list();
			for (int i = 0; i < files.length; i++) {
				File childFile = new File(file, files[i]);
				deleteRecursively(childFile);
			}
		} else if (file != null) {
			file.delete();
		}
	}
}
