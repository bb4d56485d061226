/*
 * Shows the user's electronic tickets in a paged list with two tabs that request status "1" or
 * "2", each tab press resetting paging and sending a request through TicketHandler. Replies arrive
 * as Message objects in onEventMainThread, which routes them to empty, success, error or
 * session-expired handlers. Those handlers share startIndex, hasMore and isLoading with the
 * swipe-refresh and scroll listeners. A startIndex of 0 means the list is replaced and failures
 * cover the screen; a larger value means a further page is appended and its status shows in the
 * footer. loadTicketsByStatus must build ticketParams before requestTicketList sends them.
 */
package com.sellavan.app.activity.user;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.adapter3.TicketAdapter;
import com.sellavan.app.bean.ticket.TicketBaseBean;
import com.sellavan.app.net.TicketHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子票列表Activity
 */
public class TicketListActivity extends BasicActivity implements AdapterView.OnItemClickListener, ErrorHintView.ErrorRefreshListener {

    TextView mTitleTv;

    ProgressBar loaderProgressBar;
    LinearLayout lineLay;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    TextView btnUnused;
    TextView btnUsed;
    ViewStub mErrorViewStub;

    private List<TicketBaseBean> tickets;
    private TicketAdapter ticketAdapter; //电子票列表适配器
    private Map<String, String> ticketParams; //获取电子票列表请求的参数
    /**
     * 0 marks the first page; each load-more adds pageSize, giving 0, 20, 40, and
     * requestTicketList copies the value into the "start" parameter.
     */
    private int startIndex = 0; //每次下拉刷新/加载更多的初始位置
    private int pageSize = 20; //ListView一页加载的数据
    private boolean hasMore = true; //ListView是否还有更多的数据
    /**
     * Set true only when a scroll-triggered load-more starts and cleared by resetLoadingState,
     * which every response handler calls first, so at most one load-more is in flight.
     */
    private boolean isLoading = false; //ListView正在加载更多数据
    private ErrorHintView errorHintView; //自动填充的错误提示页面
    private View footerView; //footerView作为提示视图
    private TextView loadMoreTv; //footerView里头的TextView
    private ProgressBar loadMoreProgressBar; //footerView里头的进度条
    /**
     * Used both as the tab indicator's width and as the distance moveTabIndicator slides it
     * between the two tabs.
     */
    private int halfWidth; //屏幕宽度的1/2
    private TicketHandler requestManager;
    private ToastHelper<TicketListActivity> activityHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.user_ticket_view;
    }

    @Override
    protected void loadData() {
        loadTicketsByStatus("1");
    }

    @Override
    protected void initParams() {
        activityHelper = new ToastHelper<>(this);
        //取得屏幕宽度
        halfWidth = getResources().getDisplayMetrics().widthPixels / 2;
        requestManager = TicketHandler.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("zhangsan", "被调用");
        // 110 is the request code onSessionExpired uses to open LoginActivity; after a successful
        // login the last request is re-sent with the current status and startIndex.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            requestTicketList();
        }
    }

    @Override
    protected void onDestroy() {
        AppInitializer.logEvent("TicketListActivity");
        super.onDestroy();
    }

    /**
     * 刷新页面
     *
     * @param message 异步回调消息
     */
    public void onEventMainThread(Message message) {
        // what selects the handler: 0 empty result, 1 list in obj, 10 error with text in obj and
        // kind in arg1, 12 expired session; any other code is ignored and leaves the loading
        // indicators showing.
        switch (message.what) {
            case 0:
                showEmptyState();
                break;
            case 1:
                handleLoadSuccess(message);
                break;
            case 10:
                handleLoadError(message);
                break;
            case 12:
                onSessionExpired();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The footer added in initViews sits at position tickets.size(), so this bounds check
            // keeps footer taps from indexing past the list.
            if (tickets != null && position < tickets.size() && position >= 0) {
                AnalyticsHelper.trackEvent(this, R.string.eventid_check_ticket_detail);
                Intent intent = new Intent(this, TicketDetailActivity.class);
                intent.putExtra("ticket_id", tickets.get(position).getTicket_id());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("我的电子票");
        //取得下划线的高度
        int height = getResources().getDimensionPixelSize(R.dimen.line_height);

        //获得屏幕宽度的1/2来设置tab下划线的长度

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(halfWidth, height);
        // The indicator spans one tab; this depends on halfWidth having been set in initParams.
        lineLay.setLayoutParams(params);
        //设置gravity
        lineLay.setGravity(Gravity.CENTER);

        //布局初始化，设置默认选中的tab
        moveTabIndicator(0, 0, true);

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_red_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at 0 with the existing ticketParams reloads the current tab, and
                // handleLoadSuccess then replaces the list rather than appending.
                startIndex = 0;
                requestTicketList();
            }
        });

        tickets = new ArrayList<>();
        ticketAdapter = new TicketAdapter(this, tickets);
        // The footer is added before setAdapter, an order that older ListView versions require.
        initFooterView();
        listView.addFooterView(footerView);
        listView.setAdapter(ticketAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean isAtBottom = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A load-more fires on a scroll-state change while the last row is visible, no
                // request is pending and the previous page was full; startIndex then advances, for
                // example from 20 to 40.
                if (isAtBottom && !isLoading && hasMore) {
                    LogUtil.info("request", "isRefreshing getTicketsInfo");
                    isLoading = true;
                    startIndex += pageSize;
                    requestTicketList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is visible when first plus visible exceeds total minus one: first
                // 10, visible 10 and total 20 gives 20 > 19, which counts as bottom.
                if ((firstVisibleItem + visibleItemCount) > (totalItemCount - 1)) {
                    isAtBottom = true;
                } else {
                    isAtBottom = false;
                }
            }
        });
    }


    /**
     * 重置下拉刷新状态
     */
    public void resetLoadingState() {
        isLoading = false;
        // handleLoadSuccess sets this back to true after a full page, so after an empty or error
        // reply scrolling to the bottom sends nothing until a refresh or tab switch.
        hasMore = false;
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loaderProgressBar != null && loaderProgressBar.getVisibility() != View.GONE) {
            loaderProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化footerView
     */
    public void initFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.new_footer_layout, null, false);
        loadMoreTv = (TextView) footerView.findViewById(R.id.loadmore_tv);
        loadMoreProgressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_unused:
                //设置下划线的位移动画
                moveTabIndicator(halfWidth, 0, true);
                loadTicketsByStatus("1");
                break;

            case R.id.btn_used:
                //设置下划线的位移动画
                moveTabIndicator(0, halfWidth, false);
                loadTicketsByStatus("2");
                break;
        }
    }

    /**
     * 返回
     */
    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void errorRefreshClick(View view) {
        loaderProgressBar.setVisibility(View.VISIBLE);
        requestTicketList();
    }

    /**
     * Hides the list and shows the spinner until a response handler makes them visible again, and
     * builds fresh parameters starting at the first page.
     */
    private void loadTicketsByStatus(String status) {
        loaderProgressBar.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        startIndex = 0;
        ticketParams = new HashMap<>();
        ticketParams.put("status", status);
        ticketParams.put("nums", "" + pageSize);
        ticketParams.put("start", "" + startIndex);
        requestTicketList();
    }

    private void requestTicketList() {
        //请求参数中的起始位置跟随当前分页
        if (ticketParams != null) {
            // Keeps "start" in step with paging, so after two load-mores it reads "40"; the null
            // check covers a call made before any tab was loaded.
            ticketParams.put("start", "" + startIndex);
        }
        requestManager.send("GET", "c=i&a=getTicketList", ticketParams, "TicketListActivity");
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is wrapped a single time and
     * reused by the empty and error pages.
     */
    private void ensureErrorView() {
        if (errorHintView == null) {
            errorHintView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    private void showEmptyState() {
        resetLoadingState();
        if (startIndex == 0) {
            if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
                swipeRefreshLayout.setVisibility(View.GONE);
            }
            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
            errorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_ticket);
            // The empty page offers no retry, while handleLoadError enables this same button.
            errorHintView.mErrorBtn.setEnabled(false);
        } else {
            hasMore = false;
            loadMoreTv.setText("拉到底了哟");
            loadMoreProgressBar.setVisibility(View.GONE);
        }
    }

    private void handleLoadSuccess(Message message) {
        resetLoadingState();

        if (errorHintView != null && errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
            errorHintView.rootLayout.setVisibility(View.GONE);
        }

        swipeRefreshLayout.setVisibility(View.VISIBLE);

        //从服务器端获取的数据
        if (startIndex == 0) {
            tickets.clear();
        }
        // Unchecked cast: for what 1 the obj is expected to be a collection of TicketBaseBean.
        tickets.addAll((Collection<TicketBaseBean>) message.obj);
        // A full page is taken to mean more may follow: 40 tickets at pageSize 20 gives 40 % 20 ==
        // 0, so hasMore is true; 35 gives false and the footer shows the end text, as does an
        // empty list.
        if (tickets.size() != 0 && tickets.size() % pageSize == 0) {
            hasMore = true;
            loadMoreProgressBar.setVisibility(View.VISIBLE);
            loadMoreTv.setText("正在加载更多");
        } else {
            hasMore = false;
            loadMoreTv.setText("拉到底了哟");
            loadMoreProgressBar.setVisibility(View.GONE);
        }
        ticketAdapter.notifyDataSetChanged();
    }

    private void onSessionExpired() {
        resetLoadingState();
        activityHelper.showToast("登录信息已过期，请重新登录！");
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, 110);
    }

    private void handleLoadError(Message message) {
        resetLoadingState();
        if (message.obj != null) {
            Toast.makeText(this, (String) message.obj, Toast.LENGTH_SHORT).show();
        }
        if (startIndex == 0) {
            if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
                swipeRefreshLayout.setVisibility(View.GONE);
            }
            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            // arg1 of 1 shows the network icon and any other value the unknown icon; the enabled
            // button calls errorRefreshClick to retry.
            errorHintView.mErrorIcon.setImageResource(message.arg1 == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
            errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            errorHintView.mErrorBtn.setEnabled(true);
        } else {
            // A failed load-more keeps the loaded items and only updates the footer; hasMore stays
            // false from resetLoadingState.
            loadMoreTv.setText("请稍后重试~");
            loadMoreProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置下划线的位移动画
     *
     * @param startPos 起点
     * @param endPos   终点
     */
    private void moveTabIndicator(int startPos, int endPos, boolean result) {

        if (result) {
            //设置文本颜色
            btnUnused.setTextColor(getResources().getColor(R.color.tv_color_red));
            btnUsed.setTextColor(getResources().getColor(R.color.tv_color_black));
        } else {
            //设置文本颜色
            btnUnused.setTextColor(getResources().getColor(R.color.tv_color_black));
            btnUsed.setTextColor(getResources().getColor(R.color.tv_color_red));
        }

        // Moves along x only, and fillAfter keeps the line at endPos once the 100 ms animation
        // ends.
        TranslateAnimation tAnimation = new TranslateAnimation(startPos, endPos, 0, 0);
        tAnimation.setDuration(100);
        tAnimation.setFillAfter(true);
        lineLay.startAnimation(tAnimation);
    }
}
