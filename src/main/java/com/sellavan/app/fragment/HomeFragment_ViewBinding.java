/*
 * Connects HomeFragment to its layout with ButterKnife. The constructor fills seven view fields
 * and routes clicks on four views (header_tv, btn_top_fire, iv_btn_msg and right_btn) to the
 * fragment's single OnClick, each passing the clicked view. The first two of those are also stored
 * as fields. unbind clears the same fields and listeners and may run only once.
 */
package com.sellavan.app.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View headerView;

  private View backTopButton;

  private View msgButton;

  private View rightButton;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // header_tv is both a field and a click source, so it is found once as a plain View, cast for
    // the field and kept in headerView for unbinding.
    view = Utils.findRequiredView(source, R.id.header_tv, "field 'mTitleTv' and method 'OnClick'");
    target.mTitleTv = Utils.castView(view, R.id.header_tv, "field 'mTitleTv'", TextView.class);
    headerView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before passing one
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mMsgNumTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mMsgNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_fire, "field 'backTopView' and method 'OnClick'");
    target.backTopView = Utils.castView(view, R.id.btn_top_fire, "field 'backTopView'", ImageButton.class);
    backTopButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.productListView = Utils.findRequiredViewAsType(source, R.id.recyclerView_channel, "field 'productListView'", RecyclerView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'mProgressView'", ProgressBar.class);
    target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
    // iv_btn_msg and right_btn have no field, so only the View is kept, for removing its listener
    // later.
    view = Utils.findRequiredView(source, R.id.iv_btn_msg, "method 'OnClick'");
    msgButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'OnClick'");
    rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice throws; target is nulled before the fields are cleared, so this check
    // trips on reuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mMsgNumTv = null;
    target.backTopView = null;
    target.refreshLayout = null;
    target.productListView = null;
    target.mProgressView = null;
    target.mErrorViewStub = null;

    // Removing each listener breaks the link from the button, whose listener captured target, back
    // to the fragment.
    headerView.setOnClickListener(null);
    headerView = null;
    backTopButton.setOnClickListener(null);
    backTopButton = null;
    msgButton.setOnClickListener(null);
    msgButton = null;
    rightButton.setOnClickListener(null);
    rightButton = null;
  }
}
