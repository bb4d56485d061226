/*
 * Wires ScreenFragment to its layout. The constructor looks up each required view in source,
 * stores it in the fragment's package-visible fields, and routes clicks from five views to
 * ScreenFragment.OnClick through debouncing listeners. unbind reverses this by clearing the fields
 * and listeners, and it may be called only once.
 */
package com.sellavan.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ScreenFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private ScreenFragment target;

  /**
   * Clickable views are kept here so that unbind can detach their listeners.
   */
  private View sureBtnView;

  private View hotGoodsView;

  private View newGoodsView;

  private View backView;

  private View resetView;

  public ScreenFragment_ViewBinding(final ScreenFragment target, View source) {
    this.target = target;

    View view;
    // The findRequiredView methods throw when the id is absent from source; the quoted description
    // names the field or method in that error.
    target.sbShowGood = Utils.findRequiredViewAsType(source, R.id.sb_show_good, "field 'sbShowGood'", SwitchButton.class);
    // The same view is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'sureBtn' and method 'OnClick'");
    target.sureBtn = Utils.castView(view, R.id.tv_right_btn, "field 'sureBtn'", TextView.class);
    sureBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one double tap does not run OnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_hot_goods, "field 'btn_hot_goods' and method 'OnClick'");
    target.btn_hot_goods = Utils.castView(view, R.id.btn_hot_goods, "field 'btn_hot_goods'", Button.class);
    hotGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_goods, "field 'btn_new_goods' and method 'OnClick'");
    target.btn_new_goods = Utils.castView(view, R.id.btn_new_goods, "field 'btn_new_goods'", Button.class);
    newGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_screen, "field 'mListView'", ListView.class);
    target.mScreenLayout = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'mScreenLayout'", FrameLayout.class);
    // Back and reset have no field; only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'OnClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScreenFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbShowGood = null;
    target.sureBtn = null;
    target.mTitleTv = null;
    target.btn_hot_goods = null;
    target.btn_new_goods = null;
    target.mListView = null;
    target.mScreenLayout = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous
    // listener classes.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    hotGoodsView.setOnClickListener(null);
    hotGoodsView = null;
    newGoodsView.setOnClickListener(null);
    newGoodsView = null;
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
