/*
 * Binds a phone number to the account through an SMS code. The get-code and commit clicks validate
 * the inputs, store them in fields and post them to the server; onEventMainThread then dispatches
 * replies and countdown messages by their what code. The resend countdown is a loop of messages:
 * code 13 updates the button and posts countdownTask one second later. That task sends the next 13
 * until the count reaches zero, then sends 14 to re-enable the button. A bind reply stores the
 * returned data and finishes with RESULT_OK.
 */
package com.sellavan.app.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.net.PhoneBindHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.tool.net.UserInfoStore;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心-绑定手机
 */

public class UserInfoBindPhoneActivity extends BasicActivity {
    TextView mTitleTv;
    Button btnGetCode;
    EditText et_phone;
    EditText et_reg_smscode;
    private ToastHelper<UserInfoBindPhoneActivity> toastHelper;
    private PhoneBindHandler httpClient;
    private String phone;// 用户手机号
    private String smsCode;// 短信验证码
    private String userId;// 用于绑定手机号的uid
    /**
     * Countdown left, in milliseconds. -1 means idle, and 0 means the next tick ends the loop.
     */
    private int countdownMillis = -1;

    /**
     * Codes not listed fall through to default and are ignored.
     */
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 1:
                onBindResult(msg);
                break;
            case 10:
            case 400:
                showBindError(msg);
                break;
            case 0:
                onSmsSent(msg);
                break;
            case 13:
                startCountdown(msg);
                break;
            case 14:
                resetCodeButton();
                break;
            case 12:
                onLoginExpired();
                break;
            default:
                break;
        }
    }

    /**
     * Each 13 message schedules exactly one tick on the thread running this handler, so the loop
     * continues only while ticks keep sending 13.
     */
    private void startCountdown(Message msg) {
        btnGetCode.setText((CharSequence) msg.obj);
        btnGetCode.setEnabled(false);
        btnGetCode.setTextColor(getResources().getColor(R.color.tv_color_gray));
        new Handler().postDelayed(countdownTask, 1000);
    }

    /**
     * Hands the server string in obj to UserInfoStore with an empty second argument, and shows a
     * toast if that throws. It then closes with RESULT_OK, which UserInfoActivity answers by
     * reloading the profile.
     */
    private void onBindResult(Message msg) {
        try {
            UserInfoStore mStore = new UserInfoStore();
            mStore.saveUserInfo((String) msg.obj, "");
        } catch (Exception e) {
            toastHelper.showToast("绑定手机失败~");
        }
        UserInfoBindPhoneActivity.this.setResult(RESULT_OK);
        UserInfoBindPhoneActivity.this.finish();
    }

    private void showBindError(Message msg) {
        toastHelper.showToast((String) msg.obj);
    }

    /**
     * Starts the count at 60 000 ms and lets updateCodeButton send the first 13 message.
     */
    private void onSmsSent(Message msg) {
        toastHelper.showToast((String) msg.obj);
        countdownMillis = 60 * 1000;
        updateCodeButton();
    }

    /**
     * Sends the phone and code saved by the validators together with userId.
     */
    private void requestBindPhone() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("bind_msgcode", smsCode);
        params.put("user_id", userId);
        params.put("ver", "20.0");
        httpClient.send("POST", "c=login&a=bindPhone", params,
                "UserInfoBindPhoneActivity");
    }

    /**
     * Called at the start (count 60 000) and after message 14 (count -1). At zero or below the
     * button becomes enabled and red again; above zero the count is reset to 60 000 and 13 is sent
     * with the text 60秒.
     */
    private void updateCodeButton() {
        if (countdownMillis <= 0) {
            btnGetCode.setText("获取验证码");
            btnGetCode.setEnabled(true);
            btnGetCode.setTextColor(getResources().getColor(R.color.tv_color_red));
        } else {
            countdownMillis = 60 * 1000;
            EventBusHelper.getInstance().sendMessage(13,
                    "60秒");
        }
    }

    // 验证码倒计时，每秒发送一次剩余秒数
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Example: starting from 60 000, the first tick sends "59 秒" and the sixtieth sends "0
            // 秒" with the count at 0; the next tick sets -1 and sends 14. With a negative count a
            // tick does nothing.
            if (countdownMillis > 0) {
                countdownMillis -= 1000;
                EventBusHelper.getInstance().sendMessage(13,
                        countdownMillis / 1000 + " 秒");
            } else if (countdownMillis == 0) {
                countdownMillis = -1;
                EventBusHelper.getInstance().sendMessage(14);
            }
        }
    };

    // 重置验证码按钮
    private void resetCodeButton() {
        updateCodeButton();
    }

    /**
     * Starts login with request 110; on return only a log line or a toast follows, and the bind is
     * not retried.
     */
    private void onLoginExpired() {
        toastHelper.showToast(R.string.error_login_exp);
        Intent mIntent = new Intent();
        mIntent.putExtra("from", 1);
        mIntent.setClass(this, LoginActivity.class);
        startActivityForResult(mIntent, 110);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bing_commit:
                // validatePhone runs first and fills phone, and && skips the code check when the
                // phone is empty.
                if (validatePhone() && validateSmsCode()) {
                    requestBindPhone();
                }
                break;
            case R.id.btn_getcode:
                if (validatePhone()) {
                    requestSmsCode();// 获取注册短信验证码
                }
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bingphone_activity;
    }

    @Override
    protected void initParams() {
        toastHelper = new ToastHelper<UserInfoBindPhoneActivity>(this);
        httpClient = PhoneBindHandler.getInstance();
        // Null when the starting intent has no "userId" extra; the value is sent as user_id.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("绑定手机");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                if (resultCode == RESULT_OK) {
                    LogUtil.log("devtag", getResources().getString(R.string.login_success));
                } else {
                    toastHelper.showToast(R.string.error_reLogin);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Setting 0 makes a pending tick send 14 and stop instead of scheduling another 13.
        countdownMillis = 0;
        AppInitializer.logEvent("UserInfoBindPhoneActivity");
        super.onDestroy();
    }

    /**
     * Stores the raw text in smsCode for requestBindPhone; only an empty field is rejected.
     */
    public boolean validateSmsCode() {
        smsCode = et_reg_smscode.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            toastHelper.showToast("请填写验证码！");
            return false;
        }
        return true;
    }

    /**
     * Stores the raw text in phone, which both requests read; only an empty field is rejected.
     */
    public boolean validatePhone() {
        phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toastHelper.showToast("请先填写手机号！");
            return false;
        }
        return true;
    }

    // 获取短信验证码
    public void requestSmsCode() {
        // Reads the phone field that validatePhone set just before this call.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        httpClient.send("POST", "c=login&a=bindSmsVerify", params,
                "UserInfoBindPhoneActivity");
    }
}
