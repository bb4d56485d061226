/*
 * Drives the user-center screen: it shows the login state, avatar and order badges, and turns taps
 * on its rows into activity launches, sending logged-out users to the login screen first. After
 * view creation, and whenever it resumes or becomes unhidden, refreshIfVisible reloads the name
 * and avatar from preferences and, for a logged-in user, sends an order-info request. Bus messages
 * with code 1551 arriving while it is registered and not hidden feed handleOrderCountMessage,
 * which fills the badges and the wallet amount. Scrolling fades the header from transparent to
 * solid across the top bar's height. Most launch paths reuse one shared Intent and the activity
 * captured in onAttach.
 */
package com.sellavan.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sellavan.app.activity.community.UserInfoDetailActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.news.NewsTypesActivity;
import com.sellavan.app.activity.good.CollectListActivity;
import com.sellavan.app.activity.good.FootPrintListActivity;
import com.sellavan.app.activity.user.AddressListActivity;
import com.sellavan.app.activity.user.CouponListActivity;
import com.sellavan.app.activity.user.InvitationActivity;
import com.sellavan.app.activity.user.TicketListActivity;
import com.sellavan.app.activity.user.complain.FeedbackActivity;
import com.sellavan.app.activity.user.balance.MyBalanceActivity;
import com.sellavan.app.activity.user.prize.PrizeListActivity;
import com.sellavan.app.activity.user.score.ScoreListActivity;
import com.sellavan.app.activity.user.SettingActivity;
import com.sellavan.app.activity.user.UserInfoActivity;
import com.sellavan.app.activity.user.order.OrderListActivity;
import com.sellavan.app.activity.user.order.OrderRefundListActivity;
import com.sellavan.app.bean.UserExtraInfo;
import com.sellavan.app.net.OrderApi;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.image.ImageOptions;
import com.sellavan.app.ui.MyScrollView;
import com.sellavan.app.ui.listener.ScrollListener;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class UserFragment extends BaseFragment implements ScrollListener{
    /**
     * Shared by several launch paths; setClass changes only its target, so extras put on it
     * earlier, such as from and item, stay set for later launches that reuse it.
     */
    private  Intent intent = new Intent();
    private  FragmentActivity activity;
    private  String msgNum = "0";
    /**
     * Shown in the nickname view while logged out; refreshUserInfo swaps in the stored username
     * after login.
     */
    private  String nickName = "登录/注册";
    /**
     * Last avatar URL shown; refreshUserInfo compares against it to skip reloading an unchanged
     * image, and an empty value means the default icon.
     */
    private  String avatarUrl;
    /**
     * Filled from order-info messages and passed to the balance screen as the total extra; null
     * until such a message arrives, or when it carries no wallet info.
     */
    private  String walletAmount;

    RelativeLayout mHeaderLayout;
    TextView mTitleTv;
    TextView mMsgNumTv;
    ImageView mLeftBtn;
    ImageView mRightBtn;
    TextView mNickNameTv;
    ImageView mAvatarIv;
    MyScrollView mScrollView;
    TextView orderCount1;
    TextView orderCount2;
    TextView orderCount3;
    /**
     * Top bar height in pixels, the scroll distance over which the header fades in.
     */
    float headerHeight;
    /**
     * Fraction of the fade last applied; a value above 1 marks that the header is already painted
     * fully opaque.
     */
    float headerAlpha;

    /**
     * Mirrors onHiddenChanged, so bus messages and refreshes are skipped while the fragment is
     * hidden.
     */
    private boolean hidden;

    /**
     * Starts the header background and title transparent so updateHeaderAlpha can fade both in,
     * and registers this fragment as the scroll listener.
     */
    private void setupViews() {
        mHeaderLayout.setBackgroundResource(R.color.transparent);
        mTitleTv.setText("个人中心");
        mTitleTv.setTextColor(getResources().getColor(R.color.transparent));
        hideMsgNum(msgNum);
        mLeftBtn.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.INVISIBLE);
        mNickNameTv.setText(nickName);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setScrollListener(this);

    }

    /**
     * Receives every bound click. Most entries first call redirectIfNotLoggedIn, which has already
     * launched login when it returns true, so the target screen opens only for logged-in users;
     * the message button, settings button and footprint row skip that check.
     */
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.btn_login_register:
                if(!redirectIfNotLoggedIn()) {
                    AnalyticsHelper.trackEvent(activity, R.string.eventid_check_user_info);
                    intent.setClass(activity, UserInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_btn_right:
                AnalyticsHelper.trackEvent(activity, R.string.eventid_message_btn,R.string.label_name_personal_center);
                Intent msg = new Intent(activity, NewsTypesActivity.class);
                startActivity(msg);
                break;
            case R.id.iv_user_icon:
                if(!redirectIfNotLoggedIn()) {
                    String user = PreferenceHelper.getPrefString("userInfo", "user_id");
                    Intent intent = UserInfoDetailActivity.newIntent(activity, user);
                    startActivity(intent);
                }
                break;
            case R.id.btn_ok: //设置按钮
                AnalyticsHelper.trackEvent(activity, R.string.eventid_set);
                intent.setClass(activity, SettingActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.ib_order:
            case R.id.tv_btn_all_orders:
                if (!redirectIfNotLoggedIn()) {
                    AnalyticsHelper.trackEvent(activity, R.string.eventid_check_order_list,R.string.label_name_all);
                    // The item extra is 0 for all orders, 1 to 3 for the first three status rows
                    // and 4 for the fifth.
                    openOrderList(0);
                }
                break;
            case R.id.lay_btn_order_status1:
                if (!redirectIfNotLoggedIn()) {
                    AnalyticsHelper.trackEvent(activity, R.string.eventid_check_order_list,R.string.label_name_obligation);
                    openOrderList(1);
                }
                break;
            case R.id.lay_btn_order_status2:
                if (!redirectIfNotLoggedIn()) {
                    AnalyticsHelper.trackEvent(activity, R.string.eventid_check_order_list,R.string.label_name_no_goods_deliver);
                    openOrderList(2);
                }
                break;
            case R.id.lay_btn_order_status3:
                if (!redirectIfNotLoggedIn()) {
                    AnalyticsHelper.trackEvent(activity, R.string.eventid_check_order_list,R.string.label_name_no_goods_receive);
                    openOrderList(3);
                }
                break;
            case R.id.lay_btn_order_status4:
                if (!redirectIfNotLoggedIn()) {
                    AnalyticsHelper.trackEvent(activity, R.string.eventid_check_order_list,R.string.label_name_after_sale_and_refund);
                    // Passes the shared intent, so extras already on it, such as item from an
                    // earlier order tap, go along to the refund list.
                    openOrderRefundList(intent);
                }
                break;
            case R.id.lay_btn_order_status5:
                if (!redirectIfNotLoggedIn()) {
                    AnalyticsHelper.trackEvent(activity, R.string.eventid_check_order_list,R.string.label_name_finish);
                    openOrderList(4);
                }
                break;
            case R.id.lay_btn_coupon:
            case R.id.lay_btn_score:
            case R.id.lay_btn_balance:
            case R.id.lay_btn_address:
            case R.id.lay_btn_ticket:
            case R.id.lay_btn_prize:
            case R.id.lay_btn_invitation:
            case R.id.lay_btn_collect:
            case R.id.lay_btn_feedback:
                if (!redirectIfNotLoggedIn()) {
                    startActivity(entryIntent(view.getId()));
                }
                break;
            case R.id.lay_btn_footprint:
                startActivity(entryIntent(view.getId()));
                break;
        }
    }

    /**
     * Maps a menu row id to its launch intent; OnClick passes only row ids, so the default branch
     * serves the invitation row.
     */
    private Intent entryIntent(int id) {
        switch (id) {
            case R.id.lay_btn_coupon:
                return new Intent(activity, CouponListActivity.class).putExtra("fromWhere", 2);
            case R.id.lay_btn_score:
                return new Intent(activity, ScoreListActivity.class);
            case R.id.lay_btn_balance:
                return new Intent(activity, MyBalanceActivity.class).putExtra("total", walletAmount);
            case R.id.lay_btn_address:
                return new Intent(activity, AddressListActivity.class);
            case R.id.lay_btn_ticket:
                return new Intent(activity, TicketListActivity.class);
            case R.id.lay_btn_prize:
                return new Intent(activity, PrizeListActivity.class);
            case R.id.lay_btn_collect:
                return new Intent(activity, CollectListActivity.class);
            case R.id.lay_btn_footprint:
                return new Intent(activity, FootPrintListActivity.class);
            case R.id.lay_btn_feedback:
                return new Intent(activity, FeedbackActivity.class);
            default:
                return new Intent(activity, InvitationActivity.class);
        }
    }

    /**
     * Returns true after starting LoginActivity with request code 110 and logging the login and
     * register origins, and callers then skip their own launch. onActivityResult refreshes the
     * user info when that request returns RESULT_OK.
     */
    private boolean redirectIfNotLoggedIn() {
        // 用户没有登陆，跳转到登陆页面
        boolean isLogon = PreferenceHelper.isLogin();
        if (isLogon) {
            return false;
        } else {
            intent.putExtra("from", 3);
            intent.setClass(activity, LoginActivity.class);
            startActivityForResult(intent, 110);

            //上报登录的origin
            AnalyticsHelper.trackEvent(activity, R.string.eventid_login_origin,R.string.label_name_user_info);
            //上报注册的origin
            AnalyticsHelper.trackEvent(activity, R.string.eventid_register_origin,R.string.label_name_user_info);

            return true;
        }
    }

    private void openOrderList(int item) {
        // The item extra overwrites any value left on the shared intent.
        intent.setClass(activity, OrderListActivity.class);
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }
    /**
     * The parameter shadows the field, and OnClick passes the field itself.
     */
    private void openOrderRefundList(Intent intent){
        intent.setClass(activity, OrderRefundListActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void initView(View rootView) {
        // A newly created view counts as visible.
        hidden = false;
        // getDimensionPixelOffset truncates to whole pixels; the result is the fade distance used
        // by updateHeaderAlpha.
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.new_top_bar_height);
        setupViews();
    }

    public void setMsgNum(String num) {
        this.msgNum = num;
        this.hideMsgNum(num);
    }

    @Override
    protected void loadData() {
        super.loadData();
        this.refreshUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_user_view;
    }

    /**
     * Hides the message-count view whatever num holds; the null check covers calls before binding
     * or after unbinding.
     */
    private void hideMsgNum(String num) {
        if (mMsgNumTv == null) {
            return;
        }
        mMsgNumTv.setVisibility(View.GONE);
    }

    /**
     * Called from loadData, refreshIfVisible and onActivityResult; each view is checked for null
     * because onDestroyView clears the bindings.
     */
    public void refreshUserInfo() {
        boolean loggedIn = PreferenceHelper.isLogin();
        if (mNickNameTv != null) {
            if (loggedIn) {
                nickName = PreferenceHelper.getPrefString("userInfo", "username");
                mNickNameTv.setText(nickName);
            } else {
                nickName = "登录/注册";
                mNickNameTv.setText(nickName);
            }
        }
        if (mAvatarIv != null) {
            if (loggedIn) {
                String avatar = PreferenceHelper.getPrefString(
                        "userInfo", "avatar");
                // A non-empty URL equal to the one already shown returns early, so the image
                // loader is not asked to reload it; an empty stored URL falls through and shows
                // the default icon. On first run avatarUrl is null, so any stored URL is loaded
                // and remembered.
                if (!"".equals(avatar) && avatar.equals(avatarUrl)) {
                    return;
                }
                avatarUrl = avatar;
            } else {
                avatarUrl = "";
            }
            if ("".equals(avatarUrl)) {
                mAvatarIv.setImageResource(R.drawable.new_user_icon);
            } else {
                ImageLoader.getInstance().displayImage(avatarUrl, mAvatarIv, ImageOptions.getDefaultOptions(), null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 matches the login request from redirectIfNotLoggedIn, and code 2 is handled the same
        // way; other codes and non-OK results leave the screen unchanged.
        switch (requestCode) {
            case 110:
                if (resultCode == Activity.RESULT_OK) {
                    refreshUserInfo();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    refreshUserInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.log("UserFragment", "onAttach");
        // Kept for every launch and analytics call; the cast throws ClassCastException if the host
        // is not a FragmentActivity.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("UserFragment", "onCreate");
    }

    /**
     * Created lazily on the first refresh of a logged-in user and reused afterwards, as is
     * requestParams.
     */
    private OrderApi httpRequester;
    private Map<String,String> requestParams;

    @Override
    public void onDestroy() {
        AppInitializer.logEvent("UserFragment");
        super.onDestroy();
        LogUtil.log("UserFragment", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log("UserFragment", "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.log("UserFragment", "onDetach");
    }

    /**
     * Receives bus messages while registered, between BaseFragment's onResume and onPause.
     * Messages are dropped while hidden, and only code 1551 does any work.
     */
    public void onEventMainThread(Message message) {
        if (hidden) {
            return;
        }
        switch (message.what) {
            case 1550:
                break;
            case 1551:
                this.handleOrderCountMessage(message);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("UserFragment", "onHiddenChanged--" + hidden);
        this.hidden = hidden;
        // Becoming visible again re-reads the user info and, if logged in, requests order counts.
        refreshIfVisible(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("UserFragment", "onPause");
        TCAgent.onPageEnd(activity, "UserFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("UserFragment", "onResume");
        TCAgent.onPageStart(activity, "UserFragment");
        // Uses the last hidden state, so a fragment resumed while hidden does not refresh.
        refreshIfVisible(hidden);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

    }

    @Override
    public void onScrollChanged(ScrollView v, int l, int t, int old1, int old2) {
        // Negative t from over-scroll is ignored, so the computed alpha never drops below zero.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && t >= 0) {
            updateHeaderAlpha((float)t);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.log("UserFragment", "onStop");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("UserFragment", "setUserVisibleHint--" + isVisibleToUser);
    }

    /**
     * Does nothing while hidden. A logged-in user gets refreshed info and a GET request for order
     * info with ver set to 20.0; a logged-out user has all order badges hidden.
     */
    private void refreshIfVisible(boolean hidden) {
        if (hidden) {
            return;
        }
        refreshUserInfo();
        if (PreferenceHelper.isLogin()) {
            //获取订单数量
            if (httpRequester == null) {
                httpRequester = OrderApi.newInstance();
            }
            if(requestParams==null){
                requestParams = new HashMap<>();
            }
            // put replaces the same key each time, so repeated refreshes keep a single ver entry.
            requestParams.put("ver","20.0");
            httpRequester.send("GET", "c=i&a=getIndexOrderInfo",
                    requestParams, "UserFragment");
        } else {
            hideOrderCounts();
        }
    }

    /**
     * Example with headerHeight 100: scrollY 50 gives headerAlpha 0.5 and alpha 127 for both fill
     * and title. A scrollY of 100 or more paints full opacity once and sets headerAlpha to 1.1, so
     * further scrolling past the bar skips repainting until the page scrolls back under it.
     */
    private void updateHeaderAlpha(float scrollY) {
        if (mHeaderLayout == null) {
            return;
        }
        int red = 237;
        int green = 63;
        int blue = 63;
        if(scrollY>=headerHeight){
            if(headerAlpha<=1){
                headerAlpha = 1.1f;
                int fillColor = Color.argb(255, red, green, blue);
                int titleColor = Color.argb(255, 255, 255, 255);
                mHeaderLayout.setBackgroundColor(fillColor);
                mTitleTv.setTextColor(titleColor);
            }
            return;
        } else {
            headerAlpha = scrollY/headerHeight;
            int fillColor = Color.argb((int)(255*headerAlpha), red, green, blue);
            int titleColor = Color.argb((int)(255*headerAlpha), 255, 255, 255);
            mHeaderLayout.setBackgroundColor(fillColor);
            mTitleTv.setTextColor(titleColor);
        }
    }


    /**
     * 展示订单数量
     *
     * @param msg
     */
    private void handleOrderCountMessage(Message msg) {
        // A message without a payload leaves the badges and walletAmount unchanged.
        if (msg == null || msg.obj == null) {
            return;
        }
        // msg.obj must be a UserExtraInfo, or this cast throws.
        UserExtraInfo userExtraInfo = (UserExtraInfo) msg.obj;
        // walletAmount becomes null when the payload has no wallet info, and the balance screen
        // then receives a null total.
        walletAmount = userExtraInfo.getWallet_info() == null ? null : userExtraInfo.getWallet_info().getAmount();
        UserExtraInfo.OrderCountInfo orderCountInfo = userExtraInfo.getOrder_counts();
        showOrderCounts(orderCountInfo);
    }

    /**
     * Each of the three badges hides on a zero count and otherwise shows the number capped at 99+:
     * a count of 5 shows 5, and 150 shows 99+. A null counts object hides all three, as in the
     * logged-out state.
     */
    private void showOrderCounts(UserExtraInfo.OrderCountInfo counts) {
        if (counts == null) {
            hideOrderCounts();
            return;
        }
        //待付款
        if (counts.getUnpay_counts() == 0) {
            orderCount1.setVisibility(View.GONE);
        } else {
            String value = counts.getUnpay_counts() + "";
            if (counts.getUnpay_counts() > 99) {
                value = "99+";
            }
            orderCount1.setText( value);
            orderCount1.setVisibility(View.VISIBLE);
        }

        //待发货
        if (counts.getUnsend_counts() == 0) {
            orderCount2.setVisibility(View.GONE);
        } else {
            String value = counts.getUnsend_counts() + "";
            if (counts.getUnsend_counts() > 99) {
                value = "99+";
            }
            orderCount2.setText(value);
            orderCount2.setVisibility(View.VISIBLE);
        }
        //待收货
        if (counts.getUncatch_counts() == 0) {
            orderCount3.setVisibility(View.GONE);
        } else {
            String value = counts.getUncatch_counts() + "";
            if (counts.getUncatch_counts() > 99) {
                value = "99+";
            }
            orderCount3.setText( value);
            orderCount3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The null checks let this run after unbinding; visibility is only written when it changes.
     */
    private void hideOrderCounts() {
        if(orderCount1!=null){
            if(orderCount1.getVisibility() != View.GONE) {
                orderCount1.setVisibility(View.GONE);
            }
        }
        if(orderCount2!=null){
            if(orderCount2.getVisibility() != View.GONE) {
                orderCount2.setVisibility(View.GONE);
            }
        }
        if(orderCount3!=null){
            if(orderCount3.getVisibility() != View.GONE) {
                orderCount3.setVisibility(View.GONE);
            }
        }
    }
}
