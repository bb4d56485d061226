// Stand-in for the QQ Open SDK, com.tencent.tauth (not served by any registry): QQ is not installed on this device: sign-in and share answer onError; the session (token, expiry, openid) is kept as set.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Tencent {
    private String accessToken;
    private String openId;
    private long expiresIn;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Always reports onError with code -1 on the main thread, where the real SDK opens QQ or a web
     * sign-in.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        fail(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresIn = 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = TextUtils.isEmpty(expiresIn) ? 0 : Long.parseLong(expiresIn);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Only checks that expiresIn is positive, whereas the real SDK compares the expiry time with
     * the clock.
     */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && expiresIn > 0;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    private static void fail(final IUiListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ is not available on this device", null));
            }
        });
    }
}
