/*
 * Persists a Weibo OAuth token in the private SharedPreferences file "com_weibo_sdk_android" and
 * reads it back. saveToken writes four keys, loadToken rebuilds a token from the same keys, and
 * clearToken wipes the file. ShareManager loads the token before a Weibo share and saves the one
 * returned by authorization.
 */
package com.sellavan.app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboTokenStore {
    public static void saveToken(Context context, Oauth2AccessToken token) {
        // A null context or token makes the save do nothing, so any stored values stay as they
        // were.
        if (context == null || token == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());//令牌
        editor.putString("refresh_token", token.getRefreshToken());
        // The expiry is kept under "expires_in", and loadToken reads that same key, so both
        // methods must change together.
        editor.putLong("expires_in", token.getExpiresTime());
        editor.apply();
    }

    public static Oauth2AccessToken loadToken(Context context) {
        if (context == null) return null;
        // A token is built even when nothing was saved. Then uid, token and refresh token are
        // empty strings and expiry is 0, so any non-null context gets a non-null token.
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences sp = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
        token.setUid(sp.getString("uid", ""));
        token.setToken(sp.getString("access_token", ""));
        token.setRefreshToken(sp.getString("refresh_token", ""));
        token.setExpiresTime(sp.getLong("expires_in", 0));
        return token;
    }

    public static void clearToken(Context context) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear() removes every key in this preferences file, not only the four that saveToken
        // writes.
        editor.clear();
        editor.apply();
    }
}
