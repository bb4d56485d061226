/*
 * Handles replies for binding a phone number and for its SMS verification step, posting the
 * outcome on the event bus. handleResult routes on an action substring in the tag. Both private
 * methods read "code" and "result" and post the raw result text. A successful bind posts 1 and a
 * successful verification posts 0. Code 6001 posts 12 with no payload, and any other code posts
 * 10.
 */
package com.sellavan.app.net;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机Handler
 *
 */

public class PhoneBindHandler extends NetRequest{

    public static PhoneBindHandler getInstance(){
        return new PhoneBindHandler();
    }

    @Override
    protected int getErrorCode(String tag) {
        // Every branch, and any unmatched tag, returns 10, the same id the handlers post for
        // failure, and the base class is never consulted.
        if (tag.contains("c=login&a=bindPhone")) {
            return 10;
        } else if (tag.contains("c=login&a=bindSmsVerify")) {
            return 10;
        }
        return 10;
    }

    @Override
    public void handleResult(String tag, JSONObject response) throws JSONException {
        // bindPhone is tested first, and a tag containing neither action is ignored.
        if (tag.contains("c=login&a=bindPhone")) {
            handleBindPhone(response);
        } else if (tag.contains("c=login&a=bindSmsVerify")) {
            handleBindSmsVerify(response);
        }
    }

    private void handleBindSmsVerify(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                // Verification success posts 0 while bind success posts 1, so subscribers can tell
                // the two steps apart by id.
                EventBusHelper.getInstance().sendMessage(0,data);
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

    private void handleBindPhone(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                EventBusHelper.getInstance().sendMessage(1,data);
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
