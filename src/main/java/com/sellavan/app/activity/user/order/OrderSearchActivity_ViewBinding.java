/*
 * Binds OrderSearchActivity's header_edit field and routes clicks on the back and search header
 * views to its single OnClick, which tells them apart by view id. Both click views are kept so
 * that unbind can remove their listeners after nulling the field. A second unbind throws.
 */
package com.sellavan.app.activity.user.order;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  private View backButtonView;

  private View searchButtonView;

  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    target.header_edit = Utils.findRequiredViewAsType(source, R.id.header_edit, "field 'header_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'OnClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_search, "method 'OnClick'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_edit = null;

    // Removing both listeners keeps a later click from reaching OnClick, where header_edit would
    // already be null.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
