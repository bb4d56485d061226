/*
 * Downloads a splash image into cyc/splashImage. It then records the saved path on the SplashImage
 * and stores it through CacheDao. The handler gets 1750 only when both the write and the save
 * succeed. It gets 1751 when the download errors or the save returns false.
 */
package com.sellavan.app.util.download;

import android.os.Handler;

import com.sellavan.app.MyApplication;
import com.sellavan.app.bean.SplashImage;
import com.sellavan.app.data2.CacheDao;
import com.sellavan.app.tool.download.ImageDownloader;

import okhttp3.Response;

import java.io.File;
import java.io.IOException;

public class SplashImageDownloader extends ImageDownloader {

    private Handler handler;
    private SplashImage splashImage;

    public SplashImageDownloader(Handler handler, String filePath, String saveName, SplashImage splashImage, String tag) {
        this.handler = handler;
        this.splashImage = splashImage;
        download("GET", filePath, saveName, "cyc" + File.separator + "splashImage", tag);
    }

    @Override
    public void onDownloadError(String url, Exception e) {
        super.onDownloadError(url, e);
        // 1751: 启动图下载失败
        handler.sendEmptyMessage(1751);
    }

    @Override
    public String writeResponse(String url, Response response) throws IOException {
        String filePath = super.writeResponse(url, response);
        // A null path sends neither 1750 nor 1751.
        if (filePath != null) {
            // The local path is set before saving, so the stored record points at the downloaded
            // file.
            splashImage.setLocalUrl(filePath);
            if (CacheDao.getInstance(MyApplication.getInstance().getApplicationContext()).saveSplashImage(splashImage)) {
                // 1750: 启动图下载并保存成功
                handler.sendEmptyMessage(1750);
            } else {
                handler.sendEmptyMessage(1751);
            }
        }
        return filePath;
    }
}
