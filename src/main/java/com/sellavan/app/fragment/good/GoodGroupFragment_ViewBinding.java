/*
 * Connects GoodGroupFragment's view fields to the views of its layout and routes clicks on the
 * back-to-top button to the fragment's OnClick through a debouncing listener. The constructor
 * fills every field from the source view and fails if a required view is missing or of the wrong
 * type; unbind then clears the fields and detaches the listener.
 */
package com.sellavan.app.fragment.good;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodGroupFragment_ViewBinding implements Unbinder {
    private GoodGroupFragment target;

    private View topFireView;

    public GoodGroupFragment_ViewBinding(final GoodGroupFragment target, View source) {
        this.target = target;

        View view;
        target.loaderProgressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'loaderProgressBar'", ProgressBar.class);
        target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.live_list_view, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves both the backTopView field and the click listener; the view is also
        // kept in topFireView so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_top_fire, "field 'backTopView' and method 'OnClick'");
        target.backTopView = Utils.castView(view, R.id.btn_top_fire, "field 'backTopView'", ImageButton.class);
        topFireView = view;
        topFireView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        GoodGroupFragment target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loaderProgressBar = null;
        target.mErrorViewStub = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.backTopView = null;

        topFireView.setOnClickListener(null);
        topFireView = null;
    }
}
