/*
 * Provides login and registration by SMS code. sendSmsCode posts the phone number, and a success
 * message (1010) starts a 60-second countdown on the code button. Messages 13 and 14 drive the
 * countdown: countdownRunnable decrements countdownMillis, showCountdown redraws the button and
 * schedules the next tick, and refreshCountdown restores the button when time runs out.
 * submitRegisterAndLogin posts the phone and code, and the result (1012) goes to LoginActivity;
 * the screen also opens the user agreement page and a registration activity whose OK result
 * finishes the login.
 */
package com.sellavan.app.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.login.RegisterActivity;
import com.sellavan.app.activity.user.customer.CustomerServicesH5Activity;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.request.login.RegisterHandler;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.StringUtils;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration or login by phone number.
 */
public class SmsLoginFragment extends BaseFragment implements android.view.View.OnClickListener {
    private FragmentActivity activity;
    private RegisterHandler requester;
    private Map<String, String> requestParams;

    private EditText phoneInput;
    private EditText smsCodeInput;
    private Button smsCodeButton;
    private Button smsLoginButton;
    private TextView agreementText;

    private ToastHelper<FragmentActivity> toaster;

    /**
     * One tick, traced: from 60000 it sets 59000 and sends code 13 with "59 秒"; at 1000 it goes to
     * 0 and sends "0 秒"; on the next tick 0 becomes -1 and it sends code 14. Code 14 schedules no
     * further tick, so the chain stops.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownMillis > 0) {
                countdownMillis = countdownMillis - 1000;
                EventBusHelper.getInstance().sendMessage(13, (countdownMillis / 1000) + " 秒");
            } else if (countdownMillis == 0) {
                countdownMillis = -1;
                EventBusHelper.getInstance().sendMessage(14);
            }
        }
    };

    /**
     * A value of -1 means no countdown; onSendCodeSuccess sets 60000.
     */
    private int countdownMillis = -1;

    private final Handler countdownHandler = new Handler();

    private void showMessage(Message msg) {
        toaster.showToast((String) msg.obj);
    }

    /**
     * Shows the result of sending the code and starts the countdown.
     */
    private void onSendCodeSuccess(Message msg) {
        toaster.showToast((String) msg.obj);
        countdownMillis = 60000;
        refreshCountdown();
    }

    /**
     * Hands the register-and-login result to the activity.
     */
    private void showLoginError(Message msg) {
        ((LoginActivity) getActivity()).completeLogin((String) msg.obj);
    }

    /**
     * Resets the code button when no countdown is running, otherwise starts the countdown.
     */
    private void refreshCountdown() {
        // With no time left (0 or -1) the button becomes an enabled, red "get code" button.
        // Otherwise the count is reset to 60000 and code 13 with "60秒" is sent, which
        // showCountdown turns into the first scheduled tick.
        if (countdownMillis <= 0) {
            smsCodeButton.setText("获取验证码");
            smsCodeButton.setEnabled(true);
            smsCodeButton.setTextColor(getResources().getColor(R.color.tv_color_red));
            smsCodeButton.setBackgroundResource(R.drawable.shape_s1_c4_red_bg);
        } else {
            countdownMillis = 60000;
            EventBusHelper.getInstance().sendMessage(13, "60秒");
        }

    }

    /**
     * Requests to send sms code.
     */
    private void sendSmsCode() {
        String user = phoneInput.getText().toString();
        // Only an empty phone number is rejected here; requestParams is never null at this point
        // because onCreate creates it.
        if (StringUtils.isEmpty(user)) {
            toaster.showToast("请输入手机号码~");
            return;
        }
        // Clearing first removes keys left by an earlier register-and-login request, such as the
        // code and source.
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        requestParams.put("phone", user);

        requester.send("POST", "c=login&a=regSmsVerify2", requestParams, "LoginActivity");
    }

    /**
     * Handles countdown ending event.
     */
    private void onCountdownEnd() {
        refreshCountdown();
    }

