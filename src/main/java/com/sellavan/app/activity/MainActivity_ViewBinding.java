package com.sellavan.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

/**
 * Binds three view fields and routes eight click targets to OnClick. Every view is required, so
 * one missing from the layout makes construction throw.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View menuHomeView;
    private View menuTypeView;
    private View menuCommunityView;
    private View menuCartView;
    private View menuUserView;
    private View publishPostView;
    private View publishLiveView;
    private View publishCancelView;

    /**
     * Fields must be assigned before any click can arrive, because OnClick reads mPublishRootView.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.communityBgView = Utils.findRequiredViewAsType(source, R.id.rel_community_bg, "field 'communityBgView'", RelativeLayout.class);
        target.communityBgViewPressed = Utils.findRequiredViewAsType(source, R.id.rel_community_bg_pressed, "field 'communityBgViewPressed'", RelativeLayout.class);
        target.mPublishRootView = Utils.findRequiredViewAsType(source, R.id.publish_select_root_view, "field 'mPublishRootView'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.lay_menu_home, "method 'OnClick'");
        menuHomeView = view;
        // The debouncing listener drops rapid repeat taps, so one tap cannot run a tab switch
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_menu_type, "method 'OnClick'");
        menuTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_menu_community, "method 'OnClick'");
        menuCommunityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_menu_cart, "method 'OnClick'");
        menuCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_menu_user, "method 'OnClick'");
        menuUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_publish_post, "method 'OnClick'");
        publishPostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_publish_live, "method 'OnClick'");
        publishLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_publish_cancel, "method 'OnClick'");
        publishCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Clears the fields and listeners so the views no longer reference the activity.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a later call reaches the check above.
        this.target = null;

        target.communityBgView = null;
        target.communityBgViewPressed = null;
        target.mPublishRootView = null;
        menuHomeView.setOnClickListener(null);
        menuHomeView = null;
        menuTypeView.setOnClickListener(null);
        menuTypeView = null;
        menuCommunityView.setOnClickListener(null);
        menuCommunityView = null;
        menuCartView.setOnClickListener(null);
        menuCartView = null;
        menuUserView.setOnClickListener(null);
        menuUserView = null;
        publishPostView.setOnClickListener(null);
        publishPostView = null;
        publishLiveView.setOnClickListener(null);
        publishLiveView = null;
        publishCancelView.setOnClickListener(null);
        publishCancelView = null;
    }
}
