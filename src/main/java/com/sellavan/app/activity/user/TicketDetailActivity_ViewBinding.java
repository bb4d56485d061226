/*
 * Binds TicketDetailActivity's title, code text, QR image, status stamp, progress bar and error
 * stub from source, and sends debounced taps on the QR image to target.OnClick. unbind nulls those
 * fields, removes the listener and drops the target, so a second call throws.
 */
package com.sellavan.app.activity.user;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class TicketDetailActivity_ViewBinding implements Unbinder {
  private TicketDetailActivity target;

  private View qrCodeView;

  public TicketDetailActivity_ViewBinding(final TicketDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.ticketCode = Utils.findRequiredViewAsType(source, R.id.ticket_code, "field 'ticketCode'", TextView.class);
    // The QR image is both a field and the only click target, so it is looked up once and cast.
    view = Utils.findRequiredView(source, R.id.ticket_QR_Code, "field 'ticketQRCode' and method 'OnClick'");
    target.ticketQRCode = Utils.castView(view, R.id.ticket_QR_Code, "field 'ticketQRCode'", ImageView.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ticketStatus = Utils.findRequiredViewAsType(source, R.id.ticket_status, "field 'ticketStatus'", ImageView.class);
    target.loaderProgressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'loaderProgressBar'", ProgressBar.class);
    // Only the stub is bound; ensureErrorView inflates it later.
    target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    TicketDetailActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.ticketCode = null;
    target.ticketQRCode = null;
    target.ticketStatus = null;
    target.loaderProgressBar = null;
    target.mErrorViewStub = null;

    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
  }
}
