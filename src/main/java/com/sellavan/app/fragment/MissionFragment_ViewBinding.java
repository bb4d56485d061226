/*
 * Connects MissionFragment to its layout with ButterKnife. It fills the title, list, refresh
 * layout and progress bar fields and routes btn_back clicks to OnClick, which forwards to the
 * host's OnBackListener; unbind clears them and can run once.
 */
package com.sellavan.app.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class MissionFragment_ViewBinding implements Unbinder {
  private MissionFragment target;

  private View backButton;

  public MissionFragment_ViewBinding(final MissionFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mission_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", ProgressBar.class);
    // btn_back has no field; the View is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OnClick takes no arguments, so the clicked view is not passed on.
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    MissionFragment target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgressView = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
