/*
 * Binds the invitation screen's title and code text views to the activity's fields, and routes
 * clicks on the invite button to the activity's OnClick. unbind clears both fields and removes the
 * listener, and it may run only once.
 */
package com.sellavan.app.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View invitationButton;

  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mInvitationCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mInvitationCodeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_invitation_btn, "method 'OnClick'");
    invitationButton = view;
    // The debouncing listener drops clicks that arrive too soon after the last one, so a double
    // tap opens the share popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mInvitationCodeTv = null;

    // Removing the listener drops its reference to the target activity.
    invitationButton.setOnClickListener(null);
    invitationButton = null;
  }
}
