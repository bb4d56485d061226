// Stand-in for the Weibo SDK, old API (not served by any registry): the layout's Weibo sign-in button; it keeps the AuthInfo and listener the app gives it.
package com.sina.weibo.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class LoginButton extends Button {
    private AuthInfo authInfo;
    private WeiboAuthListener listener;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWeiboAuthInfo(AuthInfo authInfo, WeiboAuthListener listener) {
        this.authInfo = authInfo;
        this.listener = listener;
    }
}
