/*
 * Butterknife view binding for PayFinishActivity. The constructor finds the no-data layout,
 * progress bar and RecyclerView by id and stores them in the activity. It also wires tv_back,
 * which has no field, to the activity's OnClick through a debouncing listener. unbind clears the
 * fields and that listener, and throws if run twice.
 */
package com.sellavan.app.activity.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

/**
 * 支付完成界面 ViewBinding
 */
public class PayFinishActivity_ViewBinding implements Unbinder {
  private PayFinishActivity target;

  /**
   * The back view is kept only so that unbind can remove its listener.
   */
  private View backView;

  public PayFinishActivity_ViewBinding(PayFinishActivity target, View source) {
    this.target = target;

    View view;
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.iv_no_resource_iv, "field 'mNoDataLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);

    target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.rcv_pay_goods, "field 'mRecommendRv'", RecyclerView.class);
    // The description names only the method because no field is bound for this id.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PayFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoDataLayout = null;
    target.mProgressBar = null;

    target.mRecommendRv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
