/*
 * Connects a RegisterActivity's view fields to views in its layout and routes clicks on the code
 * and register buttons to the activity's OnClick. The constructor fills the fields and attaches
 * the listeners; unbind reverses both and may run only once.
 */
package com.sellavan.app.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewGetCode;

  private View viewSave;

  /**
   * Each lookup fails if the id is missing or has the wrong type, and the quoted description names
   * the field in that error. DebouncingOnClickListener filters out rapid repeat clicks before
   * forwarding them.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'editPhone'", EditText.class);
    target.et_smscode = Utils.findRequiredViewAsType(source, R.id.et_smscode, "field 'et_smscode'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_newpassword, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetCode' and method 'OnClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetCode'", Button.class);
    // The button views are kept so that unbind can detach their listeners.
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mRegisterBtn' and method 'OnClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.btn_save, "field 'mRegisterBtn'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.editPhone = null;
    target.et_smscode = null;
    target.et_password = null;
    target.btnGetCode = null;
    target.mRegisterBtn = null;

    // Detaching the listeners releases their references to the activity, which each anonymous
    // listener holds through the captured target.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
