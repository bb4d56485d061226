/*
 * Connects SettingActivity to its inflated layout: the constructor looks up views in source,
 * stores them in the activity's package-visible fields, and attaches listeners that send taps on
 * five views to target.OnClick. Required lookups fail when an id is missing from the layout.
 * unbind reverses this: it nulls the fields, removes the listeners and drops the target. Calling
 * unbind again throws.
 */
package com.sellavan.app.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View logoutView;

  private View cleanView;

  private View checkView;

  private View recommendAppsView;

  private View gradeView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionTv'", TextView.class);
    target.mRecommendLay = Utils.findRequiredViewAsType(source, R.id.lay_recommend, "field 'mRecommendLay'", LinearLayout.class);
    // btn_logout is both a field and a click target, so it is looked up once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mLogoutBtn' and method 'OnClick'");
    target.mLogoutBtn = Utils.castView(view, R.id.btn_logout, "field 'mLogoutBtn'", Button.class);
    logoutView = view;
    // Debouncing listeners filter rapid repeat taps before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressbar, "field 'myProgressBar'", ProgressBar.class);
    target.mCleanTv = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'mCleanTv'", TextView.class);
    // These four views are bound only for clicks and get no activity field.
    view = Utils.findRequiredView(source, R.id.rel_clean, "method 'OnClick'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'OnClick'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Recommend_apps, "method 'OnClick'");
    recommendAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_grade, "method 'OnClick'");
    gradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mVersionTv = null;
    target.mRecommendLay = null;
    target.mLogoutBtn = null;
    target.myProgressBar = null;
    target.mCleanTv = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity.
    logoutView.setOnClickListener(null);
    logoutView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    recommendAppsView.setOnClickListener(null);
    recommendAppsView = null;
    gradeView.setOnClickListener(null);
    gradeView = null;
  }
}
