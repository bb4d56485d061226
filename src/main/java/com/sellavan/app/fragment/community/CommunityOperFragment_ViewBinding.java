/*
 * Finds the fragment's progress bar, error stub, swipe layout, list and back-to-top button in the
 * inflated view and assigns them to its fields. It also routes clicks on the button to OnClick,
 * and unbind clears all of them.
 */
package com.sellavan.app.fragment.community;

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

public class CommunityOperFragment_ViewBinding implements Unbinder {
  private CommunityOperFragment target;

  private View topFireView;

  public CommunityOperFragment_ViewBinding(final CommunityOperFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rv_oper = Utils.findRequiredViewAsType(source, R.id.article_list_view, "field 'rv_oper'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_fire, "field 'backTopView' and method 'OnClick'");
    target.backTopView = Utils.castView(view, R.id.btn_top_fire, "field 'backTopView'", ImageButton.class);
    // The button is kept so unbind can remove its click listener.
    topFireView = view;
    // DebouncingOnClickListener ignores a click that follows the previous one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityOperFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mErrorViewStub = null;
    target.refreshLayout = null;
    target.rv_oper = null;
    target.backTopView = null;

    topFireView.setOnClickListener(null);
    topFireView = null;
  }
}
