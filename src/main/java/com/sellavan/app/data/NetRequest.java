/*
 * Base class for the app's JSON network calls: send passes the action and the params returned by
 * the buildParams hook to the shared HttpManager with this object as callback, and onResponse
 * turns an HTTP 200 body into a JSONObject for the subclass's handleResult. Failures in sending,
 * reading, parsing or handling go to reportError with the action or URL. A server code of 6001
 * calls PreferenceHelper.logout before the subclass sees the result.
 */
package com.sellavan.app.data;

import com.sellavan.app.tool.http.HttpCallback;
import com.sellavan.app.tool.net.HttpManager;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetRequest extends HttpCallback {
    public String tag;

    public void send(String method,
                     String action,
                     Map<String, String> params,
                     String requestTag,
                     String tag) {
        this.send(method, action, params, requestTag);
        // Set only after send has handed the request to HttpManager.
        this.tag = tag;
    }

    /**
     * 发送网络获取数据
     */
    public void send(String method,
                     String action,
                     Map<String, String> params,
                     String requestTag) {
        try {
            HttpManager.getInstance().postRequest(method, action, buildParams(action, params), requestTag, this);
        } catch (Exception e) {
            reportError(action, e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        HttpUrl url = call.request().url();
        boolean isSuccess = false;
        if (response.code() == 200 && url.toString() != null) {
            isSuccess = true;
        }
        LogUtil.log("onResponse", "response.code()=" + response.code() + "----flag=" + isSuccess);
        if (isSuccess) {
            try {
                // Read as UTF-8 and closed before parsing; handleResult receives the full URL
                // string, so subclasses match on its query text.
                String json = new String(response.body().bytes(), "UTF-8");
                response.body().close();
                JSONObject jObj = new JSONObject(json);

                int code = jObj.getInt("code");
                if (code == 6001) {
                    PreferenceHelper.logout();
                }
                LogUtil.log("onResponse", url.toString());
                LogUtil.log("onResponse", jObj.toString());
                handleResult(url.toString(), jObj);
            } catch (Exception e) {
                reportError(url.toString(), e);
            }
        } else {
            response.close();
            LogUtil.log("onResponse", "HttpUrl should not be null");
            LogUtil.log("onResponse", url.toString());
            reportError(url.toString(), new NullPointerException("HttpUrl should not be null"));
        }
    }

    protected Map<String, String> buildParams(String action, Map<String, String> params) {
        return params;
    }

    public abstract void handleResult(String url, JSONObject obj) throws JSONException;
}
