/*
 * Handles replies to the login check and the external login request. handleResult routes on an
 * action substring. The check-login path stores the returned user data through UserInfoStore and
 * only then posts 1001. External login posts 1007 with the raw result. Both report failure as 1002
 * with the server text, the same id getErrorCode returns for them.
 */
package com.sellavan.app.request.login;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.tool.net.UserInfoStore;
import com.sellavan.app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录状态 Handler
 *
 */

public class LoginStatusHandler extends NetRequest{

    public static LoginStatusHandler getInstance(){
        return new LoginStatusHandler();
    }

    @Override
    public void handleResult(String action, JSONObject response) throws JSONException {
        // Dispatch is a substring match on the request action; one that matches neither action is
        // ignored without any message.
        if(action.contains("c=login&a=checkLogin")){
            handleCheckLogin(response);
        }else if(action.contains("c=login&a=extLogin")){
            handleExtLogin(response);
        }
    }

    private void handleExtLogin(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        // Logs the code and result of every external login reply before the switch.
        LogUtil.log("code  ","code === " + code + ";data == " + data);
        switch (code) {
            case 200:
                // External login success forwards the raw result under 1007, and unlike the
                // check-login path nothing is saved here.
                EventBusHelper.getInstance().sendMessage(1007,data);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1002,data);
                break;
        }
    }

    private void handleCheckLogin(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        switch (code) {
            case 200:
                // Passes the result along with the tag field inherited from NetRequest, not the
                // action parameter. The store runs before the message, so if it throws, 1001 is
                // not posted.
                new UserInfoStore().saveUserInfo(data, tag);
                EventBusHelper.getInstance().sendMessage(1001);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1002, data);
        }
    }

    @Override
    protected int getErrorCode(String action) {
        // Both login actions share 1002, the failure id their handlers post. Other actions fall
        // back to the base value.
        if (action.contains("c=login&a=checkLogin") ||action.contains("c=login&a=extLogin")) {
            return 1002;

        } else {
            return super.getErrorCode(action);

        }
    }
}
