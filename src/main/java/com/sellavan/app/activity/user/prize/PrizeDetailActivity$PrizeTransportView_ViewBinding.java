/*
 * Looks up the transport panel's carrier name, tracking number, detail text and tracking-list
 * views by id under the given root and stores them in a PrizeTransportView holder, and unbind
 * nulls them along with the target. The holder is built once the transport stub is inflated, so
 * every id must exist in that inflated layout.
 */
package com.sellavan.app.activity.user.prize;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.app.ui.MyListView;
import com.sellavan.hxg.R;

public class PrizeDetailActivity$PrizeTransportView_ViewBinding implements Unbinder {
  private PrizeDetailActivity.PrizeTransportView target;

  public PrizeDetailActivity$PrizeTransportView_ViewBinding(PrizeDetailActivity.PrizeTransportView target,
      View source) {
    this.target = target;

    target.mTransportNameTv = Utils.findRequiredViewAsType(source, R.id.tv_transport_name, "field 'mTransportNameTv'", TextView.class);
    target.mTransportCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_transport_code, "field 'mTransportCodeTv'", TextView.class);
    target.mTransportDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_transport_detail, "field 'mTransportDetailTv'", TextView.class);
    // The list is looked up as MyListView, so the element in the layout must be of that type or
    // the lookup fails.
    target.mTransportDetailList = Utils.findRequiredViewAsType(source, R.id.list_view_transport_data, "field 'mTransportDetailList'", MyListView.class);
  }

  @Override public void unbind() {
    PrizeDetailActivity.PrizeTransportView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransportNameTv = null;
    target.mTransportCodeTv = null;
    target.mTransportDetailTv = null;
    target.mTransportDetailList = null;
  }
}
