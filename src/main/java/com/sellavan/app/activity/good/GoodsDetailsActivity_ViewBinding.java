/*
 * Wires GoodsDetailsActivity to its layout: the constructor resolves forty-two activity fields
 * from the root view and attaches a debounced click listener to twelve controls, each of which
 * forwards to the activity's single OnClick method. The views that carry listeners are also kept
 * in this object's own fields, because four of them have no activity field and unbind needs every
 * one of them to detach its listener. unbind may run only once. It nulls the target and the
 * activity's fields, then clears each stored view's listener and drops the view; a repeat call
 * throws.
 */
package com.sellavan.app.activity.good;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.app.ui.MyScrollGridView;
import com.sellavan.app.ui.MyScrollView;
import com.sellavan.hxg.R;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Each of these twelve View fields holds a control that received a click listener in the
     * constructor; only unbind reads them, calling setOnClickListener(null) on each.
     */
    private View btnAddCartView;
    private View btnBackView;
    private View btnChooseTypeView;
    private View btnShareView;
    private View callCenterView;
    private View layBtnCollectView;
    private View layBtnGoCartView;
    /**
     * The activity being bound; it becomes null after unbind, and that is how a second unbind call
     * is detected.
     */
    private GoodsDetailsActivity target;
    private View serverExplainView;
    private View singleFreeDeliveryView;
    private View supportFreeDeliveryView;
    private View tvAddressView;
    private View tvLabelServerView;

    /**
     * goodsDetailsActivity is final because every anonymous listener below captures it. The
     * lookups run top to bottom, and the first missing or mistyped id throws IllegalStateException
     * naming the field, leaving earlier fields set and earlier listeners attached.
     */
    public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity goodsDetailsActivity, View view) {
        this.target = goodsDetailsActivity;
        // mProgressBar is resolved first; if loader_progress is missing, nothing else is bound and
        // no listener is attached.
        goodsDetailsActivity.mProgressBar = Utils.findRequiredViewAsType(view, R.id.loader_progress, "field 'mProgressBar'", ProgressBar.class);
        goodsDetailsActivity.mTitleTv = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        // findRequiredView followed by castView splits the lookup in two, so the untyped View can
        // be kept for unbinding while the activity field gets the typed ImageView; the description
        // string names both the field and the OnClick method.
        View viewBack = Utils.findRequiredView(view, R.id.btn_back, "field 'btnBack' and method 'OnClick'");
        goodsDetailsActivity.btnBack = Utils.castView(viewBack, R.id.btn_back, "field 'btnBack'", ImageView.class);
        this.btnBackView = viewBack;
        // DebouncingOnClickListener passes a click to doClick only while its shared enabled flag
        // is set, and it sets the flag again on a later main-thread message. A second tap in the
        // same burst, on any control bound this way, is therefore dropped.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here makes this same call with the clicked view, so the view
                // passed in is the only way OnClick can tell which control fired.
                goodsDetailsActivity.OnClick(v);
            }
        });
        // The field btnShare is looked up under the id btn_ok, so renaming that id in the layout
        // breaks this binding, whatever the field is called.
        View viewShare = Utils.findRequiredView(view, R.id.btn_ok, "field 'btnShare' and method 'OnClick'");
        goodsDetailsActivity.btnShare = Utils.castView(viewShare, R.id.btn_ok, "field 'btnShare'", ImageView.class);
        this.btnShareView = viewShare;
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetailsActivity.OnClick(v);
            }
        });
        goodsDetailsActivity.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        goodsDetailsActivity.mScrollLayout = Utils.findRequiredViewAsType(view, R.id.scroll_good_detail, "field 'mScrollLayout'", MyScrollView.class);
        // Several of these fields are ViewStubs (error, pre-sell, skill, group, coupon,
        // promotion); only the stub objects are bound here, and nothing in this class inflates
        // them.
        goodsDetailsActivity.mErrorViewStub = Utils.findRequiredViewAsType(view, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
        goodsDetailsActivity.vp_good_imgs = Utils.findRequiredViewAsType(view, R.id.vp_good_imgs, "field 'vp_good_imgs'", ViewPager.class);
        goodsDetailsActivity.tv_goods_nums_show = Utils.findRequiredViewAsType(view, R.id.tv_goods_nums_show, "field 'tv_goods_nums_show'", TextView.class);
        goodsDetailsActivity.mProductNameTv = Utils.findRequiredViewAsType(view, R.id.tv_good_name, "field 'mProductNameTv'", TextView.class);
        goodsDetailsActivity.mProductMemoTv = Utils.findRequiredViewAsType(view, R.id.tv_good_memo, "field 'mProductMemoTv'", TextView.class);
        goodsDetailsActivity.mProductPriceTv = Utils.findRequiredViewAsType(view, R.id.tv_good_price, "field 'mProductPriceTv'", TextView.class);
        goodsDetailsActivity.mProductOldPriceTv = Utils.findRequiredViewAsType(view, R.id.tv_origin_price, "field 'mProductOldPriceTv'", TextView.class);
        View viewSupportFreeDelivery = Utils.findRequiredView(view, R.id.tv_support_free_delivery, "field 'mSupportFreeDelivery' and method 'OnClick'");
        goodsDetailsActivity.mSupportFreeDelivery = Utils.castView(viewSupportFreeDelivery, R.id.tv_support_free_delivery, "field 'mSupportFreeDelivery'", TextView.class);
        this.supportFreeDeliveryView = viewSupportFreeDelivery;
        viewSupportFreeDelivery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetailsActivity.OnClick(v);
            }
        });
        // mSupportLine, label_line_view and labelPaddingTopLineView are bound with
        // findRequiredView and no class, so they accept any View subclass.
        goodsDetailsActivity.mSupportLine = Utils.findRequiredView(view, R.id.support_line_view, "field 'mSupportLine'");
        goodsDetailsActivity.mPreSellViewStub = Utils.findRequiredViewAsType(view, R.id.vs_pre_good, "field 'mPreSellViewStub'", ViewStub.class);
        goodsDetailsActivity.mSkillViewStub = Utils.findRequiredViewAsType(view, R.id.vs_skill_good, "field 'mSkillViewStub'", ViewStub.class);
        goodsDetailsActivity.vsGroup = Utils.findRequiredViewAsType(view, R.id.vs_group, "field 'vsGroup'", ViewStub.class);
        goodsDetailsActivity.mCouponViewStub = Utils.findRequiredViewAsType(view, R.id.vs_coupon, "field 'mCouponViewStub'", ViewStub.class);
        goodsDetailsActivity.mPromotionViewStub = Utils.findRequiredViewAsType(view, R.id.vs_promotion, "field 'mPromotionViewStub'", ViewStub.class);
        goodsDetailsActivity.tv_discount = Utils.findRequiredViewAsType(view, R.id.tv_discount, "field 'tv_discount'", TextView.class);
        goodsDetailsActivity.label_line_view = Utils.findRequiredView(view, R.id.label_line_view, "field 'label_line_view'");
        goodsDetailsActivity.tv_pre_total = Utils.findRequiredViewAsType(view, R.id.tv_pre_total, "field 'tv_pre_total'", TextView.class);
        goodsDetailsActivity.lay_product_style = Utils.findRequiredViewAsType(view, R.id.lay_product_style, "field 'lay_product_style'", LinearLayout.class);
        // gridView_style and mScrollLayout are cast to the app's MyScrollGridView and MyScrollView
        // classes, so the layout must use those types or subclasses of them at these ids.
        goodsDetailsActivity.gridView_style = Utils.findRequiredViewAsType(view, R.id.gridView_style, "field 'gridView_style'", MyScrollGridView.class);
        goodsDetailsActivity.ivSalesReturn = Utils.findRequiredViewAsType(view, R.id.iv_sales_return, "field 'ivSalesReturn'", ImageView.class);
        goodsDetailsActivity.tvSalesReturn = Utils.findRequiredViewAsType(view, R.id.tv_sales_return, "field 'tvSalesReturn'", TextView.class);
        // btn_choose_type must be a Button in the layout; a plain TextView at that id would fail
        // the cast, even though both accept clicks.
        View viewChooseType = Utils.findRequiredView(view, R.id.btn_choose_type, "field 'btn_choose_type' and method 'OnClick'");
        goodsDetailsActivity.btn_choose_type = Utils.castView(viewChooseType, R.id.btn_choose_type, "field 'btn_choose_type'", Button.class);
        this.btnChooseTypeView = viewChooseType;
        viewChooseType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetailsActivity.OnClick(v);
            }
        });
        goodsDetailsActivity.labelPaddingTopLineView = Utils.findRequiredView(view, R.id.label_padding_top_line_view, "field 'labelPaddingTopLineView'");
        goodsDetailsActivity.horizontalScrollView = Utils.findRequiredViewAsType(view, R.id.label_horizontal_scrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
        goodsDetailsActivity.labelContainerView = Utils.findRequiredViewAsType(view, R.id.lay_label, "field 'labelContainerView'", LinearLayout.class);
        // tv_label_server is both a TextView field and a click target; the stored View and the
        // field refer to the same object, kept untyped here for unbinding.
        View viewLabelServer = Utils.findRequiredView(view, R.id.tv_label_server, "field 'tv_label_server' and method 'OnClick'");
        goodsDetailsActivity.tv_label_server = Utils.castView(viewLabelServer, R.id.tv_label_server, "field 'tv_label_server'", TextView.class);
        this.tvLabelServerView = viewLabelServer;
        viewLabelServer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetailsActivity.OnClick(v);
            }
        });
        View viewAddress = Utils.findRequiredView(view, R.id.tv_address, "field 'tvAddress' and method 'OnClick'");
        goodsDetailsActivity.tvAddress = Utils.castView(viewAddress, R.id.tv_address, "field 'tvAddress'", TextView.class);
        this.tvAddressView = viewAddress;
        viewAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetailsActivity.OnClick(v);
            }
        });
        goodsDetailsActivity.hsvPost = Utils.findRequiredViewAsType(view, R.id.hsv_post, "field 'hsvPost'", HorizontalScrollView.class);
        goodsDetailsActivity.llPost = Utils.findRequiredViewAsType(view, R.id.ll_post, "field 'llPost'", LinearLayout.class);
        goodsDetailsActivity.footer_fragment = Utils.findRequiredViewAsType(view, R.id.footer_fragment, "field 'footer_fragment'", FrameLayout.class);
        goodsDetailsActivity.cart_parent_view = Utils.findRequiredViewAsType(view, R.id.cart_parent_view, "field 'cart_parent_view'", FrameLayout.class);
        goodsDetailsActivity.lay_bottom = Utils.findRequiredViewAsType(view, R.id.lay_bottom, "field 'lay_bottom'", LinearLayout.class);
        goodsDetailsActivity.iv_btn_collect = Utils.findRequiredViewAsType(view, R.id.iv_btn_collect, "field 'iv_btn_collect'", ImageView.class);
        // tv_btn_addCart gets both a field and a listener, while tv_cart_num next to it is bound
        // as a field only and receives no clicks from this class.
        View viewAddCart = Utils.findRequiredView(view, R.id.tv_btn_addCart, "field 'tv_btn_addCart' and method 'OnClick'");
        goodsDetailsActivity.tv_btn_addCart = Utils.castView(viewAddCart, R.id.tv_btn_addCart, "field 'tv_btn_addCart'", TextView.class);
        this.btnAddCartView = viewAddCart;
        viewAddCart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetailsActivity.OnClick(v);
            }
        });
        goodsDetailsActivity.tv_cart_num = Utils.findRequiredViewAsType(view, R.id.tv_cart_num, "field 'tv_cart_num'", TextView.class);
        // mSingleFreeDelivery and the earlier mSupportFreeDelivery are separate TextViews at
        // different ids, and both forward to the same OnClick.
        View viewSingleFreeDelivery = Utils.findRequiredView(view, R.id.tv_btn_support_free_delivery, "field 'mSingleFreeDelivery' and method 'OnClick'");
        goodsDetailsActivity.mSingleFreeDelivery = Utils.castView(viewSingleFreeDelivery, R.id.tv_btn_support_free_delivery, "field 'mSingleFreeDelivery'", TextView.class);
        this.singleFreeDeliveryView = viewSingleFreeDelivery;
        viewSingleFreeDelivery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetailsActivity.OnClick(v);
            }
        });
        // From here on the four controls have no activity field: their description mentions only
        // the method, and the View is stored only in this binding so that unbind can reach it.
        View viewCallCenter = Utils.findRequiredView(view, R.id.ll_call_center, "method 'OnClick'");
        this.callCenterView = viewCallCenter;
        viewCallCenter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetailsActivity.OnClick(v);
            }
        });
        // The listener sits on lay_btn_collect, not on the iv_btn_collect image bound earlier, so
        // for a collect tap the view OnClick receives is this container.
        View viewCollect = Utils.findRequiredView(view, R.id.lay_btn_collect, "method 'OnClick'");
        this.layBtnCollectView = viewCollect;
        viewCollect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetailsActivity.OnClick(v);
            }
        });
        View viewGoCart = Utils.findRequiredView(view, R.id.lay_btn_goCart, "method 'OnClick'");
        this.layBtnGoCartView = viewGoCart;
        viewGoCart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetailsActivity.OnClick(v);
            }
        });
        View viewServerExplain = Utils.findRequiredView(view, R.id.rl_server_explain, "method 'OnClick'");
        this.serverExplainView = viewServerExplain;
        viewServerExplain.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetailsActivity.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and nulled before any field is touched, so a second call
        // sees null and reaches the IllegalStateException at the end.
        GoodsDetailsActivity goodsDetailsActivity = this.target;
        if (goodsDetailsActivity != null) {
            this.target = null;
            // Every activity field assigned in the constructor is cleared here in the same order;
            // a field added to the constructor must also be cleared here.
            goodsDetailsActivity.mProgressBar = null;
            goodsDetailsActivity.mTitleTv = null;
            goodsDetailsActivity.btnBack = null;
            goodsDetailsActivity.btnShare = null;
            goodsDetailsActivity.mRefreshLayout = null;
            goodsDetailsActivity.mScrollLayout = null;
            goodsDetailsActivity.mErrorViewStub = null;
            goodsDetailsActivity.vp_good_imgs = null;
            goodsDetailsActivity.tv_goods_nums_show = null;
            goodsDetailsActivity.mProductNameTv = null;
            goodsDetailsActivity.mProductMemoTv = null;
            goodsDetailsActivity.mProductPriceTv = null;
            goodsDetailsActivity.mProductOldPriceTv = null;
            goodsDetailsActivity.mSupportFreeDelivery = null;
            goodsDetailsActivity.mSupportLine = null;
            goodsDetailsActivity.mPreSellViewStub = null;
            goodsDetailsActivity.mSkillViewStub = null;
            goodsDetailsActivity.vsGroup = null;
            goodsDetailsActivity.mCouponViewStub = null;
            goodsDetailsActivity.mPromotionViewStub = null;
            goodsDetailsActivity.tv_discount = null;
            goodsDetailsActivity.label_line_view = null;
            goodsDetailsActivity.tv_pre_total = null;
            goodsDetailsActivity.lay_product_style = null;
            goodsDetailsActivity.gridView_style = null;
            goodsDetailsActivity.ivSalesReturn = null;
            goodsDetailsActivity.tvSalesReturn = null;
            goodsDetailsActivity.btn_choose_type = null;
            goodsDetailsActivity.labelPaddingTopLineView = null;
            goodsDetailsActivity.horizontalScrollView = null;
            goodsDetailsActivity.labelContainerView = null;
            goodsDetailsActivity.tv_label_server = null;
            goodsDetailsActivity.tvAddress = null;
            goodsDetailsActivity.hsvPost = null;
            goodsDetailsActivity.llPost = null;
            goodsDetailsActivity.footer_fragment = null;
            goodsDetailsActivity.cart_parent_view = null;
            goodsDetailsActivity.lay_bottom = null;
            goodsDetailsActivity.iv_btn_collect = null;
            goodsDetailsActivity.tv_btn_addCart = null;
            goodsDetailsActivity.tv_cart_num = null;
            goodsDetailsActivity.mSingleFreeDelivery = null;
            // Listeners are detached before the view references are dropped. Each listener holds
            // the activity through its captured variable, so a view that outlived the activity
            // would otherwise keep the activity reachable.
            this.btnBackView.setOnClickListener(null);
            this.btnBackView = null;
            this.btnShareView.setOnClickListener(null);
            this.btnShareView = null;
            this.supportFreeDeliveryView.setOnClickListener(null);
            this.supportFreeDeliveryView = null;
            this.btnChooseTypeView.setOnClickListener(null);
            this.btnChooseTypeView = null;
            this.tvLabelServerView.setOnClickListener(null);
            this.tvLabelServerView = null;
            this.tvAddressView.setOnClickListener(null);
            this.tvAddressView = null;
            this.btnAddCartView.setOnClickListener(null);
            this.btnAddCartView = null;
            this.singleFreeDeliveryView.setOnClickListener(null);
            this.singleFreeDeliveryView = null;
            this.callCenterView.setOnClickListener(null);
            this.callCenterView = null;
            this.layBtnCollectView.setOnClickListener(null);
            this.layBtnCollectView = null;
            this.layBtnGoCartView.setOnClickListener(null);
            this.layBtnGoCartView = null;
            // serverExplainView is the last of the twelve stored views; after this, every listener
            // set in the constructor has been removed and the binding holds no references.
            this.serverExplainView.setOnClickListener(null);
            this.serverExplainView = null;
            return;
        }
        // Reached only when target was already null, meaning unbind was called before; callers
        // must unbind once per binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
