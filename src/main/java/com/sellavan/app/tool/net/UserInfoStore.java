/*
 * Persists a logged-in user's profile from a JSON string into the private userInfo preferences and
 * registers that user for push. saveUserInfo parses the JSON, dispatches the push registration,
 * stages each field in one editor and applies it with the login flag set. It then refreshes the
 * cached profile from the app context.
 */
package com.sellavan.app.tool.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellavan.app.MyApplication;
import com.sellavan.app.bean.live.MySelfInfo;
import com.sellavan.app.receiver.JPushResultDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoStore {

    /**
     * getString and getInt throw JSONException when a key is absent. The required keys are
     * user_id, username, phone, last_time and cyc_tk, plus access_token when the source is wechat.
     * Edits are only staged until apply, so such an exception leaves stored prefs unchanged,
     * though the push registration may already have been sent.
     */
    public void saveUserInfo(String userJson, String pwd) throws JSONException {
        SharedPreferences.Editor userInfo = MyApplication.getInstance().
                getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        JSONObject jsonObject = new JSONObject(userJson);
        // Runs before any field is staged. A missing user_id throws here, so nothing is registered
        // or saved.
        registerPushUser(jsonObject.getString("user_id"));
        if (jsonObject.has("u_source")) {
            userInfo.putString("u_source", jsonObject.getString("u_source"));
            // Only wechat logins store a token, stamped with the save time in milliseconds.
            if ("wechat".equals(jsonObject.getString("u_source"))) {
                userInfo.putString("access_token", jsonObject.getString("access_token"));
                userInfo.putLong("wechat_time", System.currentTimeMillis());
            }
        } else {
            // A response without u_source is stored as a phone login.
            userInfo.putString("u_source", "phone");
        }
        userInfo.putString("user_id", jsonObject.getString("user_id"));
        userInfo.putString("username", jsonObject.getString("username"));
        userInfo.putString("phone", jsonObject.getString("phone"));
        userInfo.putString("last_time", jsonObject.getString("last_time"));
        if (jsonObject.has("avatar")) {
            userInfo.putString("avatar", jsonObject.getString("avatar"));
        }

        userInfo.putString("cyc_tk", jsonObject.getString("cyc_tk"));

        if (jsonObject.has("is_black")) {
            userInfo.putInt("is_black", jsonObject.getInt("is_black"));
        }
        if (jsonObject.has("is_live")) {
            userInfo.putInt("is_live", jsonObject.getInt("is_live"));
        }
        if (jsonObject.has("is_anchor")) {
            userInfo.putInt("is_anchor", jsonObject.getInt("is_anchor"));
        }
        if (jsonObject.has("is_ugc_auth")) {
            userInfo.putInt("is_ugc_auth", jsonObject.getInt("is_ugc_auth"));
        }
        // No copy of the password is kept on the device; one left by an earlier version goes.
        userInfo.remove("password");
        // apply writes to disk in the background but updates the in-memory preferences at once.
        // Reads made after it in this process therefore see the new values.
        userInfo.putBoolean("isLogin", true);
        userInfo.apply();

        //刷新缓存的用户信息
        MySelfInfo.getInstance().getCache(MyApplication.getInstance());

    }

    private void registerPushUser(String userId) {
        JPushResultDispatcher.PushConfig pushConfig = new JPushResultDispatcher.PushConfig();
        pushConfig.type = 2;
        // The shared static counter is raised before dispatch, so each registration carries a new
        // request code.
        JPushResultDispatcher.requestCode++;
        pushConfig.userId = userId;
        pushConfig.enabled = true;
        JPushResultDispatcher.getInstance().dispatch(MyApplication.getInstance(), JPushResultDispatcher.requestCode, pushConfig);
    }
}
