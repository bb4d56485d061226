/*
 * Shows who has given rewards, in one of two modes set by the "type" extra. Mode 1 lists rewards
 * on the post in "post_id" and offers a reward button; mode 2 lists rewards received by "user_id"
 * and hides the count and the button. requestRewardList sends the matching GET through
 * RewardHandler, and onEventMainThread routes each reply code to the list update, the error view
 * or the reward popup. Rewarding runs from the button through a login check to RewardPopup, then a
 * code-3 message carrying the parameters, the POST, and a success dialog whose close button
 * reloads the list.
 */
package com.sellavan.app.activity.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.emotion.RewardListAdapter;
import com.sellavan.app.bean.community.CommRewardBean;
import com.sellavan.app.bean.live.RewardInfoBean;
import com.sellavan.app.community.RewardHandler;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.dialog.CommonDialog;
import com.sellavan.app.ui.popup.RewardPopup;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.window.WindowUtils;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子的投喂榜
 * 对帖子进行投喂的用户列表
 */
public class RewardRankingActivity extends BasicActivity implements ErrorHintView.ErrorRefreshListener {

    TextView mTitleTv;
    TextView mRewardNumTv;
    ListView mRewardLv;
    Button mRewardDoBtn;
    ViewStub mErrorViewStub;
    RewardPopup mRewardPopup;
    /**
     * Reused for every request and cleared first, so one mode's keys never carry over into the
     * other.
     */
    private Map<String, String> mParams = new HashMap<>();
    private ErrorHintView mErrorHint;
    private RewardListAdapter mAdapter;
    /**
     * Sent as "start"; this class never changes it, so every request starts from 0.
     */
    private int mPage = 0;
    private String mPostId;
    private int mPageSize = 10;
    private int mType;
    private List<RewardInfoBean> mRewards;
    /**
     * Defaults to "", so mode 2 without a "user_id" extra sends an empty id instead of null.
     */
    String mUserId = "";

    /**
     * An arg1 of 1 shows the network-error image and any other value the empty-list image; the
     * retry button stays hidden, which matches errorRefreshClick doing nothing.
     */
    private void handleEmptyOrError(Message msg) {
        LogUtil.debug("processListNoData", "processListNoData");
        ensureErrorView();
        mErrorHint.mErrorBtn.setVisibility(View.GONE);
        mErrorHint.rootLayout.setVisibility(View.VISIBLE);
        mErrorHint.mErrorIcon.setImageResource(msg.arg1 == 1 ? R.drawable.error_network_iv : R.drawable.reward_list_empty);
    }

    /**
     * Hides any error view left over from the list, then posts the parameter map carried in
     * msg.obj as it is; the result comes back as 1786, 1787 or 1788.
     */
    private void submitReward(Message msg) {
        if (mErrorHint != null && mErrorHint.rootLayout.getVisibility() == View.VISIBLE) {
            mErrorHint.rootLayout.setVisibility(View.GONE);
        }
        @SuppressWarnings("unchecked") Map<String, String> params = (Map<String, String>) msg.obj;
        RewardHandler.newInstance().send("POST", "c=ugc&a=rewardPost", params, "");
    }

