/*
 * Connects the image viewer screen's layout views to the matching fields of the activity, and
 * later clears them. The constructor looks up each required view by id under the given root view
 * and casts it to the field's type. unbind sets the same five fields to null, and it may run only
 * once per binding.
 */
package com.sellavan.app.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.app.widget.photoview.HackyViewPager;
import com.sellavan.hxg.R;

import uk.co.senab.photoview.PhotoView;

public class ImageShowActivity_ViewBinding implements Unbinder {
  private ImageShowActivity target;

  public ImageShowActivity_ViewBinding(ImageShowActivity target, View source) {
    this.target = target;

    target.relMain = Utils.findRequiredViewAsType(source, R.id.rel_main, "field 'relMain'", RelativeLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPhotoView'", PhotoView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    target.relViewPager = Utils.findRequiredViewAsType(source, R.id.rel_view_pager, "field 'relViewPager'", RelativeLayout.class);
    target.imgCountView = Utils.findRequiredViewAsType(source, R.id.imgIndex, "field 'imgCountView'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageShowActivity target = this.target;
    // A null target means unbind has already run, so a second call fails loudly here instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relMain = null;
    target.mPhotoView = null;
    target.mViewPager = null;
    target.relViewPager = null;
    target.imgCountView = null;
  }
}
