/*
 * Shows brands in a three-column grid, loaded a page at a time, with swipe-to-refresh and
 * automatic loading of the next page when the last item comes into view. requestBrandList sends a
 * GET with the current pageStart and pageSize. Results come back as Messages in onEventMainThread,
 * which sends each message code to the success, error or failure handler; these update the
 * adapter, the list footer and a lazily inflated error view. The first load is started by loadData
 * or setUserVisibleHint, whichever finds the page visible first. pageStart, hasMore and
 * loadingMore are shared by the scroll listener, the refresh listener and the result handlers.
 */
package com.sellavan.app.fragment.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.activity.good.GoodAndBrandActivity;
import com.sellavan.app.adapter.LabelListAdapter;
import com.sellavan.app.bean.ReBrandBean;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.net.shop.ReBrandRequest;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌
 */
public class TabBrandFragment extends BaseFragment implements OnItemClickListener, ErrorHintView.ErrorRefreshListener {

    private AppCompatActivity activity;
    private ToastHelper<AppCompatActivity> toaster;

    RecyclerView labelRecyclerView;

    SwipeRefreshLayout refreshLayout;

    ProgressBar mProgressView;
    ViewStub mErrorViewStub;

    /**
     * Offset of the last requested page. The value 0 makes the handlers replace the list and use
     * the full-screen error view; any other value makes them append and use the footer.
     */
    private int pageStart = 0;

    /**
     * Also the threshold for hasMore: a reply shorter than 15 items ends paging.
     */
    private int pageSize = 15;

    private boolean firstLoad = true;

    /**
     * Lets loadFirstPage run once even though both loadData and setUserVisibleHint may call it.
     */
    private boolean initPending = true;

    /**
     * Set before a next-page request and cleared by all three result handlers, so the scroll
     * listener cannot start a second request while one is in flight.
     */
    private boolean loadingMore = false;
    private boolean hasMore = false;

    /**
     * 30% of the screen width: on a 1080 px wide screen this is 324 px, and the adapter is given
     * 324 by 259.2 for its cells.
     */
    private float columnWidth;

    private ReBrandRequest requester;

    private LabelListAdapter<ReBrandBean> adapter;

    private int paddingSpace;

    private int smallSpace;

    /**
     * Created on the first error that needs it; a ViewStub can be inflated only once, which is why
     * ensureErrorView checks for null first.
     */
    private ErrorHintView errorHintView;

