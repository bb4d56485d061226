/*
 * Drives a phone-number password reset: the user requests an SMS code, which locks the code button
 * for 60 seconds, then submits phone, code and new password. Requests go out through PasswordApi,
 * and outcomes come back as EventBus messages that onEventMainThread routes by their what code.
 * The countdown is a loop between countDownRunnable and onEventMainThread: each tick posts message
 * 13, whose handler schedules the next tick a second later, and message 14 ends it. The "type"
 * extra picks the title and save-button labels, and ForgetPwdActivity_ViewBinding fills the view
 * fields.
 */
package com.sellavan.app.activity.login;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.net.PasswordApi;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.MessageEncoder;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BasicActivity {

    /**
     * Package-private so ForgetPwdActivity_ViewBinding can assign these views and clear them in
     * unbind.
     */
    TextView   mTitleTv;
    Button     mCodeBtn;
    EditText   et_phone;
    EditText   et_smscode;
    EditText   et_newpwd;
    ImageView  ivPasswordStatus;
    Button     btnSave;
    private ToastHelper<ForgetPwdActivity> toastHelper;
    /**
     * checkPhone and submitResetPassword both write phone, and requestSmsCode reads it, so it
     * holds whatever was last read from et_phone.
     */
    private String smsCode, newPwd, phone;
    private PasswordApi httpRequester;
    /**
     * Comes from the "type" extra and is 1 when the extra is absent. A value of 1 shows the
     * forgotten-password labels, and any other value shows the change-password ones.
     */
    private int type;

    @Override
    protected void initParams() {
        toastHelper = new ToastHelper<>(this);
        httpRequester = PasswordApi.newInstance();
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void onDestroy() {
        // Setting 0 makes the next pending countDownRunnable run take its end branch instead of
        // counting on.
        countDownSeconds = 0;
        LogUtil.d("countDown", "手动终止倒计时");
        AppInitializer.logEvent("ForgetPwdActivity");
        super.onDestroy();
    }

    /**
     * EventBus calls this by its method name; codes without a case are ignored.
     */
    public void onEventMainThread(Message message) {
        switch (message.what) {
            case 2:
                handleSmsSent(message);
                break;
            case 13:
                startCountDown(message);
                break;
            case 14:
                onCountDownStop();
                break;
            case 10:
                showError(message);
                break;
            case 400:
                String content = (String) message.obj;
                toastHelper.showToast(content);
                break;
            case 1:
                handleSessionExpired(message);
                break;
        }
    }

    /**
     * While a LoginActivity is still alive (its static currentInstance is set), finishing is
     * enough to return to it. Otherwise a LoginActivity is started with type 2, the password-login
     * screen, before this one closes.
     */
    private void handleSessionExpired(Message message) {
        toastHelper.showToast(message.obj + "，请重新登录！");
        if (LoginActivity.currentInstance != null) {
            finish();
        } else {
            LoginActivity.start(this, 2);
            finish();
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void initViews() {
        // In the shown code, mTitleTv and btnSave are assigned only by
        // ForgetPwdActivity_ViewBinding, so that binding must have run before this method.
        if (type == 1) {
            mTitleTv.setText("忘记密码");
            btnSave.setText("登录");
        } else {
            mTitleTv.setText("修改密码");
            btnSave.setText("确认修改");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forger_activity;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Holds milliseconds despite its name. -1 means idle, a positive value means counting, and 0
     * asks the loop to stop at its next tick.
     */
    private int countDownSeconds = -1;
    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Worked trace: from 60000 the first run leaves 59000 and posts "59 秒". The run that
            // starts at 1000 posts "0 秒", and the run after that sees 0, resets to -1 and posts
            // 14.
            if (countDownSeconds > 0) {
                LogUtil.d("countDown", "倒计时进行中...");
                countDownSeconds -= 1 * 1000;
                EventBusHelper.getInstance()
                        .sendMessage(13, (countDownSeconds / 1000) + " 秒");
            } else {
                if (countDownSeconds == 0) {
                    LogUtil.d("countDown", "倒计时结束");
                    countDownSeconds = -1;
                    EventBusHelper.getInstance().sendMessage(14);
                }
                LogUtil.d("countDown", "倒计时终止");
            }
        }
    };

    private void startCountDown(Message message) {
        mCodeBtn.setText((CharSequence) message.obj);
        mCodeBtn.setEnabled(false);
        mCodeBtn.setTextColor(getResources().getColor(R.color.tv_color_gray));
        LogUtil.d("countDown", "开始获取验证码");
        // The runnable is posted once per message 13, and each run posts another 13, which keeps
        // the loop going. The no-argument Handler uses the calling thread's looper, which is the
        // main thread here because this runs from onEventMainThread.
        new Handler().postDelayed(countDownRunnable, 1 * 1000);
    }

    private void handleSmsSent(Message message) {
        toastHelper.showToast((String) message.obj);
        // The value is positive after this line, so updateCountDown always takes its start branch
        // when called from here.
        countDownSeconds = 60 * 1000;
        updateCountDown();
    }

    private void updateCountDown() {
        // When reached from onCountDownStop the value is -1, so this branch restores the button:
        // enabled, default label, red text.
        if (countDownSeconds <= 0) {
            mCodeBtn.setText("获取验证码");
            mCodeBtn.setEnabled(true);
            mCodeBtn.setTextColor(getResources().getColor(R.color.tv_color_red));
        } else {
            // Restarts the count at 60000 ms, and the "60秒" message shows the label right away,
            // before the first one-second tick.
            countDownSeconds = 60 * 1000;
            EventBusHelper.getInstance().sendMessage(13, 60 + "秒");
        }
    }

    private void onCountDownStop() {
        updateCountDown();
    }

    private void submitResetPassword() {
        phone = et_phone.getText().toString();
        smsCode = et_smscode.getText().toString();
        newPwd = et_newpwd.getText().toString();
        // ToastUtils.checkRegister decides whether the three inputs may be sent; when it returns
        // false, no request goes out.
        if (!ToastUtils.checkRegister(this, phone, smsCode, newPwd)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd_sms_code", smsCode);
        // The password goes through MessageEncoder.encode before being put in the request, while
        // phone and code go as typed.
        params.put("password", MessageEncoder.encode(newPwd));
        httpRequester.send("POST", "c=login&a=resetPwd", params, "ForgetPwdActivity");
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                // checkPhone also stores the phone that requestSmsCode sends, so it has to run
                // first.
                if (checkPhone()) {
                    requestSmsCode();
                }
                break;
            case R.id.iv_password_status:
                // Same toggle as the change-password screen: only the exact hidden combination
                // switches to visible, and the cursor then moves to the end of the text.
                if (et_newpwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    ivPasswordStatus.setImageResource(R.drawable.new_password_drawable_visible);
                    et_newpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ivPasswordStatus.setImageResource(R.drawable.new_password_drawable_invisible);
                    et_newpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                Editable etable = et_newpwd.getText();
                Selection.setSelection(etable, etable.length());
                break;
            case R.id.btn_save:
                submitResetPassword();

                break;
        }
    }

    /**
     * Sends the phone field as it stands, so callers must read et_phone first, as checkPhone does.
     */
    public void requestSmsCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        httpRequester.send("POST", "c=login&a=pwdSmsVerify", params,
                "ForgetPwdActivity");
    }

    public boolean checkPhone() {
        phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toastHelper.showToast("请先填写手机号！");
            return false;
        }
        return true;
    }

    private void showError(Message message) {
        toastHelper.showToast((String) message.obj);
    }

}
