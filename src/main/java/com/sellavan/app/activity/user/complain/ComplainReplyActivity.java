/*
 * Shows one complaint and the support replies to it. On start it takes a complaint bean, a
 * complaint code or both from the intent. loadData fills the header from the bean at once and
 * requests the detail for the code, taking the code from the bean when none was passed. The answer
 * arrives in onEventMainThread, which routes on msg.what: detail results refill the header and
 * rebuild the reply rows, errors show a toast, and an expired login opens LoginActivity under
 * request code 110, whose OK result sends the detail request again.
 */
package com.sellavan.app.activity.user.complain;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.bean.complain.ComplainReplyBean;
import com.sellavan.app.bean.complain.ComplainSuggestBean;
import com.sellavan.app.net.ComplainHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplainReplyActivity extends BasicActivity {

    TextView mTitleTv;

    ProgressBar progressView;

    LinearLayout replyLayout;

    TextView orderIdView;
    TextView sugIdView;
    TextView timeView;
    TextView sugTextView;

    /**
     * Sent as suggest_code in the detail request; it comes from the intent or, when that is empty,
     * from suggestion.
     */
    private String suggestCode;
    /**
     * Bean passed by the caller; it stays null when only the code was given.
     */
    private ComplainSuggestBean suggestion;
    private ToastHelper<ComplainReplyActivity> toaster;
    /**
     * Latest reply list from a detail response; each response replaces it as a whole.
     */
    private List<ComplainReplyBean> replyList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain_reply;
    }

    @Override
    protected void initParams() {
        toaster = new ToastHelper<>(this);

        if(getIntent().hasExtra("suggestion")) {
            suggestion = (ComplainSuggestBean) getIntent().getSerializableExtra("suggestion");
        }

        if(getIntent().hasExtra("suggest_code")) {
            suggestCode = getIntent().getStringExtra("suggest_code");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        // Request code 110 is the one redirectToLogin uses, so only the login round trip is
        // handled here.
        if(requestCode == 110) {
            // On OK the detail is requested again; any other result keeps the screen as it is and
            // shows the re-login error.
            if(resultCode == RESULT_OK) {
                // login success
                loadSuggestDetail();
            } else {
                // login failed
                toaster.showToast(R.string.error_reLogin);
            }
        }
    }

    @Override
    protected void onDestroy() {
        AppInitializer.logEvent("ComplainReplyActivity");
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("吐槽详情");
        replyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // With neither a code nor a bean there is nothing to request or show, so the screen
        // closes; the return keeps the request from being sent.
        if(TextUtils.isEmpty(suggestCode) && suggestion == null) {
            toaster.showToast("数据异常，请稍后重试！");
            finish();
            return;
        }
        // The request goes out before the header is filled from the passed bean, so the bean's
        // values show until a "suggest" entry in the response replaces them; fillSuggest ignores a
        // null bean.
        loadSuggestDetail();
        fillSuggest(suggestion);
    }

    @Override
    public void back(View v) {
        finish();
    }

    private void loadSuggestDetail() {
        Map<String, String> params = new HashMap<>();
        // A code from the intent wins; only an empty one is replaced by the bean's code.
        if(suggestCode == null || TextUtils.isEmpty(suggestCode)) {
            if(suggestion != null) {
                this.suggestCode = suggestion.getSuggest_code();
            }
        }
        params.put("suggest_code", this.suggestCode);
        ComplainHandler.getInstance().send("GET", "c=i&a=getSuggestDetail", params, "ComplainReplyActivity");
    }

    public void onEventMainThread(final Message msg) {
        // Values not listed here are ignored. Only case 1 carries detail data, 0 only hides the
        // progress bar and shows the thank-you toast, 400 and 11 share the error path, and 12
        // leads to login.
        switch (msg.what) {
            case 0:
                handleSubmitSuccess(msg);
                break;
            case 400:
                handleErrorMessage(msg);
                break;
            case 11:
                handleErrorMessage(msg);
                break;
            case 1:
                handleReplyMessage(msg);
                break;
            case 12:
                redirectToLogin();
                break;
        }
    }

    private void handleReplyMessage(Message msg) {
        hideProgress();
        Bundle bundle = msg.getData();
        if(bundle != null) {
            if(bundle.containsKey("suggest")) {
                fillSuggest((ComplainSuggestBean)bundle.getSerializable("suggest"));
            }
            if(bundle.containsKey("reply")) {
                if(replyList != null && !replyList.isEmpty()) {
                    replyList.clear();
                }
                if(replyList == null) {
                    replyList = new ArrayList<>();
                }
                // The list is taken from the bundle as is with an unchecked cast, so an element of
                // another type only fails inside showReplies, where the exception is caught.
                replyList = (List<ComplainReplyBean>) bundle.getSerializable("reply");
                if(replyList != null) {
                    try {
                        // The return skips the thank-you toast, which shows only when the bundle
                        // lacks "reply", holds null there, or showReplies throws. An empty list
                        // still returns here and leaves the layout shown but empty.
                        showReplies(replyList);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        toaster.showToast("谢谢您的吐槽，小仓会尽快答复您！");
    }

    private void showReplies(List<ComplainReplyBean> list) {
        if(replyLayout == null) {
            throw new NullPointerException("replyLayout is null");
        }

        // initViews starts the layout as GONE; the first reply response makes it visible.
        if(replyLayout.getVisibility() != View.VISIBLE) {
            replyLayout.setVisibility(View.VISIBLE);
        }

        // Old rows are removed so that a repeated response, for example after re-login, rebuilds
        // the list rather than appending to it.
        if(replyLayout.getChildCount() != 0) {
            replyLayout.removeAllViews();
        }

        for(int i = 0; i < list.size(); i++) {
            String replyHead = "客服回复：";
            String content = replyHead+ list.get(i).getReply();
            SpannableString spannableString = new SpannableString(content);
            // The prefix "客服回复：" is five characters, so the span from 0 to 5 bolds exactly the
            // prefix; for the reply "OK" the content is seven characters and only the first five
            // are bold. The end index must follow any change to the prefix text.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView textView = new TextView(this);
            textView.setText(spannableString);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.black));
            // Each reply becomes one full-width row, in list order.
            replyLayout.addView(textView, new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void fillSuggest(ComplainSuggestBean suggest) {
        if(suggest == null) return;
        orderIdView.setText(suggest.getOrder_sn());
        sugIdView.setText(suggest.getSuggest_code());
        // The long literal keeps the multiplication in long arithmetic, so a value such as
        // 1,700,000,000 becomes 1,700,000,000,000 without the int overflow a plain 1000 would give
        // if the getter returns int.
        timeView.setText(DateUtils.format2(suggest.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        sugTextView.setText("我的吐槽：" + suggest.getContent());
    }

    private void handleErrorMessage(Message msg) {
        hideProgress();
        String error;
        if(msg != null && msg.obj != null) {
            // msg.obj must be a String here; any other type throws ClassCastException.
            error = (String) msg.obj;
        } else {
            error = "请求数据失败，请稍后重试！";
        }
        toaster.showToast(error);
    }

    private void handleSubmitSuccess(Message msg) {
        hideProgress();
        toaster.showToast("谢谢您的吐槽，小仓会尽快答复您！");
    }

    private void hideProgress() {
        if(progressView != null) {
            if(progressView.getVisibility() != View.GONE) {
                progressView.setVisibility(View.GONE);
            }
        }
    }

    private void redirectToLogin() {
        hideProgress();
        // 登录跳转
        toaster.showToast(R.string.error_login_exp);
        // Request code 110 ties the login result to onActivityResult above.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 110);
    }

}
