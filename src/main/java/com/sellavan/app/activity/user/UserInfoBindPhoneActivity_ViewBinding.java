/*
 * Binds the phone-binding screen's views to the activity's fields when it is constructed. It finds
 * the title, the phone field and the SMS code field, and it sends clicks on the get-code button
 * and the commit button to the activity's OnClick. unbind undoes this: it clears the activity's
 * fields and removes both listeners. unbind may run only once.
 */
package com.sellavan.app.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class UserInfoBindPhoneActivity_ViewBinding implements Unbinder {
  private UserInfoBindPhoneActivity target;

  private View btnGetCodeView;
  private View commitBtnView;

  public UserInfoBindPhoneActivity_ViewBinding(UserInfoBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_reg_smscode = Utils.findRequiredViewAsType(source, R.id.et_reg_smscode, "field 'et_reg_smscode'", EditText.class);
    // One lookup serves two purposes: this view becomes the btnGetCode field and also gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetCode' and method 'OnClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // The anonymous listener captures target, so it keeps the activity reachable for as long as
    // the button holds the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The commit button is bound only for its click handler. It has no field on the activity, so
    // this binding keeps the only reference to it, which unbind needs.
    view = Utils.findRequiredView(source, R.id.btn_bing_commit, "method 'OnClick'");
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoBindPhoneActivity target = this.target;
    // On a second call target is already null, so a repeated unbind fails here instead of running
    // the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.et_phone = null;
    target.et_reg_smscode = null;
    target.btnGetCode = null;

    // The listeners are removed after the fields are cleared. This drops their captured reference
    // to the activity.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
