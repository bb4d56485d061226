/*
 * Uploads one file through HttpManager and handles the reply, with this object passed as both the
 * OkHttp callback and the progress listener, so responses, failures and upload progress all come
 * back here. A 200 reply is read as UTF-8 JSON and handed to onJsonResponse, which subclasses
 * override. Any other status, a failed call or a parse error goes to reportError, which logs to
 * TCAgent and posts an EventBus Message. Upload progress is only logged.
 */
package com.sellavan.app.tool.download;

import com.sellavan.app.MyApplication;
import com.sellavan.app.data.NetCallback;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.tool.http.ProgressListener;
import com.sellavan.app.tool.net.ErrorMessages;
import com.sellavan.app.tool.net.HttpManager;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.tendcloud.tenddata.TCAgent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploader implements NetCallback,Callback, ProgressListener {


    public void upload(String action, File file, String tag) {
        try {
            HttpManager.getInstance().uploadFile(action, file, tag, this, this);
        } catch (Exception e) {
            // Errors thrown while starting the upload take the same reporting path as failed
            // calls, with the action string used as the URL.
            reportError(action, e);
        }
    }

    /**
     * Http返回回调处理
     */
    @Override
    public void onResponse(Call call, Response response) {
        HttpUrl httpUrl = call.request().url();
        if (response.code() == 200 && httpUrl.toString() != null) {
            try {
                String res = new String(response.body().bytes(), "UTF-8");
                JSONObject jsonObject = new JSONObject(res);
                // Code 6001 logs the user out, and onJsonResponse still runs afterwards. A body
                // without an integer "code" throws JSONException, so onJsonResponse is skipped and
                // the error is reported instead.
                if (jsonObject.getInt("code") == 6001)
                    PreferenceHelper.logout();
                onJsonResponse(httpUrl.toString(),jsonObject);
            } catch (Exception e) {
                reportError(httpUrl.toString(), e);
            }
        } else {
            // A non-200 reply closes its body unread and is reported as a NullPointerException,
            // whatever the status was.
            response.body().close();
            reportError(httpUrl.toString(), new NullPointerException("http should not be null"));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        reportError(call.request().url().toString(), e);
    }

    public void reportError(String url, Exception e) {
        if(e != null) {
            e.printStackTrace();
            TCAgent.onError(MyApplication.getInstance(), e);
        }
        // The posted Message carries what = getErrorCode(url) (400 unless a subclass overrides
        // it), obj = the error text and arg1 = the error type.
        int errorCode = getErrorCode(url);
        String errorMessage = ErrorMessages.getErrorMessage(e);
        int errorType = ErrorMessages.getErrorType();
        EventBusHelper.getInstance().sendMessage(errorCode, errorMessage, errorType, 0);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        LogUtil.debug("uploadFile","bytesWritten="+bytesWritten+";contentLength="+contentLength);
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    protected int getErrorCode(String url) {
        return 400;
    }

    /**
     * Does nothing here. A JSONException thrown from an override is caught in onResponse(...) and reported.
     */
    public void onJsonResponse(String url, JSONObject jsonObject) throws JSONException {

    }
}
