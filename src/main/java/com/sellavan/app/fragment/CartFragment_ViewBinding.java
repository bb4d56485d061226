/*
 * Connects a CartFragment to its inflated layout. The constructor looks up each required view
 * under source and stores it in the fragment's fields. Clicks on ten of those views go to the
 * fragment's single OnClick handler through DebouncingOnClickListener. The clickable views are
 * also kept in this object's own fields so that unbind can remove their listeners. unbind nulls
 * every fragment field and listener, and it may run only once because a second call throws.
 */
package com.sellavan.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

/**
 * Holds the bound fragment until unbind runs. A null target means the bindings have already been
 * cleared.
 */
public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * The View fields below each hold a clickable view found in the constructor, so that unbind can
   * remove its listener. They are kept apart from the fragment's own fields, which unbind nulls
   * first.
   */
  private View cartBackView;

  private View cartAddressView;

  private View cartEditView;

  private View cartSelectView;

  private View selectAllView;

  private View cartPayView;

  private View collectSelectView;

  private View collectAllView;

  private View collectView;

  private View deleteView;

  /**
   * Every lookup is required: the Utils calls throw if an id is missing from source or the view is
   * not the expected type, so a layout without any of these ids fails here instead of leaving a
   * null field. The quoted description is used only in that error message.
   */
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", TextView.class);
    // For clickable views the lookup and the cast are done separately. findRequiredView gets the
    // raw View once, castView types it for the fragment field, and the same raw View gets the
    // listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cart_address, "field 'tvCartAddress' and method 'OnClick'");
    target.tvCartAddress = Utils.castView(view, R.id.tv_cart_address, "field 'tvCartAddress'", TextView.class);
    cartAddressView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
    // quick double tap reaches OnClick once. Each handler passes the clicked view so that OnClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cart_edit, "field 'btn_cart_edit' and method 'OnClick'");
    target.btn_cart_edit = Utils.castView(view, R.id.btn_cart_edit, "field 'btn_cart_edit'", Button.class);
    cartEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cart_back, "field 'btn_cart_back' and method 'OnClick'");
    target.btn_cart_back = Utils.castView(view, R.id.btn_cart_back, "field 'btn_cart_back'", ImageView.class);
    cartBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_cart_select, "field 'cb_cart_select' and method 'OnClick'");
    target.cb_cart_select = Utils.castView(view, R.id.cb_cart_select, "field 'cb_cart_select'", CheckBox.class);
    cartSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'OnClick'");
    target.tv_select_all = Utils.castView(view, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The total and freight labels are display-only, so they get no listener.
    target.tv_cart_total = Utils.findRequiredViewAsType(source, R.id.tv_cart_total, "field 'tv_cart_total'", TextView.class);
    target.tv_freight_total = Utils.findRequiredViewAsType(source, R.id.tv_freight_total, "field 'tv_freight_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cart_pay, "field 'btn_cart_pay' and method 'OnClick'");
    target.btn_cart_pay = Utils.castView(view, R.id.btn_cart_pay, "field 'btn_cart_pay'", Button.class);
    cartPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_collect_select, "field 'cb_collect_select' and method 'OnClick'");
    target.cb_collect_select = Utils.castView(view, R.id.cb_collect_select, "field 'cb_collect_select'", CheckBox.class);
    collectSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect_all, "field 'tv_collect_all' and method 'OnClick'");
    target.tv_collect_all = Utils.castView(view, R.id.tv_collect_all, "field 'tv_collect_all'", TextView.class);
    collectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'OnClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'OnClick'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The bottom containers and the cart list are bound without listeners.
    target.flBottomview = Utils.findRequiredViewAsType(source, R.id.fl_bottom_view, "field 'flBottomview'", FrameLayout.class);
    target.ll_menu_bottom = Utils.findRequiredViewAsType(source, R.id.ll_menu_bottom, "field 'll_menu_bottom'", RelativeLayout.class);
    target.rl_edit_bottom = Utils.findRequiredViewAsType(source, R.id.rl_edit_bottom, "field 'rl_edit_bottom'", RelativeLayout.class);
    target.rcv_cart = Utils.findRequiredViewAsType(source, R.id.rcv_cart, "field 'rcv_cart'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // Guards against a second unbind: the first call sets target to null, so any later call throws
    // instead of touching listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after the bindings are cleared.
    target.progress = null;
    target.refreshLayout = null;
    target.tv_main_title = null;
    target.tvCartAddress = null;
    target.btn_cart_edit = null;
    target.btn_cart_back = null;
    target.cb_cart_select = null;
    target.tv_select_all = null;
    target.tv_cart_total = null;
    target.tv_freight_total = null;
    target.btn_cart_pay = null;
    target.cb_collect_select = null;
    target.tv_collect_all = null;
    target.tv_delete = null;
    target.tv_collect = null;
    target.flBottomview = null;
    target.ll_menu_bottom = null;
    target.rl_edit_bottom = null;
    target.rcv_cart = null;

    // Each anonymous listener holds the fragment as target, so clearing the listeners removes the
    // reference from every clickable view back to the fragment.
    cartAddressView.setOnClickListener(null);
    cartAddressView = null;
    cartEditView.setOnClickListener(null);
    cartEditView = null;
    cartBackView.setOnClickListener(null);
    cartBackView = null;
    cartSelectView.setOnClickListener(null);
    cartSelectView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    cartPayView.setOnClickListener(null);
    cartPayView = null;
    collectSelectView.setOnClickListener(null);
    collectSelectView = null;
    collectAllView.setOnClickListener(null);
    collectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
