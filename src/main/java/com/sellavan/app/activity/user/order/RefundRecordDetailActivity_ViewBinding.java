/*
 * Connects RefundRecordDetailActivity to its layout. It looks up each view field by id in the
 * given source view, and it sends clicks on the copy and update views to target.OnClick. unbind
 * reverses this by clearing the fields and both click listeners. A second unbind throws
 * IllegalStateException, because target is nulled on the first one.
 */
package com.sellavan.app.activity.user.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class RefundRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind uses it to detect repeat calls.
   */
  private RefundRecordDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View copyView;
  private View updateView;

  public RefundRecordDetailActivity_ViewBinding(final RefundRecordDetailActivity target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has another
    // type, and the quoted field description appears in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.tvRefundId = Utils.findRequiredViewAsType(source, R.id.refund_id_tv, "field 'tvRefundId'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.refund_reason_tv, "field 'tvRefundReason'", TextView.class);
    target.tvFeedbackStatus = Utils.findRequiredViewAsType(source, R.id.feedback_status_tv, "field 'tvFeedbackStatus'", TextView.class);
    target.tvFeedbackTime = Utils.findRequiredViewAsType(source, R.id.feedback_time_tv, "field 'tvFeedbackTime'", TextView.class);
    target.tvFeedbackResult = Utils.findRequiredViewAsType(source, R.id.feedback_result_tv, "field 'tvFeedbackResult'", TextView.class);
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.product_img_iv, "field 'ivProductImg'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'tvProductPrice'", TextView.class);
    target.tvProductStyle = Utils.findRequiredViewAsType(source, R.id.product_style_tv, "field 'tvProductStyle'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.product_num_tv, "field 'tvProductNum'", TextView.class);
    target.tvTransportName = Utils.findRequiredViewAsType(source, R.id.refund_transport_name_tv, "field 'tvTransportName'", TextView.class);
    target.tvTransportNo = Utils.findRequiredViewAsType(source, R.id.refund_transport_no_tv, "field 'tvTransportNo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.copy_tv, "method 'OnClick'");
    copyView = view;
    // Butter Knife's debouncing listener drops repeat clicks in quick succession, so one tap does
    // not open the update dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_tv, "method 'OnClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RefundRecordDetailActivity target = this.target;
    // Reads target into a local before nulling the field, so the fields can still be cleared
    // through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mTitleTv = null;
    target.tvRefundId = null;
    target.tvRefundReason = null;
    target.tvFeedbackStatus = null;
    target.tvFeedbackTime = null;
    target.tvFeedbackResult = null;
    target.ivProductImg = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvProductStyle = null;
    target.tvProductNum = null;
    target.tvTransportName = null;
    target.tvTransportNo = null;

    // Removing the listeners drops their references to the activity, and the views are then
    // forgotten.
    copyView.setOnClickListener(null);
    copyView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
