/*
 * Shows a paged list of refund records from the server, and opens the detail screen for a tapped
 * record using its refund number. loadData and errorRefreshClick request page 1 through
 * requestPage, the scroll listener requests later pages, and replies come back as Messages that
 * onEventMainThread sends to one handler per msg.what. page, loading, hasMore, dataList and the
 * footer views are state shared by these steps. An expired login steps a later page back right
 * away, and onActivityResult only logs, so a successful login does not reload on its own.
 */
package com.sellavan.app.fragment.complain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.order.RefundRecordDetailActivity;
import com.sellavan.app.adapter3.RefundRecordAdapter;
import com.sellavan.app.bean.order.RefundRecordListBean;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.net.RefundHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment itself receives list row clicks and the error view's refresh callback.
 */
public class FeedbackRefundFragment extends BaseFragment implements AdapterView.OnItemClickListener, ErrorHintView.ErrorRefreshListener {

    /**
     * These fields are left package-private so that FeedbackRefundFragment_ViewBinding can fill
     * them in, and unbind sets them back to null.
     */
    ProgressBar progressView;
    ViewStub mErrorViewStub;
    ListView listView;

    /**
     * Holds the 1-based page number, which is -1 until loadData or errorRefreshClick sets it to 1.
     * It is raised before a later-page request and lowered when that request fails or the login
     * expires.
     */
    private int page = -1;
    /**
     * Sets how many records each request asks for. A reply of 10 keeps paging open, while 4 gives
     * 4 % 10 = 4 and ends it.
     */
    private int pageSize = 10;
    // 正在加载数据标志
    private boolean loading = false;
    // 有更多数据标志
    private boolean hasMore = false;
    /**
     * Created in initView before dataList exists. handleLoadSuccess hands it the list on the first
     * success.
     */
    private RefundRecordAdapter<RefundRecordListBean> adapter;
    /**
     * 上拉加载更多view
     */
    private View footerView;
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;

