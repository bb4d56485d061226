/*
 * Binds TabCategoryFragment's package-private view fields to views in the inflated layout by id,
 * and clears them again on unbind. Each lookup throws if its view is missing or has another type,
 * so the layout must contain all five ids.
 */
package com.sellavan.app.fragment.category;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class TabCategoryFragment_ViewBinding implements Unbinder {
    private TabCategoryFragment target;

    public TabCategoryFragment_ViewBinding(TabCategoryFragment target, View source) {
        this.target = target;

        // The description string names the field in the exception message when a lookup fails.
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'mProgressView'", ProgressBar.class);
        target.mMainContentLayout = Utils.findRequiredViewAsType(source, R.id.lay_content_main, "field 'mMainContentLayout'", LinearLayout.class);
        target.categorySecondRecyclerView = Utils.findRequiredViewAsType(source, R.id.categorySecondRecyclerView, "field 'categorySecondRecyclerView'", RecyclerView.class);
        target.mOneTypeView = Utils.findRequiredViewAsType(source, R.id.listView_type, "field 'mOneTypeView'", ListView.class);
        target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        TabCategoryFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected once the fragment's view is gone, and any
        // later use of them fails with a NullPointerException.
        target.mProgressView = null;
        target.mMainContentLayout = null;
        target.categorySecondRecyclerView = null;
        target.mOneTypeView = null;
        target.mErrorViewStub = null;
    }
}
