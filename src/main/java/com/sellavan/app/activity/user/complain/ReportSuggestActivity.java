/*
 * Lets the user write a complaint about an order and send it. The order number and supplier code
 * come from the intent extras with "-1" as default, and loadData closes the screen if either is
 * still "-1". commit checks the text, shows the progress bar and locks the input before
 * submitSuggest posts it. onEventMainThread then unlocks the input and either closes the screen
 * with a thank-you, shows an error, or opens login.
 */
package com.sellavan.app.activity.user.complain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.net.ComplainHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

public class ReportSuggestActivity extends BasicActivity {

    TextView mTitleTv;
    ProgressBar progressView;
    EditText suggestText;

    private String orderSn;
    /**
     * "-1" marks a missing value in both this field and orderSn.
     */
    private String supplierCode;
    private ToastHelper<ReportSuggestActivity> toaster;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_suggestion;
    }

    @Override
    protected void initParams() {
        toaster = new ToastHelper<>(this);

        // 获取订单编号和供应商编号
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // The default applies per key, so a bundle with only order_sn still leaves
            // supplierCode as "-1".
            this.orderSn = bundle.getString("order_sn","-1");
            this.supplierCode = bundle.getString("supplier_code","-1");
        } else {
            this.orderSn = "-1";
            this.supplierCode = "-1";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        if (requestCode == 110) {
            // After a successful login the complaint is not sent again; redirectToLogin already
            // unlocked the input, so the user can press commit once more.
            if (resultCode == RESULT_OK) {
                // login success
                LogUtil.log("jdoe", getResources().getString(R.string.login_success));
            } else {
                // login failed
                toaster.showToast(R.string.error_reLogin);
            }
        }
    }

    @Override
    protected void onDestroy() {
        AppInitializer.logEvent("ReportSuggestActivity");
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("我要吐槽");
    }

    @Override
    protected void loadData() {
        // Either sentinel closes the screen before any input; finish is the last step, so no
        // return is needed.
        if("-1".equals(orderSn) || "-1".equals(supplierCode)) {
            toaster.showToast("数据异常，请稍后重试！");
            finish();
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    public void commit(View v) {
        String suggest = suggestText.getText().toString();
        // TextUtils.isEmpty is true for null or zero length; text made only of spaces passes this
        // check.
        if(TextUtils.isEmpty(suggest)) {
            Toast.makeText(this,"请输入吐槽信息(●'◡'●)",Toast.LENGTH_SHORT).show();
        } else if(suggest.length() >= 2000) {
            Toast.makeText(this,"超过2000个字了哦(●'◡'●)",Toast.LENGTH_SHORT).show();
        } else {
            // 提交
            if(progressView != null) {
                if(progressView.getVisibility() != View.VISIBLE) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }
            // Disabling the field keeps the text from changing while the request is out;
            // resetInputState enables it again in every branch handled below.
            suggestText.setEnabled(false);
            submitSuggest(suggest);
        }
    }

    public void submitSuggest(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("supplier_code", this.supplierCode);
        params.put("order_sn", this.orderSn);
        params.put("content", content);
        // Sent as POST with supplier_code, order_sn and content; the result arrives later through
        // onEventMainThread.
        ComplainHandler.getInstance().send("POST", "c=i&a=addSuggest", params, "ReportSuggestActivity");
    }

    public void onEventMainThread(final Message msg) {
        // Other msg.what values are ignored, which leaves the progress bar shown and the field
        // disabled.
        switch (msg.what) {
            case 0:
                handleCommitSuccess(msg);
                break;
            case 400:
                handleErrorMessage(msg);
                break;
            case 11:
                handleErrorMessage(msg);
                break;
            case 12:
                redirectToLogin();
                break;
        }
    }

    private void handleErrorMessage(Message msg) {
        resetInputState();
        String errorMsg;
        if(msg != null && msg.obj != null) {
            // msg.obj must be a String here; any other type throws ClassCastException.
            errorMsg = (String) msg.obj;
        } else {
            errorMsg = "请求失败，请稍后重试！";
        }
        toaster.showToast(errorMsg);
    }

    private void handleCommitSuccess(Message msg) {
        resetInputState();
        toaster.showToast("谢谢您的吐槽，小仓会尽快答复您！");
        // The screen closes only on success; errors keep the typed text for another try.
        finish();
    }

    private void resetInputState() {
        if(progressView != null) {
            if(progressView.getVisibility() != View.GONE) {
                progressView.setVisibility(View.GONE);
            }
        }

        if(suggestText != null) {
            if(!suggestText.isEnabled()) {
                suggestText.setEnabled(true);
            }
        }
    }

    private void redirectToLogin() {
        resetInputState();
        // 登录跳转
        toaster.showToast(R.string.error_login_exp);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("from", 1);
        // Request code 110 ties the login result to onActivityResult above.
        startActivityForResult(intent, 110);
    }

}
