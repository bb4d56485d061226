/*
 * Binds OrderListActivity's title, underline, search icon and five tab views, and sends clicks on
 * the search icon and on every tab to the activity's OnClick(View); unbind() releases them again.
 * Each clickable view is kept in a private field so that unbind can detach its debouncing
 * listener. The tabs are looked up twice: once as click sources, and once, in order from tab1 to
 * tab5, into textViewList, whose indices the activity treats as tab positions.
 */
package com.sellavan.app.activity.user.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call finds it null and throws.
   */
  private OrderListActivity target;

  private View viewSearch;

  private View viewTab1;

  private View viewTab2;

  private View viewTab3;

  private View viewTab4;

  private View viewTab5;

  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'OnClick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The tabs have no single field of their own; here they are bound only for their clicks, and
    // below they go into textViewList.
    view = Utils.findRequiredView(source, R.id.tab1, "method 'OnClick'");
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "method 'OnClick'");
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "method 'OnClick'");
    viewTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "method 'OnClick'");
    viewTab4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab5, "method 'OnClick'");
    viewTab5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // listFilteringNull builds the list in argument order and skips nulls; each lookup is required
    // and throws when the id is absent, so the list holds all five tabs.
    target.textViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tab1, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tab2, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tab3, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tab4, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tab5, "field 'textViewList'", TextView.class));
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above fires on any repeated call.
    this.target = null;

    target.tv_title = null;
    target.line = null;
    target.iv_search = null;
    target.textViewList = null;

    // Detaching the listeners removes their captured reference to the activity from the view tree.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab3.setOnClickListener(null);
    viewTab3 = null;
    viewTab4.setOnClickListener(null);
    viewTab4 = null;
    viewTab5.setOnClickListener(null);
    viewTab5 = null;
  }
}
