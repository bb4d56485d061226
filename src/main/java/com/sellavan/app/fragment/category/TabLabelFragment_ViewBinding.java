/*
 * Binds TabLabelFragment's package-private view fields to views in its inflated layout by id, and
 * clears them again on unbind. Each lookup throws if its view is missing or has another type, so
 * the layout must contain all four ids.
 */
package com.sellavan.app.fragment.category;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class TabLabelFragment_ViewBinding implements Unbinder {
    private TabLabelFragment target;

    public TabLabelFragment_ViewBinding(TabLabelFragment target, View source) {
        this.target = target;

        // The description string names the field in the exception message when a lookup fails.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'mProgressView'", ProgressBar.class);
        target.labelRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_label, "field 'labelRecyclerView'", RecyclerView.class);
        target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        TabLabelFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, and any use of them after unbind fails with a
        // NullPointerException.
        target.refreshLayout = null;
        target.mProgressView = null;
        target.labelRecyclerView = null;
        target.mErrorViewStub = null;
    }
}
