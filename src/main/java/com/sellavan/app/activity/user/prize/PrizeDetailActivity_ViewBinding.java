/*
 * Fills the activity's view fields by id from its root view: title, progress bar, scroll area, the
 * prize summary views, and the four view stubs the activity inflates later. unbind drops all of
 * them and the target, and may be called only once.
 */
package com.sellavan.app.activity.user.prize;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class PrizeDetailActivity_ViewBinding implements Unbinder {
  private PrizeDetailActivity target;

  /**
   * Every lookup is required: an id missing from the layout, or a view of another type, stops
   * binding with an exception that names the field, so the layout and the field types must change
   * together.
   */
  public PrizeDetailActivity_ViewBinding(PrizeDetailActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollView'", ScrollView.class);
    target.mPrizeItemBg = Utils.findRequiredViewAsType(source, R.id.prize_info_linear_layout, "field 'mPrizeItemBg'", LinearLayout.class);
    target.mRightLabelIv = Utils.findRequiredViewAsType(source, R.id.iv_prize_right, "field 'mRightLabelIv'", ImageView.class);
    target.mPrizeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_name, "field 'mPrizeNameTv'", TextView.class);
    target.mPrizePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_price, "field 'mPrizePriceTv'", TextView.class);
    target.mPrizeNumTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_num, "field 'mPrizeNumTv'", TextView.class);
    target.mPrizeTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_time, "field 'mPrizeTimeTv'", TextView.class);
    target.mPrizeImgIv = Utils.findRequiredViewAsType(source, R.id.iv_prize_img, "field 'mPrizeImgIv'", ImageView.class);
    // Only the stubs are bound here; the panels they inflate get their own holders and bindings,
    // which the activity builds when a stub is inflated.
    target.mAddressViewStub = Utils.findRequiredViewAsType(source, R.id.prize_address_view_stub, "field 'mAddressViewStub'", ViewStub.class);
    target.mTransportViewStub = Utils.findRequiredViewAsType(source, R.id.prize_transport_view_stub, "field 'mTransportViewStub'", ViewStub.class);
    target.mVirtualViewStub = Utils.findRequiredViewAsType(source, R.id.prize_virtual_view_stub, "field 'mVirtualViewStub'", ViewStub.class);
    target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
  }

  /**
   * Clears target before the fields so that a second call finds it null and throws. Afterwards
   * every listed view field of the activity is null, so the activity must not touch those views
   * again.
   */
  @Override public void unbind() {
    PrizeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mProgressBar = null;
    target.mScrollView = null;
    target.mPrizeItemBg = null;
    target.mRightLabelIv = null;
    target.mPrizeNameTv = null;
    target.mPrizePriceTv = null;
    target.mPrizeNumTv = null;
    target.mPrizeTimeTv = null;
    target.mPrizeImgIv = null;
    target.mAddressViewStub = null;
    target.mTransportViewStub = null;
    target.mVirtualViewStub = null;
    target.mErrorViewStub = null;
  }
}
