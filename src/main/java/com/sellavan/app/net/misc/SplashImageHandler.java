/*
 * Fetches the splash-screen image description and hands it to an Android Handler supplied by the
 * caller. It sends message 2 carrying a SplashImage when the cache does not yet hold that image
 * version. It sends an empty message 10 for a non-200 code, a "false" result, an image already
 * cached, or a request error.
 */
package com.sellavan.app.net.misc;

import android.os.Handler;
import android.os.Message;

import com.sellavan.app.MyApplication;
import com.sellavan.app.bean.SplashImage;
import com.sellavan.app.data2.CacheDao;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.util.LogUtil;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页图片
 */
public class SplashImageHandler extends NetRequest {

    /**
     * Receives every outcome from handleResult and reportError.
     */
    private Handler handler;

    public SplashImageHandler(Handler handler){
        this.handler = handler;
    }

    public static SplashImageHandler create(Handler handler) {
        return new SplashImageHandler(handler);
    }

    @Override
    public void handleResult(String url, JSONObject object) throws JSONException {
        int code = object.getInt("code");
        String data = object.getString("result");
        LogUtil.log("SplashImage", "getSplashImage - data-" + data);
        if(code != 200){
            handler.sendEmptyMessage(10);
        }else{
            // Only the literal "false" means there is no image. Any other text is parsed as an
            // object, and a missing required key throws JSONException.
            if(!data.equals("false") ){
                JSONObject imageObject = new JSONObject(data);
                String jumpData = "";
                // jump_data is optional and defaults to an empty string. pic_id, start_time,
                // expire_time, pic_url and href_url are all required.
                if(imageObject.has("jump_data")){
                    jumpData = imageObject.getString("jump_data");
                }
                SplashImage splashImage = new SplashImage(imageObject.getInt("pic_id"), imageObject.getLong("start_time"),
                        imageObject.getLong("expire_time"), imageObject.getString("pic_url"),
                        imageObject.getString("href_url"), jumpData);
                CacheDao cacheDao = CacheDao.getInstance(MyApplication.getInstance().getApplicationContext());
                // Only versions the cache reports as absent go out with message 2. An image
                // already stored gives the same 10 as having no image.
                if(cacheDao.isSplashImageAbsent(splashImage.getImageVersion())){
                    LogUtil.log("SplashImage", "getSplashImage - 不存在-");
                    Message message = handler.obtainMessage();
                    message.obj = splashImage;
                    message.what = 2;
                    handler.sendMessage(message);
                }else{
                    handler.sendEmptyMessage(10);
                }
            }else{
                handler.sendEmptyMessage(10);
            }
        }
    }
    
    @Override
    public void reportError(String url, Exception e) {
        e.printStackTrace();
        TCAgent.onError(MyApplication.getInstance(), e);
        // Request errors end with the same 10 as the other failure paths, after being printed and
        // reported through TCAgent.
        handler.sendEmptyMessage(10);
    }
}
