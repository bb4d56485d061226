/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list, and lets the user pay,
 * track, confirm receipt of or delete an order. There are two modes. With listType 1 the list is
 * filtered by pay state and status set through setData; with listType 2 it is a keyword search set
 * through search. requestOrders sends the request tagged with tag, and the replies come back as
 * Message objects on the event bus. onEventMainThread receives them only between onResume and
 * onPause and routes them by msg.what to the list, empty and error handlers, the row actions and
 * the payment steps. Alipay results come back separately through OrderHandler. The handlers share
 * the paging fields page, loading and hasMore, the orders list the adapter draws, and
 * selectedPosition, which row actions set from msg.arg1 and success handlers later read.
 */
package com.sellavan.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.activity.cart.PayFinishActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.customer.CustomerServicesH5Activity;
import com.sellavan.app.activity.user.order.OrderDetailActivity;
import com.sellavan.app.activity.user.order.OrderLogisticsActivity;
import com.sellavan.app.adapter3.OrderListAdapter;
import com.sellavan.app.bean.order.OrderBean;
import com.sellavan.app.bean.order.OrderListBean;
import com.sellavan.app.bean.order.OrderProductBean;
import com.sellavan.app.bean.order.WechatBean;
import com.sellavan.app.codec.AlipayHelper;
import com.sellavan.app.codec.AlipayResult;
import com.sellavan.app.net.OrderApi;
import com.sellavan.app.net.OrderProcessingApi;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.StringUtils;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.app.wxapi.WechatApi;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.Order;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own row-click listener, which opens the order detail screen, and its own
 * error-view retry listener.
 */
public class OrderListFragment extends Fragment implements AdapterView.OnItemClickListener,ErrorHintView.ErrorRefreshListener{
    /**
     * Sent as the request tag on every list, pay and order-action call, and logged as an event in
     * onDestroy.
     */
    private String tag = "NewOrderListFragment";
    private FragmentActivity activity;
    private Dialog progressDialog;
    private ListView orderList;
    /**
     * Passed to AlipayHelper so that the payment result comes back to this fragment as what 300.
     */
    private OrderHandler handler;
    private OrderListAdapter orderAdapter;
    /**
     * Status filter set by setData; requestOrders sends it only when payType is also non-empty,
     * and onActivityResult compares it with the status the detail screen returns.
     */
    private String orderStatus = "";
    private String payType="";
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar loadingProgress;
    private ViewStub errorViewStub;
    private ErrorHintView errorHintView;
    /**
     * 1-based page number; it goes up by one before each load-more request and is reset to 1 by
     * refresh, search and setData.
     */
    private int page = 1;
    private int pageSize = 10;
    private String keyWord = "";
    /**
     * Set just before a load-more request and cleared by hideLoading, so one scroll gesture cannot
     * fire a second request while the first is pending.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Shared Intent: onItemClick replaces it with a new one, while handleLoginExpired and
     * handleAlipayResult set a class and extras on whatever instance it holds.
     */
    private Intent intent = new Intent();
    View footerView;
    ProgressBar footerProgress;
    /**
     * Request parameters reused by requestOrders, which clears and refills them on every call.
     */
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * Stays null until the first list reply; handleOrderList then creates it and hands the same
     * list to the adapter, so changes made here show after notifyDataSetChanged.
     */
    private List<OrderListBean> orders;
    private OrderApi orderListRequest = OrderApi.newInstance();
    private OrderProcessingApi orderActionRequest;
    private ToastHelper<FragmentActivity> toastHelper;

    private String payMethod;
    /**
     * Row index taken from msg.arg1 when a row action starts; the delete and receive success
     * handlers and reportPaySuccess later read it to know which order the reply belongs to.
     */
    private int selectedPosition;
    /**
     * 1 selects the filtered order list and 2 the keyword search; any other value makes
     * requestOrders send nothing. onCreateView reads it, so it must be set before the view is
     * created.
     */
    private int listType;

    /**
     * Order number of the last order sent to payment; handleAlipayResult passes it to the finish
     * screen as trade_no.
     */
    private String orderSn;
    private TextView loadMoreText;
    private View rootView;


    /**
     * Resolves the tapped row; if that fails nothing happens, otherwise the user must confirm, and
     * action 1 of showConfirmDialog posts the delete request.
     */
    private void confirmDelete(Message msg) {
        OrderBean order = getOrderFromMessage(msg);
        if (order == null) {
            return;
        }

        showConfirmDialog("确定要删除该订单吗？", 1, order.getOrder_sn());
    }

