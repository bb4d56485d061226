/*
 * Changes the signed-in user's password: the old and new values are checked, encoded and posted
 * through a new PasswordApi, and the result returns as a Message in onEventMainThread. Code 1 logs
 * the user out and reopens LoginActivity. Code 12 opens LoginActivity for result 110 and keeps
 * this screen. The other handled codes toast the String in msg.obj. An eye icon toggles whether
 * the new password is shown.
 */
package com.sellavan.app.activity.login;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.net.PasswordApi;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.MessageEncoder;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdActivity extends BasicActivity {

    TextView mTitleTv;
    EditText et_old_pwd;
    EditText et_newpassword;
    ImageView ivPwdStatus;

    private String oldPassword;
    private String newPassword;

    private ToastHelper<ResetPwdActivity> messageHelper;

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset_save:
                submitPasswordChange();
                break;
            case R.id.iv_password_status:
                //显示密码：InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                if (et_newpassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    ivPwdStatus.setImageResource(R.drawable.new_password_drawable_visible);
                    et_newpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ivPwdStatus.setImageResource(R.drawable.new_password_drawable_invisible);
                    et_newpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // The cursor is then moved after the last character, so further typing appends to
                // the password.
                Editable etable = et_newpassword.getText();
                Selection.setSelection(etable, etable.length());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("修改密码");
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void initParams() {
        messageHelper = new ToastHelper<>(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code used by forceReLogin. A failed or cancelled login only shows a
        // toast and leaves this screen open.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                LogUtil.i("xiaoming", getResources().getString(R.string.login_success));
            } else {
                messageHelper.showToast(R.string.error_reLogin);
            }
        }
    }

    @Override
    protected void onDestroy() {
        AppInitializer.logEvent("ResetPwdActivity");
        super.onDestroy();
    }

    public void onEventMainThread(Message msg) {
        switch (msg.what) {

            // Codes 10 and 400 share the toast path; code 2 behaves the same through a separate
            // method.
            case 1: {
                onResetConfirmed();
            }
            break;
            case 10:
            case 400:
                showToast(msg);
                break;
            case 12:
                forceReLogin();
                break;
            case 2:
                showErrorToast(msg);
                break;
            default:
                break;
        }
    }

    private void showToast(Message msg) {
        String message = (String) msg.obj;
        messageHelper.showToast(message);
    }

    private void showErrorToast(Message msg) {
        String message = (String) msg.obj;
        messageHelper.showToast(message);
    }

    /**
     * Unlike finishWithLogout, this keeps the activity alive and waits for the login result in
     * onActivityResult under request code 110, so the change can be retried after logging in.
     */
    private void forceReLogin() {
        messageHelper.showToast(R.string.error_login_exp);

        Intent intent = new Intent();
        intent.putExtra("type", 2);
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, 110);
    }

    private void onResetConfirmed() {
        finishWithLogout();
    }

    /**
     * Runs PreferenceHelper.logout before starting LoginActivity with goHome true and type 2. It
     * then finishes, so this screen is not left behind it.
     */
    public void finishWithLogout() {
        messageHelper.showToast(R.string.reset_password);
        PreferenceHelper.logout();
        Intent intent = new Intent();
        intent.putExtra("goHome", true);
        intent.putExtra("type",2);
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void submitPasswordChange() {
        oldPassword = et_old_pwd.getText().toString();
        newPassword = et_newpassword.getText().toString();
        // When checkChangePassword rejects the input, nothing is sent.
        if (!ToastUtils.checkChangePassword(this, oldPassword, newPassword)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Both passwords go through MessageEncoder, as RegisterActivity does with its passwords,
        // and the request carries the tag "ResetPwdActivity".
        params.put("password", MessageEncoder.encode(newPassword));
        params.put("origin_password", MessageEncoder.encode(oldPassword));
        PasswordApi api = PasswordApi.newInstance();
        api.send("POST", "c=i&a=changePassWord", params, "ResetPwdActivity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.resetpwd_activity;
    }

    @Override
    protected void loadData() {}

}
