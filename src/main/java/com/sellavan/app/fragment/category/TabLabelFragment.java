/*
 * Shows a paged three-column grid of brands with pull-to-refresh and load-more on scroll, and
 * opens a brand's product page on tap. requestBrands sends the current pageStart offset and
 * pageSize, and the replies arrive as Message objects at onEventMainThread. pageStart decides
 * whether a reply replaces the list or is appended, and whether a failure shows the full error
 * view or only stops paging. loadingMore and hasMore gate the scroll trigger, so it starts no
 * second page request while one is pending.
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
import com.sellavan.app.bean.BrandBean;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.net.shop.BrandListHandler;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabLabelFragment extends BaseFragment implements com.sellavan.app.ui.listener.OnItemClickListener, ErrorHintView.ErrorRefreshListener {

    /**
     * Offset of the next page to request. It is 0 for the first page and after pull-to-refresh,
     * and grows by pageSize for each loaded page: 0, 15, 30.
     */
    private int pageStart = 0;
    private int pageSize = 15;
    private LabelListAdapter<BrandBean> brandAdapter;

    /**
     * Set when a scroll starts a page request; stopRefresh clears it when any reply arrives.
     */
    private boolean loadingMore = false;
    /**
     * True only when the last page came back full, which is the sign that more brands may follow.
     */
    private boolean hasMore = false;
    private boolean firstLoad = true;
    /*是否需要必须查询品牌列表数据*/
    private boolean needInit = true;

    /**
     * The fields without a private modifier are assigned by TabLabelFragment_ViewBinding in the
     * same package.
     */
    RecyclerView labelRecyclerView;
    SwipeRefreshLayout refreshLayout;


    private float columnWidth;
    private int topSpacing;
    private int bottomSpacing;

    ProgressBar mProgressView;
    ViewStub mErrorViewStub;
    private ErrorHintView errorView;
    private AppCompatActivity activity;
    private ToastHelper<AppCompatActivity> toastHelper;


    public TabLabelFragment() {
        super();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("TabLabelFragment", "onCreate");
        toastHelper = new ToastHelper<>(activity);
        // Each brand cell is 30 percent of the screen width, for example 324.0 pixels on a
        // 1080-pixel screen.
        columnWidth = (float) (getResources().getDisplayMetrics().widthPixels * 0.3);
        topSpacing = getResources().getDimensionPixelOffset(R.dimen.common_padding_space);
        bottomSpacing = getResources().getDimensionPixelOffset(R.dimen.common_space_s);

        // Created here, before any views exist, with no items yet. setupViews attaches it and
        // loadFirstPageIfNeeded fills it.
        brandAdapter = new LabelListAdapter<>(null, columnWidth, columnWidth);
        brandAdapter.setListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to a detached activity.
        activity = null;
    }

    public void onEventMainThread(Message msg) {
        if (this.isHidden()) {//自开启事件监听到事件响应，判断当前卡片不可见后,不再处理对应事件
            return;
        }
        // 1420 is a load failure, 1421 carries a brand list, and 1422 and 1423 carry error text;
        // any other code is ignored.
        switch (msg.what) {
            case 1420:
                handleLoadFailure();
                break;
            case 1421:
                handleLoadSuccess(msg);
                break;
            case 1422:
            case 1423:
                handleRequestError(msg);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_label;
    }

    @Override
    protected void initView(View rootView) {
        LogUtil.debug("TabLabelFragment", "initViews");

        // Returning true consumes touches no child handled, so they do not reach views behind this
        // fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        setupViews();
    }

    @Override
    protected void loadData() {
        super.loadData();
        LogUtil.debug("TabLabelFragment", "initStartData");
        // One of two load triggers, for a fragment that is already visible when the base class
        // asks for data.
        if (this.getUserVisibleHint() && needInit) {
            LogUtil.debug("TabLabelFragment", "initStartData  firstInitData");
            loadFirstPageIfNeeded();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug("TabLabelFragment", "setUserVisibleHint");
        // A non-null refreshLayout means the views are bound; earlier calls leave loading to
        // loadData.
        if (isVisibleToUser && refreshLayout != null) {
            LogUtil.debug("TabLabelFragment", "setUserVisibleHint  firstInitData ");
            loadFirstPageIfNeeded();
        }
    }

    private void setupViews() {
        refreshLayout.setColorSchemeResources(R.color.holo_red_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setOnRefreshListener(refreshListener);


        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer spans all three columns, and every brand takes one.
                if (brandAdapter.isFooterPosition(position)) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        labelRecyclerView.setLayoutManager(layoutManager);
        labelRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        labelRecyclerView.setHasFixedSize(true);
        labelRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {


            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell gets the same top and bottom gap and no side gap.
                outRect.set(0, topSpacing, 0, bottomSpacing);
            }
        });
        labelRecyclerView.setAdapter(brandAdapter);
        labelRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //设置滑动事件触发图片加载时机
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        ImageLoader.getInstance().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    default:
                        ImageLoader.getInstance().pause();
                        break;
                }

                int lastVisibleItemPosition = ((GridLayoutManager) labelRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires when the last item, which can be the footer, is visible. Example: with 16
                // items and the last visible position at 15, the next page is requested.
                if (hasMore && !loadingMore && lastVisibleItemPosition >= brandAdapter.getItemCount() - 1) {
                    loadingMore = true;
                    brandAdapter.setFooterState(true, true);
                    labelRecyclerView.scrollToPosition(brandAdapter.getItemCount() - 1);
                    // pageStart moves forward before the request, so the reply is seen as a later
                    // page and is appended.
                    pageStart = pageStart + pageSize;
                    requestBrands();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent brandIntent = GoodAndBrandActivity.createIntent(activity, 1);
        List<BrandBean> list = brandAdapter.getItems();
        // The position is checked against the item count because a tap can land after the list was
        // replaced.
        if (list != null && position < list.size()) {
            brandIntent.putExtra("brand_id", list.get(position).getBrand_id());
            startActivity(brandIntent);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh always restarts at offset 0, so the reply replaces the whole list.
            pageStart = 0;
            requestBrands();
        }
    };

    private void loadFirstPageIfNeeded() {
        // Returns only when the first load has already started and the adapter has received items;
        // otherwise, for example after a failed first load, the request runs again.
        if (!needInit && (brandAdapter == null || brandAdapter.getItems() != null)) {
            return;
        }
        LogUtil.debug("TabLabelFragment", " firstInitData ");
        needInit = false;
        showProgress();
        requestBrands();

    }

    private void requestBrands() {
        Map<String, String> params = new HashMap<>();
        params.put("start", "" + pageStart);
        params.put("nums", "" + pageSize);
        // Every request carries the same fixed "ver" value along with the paging fields.
        params.put("ver", "20.0");
        BrandListHandler.newInstance().send("GET", "c=shop&a=getBrandList", params, "TabLabelFragment");
    }

    private void handleLoadFailure() {
        stopRefresh();
        hideProgress();
        // A failure on the first page, including a pull-to-refresh, hides the list behind the
        // error view. A failure on a later page keeps the list and stops paging.
        if (pageStart == 0) {
            refreshLayout.setVisibility(View.GONE);
            ensureErrorView();
            errorView.rootLayout.setVisibility(View.VISIBLE);
            errorView.mErrorIcon.setImageResource(R.drawable.error_unknown_iv);
            errorView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            toastHelper.showToast("数据异常，请稍后重试！");
        } else {
            hasMore = false;
            // Passes false to both footer flags, so no further page is requested until a refresh
            // succeeds.
            brandAdapter.setFooterState(false, false);
        }
    }

    private void handleLoadSuccess(Message msg) {
        if (firstLoad) {
            firstLoad = false;
        }
        stopRefresh();
        hideProgress();
        if (errorView != null && errorView.rootLayout.getVisibility() == View.VISIBLE) {
            errorView.rootLayout.setVisibility(View.GONE);
        }
        refreshLayout.setVisibility(View.VISIBLE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // msg.obj must be a List<BrandBean>. A null list leaves the items and hasMore unchanged.
        List<BrandBean> list = (List<BrandBean>) msg.obj;
        brandAdapter.setFooterState(false, true);
        if (list != null) {
            // A full page of 15 suggests more may follow, while 9 items, or none, end paging.
            hasMore = list.size() != 0 && list.size() >= pageSize;

            if (pageStart == 0) {
                // Page 0 replaces everything and redraws; later pages go through addItems instead.
                brandAdapter.setItems(list);
                brandAdapter.notifyDataSetChanged();
            } else {
                brandAdapter.addItems(list);
            }
        }
    }

    private void handleRequestError(Message msg) {
        stopRefresh();
        hideProgress();
        String errorMsg = (String) msg.obj;
        // msg.obj is shown as the toast text before the page check, so the toast appears whatever
        // the page.
        toastHelper.showToast(errorMsg);
        if (pageStart == 0) {
            refreshLayout.setVisibility(View.GONE);
            ensureErrorView();
            errorView.rootLayout.setVisibility(View.VISIBLE);
            // An arg1 of 1 picks the network error icon; any other value picks the generic one.
            errorView.mErrorIcon.setImageResource(msg.arg1 == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
            errorView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
        } else {

            hasMore = false;
            brandAdapter.setFooterState(false, false);

        }
    }

    private void stopRefresh() {
        // Clearing loadingMore here lets the scroll trigger fire again after any reply.
        loadingMore = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void errorRefreshClick(View v) {
        // Retries at the current pageStart, which is 0 whenever the error view is showing.
        showProgress();
        requestBrands();
    }

    private void ensureErrorView() {
        if (errorView == null) {
            // A ViewStub can be inflated only once, so the inflated view is wrapped and kept for
            // reuse.
            errorView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    private void showProgress() {
        // The visibility checks make repeated calls harmless, and the null check covers calls
        // before binding.
        if (mProgressView != null && mProgressView.getVisibility() == View.GONE) {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (mProgressView != null && mProgressView.getVisibility() == View.VISIBLE) {
            mProgressView.setVisibility(View.GONE);
        }
    }
}
