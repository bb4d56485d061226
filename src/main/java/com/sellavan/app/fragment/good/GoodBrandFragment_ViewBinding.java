/*
 * Assigns GoodBrandFragment's loader, refresh layout, list and error stub from the inflated layout
 * by id, and requires each one to exist with the stated type. unbind nulls those fields.
 */
package com.sellavan.app.fragment.good;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.app.ui.swipeLayout.MySwipeRefreshLayout;
import com.sellavan.hxg.R;

public class GoodBrandFragment_ViewBinding implements Unbinder {
  private GoodBrandFragment target;

  public GoodBrandFragment_ViewBinding(GoodBrandFragment target, View source) {
    this.target = target;

    target.loaderProgress = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'loaderProgress'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.rcvGoodBrand = Utils.findRequiredViewAsType(source, R.id.rcv_good_brand, "field 'rcvGoodBrand'", RecyclerView.class);
    target.vsErrorView = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'vsErrorView'", ViewStub.class);
  }

  @Override
  public void unbind() {
    GoodBrandFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loaderProgress = null;
    target.refreshLayout = null;
    target.rcvGoodBrand = null;
    target.vsErrorView = null;
  }
}
