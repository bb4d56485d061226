/*
 * Binds the one delivery-time text view of PreSellDeliveryTimeView to its inflated layout, and
 * clears it again on unbind; ButterKnife.bind in that class's constructor creates this binder.
 */
package com.sellavan.app.activity.user.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class OrderDetailActivity$PreSellDeliveryTimeView_ViewBinding implements Unbinder {
  private OrderDetailActivity.PreSellDeliveryTimeView target;

  public OrderDetailActivity$PreSellDeliveryTimeView_ViewBinding(OrderDetailActivity.PreSellDeliveryTimeView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks this id, so a layout mismatch fails at
    // bind time instead of leaving a null field.
    target.presellDeliveryTimeTv = Utils.findRequiredViewAsType(source, R.id.presell_delivery_time_tv,
        "field 'presellDeliveryTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity.PreSellDeliveryTimeView target = this.target;
    // Clearing target first makes the binder single-use, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presellDeliveryTimeTv = null;
  }
}
