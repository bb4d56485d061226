/*
 * Lets the user type a feedback message and post it through FeedbackApi, then reacts to Message
 * events that carry the outcome. A commit click runs validateAndSubmit, which checks the text,
 * shows the progress bar, disables the button and sends the request. onEventMainThread later
 * routes the reply to a success, failure or expired-login handler, and each of these first
 * restores the button and progress bar. An expired login opens LoginActivity with request code
 * 110, and a successful return to onActivityResult resubmits the text still in the box.
 */
package com.sellavan.app.fragment.complain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.net.FeedbackApi;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈与建议
 */
public class FeedbackSuggestFragment extends BaseFragment {


    /**
     * View fields are assigned by FeedbackSuggestFragment_ViewBinding, so they are null before
     * binding and after unbind.
     */
    Button mCommitBtn;

    EditText mEditText;
    ProgressBar mProgressBar;


    /** 反馈处理接口 */
    private FeedbackApi apiClient;

    private ToastHelper<FragmentActivity> toaster;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback_suggestion;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Called by the binding's click listener for the commit button; any other id is ignored.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                validateAndSubmit();
                break;
            default:
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("onActivityResult", "FeedbackSuggestFragment");
        switch (requestCode) {
            // 110 matches the request code used in handleLoginExpired, so a successful login
            // retries the submission with the text still in the box.
            case 110:
                if (resultCode == Activity.RESULT_OK) {
                    validateAndSubmit();
                } else {
                    toaster.showToast(R.string.error_reLogin);
                }
                break;
        }
    }

    private void submitFeedback(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);

        if (apiClient == null) {
            apiClient = FeedbackApi.newInstance();
        }

        // Only the content field is sent, and the result is not returned here; it arrives later as
        // a Message through onEventMainThread.
        apiClient.send("POST", "c=i&a=addFeedback", params, "FeedbackSuggestFragment");
    }


    private void validateAndSubmit() {
        String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "请输入建议信息(●'◡'●)", Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit is exclusive: a 1999-character message is sent, while 2000 characters are
        // rejected with a toast.
        if (content.length() >= 2000) {
            Toast.makeText(getActivity(), "超过2000个字了哦(●'◡'●)", Toast.LENGTH_SHORT).show();
        } else {
            if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            // Disabling the button blocks repeat submits until resetSubmitState re-enables it when
            // a reply event is handled.
            mCommitBtn.setEnabled(false);
            submitFeedback(content);
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        toaster = new ToastHelper<>(getActivity());
    }

    @Override
    public void onDestroy() {
        AppInitializer.logEvent("FeedbackSuggestFragment");
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Message msg) {
        // Events are handled only while getUserVisibleHint is true; code 13 takes the success
        // path, 14 the failure path and 12 the expired-login path.
        if (getUserVisibleHint()) {
            switch (msg.what) {
                case 13:
                    onSubmitSucceeded(msg);
                    break;
                case 14:
                    onSubmitFailed(msg);
                    break;
                case 12:
                    handleLoginExpired();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 提交反馈成功的回调
     */
    private void onSubmitSucceeded(Message msg) {
        resetSubmitState();
        // msg.obj is cast to String when present; a null obj falls back to the default thank-you
        // text.
        String message = msg.obj == null ? "提交成功，谢谢您的建议！" : (String) msg.obj;
        toaster.showToast(message);
        mEditText.setText("");
        getActivity().finish();
    }

    /**
     * 提交反馈失败的回调
     */
    private void onSubmitFailed(Message msg) {
        resetSubmitState();
        String message = msg.obj == null ? "提交失败，请稍后重试！" : (String) msg.obj;
        toaster.showToast(message);
    }

    private void resetSubmitState() {
        if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mCommitBtn != null && !mCommitBtn.isEnabled()) {
            mCommitBtn.setEnabled(true);
        }
    }

    private void handleLoginExpired() {
        resetSubmitState();
        toaster.showToast(R.string.error_login_exp);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 110);
    }
}
