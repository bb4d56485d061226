/*
 * Finds EmojiComplateFragment's ViewPager and point indicator in the inflated layout and assigns
 * them to its fields. unbind sets both back to null and throws IllegalStateException if called a
 * second time.
 */
package com.sellavan.app.fragment.community;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.app.ui.emotion.EmojiIndicatorView;
import com.sellavan.hxg.R;

public class EmojiComplateFragment_ViewBinding implements Unbinder {
  private EmojiComplateFragment target;

  public EmojiComplateFragment_ViewBinding(EmojiComplateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type.
    target.vpEmotionComplate = Utils.findRequiredViewAsType(source, R.id.vp_emotion_complate, "field 'vpEmotionComplate'", ViewPager.class);
    target.llPointGroup = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'llPointGroup'", EmojiIndicatorView.class);
  }

  @Override
  public void unbind() {
    EmojiComplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpEmotionComplate = null;
    target.llPointGroup = null;
  }
}
