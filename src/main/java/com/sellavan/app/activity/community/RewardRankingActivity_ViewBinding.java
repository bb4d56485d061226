/*
 * Binds RewardRankingActivity's title, count, list, reward button and error ViewStub by id, and
 * routes reward-button clicks to the activity's OnClick. The clicked view is kept in clickView so
 * that unbind can remove the listener as well as null the fields. unbind may run only once.
 */
package com.sellavan.app.activity.community;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class RewardRankingActivity_ViewBinding implements Unbinder {
  private RewardRankingActivity target;

  private View clickView;

  public RewardRankingActivity_ViewBinding(RewardRankingActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mRewardNumTv = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'mRewardNumTv'", TextView.class);
    target.mRewardLv = Utils.findRequiredViewAsType(source, R.id.lv_rewards, "field 'mRewardLv'", ListView.class);
    // The button is first found as a plain View, which is kept for the listener, then cast to
    // Button for the field.
    clickView = Utils.findRequiredView(source, R.id.btn_reward, "field 'mRewardDoBtn' and method 'OnClick'");
    target.mRewardDoBtn = Utils.castView(clickView, R.id.btn_reward, "field 'mRewardDoBtn'", Button.class);
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely, so a
    // fast double tap opens the popup only once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    RewardRankingActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRewardNumTv = null;
    target.mRewardLv = null;
    target.mRewardDoBtn = null;
    target.mErrorViewStub = null;

    // Removing the listener means the button no longer holds the listener, which refers to the
    // activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
