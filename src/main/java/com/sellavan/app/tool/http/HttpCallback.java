/*
 * Base class for OkHttp callbacks. onResponse does nothing, so subclasses supply the reply
 * handling. Failed calls are logged to TCAgent and posted on EventBus as a Message whose what is
 * getErrorCode(url), which is 400 unless a subclass overrides it.
 */
package com.sellavan.app.tool.http;

import com.sellavan.app.MyApplication;
import com.sellavan.app.data.NetCallback;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.tool.net.ErrorMessages;
import com.tendcloud.tenddata.TCAgent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * 网络返回处理
 */
public abstract class HttpCallback implements NetCallback,Callback {
    @Override
    public void onResponse(Call call, Response response) {

    }

    @Override
    public void onFailure(Call call, IOException e) {
        String url = call.request().url().toString();
        reportError(url, e);
    }

    public void reportError(String url, Exception e) {
        if (e != null) {
            e.printStackTrace();
            TCAgent.onError(MyApplication.getInstance(), e);
        }
        int errorCode = getErrorCode(url);
        String errorMessage = ErrorMessages.getErrorMessage(e);
        int errorType = ErrorMessages.getErrorType();
        EventBusHelper.getInstance().sendMessage(errorCode, errorMessage, errorType, 0);
    }

    /**
     * 判断返回结果是否为空
     */
    protected boolean isEmptyResult(String res) {
        // Only the exact strings "false", "[]" and "" count as empty. Null and padded strings such
        // as " []" do not.
        if ("false".equals(res) || "[]".equals(res) || "".equals(res)) {
            return true;
        }
        return false;
    }

    protected int getErrorCode(String url) {
        return 400;
    }

}
