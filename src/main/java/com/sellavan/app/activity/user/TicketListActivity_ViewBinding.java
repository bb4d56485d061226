/*
 * Butter Knife binding for TicketListActivity: the constructor finds each required view by id in
 * source, casts it and stores it in the activity's package-visible fields, and sends clicks on
 * both tab buttons to the activity's OnClick through debouncing listeners. It keeps the two button
 * views so unbind can detach their listeners after clearing every bound field, and a second unbind
 * throws.
 */
package com.sellavan.app.activity.user;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class TicketListActivity_ViewBinding implements Unbinder {
  private TicketListActivity target;

  /**
   * Held separately because unbind nulls target.btnUnused before removing this view's listener.
   */
  private View viewBtnUnused;

  private View viewBtnUsed;

  public TicketListActivity_ViewBinding(final TicketListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // message names the field it was binding.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.loaderProgressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'loaderProgressBar'", ProgressBar.class);
    target.lineLay = Utils.findRequiredViewAsType(source, R.id.line_lay, "field 'lineLay'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_unused, "field 'btnUnused' and method 'OnClick'");
    target.btnUnused = Utils.castView(view, R.id.btn_unused, "field 'btnUnused'", TextView.class);
    viewBtnUnused = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not reload a tab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_used, "field 'btnUsed' and method 'OnClick'");
    target.btnUsed = Utils.castView(view, R.id.btn_used, "field 'btnUsed'", TextView.class);
    viewBtnUsed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    TicketListActivity target = this.target;
    // target is null only after a previous unbind, so repeating the call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.loaderProgressBar = null;
    target.lineLay = null;
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.btnUnused = null;
    target.btnUsed = null;
    target.mErrorViewStub = null;

    viewBtnUnused.setOnClickListener(null);
    viewBtnUnused = null;
    viewBtnUsed.setOnClickListener(null);
    viewBtnUsed = null;
  }
}