    /**
     * Sends the register-and-login request.
     */
    private void submitRegisterAndLogin() {
        String user = phoneInput.getText().toString();
        String smsCode = smsCodeInput.getText().toString();
        // An empty phone number gets a prompt to fetch a code first, because a code can only be
        // requested for a number.
        if (StringUtils.isEmpty(user)) {
            toaster.showToast("请先获取验证码");
            return;
        } else if ("".equals(smsCode)) {
            toaster.showToast("请输入验证码");
            return;
        }
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        requestParams.put("phone", user);
        requestParams.put("mobile_verify_code", smsCode);
        requestParams.put("ver", "20.0");
        requestParams.put("source", "Android");

        requester.send("POST", "c=login&a=regAndLogin", requestParams, "LoginActivity");

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sms_code:
                sendSmsCode();
                break;
            case R.id.btn_sms_login:
                submitRegisterAndLogin();
                break;
            case R.id.tv_login_agreement:
                // Opens the user agreement page in CustomerServicesH5Activity, with the title
                // shown beside the URL.
                startActivity(CustomerServicesH5Activity.newIntent(activity,
                        "https://static.app.example/app/agreement.html", "用户协议"));
                break;
            case R.id.btn_register:
                // Request code 1 is the value onActivityResult checks before finishing the login.
                startActivityForResult(new Intent(activity, RegisterActivity.class), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity has saved the session: the login is done.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ((LoginActivity) getActivity()).dismissProgressAndFinish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toaster = new ToastHelper<>(activity);
        requester = RegisterHandler.getInstance();
        requestParams = new HashMap<>();
    }

    /**
     * Codes 400, 1011 and 1013 only toast the message text, 1010 starts the countdown, 1012 passes
     * the result text to LoginActivity, and 13 and 14 are the countdown ticks this fragment sends
     * itself.
     */
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 400:
                showMessage(msg);
                break;
            case 1011:
            case 1013:
                showMessage(msg);
                break;
            case 1010:
                onSendCodeSuccess(msg);
                break;
            case 1012:
                showLoginError(msg);
                break;
            case 13:
                showCountdown(msg);
                break;
            case 14:
                onCountdownEnd();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View self) {

        phoneInput = (EditText) self.findViewById(R.id.et_phone);
        smsCodeInput = (EditText) self.findViewById(R.id.et_sms_code);
        smsCodeButton = (Button) self.findViewById(R.id.btn_sms_code);
        smsLoginButton = (Button) self.findViewById(R.id.btn_sms_login);
        agreementText = (TextView) self.findViewById(R.id.tv_login_agreement);

        smsCodeButton.setOnClickListener(this);
        smsLoginButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        self.findViewById(R.id.btn_register).setOnClickListener(this);

        SpannableStringBuilder font = new SpannableStringBuilder(getResources().getString(R.string.login_sms_agreement));
        // Colours characters 24 through 34 of login_sms_agreement red; that string must have at
        // least 35 characters or setSpan throws.
        font.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_red)), 24, 35, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementText.setText(font);
    }

    /**
     * Shows the remaining time on the code button and schedules the next tick.
     */
    private void showCountdown(Message msg) {
        // While a countdown runs, the button shows the remaining time, cannot be clicked and is
        // drawn grey.
        smsCodeButton.setText((CharSequence) msg.obj);
        smsCodeButton.setEnabled(false);
        smsCodeButton.setTextColor(getResources().getColor(R.color.tv_color_gray));
        smsCodeButton.setBackgroundResource(R.drawable.shape_s1_c4_gray_bg);
        // Each code 13 message replaces any pending tick with exactly one new one, so the
        // countdown continues only while countdownRunnable keeps posting 13. The Handler uses the
        // looper of the thread that created this fragment.
        countdownHandler.removeCallbacks(countdownRunnable);
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sms_login;
    }
}
