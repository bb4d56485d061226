/*
 * Butterknife view binding for CartAcountActivity's checkout screen. The constructor finds each
 * required view by id under source, casts it to its widget type and stores it in the activity's
 * non-private fields. Five of these views also get a debouncing click listener that forwards to
 * the activity's single OnClick: coupon cancel, coupon picker, balance explain, address row and
 * commit button. The binding keeps its own references to those five views so that unbind can
 * detach their listeners after clearing every field. unbind may run once; a second call throws.
 */
package com.sellavan.app.activity.cart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 订单结算 ViewBinding
 */
public class CartAcountActivity_ViewBinding implements Unbinder {

    /**
     * This is the activity whose fields are filled. It becomes null once unbind has run, which is
     * how a repeated unbind is detected.
     */
    private CartAcountActivity target;

    /**
     * These views carry click listeners and are kept only so that unbind can remove those
     * listeners.
     */
    private View couponCancelView;
    private View userCouponView;
    private View balanceExplainView;

    private View addressLayoutView;
    private View commitOrderView;


    /**
     * Each required lookup throws if the id is missing from source, and the quoted description
     * appears in the message. A layout change that drops one of these ids therefore fails at bind
     * time, not later when the field is used.
     */
    public CartAcountActivity_ViewBinding(CartAcountActivity target, View source) {
        this.target = target;

        // This scratch variable is reused for every view that needs both a field and a listener.
        View view;
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mCountDownLayout = Utils.findRequiredViewAsType(source, R.id.kill_lay, "field 'mCountDownLayout'", LinearLayout.class);
        target.mCountDownTv = Utils.findRequiredViewAsType(source, R.id.tv_kill_time, "field 'mCountDownTv'", TextView.class);

        target.mScrollContentLayout = Utils.findRequiredViewAsType(source, R.id.rel_content, "field 'mScrollContentLayout'", LinearLayout.class);
        target.mBottomMenu = Utils.findRequiredViewAsType(source, R.id.menu_bottom, "field 'mBottomMenu'", RelativeLayout.class);

        target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon_view, "field 'llCoupon'", LinearLayout.class);
        target.ivSuperCoupon = Utils.findRequiredViewAsType(source, R.id.iv_super_coupon, "field 'ivSuperCoupon'", ImageView.class);
        target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
        target.tvCouponTotal = Utils.findRequiredViewAsType(source, R.id.tv_coupon_total, "field 'tvCouponTotal'", TextView.class);

