/*
 * Binds the four deposit and final-payment text views of PreSellPriceView to the layout inflated
 * from its stub, and nulls them on unbind. ButterKnife.bind in that class's constructor creates
 * this binder, and updatePresellPrice then writes to the bound fields.
 */
package com.sellavan.app.activity.user.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class OrderDetailActivity$PreSellPriceView_ViewBinding implements Unbinder {
  private OrderDetailActivity.PreSellPriceView target;

  public OrderDetailActivity$PreSellPriceView_ViewBinding(OrderDetailActivity.PreSellPriceView target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the inflated layout, so any one absent view
    // stops the whole binding.
    target.tvPrePayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pre_pay_total, "field 'tvPrePayTotal'", TextView.class);
    target.tvPrePayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pre_pay_status, "field 'tvPrePayStatus'", TextView.class);
    target.tvFinalPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_final_pay_total, "field 'tvFinalPayTotal'", TextView.class);
    target.tvFinalPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_final_pay_status, "field 'tvFinalPayStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity.PreSellPriceView target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than silently do
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrePayTotal = null;
    target.tvPrePayStatus = null;
    target.tvFinalPayTotal = null;
    target.tvFinalPayStatus = null;
  }
}
