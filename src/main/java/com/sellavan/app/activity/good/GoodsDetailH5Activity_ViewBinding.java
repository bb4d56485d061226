/*
 * Binds GoodsDetailH5Activity's title, rule, share, refresh and web-container views from the
 * inflated layout and routes clicks on back, close, share and rule to its OnClick method. unbind
 * clears the same fields and listeners, and works only once.
 */
package com.sellavan.app.activity.good;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodsDetailH5Activity_ViewBinding implements Unbinder {
  private GoodsDetailH5Activity target;

  /**
   * The four clickable views are kept so unbind can detach their listeners.
   */
  private View viewBtnBack;

  private View viewBtnOk;

  private View viewBtnClose;

  private View viewTvRule;

  public GoodsDetailH5Activity_ViewBinding(final GoodsDetailH5Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description when the id is missing from the
    // layout.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'OnClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    viewTvRule = view;
    // A debouncing listener ignores rapid repeat clicks before forwarding to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The share icon uses the btn_ok id and is stored as ivShare.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'ivShare' and method 'OnClick'");
    target.ivShare = Utils.castView(view, R.id.btn_ok, "field 'ivShare'", ImageView.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.goods_webview = Utils.findRequiredViewAsType(source, R.id.goods_webview, "field 'goods_webview'", LinearLayout.class);
    // Back and close have no field; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'OnClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailH5Activity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.tvRule = null;
    target.ivShare = null;
    target.refreshLayout = null;
    target.goods_webview = null;

    // Listeners are removed so the views no longer hold the activity.
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
