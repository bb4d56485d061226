/*
 * Handles the wallet list reply, logging the response and turning it into one event-bus message.
 * handleResult acts only on tags containing the wallet-list action. handleWalletList posts 1861
 * with the parsed items on success. It posts 1860 with no payload when the result is empty or
 * unparsed, and 1862 with the server text for any other code.
 */
package com.sellavan.app.net;

import com.sellavan.app.bean.BalanceItemBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额 Handler
 *
 */

public class BalanceHandler extends NetRequest{

    public static BalanceHandler getInstance(){
        return new BalanceHandler();
    }

    @Override
    protected int getErrorCode(String tag) {
        // Returns 1863 for the wallet-list action, which differs from the 1862 the handler itself
        // posts for a non-200 code. Other tags use the base value.
        if(tag.contains("c=i&a=getWalletList")){
            return 1863;
        }
        return super.getErrorCode(tag);
    }

    @Override
    public void handleResult(String tag, JSONObject response) throws JSONException {
        LogUtil.log("balance onResponse", response.toString());
        if(tag.contains("c=i&a=getWalletList")){
            handleWalletList(response);
        }
    }

    private void handleWalletList(JSONObject response)  throws JSONException{
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                // Empty and unparsed results both post 1860 alone, so subscribers get the same
                // message for both.
                if (isEmptyResult(data)) {
                    //空结果
                    EventBusHelper.getInstance().sendMessage(1860);
                    return;
                }
                List<BalanceItemBean> items = JsonUtil.parseBalanceItems(data);
                if (items != null) {
                    EventBusHelper.getInstance().sendMessage(1861, items);
                } else {
                    EventBusHelper.getInstance().sendMessage(1860);
                }
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1862, data);
                break;
        }
    }
}
