/*
 * Binds OrderRefundActivity's title, item list, reason field, waybill field and courier spinner by
 * id, and routes clicks on the commit button to its OnClick. The button view is kept so that
 * unbind can remove its listener after nulling the activity's bound fields. unbind throws if the
 * binding was already cleared.
 */
package com.sellavan.app.activity.user.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class OrderRefundActivity_ViewBinding implements Unbinder {
  private OrderRefundActivity target;

  private View commitButtonView;

  public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_order_refund = Utils.findRequiredViewAsType(source, R.id.lv_order_refund, "field 'lv_order_refund'", ListView.class);
    // The reason field is found under an id with a tv_ prefix; the EditText cast fails at bind
    // time if that view is of another type.
    target.et_question_describe = Utils.findRequiredViewAsType(source, R.id.tv_question_describe, "field 'et_question_describe'", EditText.class);
    target.edtTransportNo = Utils.findRequiredViewAsType(source, R.id.transport_no_edt, "field 'edtTransportNo'", EditText.class);
    target.transportSpinner = Utils.findRequiredViewAsType(source, R.id.transport_name_spinner, "field 'transportSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_refund_commit, "method 'OnClick'");
    commitButtonView = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, which adds to
    // the submitting guard in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lv_order_refund = null;
    target.et_question_describe = null;
    target.edtTransportNo = null;
    target.transportSpinner = null;

    // Removing the listener stops a late click from reaching OnClick on an activity whose fields
    // are already null.
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;
  }
}
