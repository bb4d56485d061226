/*
 * Shows a paged list of the user's coupons in one of two modes chosen by the "fromWhere" extra. In
 * mode 1 it lists coupons usable at checkout, and tapping an available one returns its id and type
 * as the activity result. In other modes it lists coupons filtered by status, and mode 2 also
 * inflates three status tabs. requestCoupons builds the query from page, pageSize, couponStatus
 * and checkTime and hands it to CouponHandler. Replies arrive as Message objects in
 * onEventMainThread, which routes them to handlers that fill couponList and switch between the
 * list, the empty or error layout and the footer. Scrolling to the end increments page, and a
 * failed load rolls it back.
 */
package com.sellavan.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.good.GoodAndBrandActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.adapter3.CouponAdapter;
import com.sellavan.app.bean.CouponBean;
import com.sellavan.app.bean.PageBean;
import com.sellavan.app.net.CouponHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListActivity extends BasicActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private List<CouponBean> couponList = new ArrayList<CouponBean>();
    /**
     * Read from the launch intent and defaults to 1 when absent: 1 means pick a coupon for
     * checkout, 2 shows the status tabs, and any other value lists coupons without tabs.
     */
    private int fromWhere;// 优惠卷被当作使用入口
    /**
     * The launch intent, kept and reused: showLoginExpired and selectCoupon add extras to it, and
     * openCouponTarget may replace it with a new intent.
     */
    private Intent intent;
    private CouponHandler requester;
    private Map<String, String> requestParams;
    private ToastHelper<CouponListActivity> toaster;
    private ListView couponListView;
    private CouponAdapter couponAdapter;
    /**
     * Taken from the "check_time" extra; requestCoupons sends "1" only when this equals 1 and "0"
     * for every other value.
     */
    private int checkTime = 0;

    /**
     * 无数据
     */
    private LinearLayout noResourceLayout;
    private ImageView errorImage;
    private ImageView errorDescImage;
    private ProgressBar progressBar;
    public View footerView;
    public ProgressBar footerProgressBar;
    public TextView loadMoreText;
    /**
     * Page 1 replaces the list and uses the full-screen progress, empty and error views; higher
     * pages append to the list and report through the footer.
     */
    private int page = 1, pageSize = 20;
    /**
     * Blocks repeated scroll-triggered requests: onScroll sets it, and hideLoading clears it at
     * the start of every response handler.
     */
    private boolean loadingMore = false;
    /**
     * Set by showCouponList from the server's page info and cleared by an empty result; onScroll
     * loads another page only while it is true.
     */
    private boolean hasMore = false;
    private TextView exchangeButton; // 兑换
    private TextView accountTipView;

    /**
     * One third of the screen width; it sets the tab indicator's width and each tab's horizontal
     * offset.
     */
    private float tabWidth;
    private DisplayMetrics metrics;
    private View lineView;
    private List<TextView> tabTexts;

    @Override
    protected int getLayoutId() {
        return R.layout.user_coupon_view;
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void loadData() {
        requestCoupons();
    }

    @Override
    protected void initParams() {
        toaster = new ToastHelper<>(this);
        intent = getIntent();
        fromWhere = intent.getIntExtra("fromWhere", 1);
        checkTime = intent.getIntExtra("check_time", 0);
        requester = CouponHandler.getInstance();
        // Start on the first tab, where status "1" selects available coupons.
        couponStatus = "1";
        currentTab = 0;
        initScreenMetrics();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code used by showLoginExpired. After a successful login the same page
        // is requested again; otherwise the page increment made by onScroll is undone and the
        // footer returns to its idle text.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                // 获取优惠卷列表
                requestCoupons();
            } else {
                toaster.showToast(R.string.error_reLogin);
                hideLoading();
                if (page > 1) {
                    page--;
                    footerProgressBar.setVisibility(View.GONE);
                    loadMoreText.setText("上拉查看更多");
                }
            }
        } else if (requestCode == 1) {
            // 1 is the request code of the exchange screen. After an exchange the list restarts at
            // page 1 of available coupons. selectTab already issues a request, so requestCoupons
            // is called directly only when tab 0 is current; in checkout mode currentTab stays 0.
            if (resultCode == RESULT_OK) {
                couponStatus = "1"; // 兑换成功后重新加载可用优惠券
                page = 1;
                if (currentTab != 0) {
                    selectTab(0);
                } else {
                    requestCoupons();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab1:
            selectTab(0);
            break;
        case R.id.tab2:
            selectTab(1);
            break;
        case R.id.tab3:
            selectTab(2);
            break;
        case R.id.tv_exchange_coupon:
            // 兑换优惠券
            Intent exchangeIntent = new Intent();
            exchangeIntent.setClass(CouponListActivity.this, CouponExchangeActivity.class);
            startActivityForResult(exchangeIntent, 1);
            break;
        }
    }

    @Override
    protected void onDestroy() {
        AppInitializer.logEvent("CouponListActivity");
        super.onDestroy();
    }

    /**
     * Dispatches a result by its what code to one handler each; codes with no case are ignored.
     */
    public void onEventMainThread(Message msg) {

         switch (msg.what) {

         // 未登陆状态
         case 6001:
         showLoginExpired();
         break;
         // 正常状态下请求到优惠券列表
         case 1111:
         showCouponList(msg);
         break;

         // 请求出错
         case 1113:
         showErrorState(msg);
         break;

         // 请求失败
         case 1114:
         handleLoadFailure(msg);
         break;

         // 无数据
         case 1112:
         showEmptyState();
         break;
         }
    }

    /**
     * Sends the launch intent, with "from" set to 1, to the login screen under request code 110;
     * onActivityResult either retries or rolls back the page.
     */
    private void showLoginExpired() {
        toaster.showToast(R.string.error_login_exp);
        intent.putExtra("from", 1);
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, 110);
    }

    /**
     * Returns a coupon to the caller only when its getAvailable value parses to 1. The id and type
     * are put on the launch intent, which becomes the RESULT_OK result before the activity
     * finishes. A non-numeric value throws, and onItemClick's catch swallows the exception.
     */
    private void selectCoupon(int position) {
        boolean available = Integer.parseInt(couponList.get(position).getAvailable()) == 1;
        if (available && couponList != null && position >= 0 && position < couponList.size()) {
            Bundle bundle = new Bundle();
            String couId = couponList.get(position).getCoupon_id();
            String couponType = couponList.get(position).getCoupon_type();
            bundle.putString("coupon_id", couId);
            bundle.putString("coupon_type", couponType);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Offsets are the tab index times tabWidth; for example, with tabWidth 360 a move from tab 0
     * to tab 2 slides from 0 to 720 px. setFillAfter keeps the line at its end offset, because the
     * animation does not move the view's layout, and the next animation starts from the offset of
     * fromTabIndex.
     */
    private void animateTabLine(int fromTabIndex, int toTabIndex) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromTabIndex * tabWidth, toTabIndex * tabWidth,
                0, 0);
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        lineView.startAnimation(translateAnimation);
    }

    private void initScreenMetrics() {
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w_screen = metrics.widthPixels;
        float density = metrics.density;
        // The pixel width is divided as an int before it becomes a float, so the fraction is
        // dropped: 1080 gives 360, and 1000 gives 333.
        tabWidth = w_screen / 3; // 平均分配宽度
    }

    private void initFooterView() {
        // The footer is inflated without a parent; bindViews attaches it to the list.
        footerView = LayoutInflater.from(this).inflate(R.layout.new_footer_layout, null, false);
        loadMoreText = (TextView) footerView.findViewById(R.id.loadmore_tv);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);
    }

    /**
     * Runs from the ViewStub inflate listener. The tabs are added in the same order as the indices
     * used by selectTab, and the final animation moves the indicator from 0 to the current tab.
     */
    private void initTabs(View v) {
        tabTexts = new ArrayList<TextView>();
        lineView = v.findViewById(R.id.line);
        // The indicator is one tab wide and 3 px high.
        lineView.setLayoutParams(new LinearLayout.LayoutParams((int) tabWidth, 3));
        tab1Text = (TextView) v.findViewById(R.id.tab1);
        tab1Text.setOnClickListener(this);
        tabTexts.add(tab1Text);
        tab2Text = (TextView) v.findViewById(R.id.tab2);
        tab2Text.setOnClickListener(this);
        tabTexts.add(tab2Text);
        tab3Text = (TextView) v.findViewById(R.id.tab3);
        tab3Text.setOnClickListener(this);
        tabTexts.add(tab3Text);
        updateTabState(currentTab);
        animateTabLine(0, currentTab);
    }

    private void updateTabState(int checkedTabIndex) {
        // Tabs exist only after the stub has been inflated; before that, this does nothing.
        if (tabTexts == null || tabTexts.size() == 0) {
            return;
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i == checkedTabIndex) {
                tabTexts.get(i).setSelected(true);
            } else {
                tabTexts.get(i).setSelected(false);
            }
        }
    }

    /**
     * Maps tab 0, 1 and 2 to status "1", "2" and "3"; any other index keeps the previous status.
     * The animation must read currentTab before it is overwritten, and page is reset so the
     * response replaces the list.
     */
    private void selectTab(int nextIndex) {
        if (nextIndex == 0) {
            // 可用优惠券
            couponStatus = "1";
        } else if (nextIndex == 1) {
            couponStatus = "2";
        } else if (nextIndex == 2) {
            couponStatus = "3";
        }
        updateTabState(nextIndex);
        animateTabLine(currentTab, nextIndex);
        currentTab = nextIndex;
        page = 1;
        requestCoupons();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checkout mode returns the tapped coupon; other modes open what the coupon applies to.
        // Tapping the footer gives a position equal to couponList.size(), so couponList.get throws
        // and the catch ignores the tap.
        try {
            if (fromWhere == 1) {
                selectCoupon(position);
            } else {
                openCouponTarget(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ViewStub statusViewStub;
    private boolean statusInflated;
    private RelativeLayout statusLayout;
    private TextView tab1Text, tab2Text, tab3Text;
    /**
     * Sent as the "status" parameter outside checkout mode; selectTab changes it.
     */
    private String couponStatus = "1"; // 默认选择可用的

    private int currentTab = 0; // 指示选择的 tab

    @Override
    protected void initViews() {
        statusViewStub = (ViewStub) findViewById(R.id.coupon_status_layout_view_stub);
        // The listener is registered before inflate() so that initTabs runs when the stub
        // inflates.
        statusViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                statusInflated = true;
                statusLayout = (RelativeLayout) inflated;
                initTabs(inflated);
            }
        });

        // Only mode 2 inflates the tabs; in other modes tabTexts stays null and updateTabState
        // does nothing.
        if (fromWhere == 2) {
            // 显示状态tab
            statusViewStub.inflate();
        }
        bindViews();
    }

    private void bindViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的优惠券");
        exchangeButton = (TextView) findViewById(R.id.tv_exchange_coupon);
        exchangeButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.coupon_progress);
        noResourceLayout = (LinearLayout) findViewById(R.id.coupon_no_resource_iv);
        noResourceLayout.setVisibility(View.GONE);
        errorImage = (ImageView) findViewById(R.id.error_msg_show_img);
        errorDescImage = (ImageView) findViewById(R.id.error_msg_description_img);
        errorDescImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tag 1, set by showErrorState, makes a tap retry from page 1; tag 2, set by
                // showEmptyState, makes a tap do nothing.
                if ((Integer) v.getTag() == 1) {
                    page = 1;
                    requestCoupons();
                }
            }
        });
        couponListView = (ListView) findViewById(R.id.lv_coupon);
        // The list stays hidden until showCouponList receives data.
        couponListView.setVisibility(View.GONE);
        couponListView.setOnItemClickListener(this);
        initFooterView();
        // The footer is added before setAdapter, which older platform versions require.
        couponListView.addFooterView(footerView);
        // The adapter shares couponList itself, so the handlers change that list and then call
        // notifyDataSetChanged.
        couponAdapter = new CouponAdapter(this, couponList);
        couponListView.setAdapter(couponAdapter);

        if (fromWhere == 1) {
            couponAdapter.setCheckAvailable(true);
            accountTipView = (TextView) findViewById(R.id.tv_acount_tips);
            // The account tip stays visible until it is tapped once; PreferenceHelper then records
            // that it has been shown.
            if (PreferenceHelper.isAccountTipsShown()) {
                accountTipView.setVisibility(View.GONE);
            } else {
                accountTipView.setVisibility(View.VISIBLE);
                accountTipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accountTipView.setVisibility(View.GONE);
                        PreferenceHelper.setAccountTips(true);
                    }
                });
            }
        } else {
            couponAdapter.setCheckAvailable(false);
        }

        couponListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer. For example, with 20 coupons and a footer
                // there are 21 items, so first 12 plus 9 visible reaches 21 and triggers a load.
                // page is incremented before the request; the error, failure and cancelled-login
                // paths decrement it again.
                if ((firstVisibleItem + visibleItemCount >= totalItemCount)
                        && !loadingMore && hasMore) {
                    page++;
                    loadingMore = true;
                    if (footerView != null && footerProgressBar != null) {
                        if (footerView.getVisibility() != View.VISIBLE) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        loadMoreText.setText("正在努力加载中...");
                        footerProgressBar.setVisibility(View.VISIBLE);
                    }
                    requestCoupons();
                }
            }
        });
    }

    /**
     * 隐藏等待NetWorkProgress 及loadMore
     */
    private void hideLoading() {
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
        // Clearing this flag lets the next scroll start another page load.
        loadingMore = false;
    }

    /**
     * The full-screen progress is shown only for page 1. The parameter map is created once and
     * cleared on each call. Checkout mode sends only paging to the checkout endpoint; otherwise
     * coupon_type "0", the status, paging and check_time go to the coupon list endpoint.
     */
    private void requestCoupons() {
        if (page == 1 && progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (requestParams == null) {
            requestParams = new HashMap<String, String>();
        }

        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }

        if (fromWhere == 1) {
            LogUtil.debug("coupon","结算页优惠卷");
            // 在结算页选择优惠卷
            requestParams.put("page", "" + page);
            requestParams.put("page_size", "" + pageSize);
            requester.send("GET", "c=buy&a=availableCouponList", requestParams, "CouponListActivity");
        } else {
            // 在优惠券页
            requestParams.put("coupon_type", "0");
            requestParams.put("status", couponStatus);
            requestParams.put("page", "" + page);
            requestParams.put("page_size", "" + pageSize);
            if (checkTime == 1) {
                requestParams.put("check_time", "1");
            }else{
                requestParams.put("check_time", "0");
            }

            requester.send("GET", "c=i&a=couponList2", requestParams, "CouponListActivity");
        }
    }

    /**
     * Only coupons with status "1" navigate; taps on others do nothing. Types 2 and 4 open
     * GoodAndBrandActivity with either supplier_code or coupon_id plus the minimum and the price.
     * Every other type reuses the launch intent to open MainActivity. The activity finishes after
     * starting the target.
     */
    private void openCouponTarget(int position) {
        CouponBean bean = couponList.get(position);
        String status = bean.getStatus();
        if("1".equals(status)){
        	//可用
        	int couponType = Integer.parseInt(bean.getCoupon_type());
        	switch (couponType) {
			case 1:
				intent.setClass(this, MainActivity.class);
				break;
			case 2:
				//品牌
				intent = GoodAndBrandActivity.createIntent(this, 1);
				intent.putExtra("supplier_code", bean.getSupplier_code());
				intent.putExtra("mininum", bean.getMinimum());
				intent.putExtra("price", bean.getPrice());
				break;
			case 3:
				intent.setClass(this, MainActivity.class);
				break;
			case 4:
				//商品
				intent = GoodAndBrandActivity.createIntent(this, 1);
				intent.putExtra("coupon_id", bean.getCoupon_id());
				intent.putExtra("mininum", bean.getMinimum());
				intent.putExtra("price", bean.getPrice());
				break;
			default:
				intent.setClass(this, MainActivity.class);

				break;
			}
        	startActivity(intent);
        	finish();
        }
    }

    /**
     * hasMore becomes false, so scrolling stops loading. On page 1 the empty layout replaces the
     * list, and tag 2 makes tapping it do nothing. On later pages the loaded coupons stay and only
     * the footer shows the end text. page is not rolled back here.
     */
    private void showEmptyState() {
        hideLoading();
        hasMore = false;
        if (page == 1) {
            clearCouponList();
            toaster.showToast("还没有获得优惠券哦");
            noResourceLayout.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.list_is_empty_img);
            errorDescImage.setImageResource(R.drawable.list_is_empty_tv_coupon);
            errorDescImage.setTag(2);
            couponListView.setVisibility(View.GONE);

        } else {
            toaster.showToast("没有其他优惠券啦");
            if (footerView != null && footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
            }
            footerProgressBar.setVisibility(View.GONE);
            loadMoreText.setText("嗷~已经没有啦");
        }
    }

    /**
     * arg1 is read as the error type only when obj carries a message; otherwise the type stays 1.
     * On page 1, type 1 shows the network image and any other type shows the unknown image, and
     * both set tag 1 so tapping retries. On later pages page is decremented so the next scroll
     * requests the same page again.
     */
    private void showErrorState(Message msg) {
        hideLoading();
        String errorMsg = null;
        int errorType = 1;
        if (msg != null && msg.obj != null) {
            errorType = msg.arg1;
            errorMsg = (String) msg.obj;
            toaster.showToast(errorMsg);
        } else {
            toaster.showToast("请求失败，请稍后再试！");
        }
        if (page == 1) {
            clearCouponList();
            if (null != couponListView && couponListView.getVisibility() != View.GONE) {
                couponListView.setVisibility(View.GONE);
            }
            if (null != noResourceLayout && noResourceLayout.getVisibility() != View.VISIBLE) {

                noResourceLayout.setVisibility(View.VISIBLE);
            }
            if (errorType == 1) {
                errorImage.setImageResource(R.drawable.error_network_iv);
                errorDescImage.setImageResource(R.drawable.error_network_btn);
                errorDescImage.setTag(1);
            } else {
                errorImage.setImageResource(R.drawable.error_unknown_iv);
                errorDescImage.setImageResource(R.drawable.error_network_btn);
                errorDescImage.setTag(1);
            }
        } else {
            page--;
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
                loadMoreText.setText("上拉查看更多");
                footerProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On page 1 both the list and the empty layout are hidden, leaving only the toast. On later
     * pages the page counter and footer are rolled back as in showErrorState.
     */
    private void handleLoadFailure(Message msg) {
        hideLoading();
        if (msg != null && msg.obj != null) {
            toaster.showToast((String) msg.obj);
        } else {
            toaster.showToast("请求失败，请稍后重试！");
        }
        if (page == 1) {
            clearCouponList();
            couponListView.setVisibility(View.GONE);
            noResourceLayout.setVisibility(View.GONE);
        } else {
            page--;
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
                loadMoreText.setText("上拉查看更多");
                footerProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The Bundle carries a PageBean under "page" and the coupons under "couponList". hasMore is
     * true when current_page is below total_page: page 2 of 3 gives true, and page 3 of 3 gives
     * false. A null or empty batch leaves hasMore as it was. Because clearCouponList empties the
     * list only on page 1, later pages are appended.
     */
    private void showCouponList(Message msg) {
        hideLoading();
        Bundle data = msg.getData();
        PageBean pageBean = (PageBean) data.getSerializable("page");
        List<CouponBean> couponBeans = (List<CouponBean>) data.getSerializable("couponList");
        if (null != noResourceLayout && noResourceLayout.getVisibility() != View.GONE) {
            noResourceLayout.setVisibility(View.GONE);
        }

        if (null != couponListView && couponListView.getVisibility() != View.VISIBLE) {
            couponListView.setVisibility(View.VISIBLE);
        }

        if (couponList != null) {
            clearCouponList();
            if (couponBeans != null && !couponBeans.isEmpty()) {
                if (pageBean != null && pageBean.getCurrent_page() < pageBean.getTotal_page()) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                couponList.addAll(couponBeans);

            }
            if (footerView != null && footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
            }
            footerProgressBar.setVisibility(View.GONE);
            if (hasMore) {
                loadMoreText.setText("上拉查看更多");
            } else {
                loadMoreText.setText("嗷~已经没有啦");
            }
            couponAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 清空list，防止数据重复addAll()
     */
    private void clearCouponList() {
        // Clears only for page 1, so handlers can call this unconditionally without dropping pages
        // loaded earlier.
        if (page == 1) {
            if (couponList != null && !couponList.isEmpty()) {
                couponList.clear();
            }
        }
    }
}
