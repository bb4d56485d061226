/*
 * Downloads one URL into a file under a cache folder, streaming the reply body straight to disk.
 * download resolves and clears the target file and opens its output stream before asking
 * HttpManager to fetch, passing this object as both callback and progress listener. onResponse
 * then copies the body into that stream through writeResponse. targetFile and outputStream are
 * shared fields, so one instance serves one download at a time, and a second download call
 * replaces both. On an error the stream is closed, and onDownloadError deletes the partial file
 * and logs the error to TCAgent.
 */
package com.sellavan.app.tool.download;

import com.sellavan.app.MyApplication;
import com.sellavan.app.data.NetCallback;
import com.sellavan.app.tool.http.ProgressListener;
import com.sellavan.app.tool.net.HttpManager;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.StorageHelper;
import com.tendcloud.tenddata.TCAgent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageDownloader implements NetCallback, Callback, ProgressListener {

    private String folderName = "SPLASH_FOLDER";
    private File targetFile;
    private FileOutputStream outputStream;
    private File folder;

    public void download(String method, String url, String fileName, String folderName, String tag) {
        try {
            this.folderName = folderName;
            prepareFile(fileName);
            // The stream is opened before the request is sent because writeResponse writes into it
            // without opening one. A folder or file error here lands in the catch below.
            outputStream = new FileOutputStream(targetFile);
            HttpManager.getInstance().downloadFile(method, url, tag, this, this);
        } catch (Exception e) {
            closeOutput();
            onDownloadError(url, e);
        }
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {
            LogUtil.debug("uploadFile","bytesWritten="+bytesWritten+";contentLength="+contentLength);
            if (done){

                LogUtil.debug("uploadFile","download is finish "+System.currentTimeMillis());
            }
    }

    private void prepareFile(String fileName) {
        folder = StorageHelper.getCacheDirFile(MyApplication.getInstance(),folderName);
        LogUtil.debug("SplashImage","DownloadFile--filepath=="+folderName);
        targetFile = new File(folder, fileName);
        // An existing file of the same name is deleted first, so the new download never mixes with
        // an older copy.
        if (targetFile.exists()) {
            targetFile.delete();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        LogUtil.debug("uploadFile","onResponse--");
        String url = call.request().url().toString();
        try {
            // Only status 200 is copied to disk. The path that writeResponse returns is not used
            // here.
            if (response.code() == 200) {
                writeResponse(url, response);
            } else {
                // Any other status closes the response and the stream, and onDownloadError removes
                // the empty file.
                response.close();
                closeOutput();
                onDownloadError(url, new RuntimeException("Http is Runtime"));
            }
        } catch (Exception e) {

            e.printStackTrace();
            onDownloadError(url, e);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
            closeOutput();
            onDownloadError(call.request().url().toString(), e);
    }

    /**
     * Close errors are ignored, so this cleanup cannot replace the error being reported.
     */
    private void closeOutput() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void onDownloadError(String url, Exception e) {
        // A null exception returns at once, so nothing is deleted or logged.
        if(e==null){
            return;
        }
        // Deleting here removes a partly written file, so a truncated image is not left at the
        // target path.
        if(targetFile!=null&&targetFile.exists()){
            targetFile.delete();
        }
        e.printStackTrace();
        TCAgent.onError(MyApplication.getInstance(), e);
    }


    /**
     * The body is copied in 2 * 1024 = 2048 byte chunks into the stream opened by download, then
     * both streams are closed. Returns the file path on status 200 and null otherwise. onResponse(...) only
     * calls this after a 200 status.
     */
    public String writeResponse(String url,Response response) throws IOException {

         int code =response.code();
            LogUtil.debug("uploadFile","code--"+code);
            if(code==200) {
                InputStream inputStream = response.body().byteStream();
                try {
                    LogUtil.debug("uploadFile","code--1");
                    byte[] bytes = new byte[2 * 1024];
                    int len;
                    // read returns up to the buffer size and -1 at the end of the body. For
                    // example, a 5000-byte body may arrive as 2048, 2048 and 904 bytes.
                    while ((len = inputStream.read(bytes)) != -1) {
                        LogUtil.debug("uploadFile","正在写入"+len);
                        outputStream.write(bytes, 0, len);
                    }
                    outputStream.flush();
                } finally {
                    try {
                        outputStream.close();
                    } finally {
                        inputStream.close();
                    }
                }
                LogUtil.debug("uploadFile", "写入成功-" + System.currentTimeMillis());
                return targetFile.getPath();
            }else {
                onDownloadError(url,new RuntimeException("download is Runtime"));
                if(outputStream!=null){
                    outputStream.flush();
                    outputStream.close();
                }
            }
        return null;
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        LogUtil.debug("uploadFile","bytesWritten="+bytesWritten+";contentLength="+contentLength);
    }
}