    private RefundHandler requestManager;
    /**
     * Reused for each request and cleared before it is filled, so that only page and page_size go
     * out.
     */
    private Map<String, String> params;
    private ErrorHintView errorHintView;
    /**
     * Stays the same object once created, because the adapter holds it. A refresh clears it and a
     * later page appends to it.
     */
    private List<RefundRecordListBean> dataList;
    private ToastHelper<AppCompatActivity> toaster;
    /**
     * Valid only between onAttach and onDetach. Toasts, footer inflation and intents all need it.
     */
    private AppCompatActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complain_suggest;
    }

    /**
     * The stub can be inflated only once, so the inflated error view is kept and reused by later
     * errors.
     */
    private void ensureErrorView() {
        if (errorHintView == null) {
            errorHintView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    private void handleLoginExpired() {
        hideProgress();
        // Steps a later page back immediately (page 3 becomes 2, so the next scroll asks for 3
        // again). A failure on page 1 stays at 1.
        if (page > 1) {
            --page;
        }
        toaster.showToast(R.string.error_login_exp);
        // Nothing in onActivityResult acts on code 110, so the list reloads only through retry or
        // loadData.
        startActivityForResult(new Intent(activity, LoginActivity.class), 110);
    }

    @Override
    public void errorRefreshClick(View v) {
        // Retry restarts from the first page, so the next success replaces the rows.
        page = 1;
        requestPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs. Neither the login result (110) nor the detail screen's result (2) changes the
        // list.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info("onActivityResult", "FeedbackRefundFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity. onCreate relies on
        // this having run first.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toaster = new ToastHelper<>(activity);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        requestManager = RefundHandler.create();
    }

    @Override
    public void onDestroy() {
        AppInitializer.logEvent("FeedbackRefundFragment");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Basic Network Request Event
     *
     * @param msg http handler messages
     */
    public void onEventMainThread(Message msg) {
        // Replies that arrive while the fragment is hidden from the user are dropped without
        // changing state.
        if (!getUserVisibleHint()) {
            return;
        }
        // Dispatches on the reply code: 1 goes to the success handler, 0 to the empty handler, 10
        // to the server-error handler, 12 to the login handler and 11 to the network-error
        // handler. Any other code falls to default and is ignored.
        switch (msg.what) {
            case 1:
                handleLoadSuccess(msg);
                break;
            case 0:
                showEmptyState(msg);
                break;
            case 10:
                showServerError(msg);
                break;
            case 12:
                handleLoginExpired();
                break;
            case 11:
                showNetworkError(msg);
                break;
            default:
                break;
        }
    }

    /**
     * ListView Item Click event Listener
     *
     * @param parent   the listview that was clicked
     * @param view     that item view of that listview
     * @param position position of the selected listview item
     * @param id       id of the selected listview item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The footer sits after the items, so tapping it gives position == dataList.size() and
            // returns; with 10 records that is position 10.
            if (dataList == null || position < 0 || position >= dataList.size()) {
                return;
            }

            Intent intent = new Intent(activity, RefundRecordDetailActivity.class);
            // Only the refund number is passed, not the whole record.
            intent.putExtra("refund_no", dataList.get(position).getRefund_no());
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求失败状态提示
     */
    private void showNetworkError(Message msg) {
        hideProgress();

        // arg1 is read only when a message text came with the reply. A value of 1 keeps the
        // network icon, and any other value shows the unknown-error icon.
        int errorType = 1;
        // 网络连接状态提示
        if (msg != null && (msg.obj != null)) {
            errorType = msg.arg1;
            toaster.showToast((String) msg.obj);
        } else {
            toaster.showToast("请求失败，请稍后再试！");
        }
        // On page 1 the list is replaced by the error view with retry enabled. On a later page the
        // loaded rows stay and the scroll listener's increment is undone.
        if (page == 1) {// 初次加载
            // 设置ListView不可用
            if (listView != null && listView.getVisibility() != View.GONE) {
                listView.setVisibility(View.GONE);
            }
            // 显示错误提示View
            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(errorType == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
            errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            errorHintView.mErrorBtn.setEnabled(true);
        } else {// 更多加载
            --page;
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
                loadMoreText.setText("上拉查看更多");
                loadMoreProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 成功的时候状态处理
     *
     * @param msg Handler Message
     */
    private void handleLoadSuccess(Message msg) {
        // Clears loading first, so the next scroll to the bottom can request another page.
        hideProgress();

        if (errorHintView != null) {
            if (errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
                errorHintView.rootLayout.setVisibility(View.GONE);
            }
        }
        if (listView != null && listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        // This unchecked cast expects the reply object to be a list of refund beans or null.
        List<RefundRecordListBean> moreData = (List<RefundRecordListBean>) msg.obj;
        // The first success builds the list and hands it to the adapter. A page-1 success on
        // existing rows clears them before adding.
        if (dataList == null) {
            dataList = new ArrayList<>();
            adapter.setItems(dataList);
        } else if (page == 1 && !dataList.isEmpty()) {
            dataList.clear();
        }
        // 显示数据
        if (moreData != null) {
            // 是否有更多
            if (moreData.size() == 0 || (moreData.size() % pageSize) != 0) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            dataList.addAll(moreData);
        } else {
            hasMore = false;
        }

        adapter.notifyDataSetChanged();

        // 设置footView状态
        footerView.setVisibility(View.VISIBLE);
        // This is where the footer first appears, since initFooter hides it.
        loadMoreProgress.setVisibility(View.GONE);
        if (hasMore) {
            loadMoreText.setText("上拉查看更多");
        } else {
            loadMoreText.setText("拉到底了哦~");
        }
    }

    /**
     * 隐藏进度框
     */
    private void hideProgress() {
        // Every reply handler starts here. Clearing loading is what lets the scroll listener fire
        // again.
        if (progressView != null && progressView.getVisibility() != View.GONE) {
            progressView.setVisibility(View.GONE);
        }
        loading = false;
    }

    /**
     * 加载数据
     */
    private void requestPage() {
        // Only the first page uses the full-screen spinner; later pages show loading in the
        // footer.
        if (page == 1) {
            if (progressView != null && progressView.getVisibility() != View.VISIBLE) {
                progressView.setVisibility(View.VISIBLE);
            }
        }
        if (params == null) {
            params = new HashMap<>();
        }
        if (!params.isEmpty()) {
            params.clear();
        }
        // page and page_size are sent as strings, for example "1" and "10" on the first load.
        params.put("page", "" + page);
        params.put("page_size", "" + pageSize);
        requestManager.send("GET", "c=i&a=getRefundList", params, "FeedbackRefundFragment");
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Always restarts at page 1 after the base class step.
        page = 1;
        requestPage();
    }

    /**
     * 初始化footer view
     */
    public void initFooter() {
        // Inflated without a parent because initView attaches it with addFooterView.
        footerView = LayoutInflater.from(activity).inflate(R.layout.new_footer_layout, null, false);
        loadMoreText = (TextView) footerView.findViewById(R.id.loadmore_tv);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
        // Hidden until the first reply, so an empty screen shows no footer text.
        footerView.setVisibility(View.GONE);
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView(View rootView) {
        // The list stays hidden until a success, or an empty later page, shows it.
        listView.setVisibility(View.GONE);

        //设置上拉加载更多footer view
        initFooter();
        // The footer adds one row to the totals that onScroll sees.
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(this);
        adapter = new RefundRecordAdapter<>(activity, dataList);
        listView.setAdapter(adapter);
        //滑动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滚动到底部，加载更多
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // loading stops repeated onScroll calls from sending duplicate requests, and
                    // hasMore is true only after a full page.
                    if (!loading && hasMore) {
                        // Raised before the request; the error and login handlers lower it if the
                        // load does not succeed.
                        ++page;
                        loading = true;
                        if (footerView != null && loadMoreProgress != null) {
                            if (footerView.getVisibility() != View.VISIBLE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            // 设置footView显示为加载数据的状态
                            loadMoreText.setText("正在努力加载中...");
                            loadMoreProgress.setVisibility(View.VISIBLE);
                        }
                        requestPage();
                    }
                }
            }
        });
    }

    /**
     * 处理后台错误，显示错误图标，提示文字，有可能重新加载数据
     */
    private void showServerError(Message msg) {
        hideProgress();

        if (msg != null && (msg.obj != null)) {
            toaster.showToast((String) msg.obj);
        } else {
            toaster.showToast("请求失败，请稍后再试！");
        }
        // Splits the same way as showNetworkError, but always uses the unknown-error icon.
        if (page == 1) {
            // 设置ListView不可用
            if (listView != null && listView.getVisibility() != View.GONE) {
                listView.setVisibility(View.GONE);
            }

            // 显示错误提示View
            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(R.drawable.error_unknown_iv);
            errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            errorHintView.mErrorBtn.setEnabled(true);
        } else {
            --page;
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
                loadMoreText.setText("上拉查看更多");
                loadMoreProgress.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 无数据状态处理
     */
    private void showEmptyState(Message msg) {
        hideProgress();

        // Any empty reply ends paging.
        hasMore = false;
        // 初次加载没有数据
        if (page == 1) {
            // An empty first page shows the empty image with the button disabled, so no retry is
            // possible.
            toaster.showToast("并没有退款信息，谢谢你的支持！");

            if (listView != null && listView.getVisibility() != View.GONE) {
                listView.setVisibility(View.GONE);
            }

            // 显示错误提示View
            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img_2);
            errorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_refund);
            errorHintView.mErrorBtn.setEnabled(false);
        } else {// 加载更多时，没有更多数据
            // An empty later page leaves page unchanged. hasMore is false, so scrolling requests
            // nothing more.
            if (listView != null && listView.getVisibility() != View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
            }

            footerView.setVisibility(View.VISIBLE);
            loadMoreText.setText("拉到底了哦~");
            loadMoreProgress.setVisibility(View.GONE);
        }
    }

}
