/*
 * Lets the user edit a name, email and QQ value that arrive as intent extras, then posts them to
 * the server. initParams reads the extras and initViews puts them into the edit fields. A click on
 * the right title button reads the fields back and sends them through UserInfoApi. Replies arrive
 * as Messages in onEventMainThread. On success the name is saved to preferences and the screen
 * finishes with RESULT_OK. Failure codes show msg.obj as a toast, and code 12 opens the login
 * screen for a result. The fields without modifiers are set by UserInfoEditActivity_ViewBinding.
 */
package com.sellavan.app.activity.user;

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
import com.sellavan.app.net.UserInfoApi;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

public class UserInfoEditActivity extends BasicActivity {

    TextView mRightBtn;
    TextView mTitleTv;
    ProgressBar progress;

    EditText tv_user_name;
    EditText tv_user_email;
    EditText tv_user_qq;

    private String userName;
    private String userEmail;
    private String userQq;

    private ToastHelper<UserInfoEditActivity> toaster;

    @Override
    protected int getLayoutId() {
        return R.layout.edituserinfo_activity;
    }

    @Override
    protected void initParams() {
        toaster = new ToastHelper<>(this);

        Bundle args = getIntent().getExtras();
        if (args == null) {
            Toast.makeText(this, "发生异常，请稍后重试！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        userEmail = args.getString("user_email");
        userName = args.getString("user_name");
        userQq = args.getString("user_qq");
    }

    @Override
    protected void initViews() {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("完成");
        mTitleTv.setText("个人资料");
        tv_user_name.setText(userName);
        tv_user_email.setText(userEmail);
        tv_user_qq.setText(userQq);
    }

    @Override
    protected void loadData() {

    }

    /**
     * The progress bar is shown before the inputs are read. Only onUpdateSuccess or onUpdateFailed
     * hides it again, once a reply message arrives.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_btn:
                progress.setVisibility(View.VISIBLE);
                if (readInputs()) {
                    // The keys username, email and qq are the parameter names sent with the
                    // request. The values are the fields just refreshed by readInputs.
                    Map<String, String> map = new HashMap<>();
                    map.put("username", userName);
                    map.put("email", userEmail);
                    map.put("qq", userQq);
                    postUserInfo(map);
                }
                break;

            default:
                break;
        }
    }

    /**提交修改后的个人资料*/
    public void postUserInfo(Map<String, String> map) {
        // The map is sent as a POST to the query "c=i&a=changeUserInfo". Nothing is returned here,
        // and the outcome is handled in onEventMainThread.
        UserInfoApi.newInstance().send("POST", "c=i&a=changeUserInfo", map, "UserInfoEditActivity");
    }

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * Dispatches on msg.what. 1710 goes to success; 1711, 1712 and 400 go to failure; 12 goes to
     * login. Any other code is ignored and the progress bar stays as it is.
     */
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 1710: {
                onUpdateSuccess(msg);
            }
            break;
            case 1711: {
                onUpdateFailed(msg);
            }
            break;

            case 1712:
            case 400: {
                onUpdateFailed(msg);
            }
            break;

            case 12: {
                goToLogin();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Only the name is stored locally, under the "userInfo" group and the "username" key. Email
     * and QQ are not saved. The caller receives RESULT_OK.
     */
    private void onUpdateSuccess(Message msg) {
        PreferenceHelper.saveString("userInfo","username",userName);
        progress.setVisibility(View.GONE);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * msg.obj is cast to String and shown as the toast text. A non-String obj would fail the cast.
     */
    private void onUpdateFailed(Message msg) {
        progress.setVisibility(View.GONE);
        String err = (String) msg.obj;
        toaster.showToast(err);
    }

    /**
     * 读取用户名、邮箱、QQ
     *
     * @return 是否输入完成并有效
     */
    private boolean readInputs() {
        userName = tv_user_name.getText().toString();
        userEmail = tv_user_email.getText().toString();
        userQq = tv_user_qq.getText().toString();

        if (TextUtils.isEmpty(userName))
            userName = "";
        if (TextUtils.isEmpty(userEmail))
            userEmail = "";
        if (TextUtils.isEmpty(userQq))
            userQq = "";

        return true;
    }

    /**
     * 跳到登录界面
     */
    private void goToLogin() {
        toaster.showToast(R.string.error_login_exp);
        Intent intent = new Intent(UserInfoEditActivity.this, LoginActivity.class);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 110);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                String stringMsg = getResources().getString(R.string.login_success);
                LogUtil.log("mingyu", stringMsg);
            } else {
                toaster.showToast(R.string.error_reLogin);
            }
        }
    }

    @Override
    protected void onDestroy() {
        AppInitializer.logEvent("UserInfoEditActivity");
        super.onDestroy();
    }
}
