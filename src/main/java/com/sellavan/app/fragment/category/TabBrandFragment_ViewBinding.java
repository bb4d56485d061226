/*
 * Binds TabBrandFragment's refresh layout, progress bar, recycler view and error-view stub from an
 * inflated view. unbind clears them and can be called only once. Each lookup throws if its id is
 * missing from the layout or has another type.
 */
package com.sellavan.app.fragment.category;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class TabBrandFragment_ViewBinding implements Unbinder {
  private TabBrandFragment target;

  /**
   * These assignments must happen before TabBrandFragment.initView, which uses every one of these
   * views.
   */
  public TabBrandFragment_ViewBinding(TabBrandFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'mProgressView'", ProgressBar.class);
    target.labelRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_label, "field 'labelRecyclerView'", RecyclerView.class);
    target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    TabBrandFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mProgressView = null;
    target.labelRecyclerView = null;
    target.mErrorViewStub = null;
  }
}
