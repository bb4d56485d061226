/*
 * Registers a new account by phone: the user asks for an SMS code, which locks the code button for
 * 60 seconds, then submits phone, code and password. Both requests go through the shared
 * RegisterHandler, and every result comes back as a Message handled in onEventMainThread,
 * including each countdown tick. The countdown field holds the lockout in milliseconds. It only
 * advances because each tick event posts the next countdownTask run. A register-and-login reply is
 * stored, a push tag is set, and the activity finishes with RESULT_OK.
 */
package com.sellavan.app.activity.login;

import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.request.login.RegisterHandler;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.tool.net.UserInfoStore;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.MessageEncoder;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.hxg.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class RegisterActivity extends BasicActivity {

    private RegisterHandler apiClient;

    /**
     * View fields are package-private so RegisterActivity_ViewBinding, in the same package, can
     * assign and clear them.
     */
    TextView mTitleTv;
    EditText editPhone;
    EditText et_smscode;
    EditText et_password;
    Button btnGetCode;
    Button mRegisterBtn;

    private ToastHelper<com.sellavan.app.activity.login.RegisterActivity> messageHelper;

    private String phone;
    private String smsCode;
    private String password;
    private String rePassword;
    private String shareCode;

    /**
     * Remaining lockout in milliseconds: -1 means idle, a positive value means the code button is
     * locked, and 0 means the next tick ends the lockout.
     */
    private int countdown = -1;

    /**
     * Receives clicks from both buttons through the binding; any other view id is ignored.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                requestSmsCode();
                break;
            case R.id.btn_save:
                submitRegister();
                break;
            default:
                break;
        }
    }
    /**
     * One countdown step, run a second after each tick is shown. From 60000 it drops to 59000 and
     * sends event 13 with "59 秒", and so on down to 0. The run after that sets -1 and sends event
     * 14 to restore the button. At -1 it does nothing, so the chain stops.
     */
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            if (countdown > 0){
                countdown = countdown - 1000;
                EventBusHelper.getInstance().sendMessage(13,
                        countdown / 1000 + " 秒");
            } else if(countdown == 0) {
                countdown = -1;
                EventBusHelper.getInstance().sendMessage(
                        14);
            }
        }
    };

    @Override
    public void back(View v) {
        // RESULT_CANCELED lets the caller tell a backed-out screen from the RESULT_OK set after a
        // successful registration.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void initParams() {
        messageHelper = new ToastHelper<>(this);
        apiClient = RegisterHandler.getInstance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Forcing zero makes a still-pending tick take the ending branch and send 14 instead of
        // 13, so no further tick is posted.
        countdown = 0;
        AppInitializer.logEvent("RegisterActivity");
        super.onDestroy();
    }

    /**
     * 处理EventBus的event
     */
    public void onEventMainThread(Message msg) {
        // Codes 1011, 1013 and 400 only toast the String in msg.obj. Code 1012 hands its String to
        // handleRegisterResult, and 1010 toasts its String and starts the lockout. Codes 13 and 14
        // drive the countdown.
        switch (msg.what) {
            case 1012:
                onRegisterSuccess(msg);
                break;
            case 1011:
            case 1013:
                showError(msg);
                break;
            case 400:
                showError(msg);
                break;
            case 1010:
                onSmsCodeSent(msg);
                break;
            case 13:// 倒计时
                showCountdown(msg);
                break;
            case 14:// 倒计时结束
                 onCountdownFinished();
                 break;
            default:
                break;
        }
    }

    private void onSmsCodeSent(Message msg) {
        String message = (String) msg.obj;
        messageHelper.showToast(message);
        countdown = 60000;
        updateCountdownButton();
    }

    private void updateCountdownButton() {
        // While countdown is positive, this restarts it at 60000 and shows "60秒" at once, and the
        // tick chain takes over from there. At zero or below it restores the button's text,
        // enables it and resets its background.
        if(countdown<= 0) {
            btnGetCode.setText("获取验证码");
            btnGetCode.setEnabled(true);
            btnGetCode.setBackgroundResource(R.drawable.userinfo_set);
        }else{
            countdown = 60000;
            EventBusHelper.getInstance().sendMessage(13, "60秒");
        }
    }

    private void onCountdownFinished(){
        updateCountdownButton();
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("注册");
        mRegisterBtn.setText("注册并登录");
    }

    /**
     * 获取短信验证码
     */
    public void requestSmsCode() {
        phone = editPhone.getText().toString();
        LogUtil.i("Tag","getcode " +phone);
        // Only an empty entry is rejected here; it shows a toast and sends no request.
        if(phone == null || phone.equals("")) {
            ToastUtils.showToast(this, "请输入正确的手机号码！");
            return;
        }

        Map<String, String> postParams = new HashMap<>();
        postParams.put("phone", phone);
        apiClient.send("POST", "c=login&a=regSmsVerify2", postParams,
                "RegisterActivity");
    }

    public void submitRegister() {
        phone = editPhone.getText().toString();
        smsCode = et_smscode.getText().toString();
        password = et_password.getText().toString();
        // The confirmation is copied from the single password field, so repassword always equals
        // password; both pass through MessageEncoder before sending.
        rePassword = password;
        if (!ToastUtils.checkRegister(this, phone, smsCode, password)) {
            return;
        }
        Map<String, String> postParams = new HashMap<>();
        postParams.put("phone", phone);
        postParams.put("sms_code", smsCode);
        postParams.put("password", MessageEncoder.encode(password));
        postParams.put("repassword", MessageEncoder.encode(rePassword));
        if (!"".equals(shareCode)) {
            postParams.put("share_code", shareCode);
        }

        postParams.put("ver", "20.0");


        apiClient.send("POST", "c=login&a=regAndLogin",
                postParams, "RegisterActivity");
    }

    // 错误信息提示
    private void showError(Message msg) {
        String message = (String) msg.obj;
        messageHelper.showToast(message);
    }

    // 倒计时
    private void showCountdown(Message msg) {
        String mCountdown = (String) msg.obj;
        btnGetCode.setText(mCountdown);
        btnGetCode.setEnabled(false);
        btnGetCode.setBackgroundResource(R.color.red_transparent_crimson);
        // A new Handler created on the main thread posts the next tick, so countdownTask and the
        // countdown field are only touched on that thread.
        Handler handler = new Handler();
        handler.postDelayed(countdownTask,1000);
    }

    // 注册并登录成功
    private void onRegisterSuccess(Message msg) {
        String response = (String) msg.obj;
        handleRegisterResult(response);
    }

    public void handleRegisterResult(String response) {

        //推送本站用户设置
        Set<String> tagSet = new HashSet<>();
        tagSet.add("AndroidAPP");
        // Tags the device with "AndroidAPP" for push delivery; the callback only logs the result
        // code.
        JPushInterface.setTags(this, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                LogUtil.d("push set tag","本站用户设置推送 "+i);
            }
        });

        UserInfoStore userInfoStore = new UserInfoStore();
        // A JSONException while storing the reply is reported to TCAgent and printed. The activity
        // still returns RESULT_OK and finishes below.
        try {
            userInfoStore.saveUserInfo(response, "");
        } catch (JSONException e) {
            TCAgent.onError(this,e);
            e.printStackTrace();
        }

        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forger_activity;
    }

    @Override
    protected void loadData() {}
}
