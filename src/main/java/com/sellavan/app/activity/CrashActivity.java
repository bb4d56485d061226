/*
 * Shows the full stack trace of the Throwable passed in the intent extra "throwable", under a
 * fixed title, and stays off the event bus.
 */
package com.sellavan.app.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sellavan.app.util.ExceptionUtils;
import com.sellavan.hxg.R;

public class CrashActivity extends BasicActivity {

    private Throwable throwable;

    TextView mTitleTv;

    AppCompatTextView mContentTv;

    protected void initParams() {
        Intent intent = getIntent();
        // Yields null when the extra is absent; the value is passed as-is to ExceptionUtils in
        // initViews.
        throwable = (Throwable) intent.getSerializableExtra("throwable");
    }

    protected void initViews() {
        mTitleTv.setText("异常信息");
        mContentTv.setText(ExceptionUtils.getFullStackTrace(throwable));
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crash;
    }
}
