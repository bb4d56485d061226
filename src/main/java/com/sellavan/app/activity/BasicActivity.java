/*
 * Base screen for the app's activities. onCreate runs the subclass hooks in a fixed order, then
 * asks for the phone-state permission on Android M and later. While resumed, an activity with page
 * tracking on is registered with EventBusHelper, and TCAgent page timing runs for every activity.
 * Both end on pause, and the bus registration is also dropped in onStop. Permission results go
 * through PermissionHelper back to the two callbacks here, which only log counts.
 */
package com.sellavan.app.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.permission.PermissionHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public abstract class BasicActivity extends AppCompatActivity implements PermissionHelper.PermissionCallbacks {
    protected abstract int getLayoutId();
    protected abstract void initParams();

    protected abstract void initViews();

    protected abstract void loadData();

    /**
     * Subclasses return false to stay off EventBusHelper while resumed; TCAgent page timing runs
     * either way.
     */
    protected boolean isPageTracked() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.setReportUncaughtExceptions(true);
        // The layout is set before initParams, but views are bound only after it, so initParams
        // must not touch bound fields; initViews and loadData can.
        setContentView(getLayoutId());
        initParams();
        ButterKnife.bind(this);
        initViews();
        loadData();
        // Runtime permission requests exist only from API 23 (M); earlier versions grant at
        // install time.
        boolean isAfterM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (isAfterM) {
            String[] perms = {Manifest.permission.READ_PHONE_STATE};
            PermissionHelper.requestPermissions(this, perms);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        LogUtil.info("onPermissionGranted", perms.size() + " permissions granted.");
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        LogUtil.info("onPermissionDenied", perms.size() + " permissions denied.");
    }

    public void back(View v){
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isPageTracked())
        {
            EventBusHelper.getInstance().unregister(this);
        }
        TCAgent.onPageEnd(getApplicationContext(), getClass().getSimpleName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionHelper can call onPermissionGranted or
        // onPermissionDenied below.
        PermissionHelper.dispatchResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isPageTracked())
        {
            EventBusHelper.getInstance().register(this);
        }
        TCAgent.onPageStart(getApplicationContext(), getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.getInstance().unregister(this);
    }
}
