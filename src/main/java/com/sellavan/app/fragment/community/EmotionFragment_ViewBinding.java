/*
 * Finds the three required views in the inflated layout by id and writes them into the fragment's
 * package-private fields. unbind clears those fields again.
 */
package com.sellavan.app.fragment.community;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class EmotionFragment_ViewBinding implements Unbinder {
    private EmotionFragment target;

    public EmotionFragment_ViewBinding(EmotionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view is of a different type.
        target.llEmotionLayout = Utils.findRequiredViewAsType(source, R.id.ll_emotion_layout, "field 'llEmotionLayout'", RelativeLayout.class);
        target.rvEmotionType = Utils.findRequiredViewAsType(source, R.id.rv_emotion_type, "field 'rvEmotionType'", RecyclerView.class);
        target.vpEmotionView = Utils.findRequiredViewAsType(source, R.id.vp_emotion_view, "field 'vpEmotionView'", ViewPager.class);
    }

    @Override
    public void unbind() {
        EmotionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind reaches the
        // IllegalStateException above.
        this.target = null;

        target.llEmotionLayout = null;
        target.rvEmotionType = null;
        target.vpEmotionView = null;
    }
}
