/*
 * Connects MoreChannelActivity's package-visible view fields to the views with matching ids inside
 * a given root view, and clears them again on unbind. Each lookup throws if the id is missing or
 * the view has a different type. unbind may run only once per binding.
 */
package com.sellavan.app.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;


public class MoreChannelActivity_ViewBinding implements Unbinder {

    private MoreChannelActivity target;

    public MoreChannelActivity_ViewBinding(MoreChannelActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);

        target.recyclerView_prize = Utils.findRequiredViewAsType(source, R.id.recyclerView_prize, "field 'recyclerView_prize'", RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress_prize, "field 'progress'", ProgressBar.class);
        target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);

    }


    @Override
    public void unbind() {
        MoreChannelActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;

        target.recyclerView_prize = null;
        target.progress = null;
        target.mErrorViewStub = null;

    }
}
