/*
 * Handles replies for loading and editing the user's profile, with the handler chosen by URL
 * substring. Loading posts 1715 with the parsed UserBean, 1714 with a retry text when the result
 * is empty, 12 on code 6001, and 1716 with the result text otherwise. Editing posts 1710 with a
 * success text on code 200 and 1711 with the result text for every other code. getErrorCode
 * returns 1717 and 1712 for these two URLs.
 */
package com.sellavan.app.net;

import com.sellavan.app.bean.UserBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心
 */
public class UserInfoApi extends NetRequest {

    public static UserInfoApi newInstance() {
        return new UserInfoApi();
    }

    private void handleUserInfo(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String userInfoJson = response.getString("result");
        switch (code) {
            case 200:
                // 数据为空
                if (isEmptyResult(userInfoJson)) {
                    // An empty profile is reported as 1714 with a fixed text, so it stays distinct
                    // from server-side failures posted as 1716.
                    EventBusHelper.getInstance().sendMessage(1714, "请求失败了哦，请稍后重试吧!");
                } else {
                    // 解析个人信息
                    UserBean userBean = JsonUtil.parseUser(userInfoJson);
                    EventBusHelper.getInstance().sendMessage(1715, userBean);
                }
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default: // 其他失败情况
                EventBusHelper.getInstance().sendMessage(1716, userInfoJson);
                break;
        }
    }

    private void handleChangeUserInfo(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String changeUserInfoJson = response.getString("result");
        switch (code) {
            case 200:
                // Success carries a fixed text rather than the server's result, which is read but
                // only sent on failure.
                EventBusHelper.getInstance().sendMessage(1710, "编辑用户信息成功");
                break;
            default:
                // token过期不做处理
                EventBusHelper.getInstance().sendMessage(1711, changeUserInfoJson);
                break;
        }
    }

    @Override
    public void handleResult(String key, JSONObject response) throws JSONException {
        if (key.contains("c=i&a=getUserInfo")) { // 请求个人信息
            handleUserInfo(response);
        } else if (key.contains("c=i&a=changeUserInfo")) {
            handleChangeUserInfo(response);
        }
    }

    @Override
    protected int getErrorCode(String key) {
        if (key.contains("c=i&a=getUserInfo")) { // 请求个人信息
            return 1717;
        } else if (key.contains("c=i&a=changeUserInfo")) {
            return 1712; // 修改用户信息失败
        }
        return super.getErrorCode(key);
    }
}