        // Lookup and cast are split for clickable views. The untyped View is needed for the
        // listener and for the binding's own reference, while castView produces the typed field.
        view = Utils.findRequiredView(source, R.id.btn_coupon_cancel, "field 'btnCouponCancel' and method 'OnClick'");
        target.btnCouponCancel = Utils.castView(
            view, R.id.btn_coupon_cancel, "field 'btnCouponCancel'", ImageButton.class);
        couponCancelView = view;
        // After a click, DebouncingOnClickListener ignores further clicks until the main thread
        // runs a reset it posts. Rapid double taps therefore reach OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All five listeners call the same OnClick with the clicked view, so the activity
                // has to tell them apart by view id.
                target.OnClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_user_coupon, "field 'ibUserCoupon' and method 'OnClick'");
        target.ibUserCoupon = Utils.castView(
            view, R.id.ib_user_coupon, "field 'ibUserCoupon'", ImageButton.class);
        userCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

        target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance_view, "field 'llBalance'", LinearLayout.class);
        target.tvBalanceNum = Utils.findRequiredViewAsType(source, R.id.tv_balance_num, "field 'tvBalanceNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_balance_explain, "field 'btnBalanceExplain' and method 'OnClick'");
        target.btnBalanceExplain = Utils.castView(
            view, R.id.btn_balance_explain, "field 'btnBalanceExplain'", ImageButton.class);
        balanceExplainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // The balance switch is bound as a field only; this class attaches no listener to it.
        target.sbIsUseBalance = Utils.findRequiredViewAsType(source, R.id.sb_is_use_balance, "field 'sbIsUseBalance'", SwitchButton.class);

        // 收货地址
        view = Utils.findRequiredView(source, R.id.rl_account_address, "field 'mAddressLayout' and method 'OnClick'");
        target.mAddressLayout = Utils.castView(
            view, R.id.rl_account_address, "field 'mAddressLayout'", RelativeLayout.class);
        addressLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.mReceiverNameTv = Utils.findRequiredViewAsType(source, R.id.tv_acount_consignee, "field 'mReceiverNameTv'", TextView.class);
        target.mReceiverPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_acount_phone, "field 'mReceiverPhoneTv'", TextView.class);
        target.mReceiverAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_waybill, "field 'mReceiverAddressTv'", TextView.class);

        // 配送方式
        target.mFreightSp = Utils.findRequiredViewAsType(source, R.id.sp_freight, "field 'mFreightSp'", Spinner.class);

        target.mOrdersListView = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'mOrdersListView'", ListView.class);

        // 支付方式
        target.mPayListView = Utils.findRequiredViewAsType(source, R.id.lv_pay_list, "field 'mPayListView'", ListView.class);
        // 商品总计
        target.mGoodTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_good_total, "field 'mGoodTotalTv'", TextView.class);
        // The fare-breakdown TableRows (coupon, free shipping, red bag) are bound separately from
        // the TextViews inside them.
        target.mCouponTr = Utils.findRequiredViewAsType(source, R.id.tr_coupon_money, "field 'mCouponTr'", TableRow.class);
        target.tvFreightFree = Utils.findRequiredViewAsType(source, R.id.tv_freight_free, "field 'tvFreightFree'", TextView.class);
        target.mCouponDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_coupon, "field 'mCouponDetailTv'", TextView.class);
        target.mFullFreeTr = Utils.findRequiredViewAsType(source, R.id.tr_full_free, "field 'mFullFreeTr'", TableRow.class);
        target.mFullFreeDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_full_free, "field 'mFullFreeDetailTv'", TextView.class);
        target.trRedBag = Utils.findRequiredViewAsType(source, R.id.tr_red_bag, "field 'trRedBag'", TableRow.class);
        target.tvRedBag = Utils.findRequiredViewAsType(source, R.id.tv_red_bag, "field 'tvRedBag'", TextView.class);
        target.mFoodRealTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_total, "field 'mFoodRealTotalTv'", TextView.class);
        target.mRealPayTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'mRealPayTotalTv'", TextView.class);


        // castView checks the type, so the element under this id must be a Button or a subclass,
        // or binding throws. The same rule holds for every typed lookup here.
        view = Utils.findRequiredView(source, R.id.btn_acount_commit, "field 'mCommitOrderBtn' and method 'OnClick'");
        target.mCommitOrderBtn = Utils.castView(view, R.id.btn_acount_commit, "field 'mCommitOrderBtn'", Button.class);
        commitOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CartAcountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field is cleared on the activity, so it no longer holds these views. Activity code
        // that touches them after unbind sees null.
        target.mProgressBar = null;
        target.mTitleTv = null;
        target.mCountDownLayout = null;
        target.mCountDownTv = null;

        target.mScrollContentLayout = null;

        target.mBottomMenu = null;
        target.llCoupon = null;
        target.ivSuperCoupon = null;
        target.tvCouponType = null;
        target.tvCouponTotal = null;
        target.btnCouponCancel = null;
        target.ibUserCoupon = null;
        target.llBalance = null;
        target.tvBalanceNum = null;
        target.btnBalanceExplain = null;
        target.sbIsUseBalance = null;
        target.mAddressLayout = null;
        target.mReceiverNameTv = null;
        target.mReceiverPhoneTv = null;
        target.mReceiverAddressTv = null;
        target.mFreightSp = null;
        target.mOrdersListView = null;
        target.mPayListView = null;
        target.mGoodTotalTv = null;
        target.mCouponTr = null;
        target.tvFreightFree = null;
        target.mCouponDetailTv = null;
        target.mFullFreeTr = null;
        target.mFullFreeDetailTv = null;
        target.trRedBag = null;
        target.tvRedBag = null;
        target.mFoodRealTotalTv = null;
        target.mRealPayTotalTv = null;
        target.mCommitOrderBtn = null;

        // The anonymous listeners capture target, so detaching them drops the views' path back to
        // the activity. The stored view references are then nulled as well.
        couponCancelView.setOnClickListener(null);
        couponCancelView = null;
        userCouponView.setOnClickListener(null);
        userCouponView = null;
        balanceExplainView.setOnClickListener(null);
        balanceExplainView = null;

        addressLayoutView.setOnClickListener(null);
        addressLayoutView = null;

        commitOrderView.setOnClickListener(null);
        commitOrderView = null;
    }
}
