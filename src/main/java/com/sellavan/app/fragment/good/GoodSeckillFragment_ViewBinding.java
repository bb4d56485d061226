/*
 * ButterKnife binding that looks up the progress bar, error stub, refresh layout, list and
 * back-to-top button in the inflated view. It assigns them to the fragment's package-private
 * fields and wires the button's clicks to OnClick. unbind clears those fields and the listener,
 * and may run only once.
 */
package com.sellavan.app.fragment.good;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodSeckillFragment_ViewBinding implements Unbinder {
  private GoodSeckillFragment target;

  private View backTopButton;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the layout must
   * contain all five views.
   */
  public GoodSeckillFragment_ViewBinding(final GoodSeckillFragment target, View source) {
    this.target = target;

    View view;
    target.loaderProgressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'loaderProgressBar'", ProgressBar.class);
    target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.live_list_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_fire, "field 'backTopView' and method 'OnClick'");
    target.backTopView = Utils.castView(view, R.id.btn_top_fire, "field 'backTopView'", ImageButton.class);
    backTopButton = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before forwarding one to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodSeckillFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loaderProgressBar = null;
    target.mErrorViewStub = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.backTopView = null;

    // Removing the listener keeps the button from referencing the fragment after unbinding.
    backTopButton.setOnClickListener(null);
    backTopButton = null;
  }
}
