/*
 * Handles replies for sending the registration SMS code and for registering with automatic login.
 * handleResult routes on an action substring in the tag, and each private method posts the raw
 * result text. The SMS step posts 1010 or 1011 and register-and-login posts 1012 or 1013, the
 * first of each pair on code 200. Neither path has a 6001 case, and getErrorCode only defers to
 * the base class.
 */
package com.sellavan.app.request.login;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册 Handler
 *
 */

public class RegisterHandler  extends NetRequest{

    public static RegisterHandler getInstance(){
        return new RegisterHandler();
    }

    @Override
    protected int getErrorCode(String tag) {
        return super.getErrorCode(tag);
    }

    @Override
    public void handleResult(String tag, JSONObject response) throws JSONException {
        // regSmsVerify2 is checked first, and a tag matching neither action posts nothing.
        if (tag.contains("c=login&a=regSmsVerify2")) {
            handleRegSmsVerify(response);
        } else if (tag.contains("c=login&a=regAndLogin")) {
            handleRegAndLogin(response);
        }
    }

    private void handleRegSmsVerify(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        // Logs the SMS step's result text before posting, whatever the code.
        LogUtil.log("data",data);

            switch (code) {
                case 200:
                    EventBusHelper.getInstance().sendMessage(1010,data);
                    break;
                default:
                    EventBusHelper.getInstance().sendMessage(1011,data);
                    break;
            }

    }

    private void handleRegAndLogin(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");

            // Any non-200 code, 6001 included, posts 1013 with the server text.
            switch (code) {
                case 200:
                    EventBusHelper.getInstance().sendMessage(1012,data);
                    break;
                default:
                    EventBusHelper.getInstance().sendMessage(1013, data);
                    break;
            }

    }

}