    /**
     * A ViewStub can be inflated only once, so the error view is built on first use and reused
     * after that.
     */
    private void initErrorView() {
        if (errorHintView == null) {
            errorHintView = new ErrorHintView(this, errorViewStub.inflate());
        }
    }

    /**
     * Shows the full-screen spinner and hides the list. It does nothing before initList has found
     * refreshLayout, or while the spinner is already visible.
     */
    private void showLoading() {
        if (loadingProgress != null && loadingProgress.getVisibility() != View.VISIBLE) {
            if (refreshLayout != null) {
                loadingProgress.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Wires the swipe refresh, the footer, the adapter and the scroll-to-bottom paging. It needs
     * rootView and activity to be set, so it runs from onCreateView.
     */
    private void initList() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.holo_red_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh always reloads from the first page. It passes false because the
                // swipe spinner is already showing.
                page = 1;
                requestOrders(false);
            }
        });

        orderList = (ListView) rootView.findViewById(R.id.lv_order);
        // The footer is added before setAdapter, which older ListView versions require.
        initFooter();
        orderList.addFooterView(footerView);
        orderAdapter = new OrderListAdapter(activity, orders);
        orderList.setAdapter(orderAdapter);
        orderList.setOnItemClickListener(this);


        orderList.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean atBottom = false;

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The total count includes the footer row. With 10 orders plus the footer, total
                // is 11; first 5 and visible 6 give 11 > 10, so atBottom is true.
                if (firstVisibleItem + visibleItemCount > totalItemCount - 1) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Image loading pauses while the list moves and resumes when it stops.
                if (scrollState == SCROLL_STATE_IDLE) {
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().pause();
                }
                // A load-more is tried only when the scroll state changes while the last row is in
                // view.
                if (!atBottom) {
                    return;
                }
                if (!loading && hasMore) {
                    LogUtil.log("request","isRefreshing initData");
                    // page is incremented before the request; if the request fails,
                    // handleRequestError steps it back so the same page is asked for again.
                    loading = true;
                    page++;
                    requestOrders(false);
                }
            }
        });

    }


    /**
     * Closes the progress dialog and drops the deleted row at selectedPosition. If that index is
     * no longer valid, the removal is skipped and the list is redrawn as it is.
     */
    private void handleDeleteSuccess(Message msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showToast("删除订单成功，么么哒！");

        try{
            orders.remove(selectedPosition);
        }catch (Exception e){	}

        if (orderAdapter != null) {
            orderAdapter.setOrders(orders);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Confirming receipt takes the order out of this list in the same way as a delete: the row at
     * selectedPosition is removed and the adapter is refreshed.
     */
    private void handleReceiveSuccess(Message msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showToast("确认收货成功，么么哒！");


        try{
            orders.remove(selectedPosition);
        }catch (Exception e){	}

        if (orderAdapter != null) {
            orderAdapter.setOrders(orders);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a list reply. An ArrayList payload replaces the rows on page 1 and is appended on
     * later pages; any other payload is treated as an empty result.
     */
    private void handleOrderList(Message msg) {
        hideLoading();
        if (errorHintView != null) {
            if (errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
                errorHintView.rootLayout.setVisibility(View.GONE);
            }
        }
        refreshLayout.setVisibility(View.VISIBLE);
        // First reply: the list is created here and given to the adapter, which was built with
        // null in initList.
        if (orders == null) {
            orders = new ArrayList<OrderListBean>();
            orderAdapter.setOrders(orders);
        }
        if (msg.obj instanceof ArrayList) {
            if (page == 1 && !orders.isEmpty()) {
                orders.clear();
            }
            orders.addAll((ArrayList<OrderListBean>) msg.obj);

            // A total that is not a multiple of pageSize means the last page came back short. For
            // example, pages of 10 and 3 give 13 % 10 = 3, so hasMore becomes false; a total of 20
            // keeps it true.
            if(orders.size() == 0 || (orders.size() % pageSize != 0)){
                hasMore = false;
                loadMoreText.setText("拉到底了哟");
                footerProgress.setVisibility(View.GONE);
            }else {
                hasMore = true;
                footerProgress.setVisibility(View.VISIBLE);
                loadMoreText.setText("正在加载更多");
            }

            orderAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    /**
     * Stops with a toast if WeChat is not installed; otherwise sends the prepay data from msg.obj
     * as a WeChat pay request.
     */
    private void handleWechatPay(Message msg) {
        if (!WechatApi.isInstalled()) {
            ToastUtils.showToast(activity, getString(R.string.wechat_app_no_exist));
            return;
        }
        WechatApi.sendPayRequest((WechatBean) msg.obj);
        AppInitializer.setChannelId(2);
    }

    /**
     * Uses the server text from msg.obj when there is one, and otherwise a generic "request
     * failed" toast.
     */
    private void showMessage(Message msg) {
        String message = "请求失败，请稍后重试！";
        if (msg != null && msg.obj != null) {
            message = (String) msg.obj;
        }
        showToast(message);
    }
    /**
     * 初始化加载更多
     */
    public void initFooter() {
        footerView = LayoutInflater.from(activity).inflate(R.layout.new_footer_layout, null, false);
        loadMoreText = (TextView) footerView.findViewById(R.id.loadmore_tv);
        footerProgress=(ProgressBar)footerView. findViewById(R.id.progressBar);
    }

    @Override
    public void errorRefreshClick(View v) {
        requestOrders(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from onItemClick. The list reloads only when the detail screen's
        // is_pay and status match this tab; an empty payType matches any is_pay. For example, with
        // filter ("", "2") and a returned ("1", "2"), the list reloads.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String is_pay = data.getStringExtra("is_pay");
                    String status = data.getStringExtra("status");
                    LogUtil.log("debugOrder","is_pay = "+is_pay+"; status = "+status);
                    LogUtil.log("debugOrder","orderPays = "+payType+"; orderStatus = "+orderStatus);
                    if ((payType.equals("")||payType.equals(is_pay)) && orderStatus.equals(status)){
                        LogUtil.log("debugOrder","true");
                        page = 1;
                        requestOrders(true);
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    requestOrders(true);
                }
                break;
            // Request code 110 comes from handleLoginExpired; a successful login repeats the list
            // request.
            case 110://登录
                if (resultCode == Activity.RESULT_OK) {
                    LogUtil.log("devuser",getResources().getString(R.string.login_success));
                    requestOrders(true);
                } else {
                    toastHelper.showToast(R.string.error_reLogin);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to be a FragmentActivity.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on activity already being set by onAttach. The handler is created here, before
        // any payment can start.
        toastHelper = new ToastHelper<>(activity);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        handler = new OrderHandler(this);
        LogUtil.log("newOrder", "orderActivity===onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log("newOrder", "orderActivity===onCreateView");
        rootView = inflater.inflate(R.layout.fragment_new_order_list, container, false);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loader_progress);
        errorViewStub = (ViewStub) rootView.findViewById(R.id.error_view_stub);

        initList();

        if (listType == 1) {
            showLoading();
        }else {
            refreshLayout.setVisibility(View.GONE);
        }

        return rootView;
    }
    @Override
    public void onDestroy() {
        AppInitializer.logEvent(tag);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; showToast and showNetworkError check it for null before use.
        activity = null;
    }

    /**
     * Two switch statements run in turn, and no what value appears in both, so each message
     * reaches at most one handler.
     */
    public void onEventMainThread(android.os.Message msg) {
        LogUtil.log("newOrder", "orderActivity===onEventMainThread");
        switch (msg.what) {
            case 10:
            // These codes show the error state through handleRequestError, which reads msg.obj as
            // the text and msg.arg1 as the error kind.
            case 1542:
            case 1543:
                handleRequestError(msg);
                break;
            case 1540:
                showEmpty();
                break;
            case 1541:
                handleOrderList(msg);
                break;
            case 9:
                showNetworkError();
                break;

            // These replies only show their text, and only when msg.obj is not null.
            case 1548:
            case 1549:
            case 1562:
            case 1563:
                if(msg.obj != null){
                    toastHelper.showToast((String) msg.obj);
                }
                break;

            default:
                break;
        }
        switch (msg.what) {
            case 12:
                handleLoginExpired();
                break;

            // Row actions carry the row position in msg.arg1, which handlePay and
            // getOrderFromMessage store in selectedPosition.
            case 201:
                handlePay(msg);
                break;

            case 203:
                confirmReceive(msg);
                break;

            case 202:
                handleLogistics(msg);
                break;

            case 204:
                confirmDelete(msg);
                break;

            // A failed order action: the modal progress dialog is closed before the message is
            // shown.
            case 400:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showMessage(msg);
                break;

            case 205:
                startActivity(CustomerServicesH5Activity.newIntent(getActivity(), "https://temp-chat.mstatik.com/widget/standalone.html?eid=EID_PLACEHOLDER", "示例商城客服"));
                break;
            // Success replies for the delete and received actions sent by postOrderAction.
            case 3:
                handleDeleteSuccess(msg);
                break;

            case 6:
                handleReceiveSuccess(msg);
                break;

            case 1546:
                Toast.makeText(activity, "获取支付失败信息失败 -_-!", Toast.LENGTH_SHORT).show();
                break;

            // The pay info string goes to AlipayHelper together with handler; the result comes
            // back as what 300 in OrderHandler.
            case 1561:
                handlePayInfo(msg);
                break;

            case 1547:
                handleWechatPay(msg);
                break;
            case 1560:
                Toast.makeText(activity, "获取支付失败信息失败 -_-!", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * The size check ignores the footer row, whose position equals orders.size(). Request code 1
     * ties the detail screen's result to onActivityResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (orders != null && orders.size() > position) {
                String order_sn = orders.get(position).getOrder_info().getOrder_sn();
                boolean isAdvPayment = 1 == orders.get(position).getOrder_info().getIs_adv_payment();

                AnalyticsHelper.trackEvent(activity, R.string.eventid_check_order_detail);

                intent = OrderDetailActivity.createIntentWithStatus(activity, order_sn, orderStatus, isAdvPayment);
                startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TCAgent.onError(activity, e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause means this fragment receives bus messages only while resumed.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.getInstance().register(this);
    }

    /**
     * The dialog is built once on first use and shown again on later calls.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            View v = View.inflate(activity, R.layout.progress_dialog, null);
            ((TextView) v.findViewById(R.id.showmsg)).setText("正在请求，请耐心等待！");
            progressDialog = new Dialog(activity, R.style.dialog);
            progressDialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        progressDialog.show();
    }
    private void showNetworkError() {
        if (activity != null) {
            toastHelper.showToast("连接服务器失败，请检查网络！");
        }
    }

    /**
     * Starts payment for the row in msg.arg1. It stores the order number, then asks for an Alipay
     * signature when pay_type_id is "3" or WeChat prepay info when it is "101"; any other type
     * sends nothing. payMethod is kept for reportPaySuccess.
     */
    private void handlePay(Message msg) {
        selectedPosition = msg.arg1;
        OrderListBean order_list = orders.get(selectedPosition);
        OrderBean order = order_list.getOrder_info();
        order_list.getGoods();

        AnalyticsHelper.trackEvent(activity, R.string.eventid_order_go_pay, R.string.label_name_order_list);

        if (order == null) {
            return;
        }
        String pay_type_id = order.getPay_type_id();
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_sn", order.getOrder_sn());
        orderSn = order.getOrder_sn();
        PreferenceHelper.saveWechatTradeNo(orderSn);
        if (orderListRequest == null) {
            orderListRequest = OrderApi.newInstance();
        }
        if ("3".equals(pay_type_id)) {// Alipay
            orderListRequest.send("GET", "c=buy&a=getAlipaySign", params, tag);
            payMethod = "Alipay";
        } else if ("101".equals(pay_type_id)) { // wechat
            orderListRequest.send("GET", "c=buy&a=getWechatPrepayInfo2", params, tag);
            payMethod = "wechat";
        }
    }

    /**
     * Keyword search: the keyword is used only by listType 2 requests. The old rows are cleared
     * and the first page is requested with the spinner showing.
     */
    public void search(String key) {
        keyWord = key;
        if (orders != null) {
            if (!orders.isEmpty()) {
                orders.clear();
                orderAdapter.notifyDataSetChanged();
            }

            if (loadingProgress != null && loadingProgress.getVisibility() != View.VISIBLE) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }

        page = 1;
        requestOrders(true);
    }

    private void showToast(String msg) {
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the row and asks for confirmation; action 2 of showConfirmDialog posts the received
     * request.
     */
    private void confirmReceive(Message msg) {
        OrderBean order = getOrderFromMessage(msg);
        if (order == null) {
            return;
        }

        showConfirmDialog("是否要进行确认收货操作？", 2, order.getOrder_sn());
    }

    /**
     * Opens the logistics screen for the row; nothing opens when getOrderFromMessage returns null.
     */
    private void handleLogistics(Message msg) {
        OrderBean order = getOrderFromMessage(msg);
        AnalyticsHelper.trackEvent(activity, R.string.eventid_check_logistics, R.string.label_name_order_list);
        if (order != null) {
            Intent intent = new Intent();
            intent.putExtra("order_sn", order.getOrder_sn());
            intent.setClass(activity, OrderLogisticsActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Must be called before onCreateView, which decides from it whether to show the spinner.
     */
    public void setListType(int type) {
        listType = type;
    }

    /**
     * Sets the pay and status filters and reloads from page 1. Before the first reply orders is
     * null, so there are no rows to clear and the spinner is not forced on.
     */
    public void setData(String orderPays,String orderS) {
        payType = orderPays;
        orderStatus = orderS;
        LogUtil.log("debugOrder","22  orderPays = "+orderPays+"; orderStatus = "+orderS);


        LogUtil.log("newOrder", "orderActivity===setData");
        if (orders!=null){
            if (!orders.isEmpty()) {
                orders.clear();
                orderAdapter.notifyDataSetChanged();
            }
            showLoading();
        }
        page = 1;
        requestOrders(true);
    }
    /**
     * On page 1 it shows the empty illustration, with its button disabled so it cannot retry. On
     * later pages it only marks the end of the list, and hasMore = false stops further scroll
     * loads.
     */
    private void showEmpty() {
        hideLoading();
        if (page == 1) {
            if (refreshLayout.getVisibility() == View.VISIBLE) {
                refreshLayout.setVisibility(View.GONE);
            }
            initErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);

            errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
            errorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_order);
            errorHintView.mErrorBtn.setEnabled(false);
        } else {
            if (errorHintView != null) {
                if (errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
                    errorHintView.rootLayout.setVisibility(View.GONE);
                }
            }
            hasMore = false;
            loadMoreText.setText("拉到底了哟");
            footerProgress.setVisibility(View.GONE);
            toastHelper.showToast("没有更多相关信息了");
        }
    }

    /**
     * Opens the login screen with from = 1; the result comes back as request code 110 in
     * onActivityResult.
     */
    private void handleLoginExpired() {
        hideLoading();
        toastHelper.showToast(R.string.error_login_exp);
        intent.putExtra("from", 1);
        intent.setClass(activity, LoginActivity.class);
        startActivityForResult(intent, 110);
    }

    /**
     * On page 1 it shows the full-screen error with retry enabled; msg.arg1 of 1 picks the network
     * icon and any other value the generic one. On later pages it steps page back, so after page 3
     * fails page is 2 again, and the next scroll to the bottom asks for page 3 once more.
     */
    private void handleRequestError(Message msg) {
        hideLoading();

        if (activity != null && msg.obj != null) {
            toastHelper.showToast((String) msg.obj);
        }
        if (page == 1) {
            if (refreshLayout.getVisibility() == View.VISIBLE) {
                refreshLayout.setVisibility(View.GONE);
            }
            initErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);

            switch (msg.arg1) {
                case 1: // Network Error
                    errorHintView.mErrorIcon.setImageResource(R.drawable.error_network_iv);
                    break;
                default:  // Unknown error
                    errorHintView.mErrorIcon.setImageResource(R.drawable.error_unknown_iv);
                    break;
            }
            errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            errorHintView.mErrorBtn.setEnabled(true);
        } else {
            --page;
            loadMoreText.setText("请稍后重试~");
            footerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the modal progress dialog and posts the action for one order. The dialog is closed by
     * the success handlers, by case 400 or by hideLoading.
     */
    private void postOrderAction(String api, String orderSn) {
        showProgress("");
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_sn", orderSn);
        if (orderActionRequest == null) {
            orderActionRequest = OrderProcessingApi.newInstance();
        }
        orderActionRequest.send("POST", api, params, tag);
    }

    /**
     * Parses the Alipay result string. 9000 opens the finish screen with orderSn and reports the
     * sale, 8000 shows "result being confirmed", and anything else shows "payment failed".
     */
    private void handleAlipayResult(Message msg) {
        AlipayResult result = new AlipayResult((String) msg.obj);
        result.parse();
        // resultStatus 为9000则代表支付成功
        String resultStatus = result.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            toastHelper.showToast("支付成功");
            intent.setClass(activity, PayFinishActivity.class);
            intent.putExtra("trade_no", orderSn);
            activity.startActivity(intent);
            reportPaySuccess();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            toastHelper.showToast("支付结果确认中");
        }else {
            toastHelper.showToast("支付失败");
        }
    }

    /**
     * Rebuilds the parameters from the current page, pageSize and mode. In filter mode, is_pay and
     * status are sent only when both are non-empty, so ("", "1") sends neither.
     */
    private void requestOrders(boolean withLoading) {
        if (withLoading) {
            if (loadingProgress != null && loadingProgress.getVisibility() != View.VISIBLE) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }
        if (!params.isEmpty()) {
            params.clear();
        }
        params.put("page", "" + page);
        params.put("page_size", "" + pageSize);
        if (listType == 1) {
            if (!orderStatus.equals("") &&!payType.equals("") ) {
                params.put("is_pay",payType);
                params.put("status", orderStatus);
            }
            params.put("ver","20.0");

            orderListRequest.send("GET", "c=i&a=getOrderList2", params, tag);
        } else if (listType == 2) {
            params.put("key_word", keyWord);
            params.put("ver","20.0");

            orderListRequest.send("GET", "c=i&a=queryOrder", params, tag);
        }
    }

    private void handlePayInfo(Message msg) {
        String payInfo = (String) msg.obj;
        AlipayHelper.pay(activity, payInfo, handler);
    }

    /**
     * Reports the paid order at selectedPosition, as set by handlePay, with the user id from
     * preferences and the payMethod chosen there.
     */
    public void reportPaySuccess() {
        OrderListBean order_list = orders.get(selectedPosition);
        OrderBean order = order_list.getOrder_info();
        List<OrderProductBean> products = order_list.getGoods();
        Order paidOrder = null;

        // Amounts are cut to whole units by the int cast, so a total of "12.80" is reported as 12.
        int totalFee = (int) StringUtils.parseDouble(order.getTotal());
        paidOrder = Order.createOrder(order.getOrder_trade_no(), totalFee, "CNY");

        for (OrderProductBean product : products) {
            int price = (int) StringUtils.parseDouble(product.getUnit_price());
            // Each item is keyed as product id and SKU id joined by "-".
            paidOrder.addItem(product.getProduct_id() + "-" + product.getSku_id(), null, product.getProduct_name(), price, product.getNums());
        }

        String accountId = PreferenceHelper.getPrefString("userInfo", "user_id");
        if (paidOrder != null) {
            TCAgent.onOrderPaySucc(accountId, payMethod, paidOrder);
        }
    }

    /**
     * Clears loading so scrolling can request again, and hides every progress indicator that is
     * showing.
     */
    public void hideLoading() {
        loading = false;

        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (loadingProgress != null && loadingProgress.getVisibility() != View.GONE) {
            loadingProgress.setVisibility(View.GONE);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * action 1 posts delOrder and action 2 posts received for the captured orderSn; cancel only
     * closes the dialog.
     */
    private void showConfirmDialog(String msg,
                                   final int action, final String orderSn) {
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (action == 1) {
                    postOrderAction("c=i&a=delOrder", orderSn);
                } else if (action == 2) {
                    postOrderAction("c=i&a=received", orderSn);
                }
            }
        }) .setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }) .create().show();
    }

    /**
     * Sets selectedPosition from arg1 even when it returns null. A null orders list or an
     * out-of-range index also lead to null through the catch.
     */
    private OrderBean getOrderFromMessage(Message msg) {
        try {
            selectedPosition = msg.arg1;
            // throws when the order has no products, which yields null below
            orders.get(selectedPosition).getGoods().get(0).getProduct_name();
            OrderBean order = orders.get(selectedPosition).getOrder_info();
            return order;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Static and holding only a weak reference, so a pending payment callback does not keep the
     * fragment alive. Once the fragment is gone, messages are dropped, and only what 300 is
     * handled.
     */
    static class OrderHandler extends Handler {
        WeakReference<OrderListFragment> fragmentRef;

        OrderHandler(OrderListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            OrderListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case 300:
                    fragment.handleAlipayResult(msg);
                    break;
                default:
                    break;
            }
        }
    }
}
