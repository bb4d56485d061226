/*
 * Fetches the product category list and reports the outcome as event-bus messages: 1452 with the
 * server text on a non-200 code, 1450 when the result is empty, and otherwise 1451 with the parsed
 * list.
 */
package com.sellavan.app.net.shop;

import com.sellavan.app.bean.product.ProductTypeBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品类别请求
 */
public class ProductTypeRequest extends NetRequest {
    public static ProductTypeRequest create() {
        return new ProductTypeRequest();
    }

    @Override
    public void handleResult(String url, JSONObject jsonObject) throws JSONException {
        handleResult(jsonObject);
    }

    private void handleResult(JSONObject jsonObject) throws JSONException {
        int code = jsonObject.getInt("code");
        String result = jsonObject.getString("result");
        if (code != HttpURLConnection.HTTP_OK) {
            EventBusHelper.getInstance().sendMessage(1452, result);
        } else {
            if (isEmptyResult(result)) {
                //返回数据为空
                EventBusHelper.getInstance().sendMessage(1450);
            } else {
                List<ProductTypeBean> datas = JsonUtil.parseProductTypes(result);
                EventBusHelper.getInstance().sendMessage(1451, datas);
            }
        }
    }

    /**
     * Only the exact text "[]" counts as empty here; any other text is passed to the parser.
     */
    @Override
    protected boolean isEmptyResult(String result) {
        return "[]".equals(result);
    }

    /**
     * The same error code is returned whatever the URL.
     */
    @Override
    protected int getErrorCode(String url) {
        return 1453;
    }
}
