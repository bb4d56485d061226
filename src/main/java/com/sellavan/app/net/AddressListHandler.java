/*
 * Handles replies to the consignee list, set-default and delete requests, turning each into an
 * event-bus message. handleResult logs the full response, then routes on an action substring in
 * the tag to one private handler. That handler reads "code" and "result" and posts a numeric
 * message id. The list request reports through ids 0, 1 and 10. Set-default and delete use 4 and 5
 * for success and share 9 for failure, matching the ids getErrorCode returns per action.
 */
package com.sellavan.app.net;

import com.sellavan.app.bean.address.AddressBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址列表 Handler
 *
 */

public class AddressListHandler extends NetRequest{

    public static AddressListHandler getInstance(){
        return new AddressListHandler();
    }

    @Override
    protected int getErrorCode(String tag) {
        // Returns 10 for the list action and 9 for the two write actions, the same failure ids
        // their handlers post. Other tags use the base value.
        if (tag.contains("c=i&a=getConsigneeList")) {
            return 10;
        } else if(tag.contains("c=i&a=setDefault")){
            return 9;
        } else if(tag.contains("c=i&a=delConsigneeInfo")){
            return 9;
        }
        return super.getErrorCode(tag);
    }

    @Override
    public void handleResult(String tag, JSONObject response) throws JSONException {
        // Logs the response before dispatch, including responses whose tag matches no action.
        LogUtil.log("orderlist onResponse", response.toString());
        if (tag.contains("c=i&a=getConsigneeList")) {
            handleAddressList(response);

        } else if(tag.contains("c=i&a=setDefault")) {
            handleSetDefault(response);

        } else if (tag.contains("c=i&a=delConsigneeInfo")) {
            handleDeleteConsignee(response);
        }
    }

    private void handleSetDefault(JSONObject response) throws JSONException{
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                // Success needs both code 200 and a result of exactly the string "true". A 200
                // with any other result, such as "false", posts 9 with a fixed retry message.
                if("true".equals(data)){
                    EventBusHelper.getInstance().sendMessage(4, "设置默认地址成功啦");
                }else{
                    EventBusHelper.getInstance().sendMessage(9, "设置默认地址失败，请稍后重试!");
                }
                break;
            default:
                EventBusHelper.getInstance().sendMessage(9, data);
                break;
        }
    }

    private void handleDeleteConsignee(JSONObject response) throws JSONException{
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                // Any 200 is treated as a deleted address, whatever the result holds. A fixed
                // message is posted instead of the server text.
                EventBusHelper.getInstance().sendMessage(5, "删除地址成功啦");

                break;
            default:
                EventBusHelper.getInstance().sendMessage(9, data);
                break;
        }
    }

    private void handleAddressList(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                // An empty 200 result posts id 0 with no payload, the same message as a null
                // parse, so subscribers see a single "no addresses" case.
                if (isEmptyResult(data)) {
                    EventBusHelper.getInstance().sendMessage(0);
                    return;
                }
                List<AddressBean> addresses = JsonUtil.parseAddressList(data);
                // A null parse result also posts 0, and only a non-null list goes out under id 1.
                // An empty but non-null list still posts 1.
                if (addresses != null) {
                    EventBusHelper.getInstance().sendMessage(1, addresses);
                } else {
                    EventBusHelper.getInstance().sendMessage(0);
                }
                break;
            default:
                EventBusHelper.getInstance().sendMessage(10, data);
                break;
        }
    }
}
