// Stand-in for the Weibo SDK, old API (not served by any registry): Weibo is not installed on this device: authorize answers the listener with a WeiboException.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {}

    public void authorize(WeiboAuthListener listener) {
        fail(listener);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {}

    private static void fail(final WeiboAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("Weibo is not available on this device"));
            }
        });
    }
}
