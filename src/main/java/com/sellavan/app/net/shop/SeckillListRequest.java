/*
 * Fetches an item list for the getSecKillList3 or getPintuanList actions and delivers every
 * outcome to a Handler passed in by the caller, not to the event bus. A transport failure is
 * reported to TCAgent and sent as what 1828. A non-200 code is sent as 1827, empty or unparsable
 * data as 1825, and a parsed list as 1826 in obj.
 */
package com.sellavan.app.net.shop;

import android.os.Handler;
import android.os.Message;

import com.sellavan.app.MyApplication;
import com.sellavan.app.bean.product.ProductSeckillListItemBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.net.ErrorMessages;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀列表请求
 */
public class SeckillListRequest extends NetRequest {
    /**
     * Must be non-null before any callback runs, because both onFailure and handleResult use it
     * directly.
     */
    private Handler handler;

    public SeckillListRequest(Handler handler) {
        super();
        this.handler = handler;
    }

    public static SeckillListRequest create(Handler handler) {
        return new SeckillListRequest(handler);
    }
    @Override
    public void handleResult(String url, JSONObject jsonObject) throws JSONException {
        // Replies from any other URL are dropped without sending a message.
        if (url.contains("c=shop&a=getSecKillList3") || url.contains("c=shop&a=getPintuanList")) {
            handleResult(jsonObject);
        }
    }

    @Override
    protected Map<String, String> buildParams(String url, Map<String, String> val) {
        // The caller's map is returned unchanged, and super.buildParams is not called.
        return val;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        TCAgent.onError(MyApplication.getInstance(), e);
        // obj carries the text from ErrorMessages and arg1 its error type; arg2 is fixed at 0.
        Message msg = handler.obtainMessage();
        msg.obj = ErrorMessages.getErrorMessage(e);
        msg.arg1 = ErrorMessages.getErrorType();
        msg.arg2 = 0;
        msg.what = 1828;
        handler.sendMessage(msg);
    }

    //处理返回数据
    private void handleResult(JSONObject jsonObject) throws JSONException {
        int code = jsonObject.getInt("code");
        String result = jsonObject.getString("result");
        LogUtil.log("result", result);
        LogUtil.log("seckill", result);
        // One message is obtained up front, and each branch below sends it exactly once.
        Message msg = handler.obtainMessage();
        // On a non-200 code no server text is attached, unlike the event-bus requests.
        if (code != HttpURLConnection.HTTP_OK) {
            //错误提示
            msg.what = 1827;
            handler.sendMessage(msg);
        } else {
            if (isEmptyResult(result)) {
                //返回数据为空
                msg.what = 1825;
                handler.sendMessage(msg);
            } else {
                List<ProductSeckillListItemBean> datas = JsonUtil.parseProductSeckillItems(result);
                if (datas == null) {
                    //返回数据为空
                    msg.what = 1825;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 1826;
                    msg.obj = datas;
                    handler.sendMessage(msg);
                }
            }
        }
    }
}
