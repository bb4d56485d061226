/*
 * Fetches the brand list and reports it over the event bus. It sends 1427 with the server text
 * when the code is not 200, 1425 when the result is empty or the parser returns null, and 1426
 * with the list otherwise. Emptiness uses the inherited isEmptyResult, since this class does not
 * override it.
 */
package com.sellavan.app.net.shop;

import com.sellavan.app.bean.ReBrandBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌请求
 */
public class ReBrandRequest extends NetRequest {

    public static ReBrandRequest create() {
        return new ReBrandRequest();
    }

    @Override
    public void handleResult(String url, JSONObject jsonObject) throws JSONException {
        handleResult(jsonObject);
    }

    private void handleResult(JSONObject jsonObject) throws JSONException {
        int code = jsonObject.getInt("code");
        String result = jsonObject.getString("result");
        if (code != HttpURLConnection.HTTP_OK) {
            //错误提示
            EventBusHelper.getInstance().sendMessage(1427, result);
        } else {
            if (isEmptyResult(result)) {
                //返回数据为空
                EventBusHelper.getInstance().sendMessage(1425);
            } else {
                List<ReBrandBean> datas = JsonUtil.parseReBrands(result);
                // A null parse result is reported the same way as empty data.
                if (datas == null) {
                    EventBusHelper.getInstance().sendMessage(1425);
                } else {
                    EventBusHelper.getInstance().sendMessage(1426, datas);
                }
            }
        }
    }

    /**
     * The same error code is returned for every URL.
     */
    @Override
    protected int getErrorCode(String url) {
        return  1428;
    }
}
