/*
 * Binds CommunityHotFragment's view fields to views found by id in the inflated layout, and sends
 * debounced clicks on btn_top_fire to the fragment's OnClick. unbind nulls those fields and the
 * click listener and allows only one call.
 */
package com.sellavan.app.fragment.community;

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

public class CommunityHotFragment_ViewBinding implements Unbinder {
    private CommunityHotFragment targetFragment;
    private View viewBtnTopFire;

    /**
     * The findRequired utilities throw if a view is missing or has the wrong type, so a layout
     * without these ids fails here instead of leaving null fields.
     */
    public CommunityHotFragment_ViewBinding(final CommunityHotFragment target, View source) {
        this.targetFragment = target;
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.articlesView = Utils.findRequiredViewAsType(source, R.id.article_list_view, "field 'articlesView'", RecyclerView.class);
        // The same view serves as the backTopView field and as the click source, and it is kept so
        // unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.btn_top_fire, "field 'backTopView' and method 'OnClick'");
        target.backTopView = Utils.castView(view, R.id.btn_top_fire, "field 'backTopView'", ImageButton.class);
        this.viewBtnTopFire = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CommunityHotFragment target = this.targetFragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.targetFragment = null;
        target.mProgressBar = null;
        target.mErrorViewStub = null;
        target.refreshLayout = null;
        target.articlesView = null;
        target.backTopView = null;
        this.viewBtnTopFire.setOnClickListener(null);
        this.viewBtnTopFire = null;
    }
}