    private void showRewardSuccess(Message msg) {
        int number = msg.arg1;
        // Marks the popup as submitted before closing it; arg1 carries the remaining seed count
        // shown in the dialog.
        mRewardPopup.setSubmitted(true);
        mRewardPopup.dismiss();
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder
                (RewardRankingActivity.this);
        builder.setMessage("还有瓜子:" + number + "个");
        builder.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Closing the dialog reloads the list so the new reward appears.
                        requestRewardList();
                    }
                });
        builder.create().show();
    }

    private void requestRewardList() {
        if (!mParams.isEmpty()) {
            mParams.clear();
        }
        // A type other than 1 or 2 sends no request.
        if (mType == 1) {
            mParams.put("post_id", mPostId);
            mParams.put("start", "" + mPage);
            mParams.put("nums", "" + mPageSize);
            RewardHandler.newInstance().send("GET", "c=ugc&a=getPostRewardInfos",
                    mParams, "");
        } else if (mType == 2) {
            mParams.put("user_id", mUserId);
            mParams.put("start", "" + mPage);
            mParams.put("nums", "" + mPageSize);
            RewardHandler.newInstance().send("GET", "c=ugc&a=getUserBeRewaredList",
                    mParams, "");
        }
    }


    /**
     * A ViewStub can be inflated only once, so the ErrorHintView is built on first use and reused
     * after that.
     */
    private void ensureErrorView() {
        if (mErrorHint == null) {
            mErrorHint = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    private void showRewardPopup() {
        // Users who are not logged in go to the login screen instead, and the popup is not built.
        if (PreferenceHelper.isLogin()) {
            // The popup is built once, with a dismiss listener that undoes the dimming; later
            // opens only reload its point balance.
            if (mRewardPopup == null) {
                mRewardPopup = new RewardPopup(this, mPostId);
                mRewardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowUtils.setWindowAlpha(RewardRankingActivity.this, 1.0f);
                    }
                });
            } else {
                mRewardPopup.loadPoints();
            }
            // Dims the window to half before showing the popup; the dismiss listener sets it back
            // to full.
            WindowUtils.setWindowAlpha(this, 0.5f);
            mRewardPopup.showAtLocation((View) findViewById(R.id.rl_ranking_content), Gravity.BOTTOM, 0, 0);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void errorRefreshClick(View v) {

    }

    public void OnClick(View v) {
        showRewardPopup();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comm_reward_list;
    }

    @Override
    protected void loadData() {
        requestRewardList();
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 1);
        if (intent.hasExtra("post_id")) {
            mPostId = intent.getStringExtra("post_id");
        }
        if (intent.hasExtra("user_id")) {
            mUserId = intent.getStringExtra("user_id");
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 3:
                submitReward(msg);
                break;
            case 1776:
            case 1778:
            case 1779:
                handleEmptyOrError(msg);
                break;
            case 1777:
                updateRewardList(msg);
                break;
            case 1780:
                // 获取剩余的瓜子数成功
                mRewardPopup.setRemainingSeeds(Integer.parseInt((String) msg.obj));
                break;
            case 1781:
            case 1782:
                // 获取剩余的瓜子数失败
                mRewardPopup.dismiss();
                break;
            case 1786:
                showRewardSuccess(msg);
                break;
            case 1787:
            case 1788:
                // 投喂失败
                mRewardPopup.setSubmitted(true);
                Toast.makeText(this, "投食失败~", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {

        // A type outside 1 and 2 leaves the title and visibilities as the layout defines them.
        if (mType == 1) {
            mTitleTv.setText("投食榜");
            mRewardNumTv.setVisibility(View.VISIBLE);
            mRewardDoBtn.setVisibility(View.VISIBLE);
        } else if (mType == 2) {
            mTitleTv.setText("收到的投食");
            mRewardNumTv.setVisibility(View.GONE);
            mRewardDoBtn.setVisibility(View.GONE);
        }

        // The adapter wraps this list, so updateRewardList changes it in place rather than
        // replacing it.
        if (mRewards == null) {
            mRewards = new ArrayList<>();
        }
        mAdapter = new RewardListAdapter(this, mRewards);
        mRewardLv.setAdapter(mAdapter);
    }

    private void updateRewardList(Message msg) {
        CommRewardBean bean = (CommRewardBean) msg.obj;
        // Each reply replaces the whole list, and the header shows the server's total rather than
        // the row count.
        mRewardNumTv.setText("共有" + bean.getTotal() + "人投食");
        if (!mRewards.isEmpty()) {
            mRewards.clear();
        }
        mRewards.addAll(bean.getList());
        mAdapter.notifyDataSetChanged();
    }
}
