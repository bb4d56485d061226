/*
 * Sets a ZiziPictureViewHolder's picture and delete image fields from the row view and clears them
 * on unbind.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class ZiziPictureViewHolder_ViewBinding implements Unbinder {
  private ZiziPictureViewHolder target;

  public ZiziPictureViewHolder_ViewBinding(ZiziPictureViewHolder target, View source) {
    this.target = target;

    // Throws if an id is missing or its view is not an ImageView.
    target.ivUploadPic = Utils.findRequiredViewAsType(source, R.id.iv_upload_pic, "field 'ivUploadPic'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZiziPictureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first unbind nulls target, so a second call throws here.
    this.target = null;

    target.ivUploadPic = null;
    target.ivDelete = null;
  }
}
