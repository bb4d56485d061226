/*
 * Looks up a patch-file URL and reports to an Android Handler supplied by the caller instead of
 * the event bus. When a download should start, it sends message 3 with a Bundle holding the local
 * "fileName" and the remote "url". Every other outcome sends an empty message 11: a non-200 code,
 * a "0" or empty result, a failed file preparation, or a request error passed to reportError.
 */
package com.sellavan.app.net.misc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sellavan.app.MyApplication;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.download.PatchFileUtils;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PatchFileHandler extends NetRequest {

    /**
     * Every outcome path calls this handler, so it must be non-null.
     */
    private Handler handler;

    public PatchFileHandler(Handler handler){
        this.handler = handler;
    }

    public static PatchFileHandler create(Handler handler) {
        return new PatchFileHandler(handler);
    }

    @Override
    public void handleResult(String url, JSONObject object) throws JSONException {
        int code = object.getInt("code");
        String data = object.getString("result");
        LogUtil.log("loadPatchFile", "startRequest--data==" + data);
        if(code != 200){
            handler.sendEmptyMessage(11);
        }else{
            // Both "0" and an empty string mean there is no patch.
            if(!data.equals("0") ){
                if(!data.equals("")){
                    LogUtil.log("loadPatchFile", "startRequest--response-ok");
                    String rawFileName = "";
                    try {
                        // Takes the text after the last slash as the file name, so "a/b/patch.jar"
                        // gives "patch.jar". With no slash, lastIndexOf returns -1, and the +1
                        // makes the whole string the name.
                        rawFileName = data.substring(data.lastIndexOf("/") + 1);
                    }catch (Exception e){
                        // The fallback name is the current time in milliseconds.
                        rawFileName = String.valueOf(System.currentTimeMillis());
                    }
                    // preparePatchFile returns the name to download to, or null. A null ends the
                    // flow with 11 instead of starting a download.
                    final String fileName = PatchFileUtils.preparePatchFile(rawFileName, MyApplication.getInstance());
                    LogUtil.log("loadPatchFile","response--"+rawFileName);
                    if(fileName!=null){
                        LogUtil.log("loadPatchFile","start--download");
                        // obtainMessage takes a pooled Message already targeted at this handler.
                        Message message = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putString("fileName", fileName);
                        bundle.putString("url", data);
                        message.what = 3;
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }else{
                        handler.sendEmptyMessage(11);
                    }
                }else{
                    handler.sendEmptyMessage(11);
                }
            }else{
                handler.sendEmptyMessage(11);
            }
        }
    }
    
    @Override
    public void reportError(String url, Exception e) {
        e.printStackTrace();
        // The error is printed and sent to TCAgent, and then the caller gets the same 11 as for a
        // failed response.
        TCAgent.onError(MyApplication.getInstance(), e);
        handler.sendEmptyMessage(11);
    }
}
