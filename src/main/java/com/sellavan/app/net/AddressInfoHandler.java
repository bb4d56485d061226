/*
 * Turns the server's replies to the get, edit and add consignee-address requests into event-bus
 * messages. handleResult picks a private handler by looking for an action substring in the request
 * tag. Each handler reads the integer "code" and the "result" string and posts one message whose
 * numeric id gives the outcome. Code 200 is success, 6001 posts message 12 with no payload, and
 * any other code forwards the raw result text under id 10.
 */
package com.sellavan.app.net;

import com.sellavan.app.bean.address.AddressInfoBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址信息 Handler
 *
 */

public class AddressInfoHandler extends NetRequest{

    /**
     * Builds a new handler on every call, so no instance is shared between requests.
     */
    public static AddressInfoHandler getInstance(){
        return new AddressInfoHandler();
    }

    @Override
    protected int getErrorCode(String tag) {
        // All three address actions map to 10, the same id the handlers post for a non-200 code.
        // Any other tag falls back to the base class value.
        if (tag.contains("c=i&a=getConsigneeInfo")) {
            return 10;
        } else if ((tag.contains("c=i&a=editConsigneeInfo"))) {
            return 10;
        } else if ((tag.contains("c=i&a=addConsigneeInfo"))) {
            return 10;
        }
        return super.getErrorCode(tag);
    }

    @Override
    public void handleResult(String tag, JSONObject response) throws JSONException {
        // The tag is matched by substring and the first match wins. A tag containing none of the
        // three actions is dropped without posting anything.
        if (tag.contains("c=i&a=getConsigneeInfo")) {
            handleGetConsignee(response);
        } else if (tag.contains("c=i&a=editConsigneeInfo")) {
            handleEditConsignee(response);
        } else if (tag.contains("c=i&a=addConsigneeInfo")) {
            handleAddConsignee(response);
        }
    }

    private void handleEditConsignee(JSONObject response) throws JSONException {
        // getInt and getString throw JSONException when "code" or "result" is absent, so a
        // malformed response never reaches the switch.
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                // Edit success posts id 2 with the raw result text. Add uses 1 and get uses 3, so
                // subscribers can tell the actions apart.
                EventBusHelper.getInstance().sendMessage(2,data);
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(10, data);
        }
    }

    private void handleGetConsignee(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                // A 200 reply whose result the base isEmptyResult calls empty is treated as a
                // failure. It posts id 0 with a fixed message and skips the parse.
                if(isEmptyResult(data)){
                    //空结果
                    EventBusHelper.getInstance().sendMessage(0, "获取地址信息失败了 ∩﹏∩ !");
                    return;
                }
                // Parsing happens only after the empty check, and the parsed bean is posted under
                // id 3.
                AddressInfoBean address = JsonUtil.parseAddressInfo(data);
                EventBusHelper.getInstance().sendMessage(3, address);
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(10, data);
                break;
        }
    }

    private void handleAddConsignee(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                EventBusHelper.getInstance().sendMessage(
                        1, data);
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(
                        12);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(
                        10, data);
                break;
        }
    }
}
