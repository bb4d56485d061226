/*
 * Binds an OrderLogisticsActivity's title, courier name, waybill and logistics list views from the
 * given root view through ButterKnife's Utils, and clears them again in unbind. Each lookup throws
 * at bind time, naming the field, if the view is missing or has another type.
 */
package com.sellavan.app.activity.user.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class OrderLogisticsActivity_ViewBinding implements Unbinder {
  private OrderLogisticsActivity target;

  public OrderLogisticsActivity_ViewBinding(OrderLogisticsActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.tv_express_company = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tv_express_company'", TextView.class);
    target.tv_detail_waybill = Utils.findRequiredViewAsType(source, R.id.tv_detail_waybill1, "field 'tv_detail_waybill'", TextView.class);
    target.lv_logistics = Utils.findRequiredViewAsType(source, R.id.lv_logistics, "field 'lv_logistics'", ListView.class);
  }

  @Override
  public void unbind() {
    OrderLogisticsActivity target = this.target;
    // unbind works once per binding; target is nulled right after this check, so a second call
    // throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.tv_express_company = null;
    target.tv_detail_waybill = null;
    target.lv_logistics = null;
  }
}
