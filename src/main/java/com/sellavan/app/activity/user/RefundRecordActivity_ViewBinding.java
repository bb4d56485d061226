/*
 * Binds the refund record screen's title text, record list and progress bar to the activity's
 * fields by id. unbind sets those three fields to null, and it may run only once.
 */
package com.sellavan.app.activity.user;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class RefundRecordActivity_ViewBinding implements Unbinder {
  private RefundRecordActivity target;

  public RefundRecordActivity_ViewBinding(RefundRecordActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.lv_refund_record = Utils.findRequiredViewAsType(source, R.id.lv_refund_record, "field 'lv_refund_record'", ListView.class);
    target.progress_refund_record = Utils.findRequiredViewAsType(source, R.id.progress_refund_record, "field 'progress_refund_record'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RefundRecordActivity target = this.target;
    // After the first unbind the target is null, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.lv_refund_record = null;
    target.progress_refund_record = null;
  }
}
