/*
 * Shows paged shop search results for a keyword in a three-column grid, with pull-to-refresh and
 * load-more on scroll. initView computes sizes and builds the API client, the refresh listener and
 * the RecyclerView. Both refresh and the scroll listener call requestShops, which sends a GET with
 * start, nums and keyword. Replies come back as Message events to onEventMainThread and are routed
 * to the success, failure or empty handlers, which clear the loading flags and update the list or
 * an error view inflated from a ViewStub. startIndex is -1 before any load, 0 for the first page,
 * and grows by pageSize for each further page.
 */
package com.sellavan.app.fragment.good;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.adapter.good.GoodBrandAdapter;
import com.sellavan.app.bean.good.GoodBrandInfoBean;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.net.shop.GoodBrandSearchHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.swipeLayout.MySwipeRefreshLayout;
import com.sellavan.app.util.DensityUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺搜索结果列表
 */
public class GoodBrandFragment extends BaseFragment implements ErrorHintView.ErrorRefreshListener{

    private static final String TAG = GoodBrandFragment.class.getSimpleName();

    /**
     * Bound by GoodBrandFragment_ViewBinding; null outside the binding's lifetime.
     */
    MySwipeRefreshLayout refreshLayout;
    RecyclerView rcvGoodBrand;
    ViewStub vsErrorView;
    ProgressBar loaderProgress;

    /**
     * 依附的父Activity
     */
    private FragmentActivity activity;

    /**
     * Pixel width of one grid cell, and of a cell plus 12dp spacing; both are set once in
     * initParams and passed to the adapter.
     */
    private int itemWidth;
    private int itemWidthWithSpace;
    private int commonSpace;
    private ErrorHintView errorView;
    private GoodBrandSearchHandler shopApi;
    /**
     * 网络请求参数
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * -1 means no page has been requested yet; setUserVisibleHint auto-loads only in that state,
     * and a failed first page resets it to -1.
     */
    private int startIndex = -1;
    private int pageSize = 5;
    private String keyword = "";
    /**
     * loading blocks a second load-more while one is in flight; hasMore stops load-more once a
     * short or empty page arrives.
     */
    private boolean loading = false;
    private boolean hasMore = true;

    private GoodBrandAdapter adapter;

    /**
     * Flat list shared with the adapter that mixes each shop's info object with its product
     * objects; notifyDataSetChanged follows each change.
     */
    private List<Object> items;

