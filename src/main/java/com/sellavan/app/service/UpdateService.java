/*
 * Runs background update work chosen by the start intent's action: downloading an APK, fetching
 * splash-image data and then the image, or requesting hot-patch status. Every request helper and
 * downloader is handed the same ServiceHandler, and each reports back by posting message codes to
 * it. The handler either starts the next step (a splash-image download for code 2, a file download
 * for code 3) or calls stopSelf with the start id saved when that job began.
 */
package com.sellavan.app.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.sellavan.app.MyApplication;
import com.sellavan.app.bean.SplashImage;
import com.sellavan.app.net.misc.PatchFileHandler;
import com.sellavan.app.net.misc.SplashImageHandler;
import com.sellavan.app.util.AppInfoUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.download.ApkDownloader;
import com.sellavan.app.util.download.PatchDownloader;
import com.sellavan.app.util.download.SplashImageDownloader;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UpdateService extends Service {
    Handler handler;
    /**
     * onStartCommand records a start id for each action. A later start of the same action
     * overwrites the earlier id.
     */
    private int apkStartId;
    private int imageStartId;
    private int patchStartId;


    private void stopPatchService() {
        stopSelf(patchStartId);
    }

    /**
     * 停止ApkService
     */
    private void stopApkService() {
        stopSelf(apkStartId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.log("UpdateService", "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so this Handler uses that thread's looper.
        // onStartCommand and the message handlers hand it to every request and downloader.
        handler = new ServiceHandler(this);
    }

    static class ServiceHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep a destroyed service alive. Messages that
         * arrive after the service has been collected are dropped.
         */
        WeakReference<UpdateService> serviceRef;

        ServiceHandler(UpdateService service) {
            serviceRef = new WeakReference<UpdateService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            UpdateService service = serviceRef.get();
            if (service == null) {
                return;
            }
            switch (msg.what) {
//                首页启屏图片
                case 2:
                    service.handleSplashImageMessage(msg);
                    break;

//                    下载文件
                case 3:
                    service.handleFileDownloadMessage(msg);
                    break;

                // Each of these codes ends the splash-image job.
                case 10:
                case 1750:
                case 1751:
                    service.stopImageService();
                    break;

                // Each of these codes ends the patch job.
                case 11:
                case 1752:
                case 1753:
                    service.stopPatchService();
                    break;

                // Each of these codes ends the APK job.
                case 1754:
                case 1755:
                case 1756:
                    service.stopApkService();
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent or missing extras throws inside this try. The exception is printed,
            // reported through TCAgent, and the method still returns the redeliver flag.
            if ("updateapk".equals(intent.getAction())) {
                this.apkStartId = startId;
                Bundle bundle = intent.getExtras();
                String downloadUrl = bundle.getString("downloadUrl");
                String apkname = bundle.getString("apkname");
                // The downloader is not kept; it reports only through handler.
                new ApkDownloader(getApplicationContext(), handler, downloadUrl, apkname);
            } else if ("downloadimage".equals(intent.getAction())) {
                this.imageStartId = startId;
                LogUtil.log("SplashImage", "startid2");
                requestSplashImage();
            } else if ("downloadpatch".equals(intent.getAction())){
                this.patchStartId = startId;
                requestPatchStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
            TCAgent.onError(MyApplication.getInstance(),e);
        }

        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        LogUtil.log("UpdateService", "unbindService");
        super.unbindService(conn);
    }

    /**
     * 停止ImageService
     */
    private void stopImageService() {
        stopSelf(imageStartId);
    }

    private void handleSplashImageMessage(Message msg) {
        Object obj = msg.obj;
        if (obj == null) return;
        SplashImage splashImage = (SplashImage) obj;
        if (TextUtils.isEmpty(splashImage.getImageUrl())) return;
        // For a URL ending in /img/start_01.png, start is the last slash and suffix the last dot,
        // so the name becomes start_01. With no dot, or a dot only before the last slash,
        // substring throws and the timestamp name stays.
        int start = splashImage.getImageUrl().lastIndexOf("/");
        int suffix = splashImage.getImageUrl().lastIndexOf(".");
        String imageName = System.currentTimeMillis() + "";
        try {
            imageName = splashImage.getImageUrl().substring(start + 1, suffix);
        } catch (Exception e) {
        }
        new SplashImageDownloader(handler, splashImage.getImageUrl(), imageName, splashImage, "UpdateService");
    }

    /**
     * 收到下载文件的消息
     *
     * @param msg
     */
    private void handleFileDownloadMessage(Message msg) {
        // Only the url and fileName extras are read. Either may be null and is passed on to
        // PatchDownloader unchanged.
        Bundle b = msg.getData();
        String url = b.getString("url");
        String fileName = b.getString("fileName");
        new PatchDownloader(handler, url, fileName, "UpdateService");
    }


    /**
     * 请求启屏图片
     */
    protected void requestSplashImage() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_os", "android");
        params.put("", "20.0");
        LogUtil.log("SplashImage", "getSplashImage");
        // Replies come back on handler. A code 2 message must carry a SplashImage in obj, because
        // handleSplashImageMessage casts it without checking the type.
        SplashImageHandler.create(handler).send("GET", "c=app&a=getStartPic", params, "UpdateService");
    }

    protected void requestPatchStatus() {
        LogUtil.log("loadPatchFile","startRequest");
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_os", "android");
        // The installed patch version goes out under patch_ver. The reply to this request arrives
        // on handler.
        params.put("patch_ver", AppInfoUtils.getPatchVersion(MyApplication.getInstance()));
        PatchFileHandler.create(handler).send("GET", "c=app&a=isOpenHotUpdate", params, "UpdateService");

    }
}
