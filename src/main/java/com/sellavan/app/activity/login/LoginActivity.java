/*
 * Runs the login screen. It hosts either an SMS-login or a password-login fragment, chosen by the
 * "type" extra, and starts QQ, Weibo or WeChat authorization from the icons. The authorization
 * callbacks do not call the server directly. They post EventBus messages (1002 for failures, 1004
 * after a QQ token, 1005 after a Weibo token) that onEventMainThread turns into
 * loginWithThirdParty calls, and these post an extLogin request through LoginStatusHandler. A 1007
 * message carries a server reply to handleThirdPartyLogin, and a 1006 message carries a WeChat
 * code.
 */
package com.sellavan.app.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sellavan.app.MyApplication;
import com.sellavan.app.activity.user.UserInfoBindPhoneActivity;
import com.sellavan.app.auth.WeiboTokenStore;
import com.sellavan.app.fragment.login.PwdLoginFragment;
import com.sellavan.app.fragment.login.SmsLoginFragment;
import com.sellavan.app.request.login.LoginStatusHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.tool.net.UserInfoStore;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.app.wxapi.WechatApi;
import com.sellavan.hxg.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.widget.LoginButton;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends FragmentActivity implements View.OnClickListener {


    private static final String TAG = LoginActivity.class.getSimpleName();
    private ImageView qqLoginIv, weixinLoginIv;
    /**
     * Static and replaced on every QQ tap; handleQqToken and the qq branch of loginWithThirdParty
     * read it, so they work only after a QQ login has created it.
     */
    private static Tencent tencent;
    private View progressView = null;
    private Dialog progressDialog;
    /**
     * Reused across calls and cleared each time, so keys from an earlier source never carry into
     * the next request.
     */
    private Map<String, String> loginParams;
    private ToastHelper<LoginActivity> toastHelper;
    private LoginStatusHandler apiClient;
    private TextView progressMsgTv;
    /**
     * Taken from the "type" extra, default 1: 1 shows SmsLoginFragment and any other value shows
     * PwdLoginFragment.
     */
    private int loginType = 1;
    private TextView otherLoginTv;
    private String weiboOpenId;
    //微博
    private SsoHandler weiboSsoHandler;
    // 认证信息
    private AuthInfo weiboAuthInfo;
    // 认证获取的token
    private Oauth2AccessToken weiboToken;
    //QQ授权回调
    private QqAuthListener qqListener;
    //微博登录按钮
    private LoginButton weiboLoginBtn;
    //微博授权回调
    private WeiboAuthCallback weiboListener = new WeiboAuthCallback();
    /**
     * Set together with weiboOpenId in WeiboAuthCallback.onComplete, before message 1005 leads
     * loginWeibo to send both.
     */
    private String weiboAccessToken;
    /**
     * Set in onCreate and cleared in onDestroy. ForgetPwdActivity checks it to decide between
     * just finishing and opening a new login screen.
     */
    public static LoginActivity currentInstance;

    /**
     * Opens a fresh LoginActivity with the other type and closes this one, so the fragment is
     * never swapped in place: type 1 starts a screen with 2, and any other type starts one with 1.
     */
    private void switchLoginType() {
        if (loginType == 1) {
            start(this, 2);
        } else {
            start(this, 1);
        }
        finish();
    }

    private void initView() {
        otherLoginTv = (TextView) findViewById(R.id.tv_other_login);
        FrameLayout fl_login = (FrameLayout) findViewById(R.id.fl_login_view);
        weiboLoginBtn = (LoginButton) findViewById(R.id.login_weibo);
        qqLoginIv = (ImageView) findViewById(R.id.login_qq);
        weixinLoginIv = (ImageView) findViewById(R.id.iv_login_weixin);
        weiboLoginBtn.setOnClickListener(this);
        qqLoginIv.setOnClickListener(this);
        weixinLoginIv.setOnClickListener(this);
        // The toggle label names the opposite mode; the toggle is then hidden.
        if (loginType == 1) {
            otherLoginTv.setText(getResources().getString(R.string.password_login));
            replaceFragment(new SmsLoginFragment());
        } else {
            otherLoginTv.setText(getResources().getString(R.string.sms_login));
            replaceFragment(new PwdLoginFragment());
        }

        otherLoginTv.setOnClickListener(this);
        otherLoginTv.setVisibility(View.GONE);

    }

    /**
     * QQ and Weibo logins pass an empty data string, because their credentials come from tencent
     * or the Weibo fields.
     */
    private void loginQq() {
        loginWithThirdParty("qq", "");
    }

    private void loginWeibo() {
        loginWithThirdParty("weibo", "");
    }

    private void loginWechat() {
        String accessToken = PreferenceHelper.getPrefString("userInfo", "access_token");
        boolean equals = "".equals(accessToken);
        Long time = PreferenceHelper.getWechatTime();
        boolean isOk = !(time == 0) && (System.currentTimeMillis() - time) <= -2134967296;
        // The saved access token is reused only when it is non-empty and the saved time passes the
        // check above. Otherwise a fresh WeChat authorization is requested, which needs the WeChat
        // app installed.
        if (!equals && isOk) {
            loginWithThirdParty("wechat_token", accessToken);
        } else {
            if (!WechatApi.isWechatInstalled()) {
                ToastUtils.showToast(this, getString(R.string.wechat_app_no_exist));
                return;
            }
            WechatApi.sendLoginRequest();
        }

    }

    public void back(View view) {
        // RESULT_CANCELED is set only when the launching intent lacks the "goHome" extra.
        if (!getIntent().hasExtra("goHome")) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * A save failure is reported to TCAgent and printed, but the activity still returns RESULT_OK
     * and finishes.
     */
    public void completeLogin(String userInfo) {
        UserInfoStore userInfoStore = new UserInfoStore();
        try {
            userInfoStore.saveUserInfo(userInfo, "");
        } catch (JSONException e1) {
            TCAgent.onError(this, e1);
            e1.printStackTrace();
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The dialog and its view are built once and reused. A null msg keeps the previous text, and
     * the content view is set again on every show.
     */
    public void showProgress(String msg) {
        if (progressDialog == null || progressView == null) {
            progressView = View.inflate(this, R.layout.progress_dialog, null);
            progressMsgTv = (TextView) progressView.findViewById(R.id.showmsg);
            progressDialog = new Dialog(this, R.style.dialog);
            progressDialog.setCancelable(true);

        }
        if (msg != null) {
            progressMsgTv.setText(msg);
        }
        progressDialog.setContentView(progressView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        progressDialog.show();
    }

    public void dismissProgressAndFinish() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        setResult(RESULT_OK);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("TestWeibo", "callback -" + "requestCode = " + requestCode + "---resultCode = " + resultCode);
        // Request code 11101 goes to Tencent with the QQ listener, or becomes a 1002 failure if no
        // QQ listener exists yet. Every other code goes to the Weibo SSO handler when one exists.
        if (requestCode == 11101) {
            if (qqListener == null) {
                EventBusHelper.getInstance().sendMessage(
                        1002, "授权失败");
            } else {
                Tencent.onActivityResultData(requestCode, resultCode, data,
                        qqListener);
            }
        } else {
            if (weiboSsoHandler != null) {
                weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_qq:
                AnalyticsHelper.trackEvent(this, R.string.eventid_qq_login);
                showProgress(null);
                // A new Tencent client and listener are made on each tap, so the latest login owns
                // the static tencent that handleQqToken and loginWithThirdParty use.
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getInstance());
                qqListener = new QqAuthListener();
                tencent.login(LoginActivity.this, "all", qqListener);
                break;
            case R.id.login_weibo:
                AnalyticsHelper.trackEvent(this, R.string.eventid_weibo_login);
                showProgress(null);
                weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                // The login button gets weiboListener, while authorize gets a separate new
                // WeiboAuthCallback, and both write the same outer fields.
                weiboLoginBtn.setWeiboAuthInfo(weiboAuthInfo, weiboListener);
                weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);
                weiboSsoHandler.authorize(new WeiboAuthCallback());
                LogUtil.d("TestWeibo", "login_weibo");
                break;
            case R.id.iv_login_weixin:
                AnalyticsHelper.trackEvent(this, R.string.eventid_weixin_login);
                loginWechat();
                break;
            case R.id.tv_other_login:
                switchLoginType();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any authorization can start, so messages posted by the callbacks reach
        // onEventMainThread; onDestroy unregisters.
        EventBusHelper.getInstance().register(this);
        setContentView(R.layout.activity_sms_login);
        toastHelper = new ToastHelper<>(this);
        loginType = getIntent().getIntExtra("type", 1);
        currentInstance = this;
        apiClient = LoginStatusHandler.getInstance();
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        AppInitializer.logEvent(TAG);
        EventBusHelper.getInstance().unregister(this);
        // Cleared only if it still points here, so a newer login screen that has already set it
        // keeps its entry; switchLoginType can create such a screen while this one closes.
        if (currentInstance == this) currentInstance = null;
        super.onDestroy();
    }

    /**
     * EventBus calls this by its method name; codes without a case are ignored.
     */
    public void onEventMainThread(Message message) {

        switch (message.what) {
            case 1007:
                handleThirdPartyLogin(message);
                break;
            case 1002:
                showErrorMessage(message);
                break;
            case 1004:
                loginQq();
                break;
            case 1005:
                loginWeibo();
                break;
            case 1006:
                String data = (String) message.obj;
                loginWithThirdParty("wechat", data);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(null), so it sets the same result as the back button, and
        // returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("EventBus", "onResume--" + LoginActivity.class.getName());
        TCAgent.onResume(this);
        TCAgent.setReportUncaughtExceptions(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Puts the fragment into fl_login_view; commit schedules the change rather than running it at
     * once.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_login_view, fragment);
        transaction.commit();
    }

    /**
     * The type extra becomes loginType in the new instance.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    private void handleThirdPartyLogin(Message message) {
        // Every reply first dismisses the progress shown by the QQ or Weibo tap.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        String data = (String) message.obj;
        try {
            JSONObject object = new JSONObject(data);
            // A missing key throws and lands in the catch. The error is logged and a toast is
            // shown, and the activity stays open.
            if ("".equals(object.getString("phone"))) {
                // An empty phone sends the user to UserInfoBindPhoneActivity with the reply's
                // user_id, and any other phone saves the whole reply as user info; both paths then
                // finish without setting a result.
                toastHelper.showToast("授权成功，请绑定手机");
                String userId = object.getString("user_id");
                Intent intent = new Intent(this, UserInfoBindPhoneActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            } else {
                toastHelper.showToast(R.string.weibosdk_demo_toast_auth_success);
                UserInfoStore userInfoStore = new UserInfoStore();
                userInfoStore.saveUserInfo(data, "");
            }
            finish();

        } catch (Exception e) {
            LogUtil.e("three Login", e.getMessage());
            toastHelper.showToast("授权失败");
        }

    }

    /**
     * Example: ("wechat", "c1") sends ver, user_source, source "wechat" and code "c1".
     * "wechat_token" uses the same source but puts data under access_token instead. An unknown
     * source sends only ver and user_source.
     */
    public void loginWithThirdParty(String source, String data) {
        if (loginParams == null) {
            loginParams = new HashMap<>();
        }
        if (!loginParams.isEmpty()) {
            loginParams.clear();
        }
        loginParams.put("ver", "20.0");
        loginParams.put("user_source", "Android");

        if (source.equals("weibo")) {
            loginParams.put("access_token", weiboAccessToken);
            loginParams.put("openid", weiboOpenId);
            loginParams.put("source", "weibo");
        }
        if (source.equals("qq")) {
            // Reads the token and openid that handleQqToken stored on tencent.
            loginParams.put("access_token", tencent.getAccessToken());
            loginParams.put("openid", tencent.getOpenId());
            loginParams.put("source", "qq");
        }
        if ("wechat".equals(source)) {
            loginParams.put("source", "wechat");
            loginParams.put("code", data);
        }
        if ("wechat_token".equals(source)) {
            loginParams.put("source", "wechat");
            loginParams.put("access_token", data);
        }

        apiClient.send("POST", "c=login&a=extLogin", loginParams, TAG, "");
    }

    /**
     * Each of the three keys must exist, or getString throws and a 1002 failure is posted. All
     * three must also be non-empty; only then are they stored on tencent and saved, and 1004 is
     * posted to start the server login. If any value is empty, nothing is posted.
     */
    public void handleQqToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.isSessionValid();
                tencent.setOpenId(openId);
                PreferenceHelper.saveQqInfo(tencent);
                EventBusHelper.getInstance().sendMessage(1004);
            }
        } catch (Exception e) {
            EventBusHelper.getInstance().sendMessage(1002, "授权失败");
            TCAgent.onError(this, e);
        }
    }

    private class QqAuthListener implements IUiListener {
        @Override
        public void onCancel() {
            EventBusHelper.getInstance().sendMessage(1002, "取消授权");
        }

        @Override
        public void onComplete(Object response) {
            // A null response and an empty JSON object both count as failure; any other object
            // goes to handleQqToken.
            if (response == null) {
                EventBusHelper.getInstance().sendMessage(1002, "授权失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse != null && jsonResponse.length() == 0) {
                EventBusHelper.getInstance().sendMessage(1002, "授权失败");
                return;
            }
            handleQqToken(jsonResponse);
        }

        @Override
        public void onError(UiError error) {
            EventBusHelper.getInstance().sendMessage(1002, "授权失败");
        }
    }


    /**
     * 微博认证授权回调类。
     */
    class WeiboAuthCallback implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            LogUtil.d("TestWeibo", "onComplete");
            // 从 Bundle 中解析 Token
            weiboToken = Oauth2AccessToken.parseAccessToken(values);
            weiboToken.getPhoneNum();
            // With a valid session the token is saved, and its token and uid are kept for
            // loginWithThirdParty. Otherwise the failure text, plus any "code" value from the
            // bundle, is posted as 1002.
            if (weiboToken != null && weiboToken.isSessionValid()) {
                // 保存 Token 到本地
                WeiboTokenStore.saveToken(LoginActivity.this, weiboToken);
                weiboAccessToken = weiboToken.getToken();
                weiboOpenId = weiboToken.getUid();
                EventBusHelper.getInstance().sendMessage(1005);

            } else {
                String code = values.getString("code");
                String errorInfo = getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    errorInfo = errorInfo + "\nObtained the code: " + code;
                }
                EventBusHelper.getInstance().sendMessage(1002, errorInfo);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            LogUtil.d("TestWeibo", "onWeiboException");
            // The exception text becomes the 1002 message, which showErrorMessage shows as a
            // toast.
            String message = "Auth exception : " + e.getMessage();
            EventBusHelper.getInstance().sendMessage(1002, message);
        }

        @Override
        public void onCancel() {
            LogUtil.d("TestWeibo", "onCancel");
            EventBusHelper.getInstance().sendMessage(1002, "取消授权");
        }
    }


    /**
     * Dismisses any open progress dialog and toasts message.obj, which is cast to String.
     */
    public void showErrorMessage(Message message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showToast(LoginActivity.this, (String) message.obj);
    }
}
