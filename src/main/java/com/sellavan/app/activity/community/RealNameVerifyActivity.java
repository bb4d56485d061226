/*
 * Collects a real name and an ID card number and checks both locally. Only when both pass does it
 * post them to "c=ugc&a=ugcAuth" through UgcAuthHandler, with mHandler receiving the reply.
 * RealNameVerifyHandler turns the success code into jumpAfterVerify, which records the
 * authorisation in preferences and moves on, and turns the error codes into a toast. The "from"
 * extra decides the next screen (upload when 1, otherwise the comment list for postId) on both the
 * verified path and the skip button. A "type" of 2 removes the skip button.
 */
package com.sellavan.app.activity.community;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.community.UgcAuthHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.InputValidator;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RealNameVerifyActivity extends BasicActivity implements View.OnClickListener {

    private static final String TAG = RealNameVerifyActivity.class.getSimpleName();
    /**
     * 不同的跳转标识
     */
    private int mType;
    /**
     * A value of 1 sends the user on to UploadActivity; any other value sends them to
     * CommentsListActivity with mPostId.
     */
    private int mFrom;
    EditText etRealName;
    TextView tvRealnameError;
    EditText etIdCard;
    TextView tvIdCardError;
    Button btnCommitVerify;
    Button btnCommitLate;
    private Handler mHandler;
    /**
     * Stays empty unless the intent carries "postId", so the comment list gets "" rather than
     * null.
     */
    private String mPostId = "";
    private ToastHelper<RealNameVerifyActivity> mToastHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realname_verify;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initParams() {
        // The handler has to exist before submitVerify runs, because it is passed to
        // UgcAuthHandler there.
        mHandler = new RealNameVerifyHandler(this);
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 1);
        mFrom = intent.getIntExtra("from", 1);
        if (intent.hasExtra("postId")) {
            mPostId = intent.getStringExtra("postId");
        }
        mToastHelper = new ToastHelper<>(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Message msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit_late:
                // Skipping takes the same route as a successful verification, but it does not save
                // is_ugc_auth and it also turns off AppInitializer.imageCacheEnabled.
                AppInitializer.imageCacheEnabled = false;
                Intent intent = new Intent();
                if (mFrom == 1) {
                    intent.setClass(this, UploadActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, CommentsListActivity.class);
                    intent.putExtra("postId", mPostId);
                    startActivity(intent);
                }
                // finish removes this screen, so Back from the next screen does not return to the
                // form.
                finish();
                break;
            case R.id.btn_commit_verify:
                //去验证
                submitVerify();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        if (mType == 2) {
            btnCommitLate.setVisibility(View.GONE);
        } else {
            btnCommitLate.setVisibility(View.VISIBLE);
            btnCommitLate.setOnClickListener(this);
        }
        btnCommitVerify.setOnClickListener(this);
    }

    /**
     * 实名验证，跳转
     */
    private void jumpAfterVerify() {
        // Saved before navigating, so the next screens read the user as verified.
        PreferenceHelper.saveValue("userInfo", "is_ugc_auth", 1);
        Intent intent = new Intent();
        if (mFrom == 1) {
            intent.setClass(this, UploadActivity.class);
        } else {
            intent.setClass(this, CommentsListActivity.class);
            intent.putExtra("postId", mPostId);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 提交实名制验证
     */
    private void submitVerify() {
        // Both fields are checked and marked before either result is used, so the user sees every
        // bad field at once, not just the first.
        String realName = etRealName.getText().toString();
        boolean realNameChecked = InputValidator.isValidRealName(realName);
        if (realNameChecked) {
            tvRealnameError.setVisibility(View.GONE);
            etRealName.setBackgroundResource(R.drawable.verify_green_line);
        } else {
            tvRealnameError.setVisibility(View.VISIBLE);
            etRealName.setBackgroundResource(R.drawable.verify_red_line);
        }

        String idCard = etIdCard.getText().toString();
        boolean idCardChecked = InputValidator.isValidIdCard(idCard);
        if (idCardChecked) {
            tvIdCardError.setVisibility(View.GONE);
            etIdCard.setBackgroundResource(R.drawable.verify_green_line);
        } else {
            tvIdCardError.setVisibility(View.VISIBLE);
            etIdCard.setBackgroundResource(R.drawable.verify_red_line);
        }

        // No request is sent unless both checks passed; in that case the field markings are the
        // only feedback.
        if (realNameChecked && idCardChecked) {
            Map<String, String> params = new HashMap<>();
            params.put("name", realName);
            params.put("card_id", idCard);
            UgcAuthHandler.create(mHandler).send("POST", "c=ugc&a=ugcAuth", params,
                    TAG);
        }
    }


    /**
     * Static and holding only a weak reference, so queued replies do not keep a finished activity
     * alive; a reply that arrives after the activity is gone is dropped.
     */
    public static class RealNameVerifyHandler extends Handler {

        WeakReference<RealNameVerifyActivity> mActivityRef;

        RealNameVerifyHandler(RealNameVerifyActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RealNameVerifyActivity activity = mActivityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 1840 is success; 1841 and 1842 only show the message and leave the form open for
                // another try.
                case 1840:
                    activity.jumpAfterVerify();
                    break;
                case 1841:
                case 1842:
                    activity.handleErrorMessage(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only shows a toast when the reply carries text; the form and its markings are left as they
     * are.
     */
    private void handleErrorMessage(Message msg) {
        if (msg != null && msg.obj != null) {
            mToastHelper.showToast((String) msg.obj);
        }
    }
}