    private ToastHelper<FragmentActivity> toaster;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_good_brand;
    }

    @Override
    protected void initView(View view) {
        // initParams must run first because the recycler setup reads itemWidth and items.
        // initParams in turn relies on onAttach having set activity.
        initParams();
        setupRefresh();
        setupRecyclerView();
    }

    @Override
    protected void loadData() {
        // Loads only when the fragment is marked visible; otherwise setUserVisibleHint triggers
        // the first load later.
        if(getUserVisibleHint()){
            refresh();
        }
    }

    private void ensureErrorView() {
        if (errorView == null) {
            // A ViewStub can be inflated only once, so the resulting view is cached and reused for
            // every later error or empty state.
            errorView = new ErrorHintView(this, vsErrorView.inflate());
        }
    }

    /**
     * 初始化基本数据类成员
     */
    private void initParams() {
        // Screen width minus six 8dp gaps, split into three columns. Example at 3 px per dp on a
        // 1080 px screen: (1080 - 6 * 24) / 3 = 312, and itemWidthWithSpace = 312 + 36 = 348.
        itemWidth = (activity.getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(activity, 8.0F) * 6) / 3;
        itemWidthWithSpace = itemWidth + DensityUtil.dpToPx(activity, 12.0F);
        commonSpace = getResources().getDimensionPixelSize(R.dimen.common_space_m);
        shopApi = GoodBrandSearchHandler.newInstance();
        // The keyword comes from the host intent's "keyword" extra and can be replaced later
        // through setKeyword.
        keyword = activity.getIntent().getStringExtra("keyword");
        toaster = new ToastHelper<>(activity);
        items = new ArrayList<>();
    }

    /**
     * 设置下拉刷新监听
     */
    private void setupRefresh() {
        refreshLayout.setColorSchemeResources(R.color.holo_red_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /***
     * 初始化列表 设置适配器
     */
    private void setupRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为 -2147483644 的条目每行三个，其余类型占满整行
                if (adapter.getItemViewType(position) != -2147483644) {
                    return 3;
                }
                return 1;
            }
        });
        rcvGoodBrand.setLayoutManager(layoutManager);
        rcvGoodBrand.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Single-span items of type -2147483644 get commonSpace on the left and right;
                // full-width items get no offset.
                if (adapter.getItemViewType(position) != -2147483644) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(commonSpace, 0, commonSpace, 0);
                }
            }
        });

        rcvGoodBrand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while a fling is settling and resumed when the user
                // drags or the list stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImageLoader.getInstance().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    default:
                        ImageLoader.getInstance().pause();
                        break;
                }
                // scrolledDown holds whether the last onScrolled dy was positive, so load-more is
                // checked only after a downward scroll.
                if (scrolledDown) {
                    if (!loading) {
                        int lastPro = layoutManager.findLastVisibleItemPosition();
                        LogUtil.print("request", "isRefreshing---lastPro==" + lastPro + " ");
                        if(adapter!=null) {
                            LogUtil.print("request", "getItemCount--==" + adapter.getItemCount());
                            // Fires when the last visible position is the last adapter item.
                            // Example: 12 items with lastPro 11 gives 12 <= 12, so the next page
                            // is requested.
                            if (adapter.getItemCount() <= lastPro + 1&&hasMore) {
                                LogUtil.print("request", "isRefreshing initData");
                                loading = true;
                                // Advances the offset before sending, so 0 becomes 5 and then 10.
                                // The failure and empty handlers subtract pageSize again so that
                                // the same page is retried.
                                startIndex = startIndex + pageSize;
                                requestShops();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;
            }
        });
        // The span lookup and decoration read adapter only during layout, which needs an adapter,
        // so creating it after them is fine.
        adapter = new GoodBrandAdapter(items, activity, itemWidth, itemWidthWithSpace);
        rcvGoodBrand.setAdapter(adapter);
    }

    /**
     * 请求接口已初始化时刷新列表数据
     */
    private void tryAutoRefresh() {
        // shopApi is set in initParams, so a non-null value means the views have been set up.
        if (shopApi != null) {
            refresh();
        }
    }

    private void showLoader() {
        if (loaderProgress != null && loaderProgress.getVisibility() == View.GONE) {
            loaderProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast expects a FragmentActivity host; initParams and setUserVisibleHint read this
        // field.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppInitializer.logEvent(TAG);
        // With activity null, a later visibility change no longer triggers a refresh.
        activity = null;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Message msg) {
        // 1858 and 1859 both go to the empty handler, 1856 to failure and 1857 to success, and no
        // visibility check is applied.
        switch (msg.what) {
            case 1858:
            case 1859:
                onSearchEmpty(msg);
                break;
            case 1856:
                onSearchFailed(msg);
                break;
            case 1857:
                onSearchSucceeded(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // Auto-loads only the first time the fragment becomes visible after attach, because
            // startIndex stays at 0 or above once a request succeeds.
            if(activity!=null&&startIndex==-1){
                tryAutoRefresh();
            }

        } else {
            onHidden();
        }
    }


    private void stopRefreshAndLoading() {
        // Clearing loading here is what lets the scroll listener request another page.
        loading=false;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (loaderProgress != null && loaderProgress.getVisibility() != View.GONE) {
            loaderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 通过网络请求搜索信息
     */
    private void requestShops() {
        showLoader();
        // The same map is reused for every request, so old entries are cleared first.
        if (!params.isEmpty()) {
            params.clear();
        }
        params.put("start", "" + startIndex);
        params.put("nums", "" + pageSize);
        params.put("keyword", keyword);
        shopApi.send("GET", "c=shop&a=searchShop", params, "");
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void refresh() {
        // Resets paging to the first page; the success handler then clears items before adding
        // results.
        startIndex=0;
        requestShops();
    }

    private void onSearchFailed(Message msg) {
        stopRefreshAndLoading();
        if (msg.obj != null) {
            toaster.showToast((String) msg.obj);
        }
        if (startIndex == 0) { //第一页的网络请求
            if (rcvGoodBrand.getVisibility() == View.VISIBLE) {
                rcvGoodBrand.setVisibility(View.GONE);
            }
            ensureErrorView();
            errorView.rootLayout.setVisibility(View.VISIBLE);
            errorView.mErrorIcon.setImageResource(R.drawable.comm_data_error_bg);
            errorView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            // Back to -1, so the next time the fragment becomes visible it loads again.
            startIndex=-1;
            toaster.showToast("没有相关店铺");
        } else {
            // A failed later page rolls back the offset, for example from 10 to 5, so the next
            // scroll retries the same start.
            startIndex=startIndex-pageSize;
            adapter.updateFooter(true,false);
            adapter.notifyDataSetChanged();
            toaster.showToast("没有更多相关店铺");
        }
    }
    private void onSearchSucceeded(Message msg) {
        stopRefreshAndLoading();

        if (rcvGoodBrand.getVisibility() == View.GONE) {
            rcvGoodBrand.setVisibility(View.VISIBLE);
        }
        if(errorView!=null&&errorView.rootLayout.getVisibility()==View.VISIBLE){
            errorView.rootLayout.setVisibility(View.GONE);
        }
        // msg.obj is expected to hold this page's list of shop beans.
        List<GoodBrandInfoBean> shopInfoBeans = (List<GoodBrandInfoBean>)msg.obj;

        if(startIndex==0){
            items.clear();
        }

        // Each shop adds its info object followed by all of its products, which is why items holds
        // mixed types.
        for (GoodBrandInfoBean shopInfoBean:shopInfoBeans) {
            items.add(shopInfoBean.getShop_info());
            items.addAll(shopInfoBean.getProduct_list());
        }
        int totalNums = shopInfoBeans.size();
        // hasMore counts shops, not items. Example: with pageSize 5, five shops keep hasMore true,
        // while three or zero shops set it false.
        if(totalNums==0||totalNums%pageSize!=0){
            hasMore=false;
        }else{
            hasMore=true;
        }
        adapter.updateFooter(true,hasMore);
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表隐藏触发该方法
     */
    private void onHidden() {

    }

    /**
     * 列表无数据的回调
     */
    private void onSearchEmpty(Message msg) {
        stopRefreshAndLoading();
        if (msg.obj != null) {
            toaster.showToast((String) msg.obj);
        }
        if (startIndex == 0) { //第一页的网络请求
            if (rcvGoodBrand.getVisibility() == View.VISIBLE) {
                rcvGoodBrand.setVisibility(View.GONE);
            }
            ensureErrorView();
            errorView.rootLayout.setVisibility(View.VISIBLE);
            errorView.mErrorIcon.setImageResource(R.drawable.fragment_brand_empty_bg);
            errorView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
        } else {
            // Rolls the offset back as onSearchFailed does, but leaves the list and footer
            // unchanged.
            startIndex=startIndex-pageSize;
        }

    }

    @Override
    public void errorRefreshClick(View view) {

    }

}
