/*
 * Shows a paged list of suggestion records fetched from the server, and opens a reply screen for
 * the record that is tapped. loadData and errorRefreshClick start at page 1 through requestPage,
 * and the scroll listener asks for the next page once the end of the list is on screen. Replies
 * arrive as Messages in onEventMainThread, which passes each one to the success, empty, error or
 * login-expired handler according to msg.what. The handlers share page, loading, hasMore, dataList
 * and the footer views: when a later page fails, page steps back by one so that the next scroll
 * asks for that page again.
 */
package com.sellavan.app.fragment.complain;

import android.app.Activity;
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
import com.sellavan.app.activity.user.complain.ComplainReplyActivity;
import com.sellavan.app.adapter3.ComplainSuggestAdapter;
import com.sellavan.app.bean.complain.ComplainSuggestBean;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.net.ComplainHandler;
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
 * The fragment itself listens for list row clicks (setOnItemClickListener(this)) and for the error
 * view's refresh button (new ErrorHintView(this, ...)).
 */
public class ComplainSuggestFragment extends BaseFragment implements AdapterView.OnItemClickListener, ErrorHintView.ErrorRefreshListener {

    /**
     * These fields are package-private so that ComplainSuggestFragment_ViewBinding can assign
     * them. They are null before binding and again after unbind.
     */
    ProgressBar progressView;
    ViewStub mErrorViewStub;
    ListView listView;

    /**
     * Holds the 1-based page number, which stays -1 until loadData or errorRefreshClick sets it to
     * 1. The scroll listener raises it before each later-page request, and a failed request lowers
     * it again.
     */
    private int page = -1;
    /**
     * Sets how many items each request asks for. A reply whose size is not a multiple of this ends
     * paging; for example, 7 items gives 7 % 10 = 7, so hasMore becomes false.
     */
    private int pageSize = 10;
    // 正在加载数据标志
    private boolean loading = false;
    // 有更多数据标志
    private boolean hasMore = false;
    /**
     * Built in initView while dataList is still null. handleLoadSuccess gives it the real list on
     * the first successful reply.
     */
    private ComplainSuggestAdapter<ComplainSuggestBean> adapter;
    /**
     * 上拉加载更多view
     */
    private View footerView;
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;

