/*
 * Binds the virtual-prize panel's description text and picture into a VirtualPrizeView holder by
 * id from the inflated stub, and releases both references and the target on unbind.
 */
package com.sellavan.app.activity.user.prize;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class PrizeDetailActivity$VirtualPrizeView_ViewBinding implements Unbinder {
  private PrizeDetailActivity.VirtualPrizeView target;

  public PrizeDetailActivity$VirtualPrizeView_ViewBinding(PrizeDetailActivity.VirtualPrizeView target,
      View source) {
    this.target = target;

    target.mVirtualDescriptionTv = Utils.findRequiredViewAsType(source, R.id.prize_virtual_description_tv, "field 'mVirtualDescriptionTv'", TextView.class);
    target.mVirtualPictureIv = Utils.findRequiredViewAsType(source, R.id.prize_virtual_picture_iv, "field 'mVirtualPictureIv'", ImageView.class);
  }

  @Override public void unbind() {
    PrizeDetailActivity.VirtualPrizeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind hits the check above and throws
    // instead of passing silently.
    this.target = null;

    target.mVirtualDescriptionTv = null;
    target.mVirtualPictureIv = null;
  }
}
