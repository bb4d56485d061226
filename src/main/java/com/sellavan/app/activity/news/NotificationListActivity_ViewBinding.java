/*
 * Connects NotificationListActivity's view fields to the views in its layout and clears them again
 * on unbind.
 */
package com.sellavan.app.activity.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class NotificationListActivity_ViewBinding implements Unbinder {
  private NotificationListActivity target;

  /**
   * Each lookup is required, so a layout missing any of these five ids or holding the wrong view
   * type fails here instead of later.
   */
  public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.tv_right_btn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tv_right_btn'", TextView.class);
    target.ll_news_no_resource_iv = Utils.findRequiredViewAsType(source, R.id.ll_news_no_resource_iv, "field 'll_news_no_resource_iv'", LinearLayout.class);
    target.progress_news = Utils.findRequiredViewAsType(source, R.id.progress_news, "field 'progress_news'", ProgressBar.class);
    target.lv_news = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'lv_news'", ListView.class);
  }

  @Override
  public void unbind() {
    NotificationListActivity target = this.target;
    // unbind may run only once; a second call throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTitleTv = null;
    target.tv_right_btn = null;
    target.ll_news_no_resource_iv = null;
    target.progress_news = null;
    target.lv_news = null;
  }
}
