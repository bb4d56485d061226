/*
 * Binds OrderDetailActivity's views and click handling to the view tree it is given, and later
 * releases them. The constructor looks up each view by resource id and stores it in the activity's
 * package-visible fields. For nine clickable views it also keeps the View in a private field and
 * attaches a debouncing listener that forwards to the activity's single OnClick(View) method,
 * which must tell the sources apart by id. unbind() reverses this: it nulls the activity's fields,
 * then detaches and drops the nine listener references, and it can succeed only once per binding.
 */
package com.sellavan.app.activity.user.order;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.app.ui.mytextview.CountDownTextView;
import com.sellavan.hxg.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is what marks the binding as
   * already released.
   */
  private OrderDetailActivity target;

  /**
   * Each view* field holds a view that was given a click listener, so unbind can remove the
   * listener even after the activity's own field is nulled; viewCopy has no matching activity
   * field at all.
   */
  private View viewBtnCall;

  private View viewWaybillNum;

  private View viewTopRight;

  private View viewRefundRecard;

  private View viewDetailCancel;

  private View viewDetailPay;

  private View viewBuyAgain;

  private View viewCopy;

  private View viewRequestRefund;

  /**
   * Every lookup uses a findRequired* call, so if the layout lacks any of these ids, construction
   * fails with an exception naming the field or method in the description string instead of
   * leaving a null field for later.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Looked up once as a plain View so the same instance can both be cast into the activity field
    // and receive the click listener.
    view = Utils.findRequiredView(source, R.id.top_right, "field 'rightBtn' and method 'OnClick'");
    target.rightBtn = Utils.castView(view, R.id.top_right, "field 'rightBtn'", LinearLayout.class);
    viewTopRight = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_detail_order_sn = Utils.findRequiredViewAsType(source, R.id.tv_detail_order_sn, "field 'tv_detail_order_sn'", TextView.class);
    target.tv_detail_order_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_detail_order_pay_type, "field 'tv_detail_order_pay_type'", TextView.class);
    // Bound as a plain View with no cast, so the layout may use any view type for this row;
    // lineOrderWaybill below is bound the same way.
    target.lineOrderExpiryReason = Utils.findRequiredView(source, R.id.order_expiry_reason_line, "field 'lineOrderExpiryReason'");
    target.orderExpiryReasonTv = Utils.findRequiredViewAsType(source, R.id.order_expiry_reason_tv, "field 'orderExpiryReasonTv'", TextView.class);
    target.btn_logistics1 = Utils.findRequiredViewAsType(source, R.id.btn_logistics1, "field 'btn_logistics1'", TextView.class);
    target.btn_logistics2 = Utils.findRequiredViewAsType(source, R.id.btn_logistics2, "field 'btn_logistics2'", TextView.class);
    target.btn_logistics3 = Utils.findRequiredViewAsType(source, R.id.btn_logistics3, "field 'btn_logistics3'", TextView.class);
    target.tv_detail_consignee = Utils.findRequiredViewAsType(source, R.id.tv_detail_consignee, "field 'tv_detail_consignee'", TextView.class);
    target.tv_detail_phone = Utils.findRequiredViewAsType(source, R.id.tv_detail_phone, "field 'tv_detail_phone'", TextView.class);
    target.tv_detail_address = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tv_detail_address'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_order_detail, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btn_call' and method 'OnClick'");
    target.btn_call = Utils.castView(view, R.id.btn_call, "field 'btn_call'", TextView.class);
    viewBtnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.lineOrderWaybill = Utils.findRequiredView(source, R.id.ll_waybill_num_line, "field 'lineOrderWaybill'");
    view = Utils.findRequiredView(source, R.id.ll_waybill_num, "field 'll_waybill_num' and method 'OnClick'");
    target.ll_waybill_num = Utils.castView(view, R.id.ll_waybill_num, "field 'll_waybill_num'", RelativeLayout.class);
    viewWaybillNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rl_order_coupon = Utils.findRequiredViewAsType(source, R.id.rl_order_coupon, "field 'rl_order_coupon'", RelativeLayout.class);
    target.rl_order_full_free = Utils.findRequiredViewAsType(source, R.id.rl_order_full_free, "field 'rl_order_full_free'", RelativeLayout.class);
    target.rlOrderRedbag = Utils.findRequiredViewAsType(source, R.id.rl_order_redbag, "field 'rlOrderRedbag'", RelativeLayout.class);
    target.tv_order_coupon = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon, "field 'tv_order_coupon'", TextView.class);
    target.tv_order_full_free = Utils.findRequiredViewAsType(source, R.id.tv_order_full_free, "field 'tv_order_full_free'", TextView.class);
    target.tvOrderRedbag = Utils.findRequiredViewAsType(source, R.id.tv_order_redbag, "field 'tvOrderRedbag'", TextView.class);
    target.tv_good_total = Utils.findRequiredViewAsType(source, R.id.tv_good_total, "field 'tv_good_total'", TextView.class);
    target.tv_detail_freight = Utils.findRequiredViewAsType(source, R.id.tv_detail_freight, "field 'tv_detail_freight'", TextView.class);
    target.tv_detail_total = Utils.findRequiredViewAsType(source, R.id.tv_detail_total, "field 'tv_detail_total'", TextView.class);
    target.tv_detail_remark = Utils.findRequiredViewAsType(source, R.id.tv_detail_remark, "field 'tv_detail_remark'", TextView.class);
    target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    // The view in the layout must be a CountDownTextView or a subclass of it; the typed lookup
    // throws on any other class.
    target.tvPayTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_pay_timeout, "field 'tvPayTimeOut'", CountDownTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refund_recard, "field 'btn_refund_recard' and method 'OnClick'");
    target.btn_refund_recard = Utils.castView(view, R.id.btn_refund_recard, "field 'btn_refund_recard'", TextView.class);
    viewRefundRecard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_request_refund, "field 'btn_request_refund' and method 'OnClick'");
    target.btn_request_refund = Utils.castView(view, R.id.btn_request_refund, "field 'btn_request_refund'", TextView.class);
    viewRequestRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_pay_timeout, "field 'll_pay_time'", LinearLayout.class);
    target.menu_bottom = Utils.findRequiredViewAsType(source, R.id.menu_bottom, "field 'menu_bottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_detail_cancel, "field 'btn_detail_cancel' and method 'OnClick'");
    target.btn_detail_cancel = Utils.castView(view, R.id.btn_detail_cancel, "field 'btn_detail_cancel'", TextView.class);
    viewDetailCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail_pay, "field 'btn_detail_pay' and method 'OnClick'");
    target.btn_detail_pay = Utils.castView(view, R.id.btn_detail_pay, "field 'btn_detail_pay'", TextView.class);
    viewDetailPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_again, "field 'btn_buy_again' and method 'OnClick'");
    target.btn_buy_again = Utils.castView(view, R.id.btn_buy_again, "field 'btn_buy_again'", TextView.class);
    viewBuyAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The ViewStubs themselves are bound, not their content; inflating a stub replaces it in the
    // hierarchy, so after that these references point only at the detached stub.
    target.presellDeliveryTimeViewStub = Utils.findRequiredViewAsType(source, R.id.presell_delivery_time_view_stub, "field 'presellDeliveryTimeViewStub'", ViewStub.class);
    target.presellPriceViewStub = Utils.findRequiredViewAsType(source, R.id.presell_price_view_stub, "field 'presellPriceViewStub'", ViewStub.class);
    // The copy view is wired for clicks only; the activity holds no field for it, so its only
    // reference here is viewCopy.
    view = Utils.findRequiredView(source, R.id.copy_tv, "method 'OnClick'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind call hit the guard
    // and throw, instead of nulling the fields again.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null, so nothing may touch them
    // once unbind has run.
    target.tv_title = null;
    target.rightBtn = null;
    target.tv_detail_order_sn = null;
    target.tv_detail_order_pay_type = null;
    target.lineOrderExpiryReason = null;
    target.orderExpiryReasonTv = null;
    target.btn_logistics1 = null;
    target.btn_logistics2 = null;
    target.btn_logistics3 = null;
    target.tv_detail_consignee = null;
    target.tv_detail_phone = null;
    target.tv_detail_address = null;
    target.listView = null;
    target.btn_call = null;
    target.lineOrderWaybill = null;
    target.ll_waybill_num = null;
    target.rl_order_coupon = null;
    target.rl_order_full_free = null;
    target.rlOrderRedbag = null;
    target.tv_order_coupon = null;
    target.tv_order_full_free = null;
    target.tvOrderRedbag = null;
    target.tv_good_total = null;
    target.tv_detail_freight = null;
    target.tv_detail_total = null;
    target.tv_detail_remark = null;
    target.tv_add_time = null;
    target.tvPayTimeOut = null;
    target.btn_refund_recard = null;
    target.btn_request_refund = null;
    target.ll_pay_time = null;
    target.menu_bottom = null;
    target.btn_detail_cancel = null;
    target.btn_detail_pay = null;
    target.btn_buy_again = null;
    target.presellDeliveryTimeViewStub = null;
    target.presellPriceViewStub = null;

    // The anonymous listeners capture target, so they are removed from the kept views to stop the
    // view tree from holding the activity.
    viewTopRight.setOnClickListener(null);
    viewTopRight = null;
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
    viewWaybillNum.setOnClickListener(null);
    viewWaybillNum = null;
    viewRefundRecard.setOnClickListener(null);
    viewRefundRecard = null;
    viewRequestRefund.setOnClickListener(null);
    viewRequestRefund = null;
    viewDetailCancel.setOnClickListener(null);
    viewDetailCancel = null;
    viewDetailPay.setOnClickListener(null);
    viewDetailPay = null;
    viewBuyAgain.setOnClickListener(null);
    viewBuyAgain = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