    private ComplainHandler requestManager;
    /**
     * The same map is reused for every request and cleared before it is filled, so only page and
     * page_size are ever sent.
     */
    private Map<String, String> params;
    private ErrorHintView errorHintView;
    /**
     * Null until the first successful reply. After that the same list object is kept and only
     * cleared or appended to, because the adapter holds that object.
     */
    private List<ComplainSuggestBean> dataList;
    private ToastHelper<AppCompatActivity> toaster;
    /**
     * Set in onAttach and cleared in onDetach. The toast helper, footer inflation, the adapter and
     * every intent depend on it.
     */
    private AppCompatActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complain_suggest;
    }

    /**
     * A ViewStub can be inflated only once, and a second inflate throws. The inflated error view
     * is therefore cached here and reused by the error and empty handlers.
     */
    private void ensureErrorView() {
        if (errorHintView == null) {
            errorHintView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    /**
     * Leaves page unchanged, so that a successful login in onActivityResult re-requests the same
     * page. Request code 110 routes the login result to that branch.
     */
    private void handleLoginExpired() {
        hideProgress();
        toaster.showToast(R.string.error_login_exp);
        startActivityForResult(new Intent(activity, LoginActivity.class), 110);
    }

    /**
     * Retry always starts over from the first page, so the next success clears dataList before
     * adding rows.
     */
    @Override
    public void errorRefreshClick(View v) {
        page = 1;
        requestPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info("onActivityResult", "ComplainSuggestFragment");
        // Only the login screen started by handleLoginExpired is handled here; the reply screen's
        // code 3 is ignored.
        if (requestCode == 110) {
            switch (resultCode) {
                // The login succeeded, so the page that failed is sent again; page was not changed
                // when the login expired.
                case Activity.RESULT_OK:
                    requestPage();
                    break;
                // The login was cancelled or failed. A later page steps back (page 3 becomes 2, so
                // the next scroll asks for 3 again) and the footer returns to its pull-for-more
                // text. A first page stays at 1.
                default:
                    toaster.showToast(R.string.error_reLogin);
                    if (page > 1) {
                        --page;
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                            loadMoreText.setText("上拉查看更多");
                            loadMoreProgress.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is an AppCompatActivity. onAttach runs before
        // onCreate, so the toast helper built in onCreate receives this activity.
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
        requestManager = ComplainHandler.getInstance();
    }

    @Override
    public void onDestroy() {
        AppInitializer.logEvent("ComplainSuggestFragment");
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
        LogUtil.debug("BasicFragment", "onEventMainThread--" + msg.what + "-- " + ComplainSuggestFragment.class.getName());
        LogUtil.debug("BasicFragment", "onEventMainThread--" + getUserVisibleHint() + "-- " + ComplainSuggestFragment.class.getName());
        // Replies are dropped while the fragment is hidden from the user, and no state is changed,
        // so page and loading keep their current values.
        if (!getUserVisibleHint()) {
            return;
        }
        // Dispatches on the reply code: 1 goes to the success handler, 0 to the empty handler, 11
        // to the server-error handler, 12 to the login handler and 400 to the network-error
        // handler. Any other code is ignored.
        switch (msg.what) {
            case 1:
                handleLoadSuccess(msg);
                break;
            case 0:
                showEmptyState(msg);
                break;
            case 11:
                showServerError(msg);
                break;
            case 12:
                handleLoginExpired();
                break;
            case 400:
                showNetworkError(msg);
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
            // The footer is one extra row after the items, so tapping it gives position ==
            // dataList.size() and returns here. For example, with 10 items the footer is at
            // position 10.
            if (dataList == null || position < 0 || position >= dataList.size()) {
                return;
            }

            Intent intent = new Intent(activity, ComplainReplyActivity.class);
            // Passes the whole record to the reply screen.
            intent.putExtra("suggestion", dataList.get(position));
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求失败状态提示
     */
    private void showNetworkError(Message msg) {
        hideProgress();

        // Defaults to the network icon. arg1 is read only when the reply carries a message text,
        // and any value other than 1 selects the unknown-error icon.
        int errorType = 1;
        // 网络连接状态提示
        if (msg != null && (msg.obj != null)) {
            errorType = msg.arg1;
            toaster.showToast((String) msg.obj);
        } else {
            toaster.showToast("请求失败，请稍后再试！");
        }
        // A first-page failure hides the list behind the error view and enables retry. A
        // later-page failure keeps the rows already loaded and undoes the scroll listener's page
        // increment.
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
        // Clears loading first, which lets the scroll listener request another page.
        hideProgress();

        if (errorHintView != null) {
            if (errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
                errorHintView.rootLayout.setVisibility(View.GONE);
            }
        }
        if (listView != null && listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        // This unchecked cast expects the reply object to be a list of suggestion beans or null.
        List<ComplainSuggestBean> moreData = (List<ComplainSuggestBean>) msg.obj;
        // The first success creates the backing list and hands it to the adapter. A page-1 success
        // on a non-empty list clears it, so a refresh replaces the rows instead of appending to
        // them.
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

        // Runs after the list has changed, so the ListView redraws from the updated contents.
        adapter.notifyDataSetChanged();

        // 设置footView状态
        footerView.setVisibility(View.VISIBLE);
        // With hasMore false the footer shows the end text, and the scroll listener stops loading.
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
        // Every reply handler calls this first. Clearing loading here is what ends an in-flight
        // later-page load.
        if (progressView != null && progressView.getVisibility() != View.GONE) {
            progressView.setVisibility(View.GONE);
        }
        loading = false;
    }

    /**
     * 加载数据
     */
    private void requestPage() {
        // The full-screen spinner is shown only for page 1; later pages show progress in the
        // footer instead.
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
        // Values are sent as strings; for example, the second page sends page "2" and page_size
        // "10".
        params.put("page", "" + page);
        params.put("page_size", "" + pageSize);
        requestManager.send("GET", "c=i&a=getSuggestList", params, "ComplainSuggestFragment");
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
        // Inflated without a parent because addFooterView in initView attaches it.
        footerView = LayoutInflater.from(activity).inflate(R.layout.new_footer_layout, null, false);
        loadMoreText = (TextView) footerView.findViewById(R.id.loadmore_tv);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
        // The footer starts visible with the end text until a reply sets its state.
        loadMoreText.setText("拉到底了哟");
        loadMoreProgress.setVisibility(View.GONE);
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView(View rootView) {
        // The list stays hidden until a success, or an empty later page, makes it visible.
        listView.setVisibility(View.GONE);

        //设置上拉加载更多footer view
        initFooter();
        // The footer counts as a row, which adds one to the totals that onScroll receives.
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(this);
        adapter = new ComplainSuggestAdapter<>(activity, dataList);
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
                    // onScroll fires many times. loading blocks a second request until
                    // hideProgress clears it, and hasMore stays false until a full page arrives.
                    if (!loading && hasMore) {
                        // page is raised before the request is sent, and the error handlers step
                        // it back if the load fails.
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
        // Splits the same way as showNetworkError, except that the icon is always the
        // unknown-error one.
        if (page == 1) {
            // 设置ListView不可用
            if (listView != null && listView.getVisibility() == View.VISIBLE) {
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

        // Any empty reply ends paging, so scrolling requests nothing further.
        hasMore = false;
        // 初次加载没有数据
        if (page == 1) {
            // An empty first page shows the empty image and disables the button, so no retry is
            // offered.
            toaster.showToast("没有什么可吐槽的");

            if (listView != null && listView.getVisibility() != View.GONE) {
                listView.setVisibility(View.GONE);
            }

            // 显示错误提示View
            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img_2);
            errorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_suggestion);
            errorHintView.mErrorBtn.setEnabled(false);
        } else {// 加载更多时，没有更多数据
            // An empty later page keeps page as it is; because hasMore is now false, no later page
            // is requested.
            if (listView != null && listView.getVisibility() != View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
            }

            footerView.setVisibility(View.VISIBLE);
            loadMoreText.setText("拉到底了哦~");
            loadMoreProgress.setVisibility(View.GONE);
        }
    }
}
