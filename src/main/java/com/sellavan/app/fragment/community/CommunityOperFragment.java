/*
 * Shows a paged, pull-to-refresh list of CommOperBean items and opens a tapped item's URL in
 * GoodsDetailH5Activity. Pages of pageSize items are requested by offset through PostListHandler.
 * The offset is reset to 0 by a refresh or swipe and moved forward by pageSize when the user
 * scrolls to the end. Responses come back as Messages on CommunityOperHandler, which routes them
 * to onDataLoaded, onLoadError or onNoMoreData by msg.what. Each of these hides the loading
 * indicators, clears loadingMore and updates hasMore and the adapter's footer state.
 * initRecyclerView needs the view fields that CommunityOperFragment_ViewBinding assigns.
 */
package com.sellavan.app.fragment.community;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.emotion.CommOperAdapter;
import com.sellavan.app.activity.good.GoodsDetailH5Activity;
import com.sellavan.app.bean.community.CommOperBean;
import com.sellavan.app.community.PostListHandler;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityOperFragment extends BaseFragment implements OnItemClickListener, ErrorHintView.ErrorRefreshListener{
    private FragmentActivity activity;
    private static final String TAG = CommunityOperFragment.class.getSimpleName();
    /**
     * startIndex is the offset of the page being requested, and -1 means nothing has been
     * requested yet, which setUserVisibleHint uses to load only once. pageSize is both the "nums"
     * request value and the paging step.
     */
    private int startIndex = -1, pageSize = 5;
    /**
     * Set while a scroll-triggered page request is in flight so the scroll listener does not send
     * a second one; every response path clears it.
     */
    private boolean loadingMore = false;
    /**
     * Becomes false when a page comes back short or empty, or the no-more-data message arrives,
     * which stops scroll-triggered loading until a later result sets it again.
     */
    private boolean hasMore = true;
    private String paramValue;
    private ErrorHintView errorHintView;
    private ToastHelper<FragmentActivity> toastHelper;
    /**
     * One map reused for every request, cleared and refilled each time.
     */
    private Map<String, String> requestParams;
    private CommunityOperHandler handler;
    private PostListHandler requester;
    private LinearLayoutManager layoutManager;
    /**
     * The same list instance is handed to CommOperAdapter, so edits here followed by
     * notifyDataSetChanged are what the list shows.
     */
    private List<CommOperBean> operList;

    ProgressBar mProgressBar;

    ViewStub mErrorViewStub;

    SwipeRefreshLayout refreshLayout;

    RecyclerView rv_oper;

    ImageButton backTopView;
    private CommOperAdapter<CommOperBean> adapter;

    /**
     * Bound to the back-to-top button by the view binding; jumps to the first row without
     * animation.
     */
    public void OnClick(View view){
        if(R.id.btn_top_fire == view.getId()){
            rv_oper.scrollToPosition(0);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_content;
    }

    @Override
    protected void initView(View view) {
        // Consuming every touch on the root view keeps touches from reaching views beneath this
        // fragment.
        view.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        initRecyclerView();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes operList directly, so adapter positions must follow list order.
        String url = operList.get(position).getUrl();
        startActivity(GoodsDetailH5Activity.createIntent(activity,url,"商品详情"));
    }

    @Override
    public void errorRefreshClick(View view) {
        refreshData();
    }

    /**
     * A first-page response (startIndex 0) only hides the indicators. For later pages, paging
     * stops, the adapter footer switches to its end state and a toast is shown.
     */
    private void onNoMoreData() {
        hideLoading();
        loadingMore = false;
        if (startIndex != 0) {
            hasMore = false;
            this.adapter.setLoadState(false, true);
            this.adapter.notifyDataSetChanged();
            toastHelper.showToast("\u55f7\u545c\uff0c\u770b\u5230\u5e95\u4e86\u5466\uff5e");
        }
    }

    /**
     * For a later page, startIndex is rolled back so the next scroll to the end asks for the same
     * offset again. For example, a failed request at 10 returns it to 5, and the next trigger
     * requests 10 again.
     */
    private void onLoadError(Message msg) {
        hideLoading();
        String errorMsg = (String) msg.obj;
        if (errorMsg != null) {
            toastHelper.showToast(errorMsg);
        }
        loadingMore = false;
        if (startIndex != 0) {
            startIndex = startIndex - pageSize;
            this.adapter.setLoadState(true, false);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
            // Kept for toasts, the adapter and the layout manager, and cleared in onDetach.
            this.activity= (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // this.activity is already set here because onAttach runs before onCreate.
        toastHelper = new ToastHelper<>(this.activity);
        if (this.getArguments() != null) {
            paramValue = this.getArguments().getString("param1");
            String param2 = this.getArguments().getString("param2");
        }
        // The handler holds the fragment weakly, and the requester delivers its results to it.
        handler = new CommunityOperHandler(this);
        requester = PostListHandler.create(handler);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity=null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("Community", "setUserVisibleHint()");
        // Loads only on the first time the page becomes visible while attached, when startIndex is
        // still -1. Later visibility changes do not reload.
        if (getUserVisibleHint()) {
            if(this.activity != null && startIndex == -1){
                loadIfVisible();
            }
        } else {
            onHidden();
        }
    }

    @Override
    protected void loadData() {
        if(!TextUtils.isEmpty(this.paramValue)){
            loadIfVisible();
        }
    }

    private void loadIfVisible() {
        LogUtil.log("Community", "onVisible()");
        // handler and requester exist only after onCreate, so an earlier call does nothing.
        if (handler != null && requester != null) {
            refreshData();
        }
    }

    private void refreshData() {
        // Explicit refreshes show the full progress bar. A swipe refresh sets startIndex itself
        // and relies on the swipe spinner instead.
        if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // The old rows stay on screen until onDataLoaded clears operList when the first page
        // arrives.
        startIndex = 0;
        requestData();
    }

    private void hideLoading() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        refreshLayout.setColorSchemeResources(R.color.holo_red_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startIndex = 0;
                requestData();
            }
        });
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rv_oper.setLayoutManager(layoutManager);
        rv_oper.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts a 20 px gap above every row.
                outRect.set(0,20,0,0);
            }
        });

        this.rv_oper.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the last scroll delta; load-more fires only after a downward scroll.
            boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Images load while dragging or idle and pause while the list is settling from a
                // fling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().pause();
                }

                if (scrollingDown && !CommunityOperFragment.this.loadingMore) {       //滚动到最后一条请求刷新
                    int lastProCom = layoutManager.findLastVisibleItemPosition();
                    LogUtil.log("request", "isRefreshing---lastPro==" + lastProCom + " ");
                    if (CommunityOperFragment.this.adapter != null) {
                        LogUtil.log("request", "getItemCount--==" + CommunityOperFragment.this.adapter.getItemCount());
                        // Fires when the final adapter item is visible. For example, with 10 items
                        // and last visible position 9, 10 <= 10 holds. loadingMore is set before
                        // the request so that repeated state changes do not send it twice.
                        if ((CommunityOperFragment.this.adapter.getItemCount() <= lastProCom + 1) && hasMore) {
                            LogUtil.log("request", "isRefreshing initData");
                            CommunityOperFragment.this.loadingMore = true;
                            CommunityOperFragment.this.startIndex += CommunityOperFragment.this.pageSize;
                           CommunityOperFragment.this.requestData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    scrollingDown = true;
                } else {
                    scrollingDown = false;
                }

                // The back-to-top button appears once the first visible position is past 5.
                if (layoutManager.findFirstVisibleItemPosition() > 5) {
                    backTopView.setVisibility(View.VISIBLE);
                } else {
                    backTopView.setVisibility(View.GONE);
                }
            }
        });

        // An existing list is kept when the view is rebuilt, so loaded rows survive view
        // recreation.
        if (operList == null) {
            operList = new ArrayList<CommOperBean>();
        }
        adapter = new CommOperAdapter<CommOperBean>(this.activity, handler, operList,this);
        rv_oper.setAdapter(adapter);
    }

    private void onDataLoaded(Message msg) {
        hideLoading();
        loadingMore = false;
        if (errorHintView != null && errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
            errorHintView.rootLayout.setVisibility(View.GONE);
        }
        // A first-page response replaces the list, and later pages append to it.
        if (startIndex == 0 && !operList.isEmpty()) {
            operList.clear();
        }
        List<CommOperBean> msgBeans = (List<CommOperBean>) msg.obj;
        // Only a full page means more may follow. With pageSize 5, a page of 5 (or 10) items sets
        // hasMore, while 3 items or an empty page clears it.
        if ((msgBeans != null && msgBeans.size() != 0) && msgBeans.size() % pageSize == 0) {
            hasMore = true;
            this.adapter.setLoadState(true, true);
        } else {
            hasMore = false;
            this.adapter.setLoadState(false, true);
        }
        operList.addAll(msgBeans);
        this.adapter.notifyDataSetChanged();
    }

    private void onHidden() {
    }

    /**
     * The caller must set startIndex first. The result arrives later as a Message on handler,
     * tagged with TAG.
     */
    public void requestData() {
        LogUtil.log("comm", "initData()");
        if (requestParams == null) {
            requestParams = new HashMap<String, String>();
        }
        if(!requestParams.isEmpty()){
            requestParams.clear();
        }
        requestParams.put("start", "" + startIndex);
        requestParams.put("nums", "" + pageSize);
        requestParams.put("ver","20.0");
        requester.send("GET", "c=ugc&a=getZhizhiActList", requestParams, TAG);
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * Holds the fragment through a WeakReference, so a pending message does not keep it alive;
     * messages that arrive after it is collected are dropped.
     */
    public static class CommunityOperHandler extends Handler {
        WeakReference<CommunityOperFragment> fragmentRef;

        CommunityOperHandler(CommunityOperFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CommunityOperFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Codes 1577 and 1578 both go to onLoadError, and unknown codes are ignored.
            switch (msg.what) {
                case 1576:
                    fragment.onDataLoaded(msg);
                    break;
                case 1577:
                    fragment.onLoadError(msg);
                    break;
                case 1575:
                    fragment.onNoMoreData();
                    break;
                case 1578:
                    fragment.onLoadError(msg);
                    break;
                default:
                    break;
            }
        }
    }
}
