/*
 * Wires the address panel's receiver name, phone, address and edit-button views into a
 * PrizeAddressView holder by id from the given root view, and clears them again on unbind. The
 * constructor runs when the holder is built from the inflated address stub, and unbind may run
 * only once.
 */
package com.sellavan.app.activity.user.prize;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class PrizeDetailActivity$PrizeAddressView_ViewBinding implements Unbinder {
  private PrizeDetailActivity.PrizeAddressView target;

  public PrizeDetailActivity$PrizeAddressView_ViewBinding(PrizeDetailActivity.PrizeAddressView target,
      View source) {
    this.target = target;

    target.mReceiverNameTv = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'mReceiverNameTv'", TextView.class);
    target.mReceiverPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'mReceiverPhoneTv'", TextView.class);
    target.mReceiverAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'mReceiverAddressTv'", TextView.class);
    target.mReceiverEditBtn = Utils.findRequiredViewAsType(source, R.id.btn_address_edit, "field 'mReceiverEditBtn'", TextView.class);
  }

  @Override public void unbind() {
    PrizeDetailActivity.PrizeAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call fails at the check above instead of nulling
    // the fields again.
    this.target = null;

    target.mReceiverNameTv = null;
    target.mReceiverPhoneTv = null;
    target.mReceiverAddressTv = null;
    target.mReceiverEditBtn = null;
  }
}
