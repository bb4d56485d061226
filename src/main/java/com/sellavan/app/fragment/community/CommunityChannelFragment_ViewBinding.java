/*
 * Binds the five view fields of CommunityChannelFragment to views in its inflated layout by
 * resource id, and clears them again on unbind, so the fragment's view fields are only usable
 * between these two calls.
 */
package com.sellavan.app.fragment.community;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.app.ui.MyHorizontalscrollview;
import com.sellavan.hxg.R;

public class CommunityChannelFragment_ViewBinding implements Unbinder {
    private CommunityChannelFragment target;

    public CommunityChannelFragment_ViewBinding(CommunityChannelFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type, so a layout change that drops or retypes one of these ids fails here.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mPostChannelLayout = Utils.findRequiredViewAsType(source, R.id.ll_post_channel, "field 'mPostChannelLayout'", LinearLayout.class);
        target.mPostViewPager = Utils.findRequiredViewAsType(source, R.id.vp_post_channel, "field 'mPostViewPager'", ViewPager.class);
        target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hs_channel, "field 'mHorizontalScrollView'", MyHorizontalscrollview.class);
        target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        CommunityChannelFragment target = this.target;
        // unbind works only once. The target is nulled first, so a second call throws instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mPostChannelLayout = null;
        target.mPostViewPager = null;
        target.mHorizontalScrollView = null;
        target.mErrorViewStub = null;
    }
}
