/*
 * Sends a typed coupon code to the exchange endpoint and reacts to the answer in
 * onEventMainThread. Success finishes with RESULT_OK. Failures toast the message and re-enable the
 * button. An expired login opens LoginActivity.
 */
package com.sellavan.app.activity.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.net.CouponHandler;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换优惠券：成功后以 RESULT_OK 返回，优惠券列表据此重新加载。
 */
public class CouponExchangeActivity extends BasicActivity implements View.OnClickListener {
    EditText codeEt;
    View exchangeBtn;

    private ToastHelper<CouponExchangeActivity> toaster;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_exchange;
    }

    @Override
    protected void initParams() {
        toaster = new ToastHelper<>(this);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("兑换优惠券");
        codeEt = (EditText) findViewById(R.id.et_coupon_code);
        exchangeBtn = findViewById(R.id.btn_exchange);
        exchangeBtn.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        String code = codeEt.getText().toString().trim();
        // The input is trimmed first, so a code of spaces only counts as empty and sends nothing.
        if ("".equals(code)) {
            toaster.showToast("请输入兑换码");
            return;
        }
        // Disabled until an answer arrives, so repeated taps cannot send the same code twice; each
        // failure code turns it back on.
        exchangeBtn.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("coupon_sn", code);
        CouponHandler.getInstance().send("POST", "c=coupon&a=exchangeCoupon", params, "CouponExchangeActivity");
    }

    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 1140:
                toaster.showToast("兑换成功");
                setResult(RESULT_OK);
                finish();
                break;
            case 1141:
            case 1142:
                // 1141 and 1142 toast the String in msg.obj and leave the screen open for another
                // try.
                exchangeBtn.setEnabled(true);
                toaster.showToast((String) msg.obj);
                break;
            case 6001:
                exchangeBtn.setEnabled(true);
                // 6001 re-enables the button and opens the login screen with request code 110, so
                // the user can retry after signing in.
                toaster.showToast(R.string.error_login_exp);
                startActivityForResult(new Intent(this, LoginActivity.class), 110);
                break;
        }
    }
}
