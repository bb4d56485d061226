/*
 * Downloads a patch file into the cyc/patchFiles cache directory. When the inherited write returns
 * a saved path, it records patch status 1 in preferences and posts 1752. Any download error posts
 * 1753.
 */
package com.sellavan.app.util.download;

import android.os.Handler;

import com.sellavan.app.MyApplication;
import com.sellavan.app.tool.download.ImageDownloader;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;

import okhttp3.Response;

import java.io.File;
import java.io.IOException;

public class PatchDownloader extends ImageDownloader {

	private Handler handler;

	/**
	 * Starts no download and leaves handler null.
	 */
	public PatchDownloader() {}

	/**
	 * 下载补丁文件
	 */
	public PatchDownloader(Handler handler, String filePath, String saveName, String tag) {
		this.handler = handler;
		download("GET", filePath, saveName, "cyc" + File.separator + "patchFiles", tag);
	}

	@Override
	public String writeResponse(String url, Response response) throws IOException {
		String filePath = super.writeResponse(url, response);
		// A null path saves no status and sends no message.
		if (filePath != null) {
			LogUtil.log("loadPatchFile", "download file --ok");
			PreferenceHelper.savePatchStatus(MyApplication.getInstance(), 1);
			// 1752: 补丁下载成功
			handler.sendEmptyMessage(1752);
		}

		return filePath;
	}

	@Override
	public void onDownloadError(String url, Exception e) {
		super.onDownloadError(url, e);
		// 1753: 补丁下载失败
		handler.sendEmptyMessage(1753);
	}
}
