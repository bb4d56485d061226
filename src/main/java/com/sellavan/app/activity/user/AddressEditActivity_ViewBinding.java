/*
 * Uses the Butterknife library to bind the layout's views into AddressEditActivity fields, and
 * sends clicks on the region button, the save button and the default-address row to its OnClick.
 * Each click goes through a DebouncingOnClickListener, which lets a quick second tap pass through
 * only once. The three clickable views are kept so that unbind can remove their listeners along
 * with the field references.
 */
package com.sellavan.app.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  private View goSelectView;

  private View addressSaveView;

  private View setDefaultAddressView;

  /**
   * Each required lookup fails at once if the layout lacks that id; the text given is used in the
   * error message.
   */
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.checkView, "field 'checkView'", ImageView.class);
    // The region button is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_go_select, "field 'btn_go_select' and method 'OnClick'");
    target.btn_go_select = Utils.castView(view, R.id.btn_go_select, "field 'btn_go_select'", TextView.class);
    goSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.et_add_consignee = Utils.findRequiredViewAsType(source, R.id.et_add_consignee, "field 'et_add_consignee'", EditText.class);
    target.et_contact_way = Utils.findRequiredViewAsType(source, R.id.et_contact_way, "field 'et_contact_way'", EditText.class);
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_address_save, "method 'OnClick'");
    addressSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_set_default_address, "method 'OnClick'");
    setDefaultAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddressEditActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.checkView = null;
    target.btn_go_select = null;
    target.et_add_consignee = null;
    target.et_contact_way = null;
    target.et_detail_address = null;

    // Removing the listeners drops their references to the activity held through target.
    goSelectView.setOnClickListener(null);
    goSelectView = null;
    addressSaveView.setOnClickListener(null);
    addressSaveView = null;
    setDefaultAddressView.setOnClickListener(null);
    setDefaultAddressView = null;
  }
}
