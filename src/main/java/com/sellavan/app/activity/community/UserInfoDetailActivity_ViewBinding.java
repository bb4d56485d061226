/*
 * Links UserInfoDetailActivity's fields to views in its layout and sends clicks back to it. The
 * constructor looks up each view in source: progress, llHeadBg and vp_list are required, while the
 * others are optional and stay null when the layout lacks them. Each clickable view that is found
 * gets a debouncing listener that calls target.OnClick, and it is kept in a field so unbind can
 * detach it. unbind clears every bound field and listener, and it can run only once.
 */
package com.sellavan.app.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class UserInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and uses that null to mark the bindings as already
   * cleared.
   */
  private UserInfoDetailActivity target;

  /**
   * Each of these view fields is set only when its view was found, so unbind knows which listeners
   * to remove.
   */
  private View viewUserHead;

  private View viewFollow;

  private View viewFans;

  private View viewReward;

  private View viewPost;

  private View viewLive;

  private View viewFocus;

  public UserInfoDetailActivity_ViewBinding(final UserInfoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing, so these
    // three views must be in the layout.
    target.progress = Utils.findRequiredViewAsType(source, R.id.pb_post_list, "field 'progress'", ProgressBar.class);
    target.llHeadBg = Utils.findRequiredViewAsType(source, R.id.ll_head_bg, "field 'llHeadBg'", LinearLayout.class);
    // findViewById may return null here; castView still assigns the field, but the listener is
    // attached only inside the null check.
    view = source.findViewById(R.id.iv_user_head);
    target.iv_user_head = Utils.castView(view, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    if (view != null) {
      viewUserHead = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so a quick double tap reaches OnClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    target.tv_username = Utils.findOptionalViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_focus_num = Utils.findOptionalViewAsType(source, R.id.tv_focus_num, "field 'tv_focus_num'", TextView.class);
    target.tv_fans_num = Utils.findOptionalViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tvRewardNum = Utils.findOptionalViewAsType(source, R.id.tv_reward_num, "field 'tvRewardNum'", TextView.class);
    view = source.findViewById(R.id.tv_follow);
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    if (view != null) {
      viewFollow = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    target.tv_post_num = Utils.findOptionalViewAsType(source, R.id.tv_post_num, "field 'tv_post_num'", TextView.class);
    target.tv_live_num = Utils.findOptionalViewAsType(source, R.id.tv_live_num, "field 'tv_live_num'", TextView.class);
    target.tv_post_line = Utils.findOptionalViewAsType(source, R.id.tv_post_line, "field 'tv_post_line'", TextView.class);
    target.tv_live_line = Utils.findOptionalViewAsType(source, R.id.tv_live_line, "field 'tv_live_line'", TextView.class);
    target.vp_list = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vp_list'", ViewPager.class);
    target.ll_list_tab = Utils.findOptionalViewAsType(source, R.id.ll_list_tab, "field 'll_list_tab'", LinearLayout.class);
    // ll_fans, ll_reward, ll_focus, rl_post and rl_live have no field in the activity; they are
    // looked up only to attach listeners.
    view = source.findViewById(R.id.ll_fans);
    if (view != null) {
      viewFans = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_reward);
    if (view != null) {
      viewReward = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_focus);
    if (view != null) {
      viewFocus = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = source.findViewById(R.id.rl_post);
    if (view != null) {
      viewPost = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = source.findViewById(R.id.rl_live);
    if (view != null) {
      viewLive = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    UserInfoDetailActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.llHeadBg = null;
    target.iv_user_head = null;
    target.tv_username = null;
    target.tv_focus_num = null;
    target.tv_fans_num = null;
    target.tvRewardNum = null;
    target.tvFollow = null;
    target.tv_post_num = null;
    target.tv_live_num = null;
    target.tv_post_line = null;
    target.tv_live_line = null;
    target.vp_list = null;
    target.ll_list_tab = null;

    // Only views found during binding have listeners to detach, and each reference is cleared
    // afterwards.
    if (viewUserHead != null) {
      viewUserHead.setOnClickListener(null);
      viewUserHead = null;
    }
    if (viewFollow != null) {
      viewFollow.setOnClickListener(null);
      viewFollow = null;
    }
    if (viewFans != null) {
      viewFans.setOnClickListener(null);
      viewFans = null;
    }
    if (viewReward != null) {
      viewReward.setOnClickListener(null);
      viewReward = null;
    }
    if (viewFocus != null) {
      viewFocus.setOnClickListener(null);
      viewFocus = null;
    }
    if (viewPost != null) {
      viewPost.setOnClickListener(null);
      viewPost = null;
    }
    if (viewLive != null) {
      viewLive.setOnClickListener(null);
      viewLive = null;
    }
  }
}
