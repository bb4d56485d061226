/*
 * Binds FeedbackActivity's title, pager and tab strip by id and nulls them on unbind. It throws if
 * any id is missing or has another type, and a second unbind throws IllegalStateException.
 */
package com.sellavan.app.activity.user.complain;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;
import com.google.android.material.tabs.TabLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.feed_back_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.feed_back_tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mTitleTv = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