    /**
     * Retry from the error view. It shows the spinner and re-sends with the current pageStart; the
     * error view is only shown after a failed first page, when pageStart is 0.
     */
    @Override
    public void errorRefreshClick(View v) {
        showProgress();
        requestBrandList();
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to 0 makes onLoadSuccess replace the list rather than append to it.
            pageStart = 0;
            requestBrandList();
        }
    };

    private void ensureErrorView() {
        if (errorHintView == null) {
            errorHintView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    private void initRecyclerView() {

        // `RefreshLayout` related.
        refreshLayout.setColorSchemeResources(R.color.holo_red_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Recycler related.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        // The footer row spans all three columns; every other item takes one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isFooterPosition(position)) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        labelRecyclerView.setLayoutManager(layoutManager);
        labelRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        labelRecyclerView.setHasFixedSize(true);
        labelRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Adds paddingSpace above and smallSpace below every item, with no horizontal
                // offset.
                outRect.set(0, paddingSpace, 0, smallSpace);
            }
        });
        labelRecyclerView.setAdapter(adapter);
        labelRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // Image loading is paused only while the list is settling after a fling, and
                // resumes when it is idle or being dragged.
                if (state == RecyclerView.SCROLL_STATE_IDLE
                        || state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().pause();
                }

                GridLayoutManager layoutManager = (GridLayoutManager) labelRecyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires when the last visible position reaches the last adapter position. Setting
                // loadingMore first, and hasMore going false on a short page, stop repeated
                // requests.
                if (hasMore && !loadingMore && (lastVisibleItem >= adapter.getItemCount() - 1)) { //最后一个item可见，兼顾边界情况
                    loadingMore = true;
                    adapter.setFooterState(true, true);
                    // Scrolls so the loading footer just turned on is visible.
                    labelRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    // Advances by one page, for example 0, then 15, then 30.
                    pageStart = pageStart + pageSize; //下一页
                    requestBrandList();  //需要动态设置 pageStart
                }

            }
        });

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("TabBrandFragment", "onCreate");
        toaster = new ToastHelper<>(activity);

        columnWidth = (float) (getResources().getDisplayMetrics().widthPixels * 0.3);

        paddingSpace = getResources().getDimensionPixelOffset(R.dimen.common_padding_space);
        smallSpace = getResources().getDimensionPixelOffset(R.dimen.common_space_s);

        // Starts with null items; loadFirstPage treats a null item list as nothing loaded yet.
        adapter = new LabelListAdapter<>(null, columnWidth, columnWidth * 0.8f);
        adapter.setListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Messages are dropped rather than queued while the fragment is hidden. Code 1426 carries the
     * loaded list, 1427 and 1428 carry an error text with arg1 selecting the icon, and 1425 is a
     * failure with no text.
     */
    public void onEventMainThread(Message message) {

        // 如果页面隐藏不处理

        if (isHidden()) {
            return;
        }

        switch (message.what) {
            case 1426:
                onLoadSuccess(message);
                break;
            case 1427:
            case 1428: // Error
                onLoadError(message);
                break;
            case 1425:
                onLoadFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtil.debug("TabBrandFragment", "setUserVisibleHint");

        if (isVisibleToUser) {
            // This hint can arrive before the views are bound; the null check skips that case, and
            // loadData covers it later.
            if (refreshLayout != null) {
                LogUtil.debug("TabBrandFragment", "setUserVisibleHint  firstInitData");
                loadFirstPage();
            }
        }
    }

    /**
     * Clears the loading state, hides both spinners and swaps the error view back for the list
     * before it touches any data.
     */
    private void onLoadSuccess(Message msg) {
        loadingMore = false;

        if (firstLoad) {
            firstLoad = false;
        }
        hideRefresh();

        hideProgress();
        // 显示
        if (null != errorHintView && errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
            errorHintView.rootLayout.setVisibility(View.GONE);
        }

        refreshLayout.setVisibility(View.VISIBLE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        @SuppressWarnings("unchecked")
        List<ReBrandBean> newList = (List<ReBrandBean>) msg.obj;
        // The footer is hidden before the null check; a null list leaves hasMore and the current
        // items unchanged.
        adapter.setFooterState(false, true);
        if (newList == null) {
            return;
        }
        // With pageSize 15, a reply of 15 items keeps paging, while 9 or 0 items stop it.
        hasMore = newList.size() != 0 && newList.size() >= pageSize;

        // The first page replaces the whole list and redraws it; later pages are appended through
        // addItems.
        if (pageStart == 0) {
            adapter.setItems(newList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addItems(newList);
        }
    }


    private void hideRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void showProgress() {
        if (mProgressView != null && mProgressView.getVisibility() == View.GONE) {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (mProgressView != null && mProgressView.getVisibility() == View.VISIBLE) {
            mProgressView.setVisibility(View.GONE);
        }
    }

    private void loadFirstPage() {
        // Runs once through initPending, and again whenever the page becomes visible while the
        // adapter still has no items, for example after a failed first load.
        if (initPending || (adapter != null && adapter.getItems() == null)) {
            LogUtil.debug("TabBrandFragment", "firstInitData");
            initPending = false;
            showProgress();
            pageStart = 0;
            requestBrandList();
        }

    }

    private void requestBrandList() {
        // Setting query params.
        Map<String, String> params = new HashMap<>();
        params.put("start", "" + pageStart);
        params.put("nums", "" + pageSize);
        params.put("ver", "20.0");
        // The request object is created on first use and reused for every later page.
        if (requester == null) {
            requester = ReBrandRequest.create();
        }
        requester.send("GET", "c=shop&a=getRebrandList", params, "TabBrandFragment");
    }


    /**
     * Loads only if the page is already visible; otherwise setUserVisibleHint starts the load when
     * it becomes visible.
     */
    @Override
    protected void loadData() {
        super.loadData();
        LogUtil.debug("TabBrandFragment", "initStartData");
        if (getUserVisibleHint()) {
            LogUtil.debug("TabBrandFragment", "initStartData  firstInitData");
            loadFirstPage();
        }
    }

    @Override
    protected void initView(View self) {
        LogUtil.debug("TabBrandFragment", "initViews");

        // Consumes every touch on the root view so it does not reach views behind this page.
        self.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Setting recyclerView related.
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_label;
    }

    @Override
    public void onItemClick(View view, int position) {


        // The value 1 passed to createIntent is kept as given.
        Intent mIntent = GoodAndBrandActivity.createIntent(activity, 1);
        List<ReBrandBean> currentItems = adapter.getItems();

        // Checking the position against the item count means a click on the footer row or on a
        // position past the list opens nothing.
        if (currentItems != null && position < currentItems.size()) {
            mIntent.putExtra("supplier_code", currentItems.get(position).getSupplier_code());

            startActivity(mIntent);

        }
    }


    /**
     * A first-page error toasts the message text, hides the list and shows the error view, with
     * the network icon when arg1 is 1 and the unknown icon otherwise. A later-page error only
     * stops paging and sets the footer to its (false, false) state.
     */
    private void onLoadError(Message msg) {
        loadingMore = false;
        hideRefresh();

        hideProgress();
        if (pageStart == 0) {
            toaster.showToast((String) msg.obj);
            refreshLayout.setVisibility(View.GONE);
            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(msg.arg1 == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
            errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
        } else {
            hasMore = false;
            adapter.setFooterState(false, false);
        }

    }

    /**
     * Same split as onLoadError, but with no message text: a first-page failure always shows the
     * unknown-error icon and a fixed toast.
     */
    private void onLoadFailed() {
        loadingMore = false;
        hideRefresh();
        hideProgress();
        if (pageStart == 0) {
            refreshLayout.setVisibility(View.GONE);
            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(R.drawable.error_unknown_iv);
            errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            toaster.showToast("数据异常，请稍后重试！");
        } else {
            hasMore = false;
            adapter.setFooterState(false, false);
        }

    }
}
