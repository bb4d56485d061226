/*
 * Shows a paged two-column grid of products loaded from the shop page endpoint, with sort
 * controls, a filter drawer, a search overlay and a header that slides away while scrolling.
 * Launch extras, drawer criteria, sort choices and search keywords are all merged into the shared
 * requestParams map, and loadPage sends that map with the current offset. Replies and internal
 * commands arrive as Message objects in onEventMainThread, whose what code picks a handler; the
 * sort and filter controls send codes 2 to 5 through EventBusHelper instead of calling those
 * handlers directly. offset, isLoading and the adapter's has-more flag drive paging together, and
 * each list, empty or error handler calls resetScrollOnFirstPage to release isLoading.
 */
package com.sellavan.app.activity.good;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.adapter.good.GoodListAdapter;
import com.sellavan.app.bean.DayMissionBean;
import com.sellavan.app.bean.filter.ScreenInfoBean;
import com.sellavan.app.bean.home.BannerBean;
import com.sellavan.app.bean.product.ProductInfo;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.fragment.ScreenFragment;
import com.sellavan.app.fragment.SearchFragment;
import com.sellavan.app.net.DayMissionApi;
import com.sellavan.app.net.shop.ProductListRequest;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.LinkRouter;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.tool.net.ErrorMessages;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.dialog.MissionCompletedDialog;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.ui.popup.SortPopup;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.window.WindowUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the item-click, view-click and error-refresh callbacks, and passes itself to the
 * GoodListAdapter, SortPopup and ErrorHintView constructors.
 */
public class GoodsListActivity extends BasicActivity implements
        OnItemClickListener, View.OnClickListener, ErrorHintView.ErrorRefreshListener {
    private final String TAG = GoodsListActivity.class.getSimpleName();

    /**
     * Created on the first loadPage call and reused for every later request.
     */
    private ProductListRequest apiClient;

    /**
     * Pixel sizes set by initDimens and passed to the adapter when initRecyclerView builds it.
     */
    private int itemWidth;
    private int headerHeight;
    private int itemSpace;

    /**
     * 错误提示页面
     */
    ViewStub mErrorViewStub;

    /**
     * Only onDrawerOpened does work: each time the drawer opens it pushes the current screenInfo
     * to the filter fragment, so the drawer shows criteria set by handleListResult or
     * applyScreenResult.
     */
    DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            LogUtil.debug("drawerLayout", "-----onDrawerSlide");

        }

        @Override
        public void onDrawerClosed(View drawerView) {
            LogUtil.debug("drawerLayout", "-----onDrawerClosed");
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            LogUtil.debug("drawerLayout", "-----onDrawerOpened");
            screenFragment.setScreenInfo(screenInfo);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            LogUtil.debug("drawerLayout", "-----onDrawerStateChanged--newState=" + newState);
        }
    };

    private ErrorHintView errorView;
    /**
     * initRecyclerView replaces this with a fresh list and passes it to the adapter;
     * handleListResult then clears and appends to that same instance.
     */
    private List<ProductListItemBean> products = new ArrayList<ProductListItemBean>();
    private GoodListAdapter goodsAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Filter criteria; reset to an empty bean by reloadFromIntent and resetFilter, replaced by a
     * drawer result in applyScreenResult, and partly updated from each list reply.
     */
    private ScreenInfoBean screenInfo;
    /**
     * Built by buildFilterParams, reused between calls, and merged into requestParams by loadPage.
     */
    private Map<String, String> filterParams;

    private ToastHelper<GoodsListActivity> toastHelper;
    /**
     * The single query map that every page request sends. Handlers add or overwrite keys, and only
     * reloadFromIntent and closeSearch clear it, so keys from an earlier filter or sort stay in
     * later requests until one of those runs.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Starts as an empty Intent, then holds getIntent() after initParams and reloadFromIntent;
     * onItemClick reuses this object to open the detail page.
     */
    private Intent intent = new Intent();
    private ScreenFragment screenFragment;

    private String keyword = "";
    private int catalogId = 0;
    private int brandId = 0;
    /**
     * Both hold raw string extras read in reloadFromIntent (supplier_code and coupon_id) and stay
     * -1 until one arrives.
     */
    private String sortByPriceAsc = "-1";
    private String couponId = "-1";
    /**
     * JSON text from the value extra; reloadFromIntent, and resetFilter for cart entries, merge
     * its keys into requestParams.
     */
    private String filterJson = "";

    /**
     * Read from the mininum and price extras. An empty minimumAmount hides the coupon tip and
     * makes initDimens use good_list_scroll_header instead of good_list_scroll_header1.
     */
    private String minimumAmount = "";
    private String couponAmount = "";

    /**
     * Start index of the page being requested; first-page checks throughout compare it with 0.
     * Load-more adds pageSize before sending, and empty or failed replies subtract it again, so 20
     * becomes 40 and falls back to 20 on failure.
     */
    private int offset = 0;
    private int pageSize = 20;
    /**
     * Set when a load-more request is sent and cleared in resetScrollOnFirstPage, so the scroll
     * listener sends one next-page request at a time.
     */
    private boolean isLoading = false;
    /**
     * From the isCartFrom extra; makes resetFilter re-merge filterJson after a search.
     */
    private boolean fromCart = false;
    private Map<String, Object> trackParams = new HashMap<>();

    private FragmentManager fragmentManager;

    /**
     * From the splash extra; makes goBack open MainActivity before finishing.
     */
    private boolean fromSplash = false;

    /**
     * 来自于每日任务
     */
    private boolean fromMission = false;

    /**
     * Sliding-header state: headerAnimating is 1 while a slide runs and 0 otherwise, and
     * animateScrollHeader starts nothing while it is 1; headerHiding and headerVisible stop a hide
     * or show from repeating.
     */
    private boolean headerVisible = true;
    private boolean headerHiding = false;
    private int headerAnimating = 0;

    /**
     * 1 shows the composite tab text, 2 is price order and 3 shows the new tab text; it starts at
     * 3. priceAscending picks the price direction in mode 2.
     */
    private int sortMode = 3;
    private boolean priceAscending = false;
    /**
     * Only affects the filter tab colour in updateSortViews; set by the filter button and by a
     * drawer result, cleared by reloads and by closing the drawer with back.
     */
    private boolean filterApplied = false;

    private SortPopup sortPopup;

    private SearchFragment searchFragment;

    /**
     * 返回顶部按钮
     */
    ImageButton btn_top_fire;

    /**
     * 加载进度
     */
    ProgressBar mProgressBar;

    /**
     * 优惠券
     */
    TextView tvCouponTips;

    /**
     * 可隐藏的头部
     */
    LinearLayout scroll_herder;
    TextView header_tv;

    /**
     * 搜索栏
     */
    FrameLayout searchView;

    /**
     * 侧滑标签
     */
    DrawerLayout drawerLayout;

    FrameLayout drawerRight;

    /**
     * 显示列表
     */
    RecyclerView goodRecyclerView;

    TextView tv_btn_price;
    ImageView iv_btn_price;
    ImageView iv_btn_sort;
    TextView tv_btn_new_first;
    TextView tv_btn_filter;

    @Override
    protected int getLayoutId() {
        return R.layout.goodslist_activity;
    }

    /**
     * 确保错误View
     */
    private void ensureErrorView() {
        // ViewStub.inflate works only once, so the ErrorHintView is built on the first empty or
        // error reply and kept for later ones.
        if (errorView == null) {
            errorView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    /**
     * Leaves one itemSpace at each edge and one between the columns: with a 1080-pixel screen and
     * itemSpace 24, contentWidth is 1080 - 72 = 1008 and itemWidth 504. It must run after
     * minimumAmount is read, because the header height depends on it.
     */
    private void initDimens() {
        itemSpace = getResources().getDimensionPixelSize(R.dimen.common_space_m);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int contentWidth = screenWidth - itemSpace * 3;
        itemWidth = contentWidth / 2;
        if ("".equals(minimumAmount)) {
            headerHeight = getResources().getDimensionPixelSize(R.dimen.good_list_scroll_header);
        } else {
            headerHeight = getResources().getDimensionPixelSize(R.dimen.good_list_scroll_header1);
        }
        // The hidden header slides to this Y, e.g. a 120-pixel header hides at -120.
        headerOffset = 0 - headerHeight;
    }

    private int headerOffset;

    /**
     * Uses itemWidth and headerHeight from initDimens for the adapter, so initParams must run
     * first. It then installs the grid, the spacing, the drawer listener and the scroll behaviour.
     */
    private void initRecyclerView() {
        drawerLayout.setDrawerListener(drawerListener);
        products = new ArrayList<ProductListItemBean>();
        goodsAdapter = new GoodListAdapter<>(GoodsListActivity.this, products, null, this, itemWidth, headerHeight);
        int GRIDVIEW_COUNT = 2;
        layoutManager = new GridLayoutManager(this, GRIDVIEW_COUNT);
        // View type 2 takes one of two spans, so two such items share a row; the listed types and
        // any other type take the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Guards calls made before the adapter is assigned.
                if (null == goodsAdapter) {
                    return 1;
                }
                int type = goodsAdapter.getItemViewType(position);
                // 普通商品占一列，其余类型占满整行
                switch (type) {
                    case 2:
                        return 1;
                    case -2147483648:
                    case -2147483647:
                    case -2147483646:
                    case -2147483645:
                        return layoutManager.getSpanCount();
                }
                return layoutManager.getSpanCount();
            }
        });
        goodRecyclerView.setLayoutManager(layoutManager);

        final int sy = getResources().getDimensionPixelSize(R.dimen.common_space_s);
        // Full-width types get no spacing, except type -2147483647, which gets itemSpace above and
        // below. Type 2 cells get the outer itemSpace on their screen-edge side and the smaller sy
        // on the inner side.
        goodRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (null == goodsAdapter) {
                    return;
                }
                final int viewType = goodsAdapter.getItemViewType(position);
                switch (viewType) {
                    case -2147483648:
                        outRect.set(0, 0, 0, 0);
                        break;
                    case -2147483647:
                        outRect.set(0, itemSpace, 0, itemSpace);
                        break;
                    case 2:
                        // Subtracts 2 when the adapter has a banner or shows its header and 1
                        // otherwise, then uses parity for the column: with a banner, position 2
                        // gives 0 (left cell: itemSpace left, sy right) and position 3 gives 1
                        // (right cell).
                        int realPosition = position;
                        if (goodsAdapter.hasBanner() || goodsAdapter.isShowHeader()) {
                            realPosition -= 2;
                        } else {
                            realPosition -= 1;
                        }
                        if ((realPosition % 2) == 0) {
                            outRect.set(itemSpace, itemSpace, sy, 0);
                        } else {
                            outRect.set(sy, itemSpace, itemSpace, 0);
                        }
                        break;
                    case -2147483646:
                        outRect.set(0, 0, 0, 0);
                        break;
                    default:
                        outRect.set(0, 0, 0, 0);
                }

            }
        });
        goodRecyclerView.setAdapter(goodsAdapter);
        goodRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // isScrollingDown keeps the direction of the latest onScrolled call; lastPosition is
            // the first visible position from the last header decision.
            boolean isScrollingDown = false;
            int lastPosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Image loading pauses while a fling settles and resumes while dragging or idle.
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
                // A next page is requested only after a downward scroll, with no request in
                // flight, the adapter still reporting more, and the last visible position past
                // products.size() - 2. With 20 products, position 19 passes 18 and sends start 20.
                if (isScrollingDown) {
                    if (!isLoading) {
                        LogUtil.debug("request", "isRefreshing");
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (products != null && lastVisibleItem > products.size() - 2 && goodsAdapter.isHasMore()) {
                            LogUtil.debug("request", "isRefreshing initData");
                            isLoading = true;
                            offset += pageSize;
                            loadPage(null);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isScrollingDown = dy > 0;
                // At the top, the header is always shown and headerAnimating is forced to 0, so a
                // running hide cannot block the show. Further down, moving forward hides it and
                // moving back shows it.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    lastPosition = 0;
                    headerAnimating = 0;
                    animateScrollHeader(false);
                } else if (layoutManager.findFirstVisibleItemPosition() > lastPosition) {
                    lastPosition = layoutManager.findFirstVisibleItemPosition();
                    LogUtil.debug("scroll_header", "隐藏==" + lastPosition);
                    animateScrollHeader(true);
                } else if (layoutManager.findFirstVisibleItemPosition() < lastPosition) {
                    lastPosition = layoutManager.findFirstVisibleItemPosition();
                    LogUtil.debug("scroll_header", "显示==" + lastPosition);
                    animateScrollHeader(false);
                }
                // The back-to-top button appears once the first visible position is past 5.
                if (layoutManager.findFirstVisibleItemPosition() > 5) {
                    btn_top_fire.setVisibility(View.VISIBLE);
                } else {
                    btn_top_fire.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initParams() {
        // Reads launch extras before initDimens, because the header height chosen there depends on
        // minimumAmount.
        fragmentManager = getSupportFragmentManager();

        // 是否由闪屏页跳转而来
        fromSplash = getIntent().getBooleanExtra("splash", false);
        toastHelper = new ToastHelper<>(this);
        intent = getIntent();

        if (intent.hasExtra("mininum")) {
            minimumAmount = intent.getStringExtra("mininum");
            couponAmount = intent.getStringExtra("price");
        }

        initDimens();
    }

    @Override
    protected void initViews() {
        initViews2();
        initRecyclerView();
    }

    public void initViews2() {
        btn_top_fire.setVisibility(View.GONE);
        // Returning true consumes touches on the header itself.
        scroll_herder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        header_tv.setVisibility(View.VISIBLE);
        updateSortViews();
    }

    @Override
    protected void loadData() {
        // reloadFromIntent sends the first request; the coupon tip text is built from the two
        // amounts read in initParams.
        reloadFromIntent();
        initScreenFragment();
        if ("".equals(minimumAmount)) {
            tvCouponTips.setVisibility(View.GONE);
        } else {
            tvCouponTips.setVisibility(View.VISIBLE);
            tvCouponTips.setText("以下商品可以使用满" + minimumAmount + "减" + couponAmount + "优惠券");
        }
    }

    /**
     * Handles message 1797, whose obj must be a DayMissionBean; the dialog builder gets its
     * mission code.
     */
    private void showDayMission(Message msg) {
        DayMissionBean data = (DayMissionBean) msg.obj;
        MissionCompletedDialog.Builder builder = new MissionCompletedDialog.Builder(this);
        builder.setMissionType(data.getMissionCode());
        builder.create();
    }

    /**
     * 重置回滚首页数据
     */
    public void resetScrollOnFirstPage() {
        // Releases the load-more guard. On the first page it also returns the list to the top and
        // makes the header visible again.
        isLoading = false;
        if (offset == 0) {
            if (goodRecyclerView != null)
                goodRecyclerView.scrollToPosition(0);
            if (scroll_herder != null) {
                scroll_herder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Event-bus entry point. Codes 2 to 5 are sent by this activity's own controls; 0, 1, 10 and
     * 400 are empty, list and error replies. Unknown codes are ignored.
     */
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 0:
                handleEmptyResult();
                break;
            case 1:
                handleListResult(msg);
                break;
            case 2:
                sortByNew();
                break;
            case 3:
                sortByPriceDesc();
                break;
            case 4:
                sortPriceAscending();
                break;
            case 5:
                openDrawer();
                break;
            case 6:
                openBanner(msg);
                break;
            case 10:
            case 400:
                handleError(msg);
                break;
            case 1401:
                applyScreenResult(msg);
                break;
            case 1402:
                applyScreenFilter(msg);
                break;
            case 1403:
                applyScreenFilterResult(msg);
                break;
            case 1404:
                closeSearch(msg);
                break;
            case 1797:
                showDayMission(msg);
                break;
            default:
                break;
        }
    }

    public void finishDayMission() {
        // Runs only for mission entries while logged in and while mission 002 is still available.
        // A local map is used so the shared requestParams stays unchanged.
        if (fromMission && PreferenceHelper.isLogin() && PreferenceHelper.isMissionAvailable("002")) {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("mission_code", "002");
            DayMissionApi.newInstance(false).send("POST", "c=mission&a=finishDayMissionAddPoints", requestParams, TAG);
        }
    }

    /**
     * 从Intent重新加载数据。
     */
    public void reloadFromIntent() {
        // Resets sort and filter state before reading extras, so each new Intent starts from
        // composite-free newest order with no drawer criteria.
        offset = 0;
        sortMode = 3;
        filterApplied = false;
        priceAscending = false;
        updateSortViews();
        screenInfo = new ScreenInfoBean();
        intent = getIntent();

        fromMission = intent.hasExtra("mission")
                && intent.getBooleanExtra("mission", false);

        // Drops every key from the previous Intent, search or sort.
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        // The spinner shows and the list hides until a reply handler reverses this.
        showProgress();
        goodRecyclerView.setVisibility(View.GONE);

        fromCart = intent.hasExtra("isCartFrom")
                && intent.getBooleanExtra("isCartFrom", false);

        if (intent.hasExtra("brand_id")) {
            brandId = intent.getIntExtra("brand_id", 0);
            requestParams.put("brand_id", "" + brandId);
        }

        if (intent.hasExtra("catalog_id")) {
            catalogId = intent.getIntExtra("catalog_id", 0);
            requestParams.put("catalog_id", "" + catalogId);
        }

        if (intent.hasExtra("supplier_code")) {
            sortByPriceAsc = intent.getStringExtra("supplier_code");
            LogUtil.debug("goods", "supplier_code = " + sortByPriceAsc);
            requestParams.put("supplier_code", sortByPriceAsc);
        }

        if (intent.hasExtra("coupon_id")) {
            couponId = intent.getStringExtra("coupon_id");
            LogUtil.debug("goods", "coupon_id = " + couponId);
            requestParams.put("coupon_id", couponId);
        }

        // The value extra is JSON whose string entries go straight into the query. A keyword
        // inside it is URL-decoded, and a JSON without one clears the keyword. A parse failure is
        // only printed, leaving whatever was merged before it failed.
        if (intent.hasExtra("value")) {
            filterJson = intent.getStringExtra("value");
            if (!filterJson.equals("")) {
                try {
                    requestParams.putAll(JsonUtil.parseStringMap(filterJson));
                    JSONObject jsonTabs = new JSONObject(filterJson);
                    if (jsonTabs.has("keyword")) {
                        keyword = (URLDecoder.decode(jsonTabs.getString("keyword")));
                    } else {
                        keyword = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A separate keyword extra overrides the one from the JSON; if neither supplies one,
        // keyword keeps its previous value.
        if (intent.hasExtra("keyword")) {
            keyword = (URLDecoder.decode(intent.getStringExtra("keyword")));
        }

        // The first page is requested before the mission is reported.
        loadPage(null);
        finishDayMission();
    }

    /**
     * 初始化显示Fragment(每次启动页面要显示的ui)
     */
    private void initScreenFragment() {
        // Reuses one ScreenFragment and places it in the drawer under the tag srceen, which
        // onKeyDown looks up; the transaction also goes on the back stack.
        if (screenFragment == null) {
            screenFragment = new ScreenFragment();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.drawer_right, screenFragment, "srceen");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void sortByNew() {
        // Reached by message 2 after onClick has already changed sortMode: mode 1 sends
        // sort_order|desc and mode 3 sends an empty sort.
        offset = 0;
        if (sortMode == 1) {
            requestParams.put("sort", "sort_order|desc");
        } else if (sortMode == 3) {
            requestParams.put("sort", "");
        }
        loadPage(null);
    }

    private void sortByPriceDesc() {
        // Message 3; restarts from the first page with descending price.
        offset = 0;
        requestParams.put("sort", "price|desc");
        loadPage(null);
    }

    private void openDrawer() {
        drawerLayout.openDrawer(drawerRight);
    }

    private void handleEmptyResult() {
        // On the first page, an empty reply shows the empty view with its button disabled, so no
        // retry is offered. On a later page it only ends paging.
        resetScrollOnFirstPage();

        hideProgress();
        if (offset == 0) {
            if (scroll_herder != null && scroll_herder.getVisibility() == View.GONE) {
                scroll_herder.setVisibility(View.VISIBLE);
            }
            btn_top_fire.setVisibility(View.GONE);
            goodRecyclerView.scrollToPosition(0);

            if (goodRecyclerView.getVisibility() == View.VISIBLE) {
                goodRecyclerView.setVisibility(View.GONE);
            }

            ensureErrorView();
            errorView.rootLayout.setVisibility(View.VISIBLE);
            errorView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
            errorView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_good);
            errorView.mErrorBtn.setEnabled(false);

            mProgressBar.setVisibility(View.GONE);
            toastHelper.showToast("没有相关商品");
        } else {
            // Undoes the pageSize added by the scroll listener, so a later request asks for the
            // same start.
            offset -= pageSize;
            goodsAdapter.setHasMore(false);
            goodsAdapter.notifyDataSetChanged();
            toastHelper.showToast("没有更多相关商品");
        }
    }

    private void handleError(Message msg) {
        // A first-page failure replaces the list with the error view and enables its button, which
        // calls errorRefreshClick. A later-page failure only rolls offset back. Either way msg.obj
        // must be a String, shown as a toast.
        resetScrollOnFirstPage();

        hideProgress();
        if (offset == 0) {
            if (goodRecyclerView.getVisibility() == View.VISIBLE) {
                goodRecyclerView.setVisibility(View.GONE);
            }
            ensureErrorView();
            errorView.rootLayout.setVisibility(View.VISIBLE);
            // arg1 equal to 1 picks the network icon; any other value picks the unknown-error
            // icon.
            errorView.mErrorIcon.setImageResource(msg.arg1 == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
            errorView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            errorView.mErrorBtn.setEnabled(true);
            mProgressBar.setVisibility(View.GONE);
        } else {
            offset -= pageSize;
        }
        toastHelper.showToast((String) msg.obj);
    }

    /**
     * 加载中页面
     */
    private void showProgress() {
        if (mProgressBar != null && mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载完成结束页面
     */
    private void hideProgress() {
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void applyScreenResult(Message msg) {
        // The drawer closes even without a result, and the adapter is refreshed in both cases.
        // With a result, the new criteria load from offset 0, and loadPage merges them into
        // requestParams.
        drawerLayout.closeDrawer(drawerRight);
        if (msg.obj != null) {
            filterApplied = true;
            screenInfo = (ScreenInfoBean) msg.obj;
            buildFilterParams();
            offset = 0;
            loadPage(filterParams);
        }
        goodsAdapter.notifyDataSetChanged();
    }

    private void buildFilterParams() {
        // Clears and refills the reused filterParams and trackParams, then sends the analytics
        // event. screenInfo must be set, and its price name must not be null.
        if (null == filterParams) {
            filterParams = new HashMap<String, String>();
        }
        if (!filterParams.isEmpty()) {
            filterParams.clear();
        }
        if (!trackParams.isEmpty()) {
            trackParams.clear();
        }
        // Price names become a low|high range: 不限 gives 0|99999, 100以上 gives 100|99999, and any
        // other name must be in low-high form, so 50-100 gives 50|100.
        if ("不限".equals(screenInfo.getCriteriaPriceName())) {
            filterParams.put("price", "0" + "|" + "99999");
        } else if ("100以上".equals(screenInfo.getCriteriaPriceName())) {
            filterParams.put("price", "100" + "|" + "99999");
        } else {
            String[] priceArr = screenInfo.getCriteriaPriceName().split("-");
            filterParams.put("price", priceArr[0] + "|" + priceArr[1]);
        }
        // -1 means no brand or type is chosen, sent as an empty value so it overwrites an earlier
        // choice in requestParams.
        if (!"-1".equals(screenInfo.getCriteriaBrandId())) {
            filterParams.put("brand_id", screenInfo.getCriteriaBrandId());
        } else {
            filterParams.put("brand_id", "");
        }
        if (!"-1".equals(screenInfo.getCriteriaTypeId())) {
            filterParams.put("catalog_id", screenInfo.getCriteriaTypeId());
        } else {
            filterParams.put("catalog_id", "");
        }
        // is_hot 1 sends hot 1 and new 0, is_hot 0 sends hot 0 and new 1, and any other value
        // sends both as 0.
        if ("1".equals(screenInfo.getIs_hot())) {
            filterParams.put("is_hot", "1");
            filterParams.put("is_new", "0");
            trackParams.put(getResources().getString(R.string.key_name_hot_seller), "1");
            trackParams.put(getResources().getString(R.string.key_name_new_product), "0");
        } else if ("0".equals(screenInfo.getIs_hot())) {
            filterParams.put("is_hot", "0");
            filterParams.put("is_new", "1");
            trackParams.put(getResources().getString(R.string.key_name_hot_seller), "0");
            trackParams.put(getResources().getString(R.string.key_name_new_product), "1");
        } else {
            filterParams.put("is_hot", "0");
            filterParams.put("is_new", "0");
            trackParams.put(getResources().getString(R.string.key_name_hot_seller), "0");
            trackParams.put(getResources().getString(R.string.key_name_new_product), "0");
        }
        filterParams.put("is_get_favourable", screenInfo.getIs_get_favourable());
        trackParams.put(getResources().getString(R.string.key_name_discount), filterParams.get("is_get_favourable"));
        trackParams.put(getResources().getString(R.string.key_name_price), filterParams.get("price"));
        trackParams.put(getResources().getString(R.string.key_name_brand), filterParams.get("brand_id"));
        trackParams.put(getResources().getString(R.string.key_name_category), filterParams.get("catalog_id"));
        AnalyticsHelper.trackEvent(this, R.string.eventid_scree_request, "",trackParams);
    }

    /**
     * Both forward the drawer's arg1 and ScreenInfoBean to the filter fragment; messages 1402 and
     * 1403 behave the same.
     */
    private void applyScreenFilter(Message msg) {
        screenFragment.onChooseResult(msg.arg1, (ScreenInfoBean) msg.obj);
    }

    private void applyScreenFilterResult(Message msg) {
        screenFragment.onChooseResult(msg.arg1, (ScreenInfoBean) msg.obj);
    }

    private void handleListResult(Message msg) {
        // Clears the spinner and error view and shows the list before reading the reply.
        resetScrollOnFirstPage();

        hideProgress();
        if (goodRecyclerView.getVisibility() == View.GONE) {
            goodRecyclerView.setVisibility(View.VISIBLE);
        }
        if (errorView != null && errorView.rootLayout.getVisibility() == View.VISIBLE) {
            errorView.rootLayout.setVisibility(View.GONE);
        }

        if (null == products) {
            return;
        }


        // Copies only the brand and type criteria from the reply, so the drawer shows them the
        // next time it opens.
        if (msg.obj != null) {
            ScreenInfoBean pageScreenInfo = (ScreenInfoBean) msg.obj;
            screenInfo.setCriteriaBrandId(pageScreenInfo.getCriteriaBrandId());
            screenInfo.setCriteriabrandName(pageScreenInfo.getCriteriabrandName());
            screenInfo.setCriteriaParentTypeId(pageScreenInfo.getCriteriaParentTypeId());
            screenInfo.setCriteriaTypeId(pageScreenInfo.getCriteriaTypeId());
            screenInfo.setCriteriaTypeName(pageScreenInfo.getCriteriaTypeName());
        }

        // A first-page reply replaces the list; a later page appends.
        if (offset == 0 && !products.isEmpty()) {
            products.clear();
        }
        Bundle data = msg.getData();
        int isRecommend = data.getInt("isRecommend");

        products.addAll((List<ProductListItemBean>) data.getSerializable("page_data"));
        // More pages are assumed whenever the total is a non-zero multiple of 20: 40 products keep
        // paging, while 35 or 0 stop it.
        if (products.size() == 0 || (products.size() % 20) != 0) {
            goodsAdapter.setHasMore(false);
        } else {
            goodsAdapter.setHasMore(true);
        }
        // A first page flagged as recommended shows the adapter header and turns paging off. Any
        // later page hides the header.
        if (offset == 0 && isRecommend == 1) {
            goodsAdapter.setShowHeader(true);
            goodsAdapter.setHasMore(false);
        } else {
            goodsAdapter.setShowHeader(false);
        }
        // Only a non-recommended first page sets a banner, taken from bannerData.
        if (offset == 0 && isRecommend == 0) {
            BannerBean bannerData = (BannerBean) data.getSerializable("bannerData");
            goodsAdapter.setBanner(bannerData);
        }
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * true hides and false shows. Each direction starts only when no slide is running and the
     * header is not already in or heading to that state.
     */
    private void animateScrollHeader(boolean upOrdown) {
        if (upOrdown) {
            LogUtil.debug("scroll_header", "隐藏==" + "upOrdown--true-----1");
            if (headerAnimating == 0 && !headerHiding) {
                LogUtil.debug("scroll_header", "隐藏==" + "isUp-------1");
                headerAnimating = 1;
                headerHiding = true;
                headerVisible = false;
                animateHeaderTranslate(0, headerOffset, true);
            }
        } else {
            LogUtil.debug("scroll_header", "显示==" + "upOrdown--false-----2");
            if (headerAnimating == 0 && !headerVisible) {
                LogUtil.debug("scroll_header", "显示==" + "isDown-------1");
                headerAnimating = 1;
                headerVisible = true;
                headerHiding = false;
                animateHeaderTranslate(headerOffset, -1, false);
            }
        }
    }

    /**
     * Slides the header vertically by pixels over 500 ms. The header stays visible during the
     * slide and becomes GONE only after a hide ends. The end callback releases headerAnimating.
     */
    private void animateHeaderTranslate(int fromY,
                                        int toY, final boolean isGone) {
        int duration = 500;
        TranslateAnimation trAnim = new TranslateAnimation(0, 0, fromY, toY);
        trAnim.setDuration(duration);
        trAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scroll_herder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isGone) {
                    scroll_herder.setVisibility(View.GONE);
                } else {
                    scroll_herder.setVisibility(View.VISIBLE);
                }
                headerAnimating = 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Cancels any slide still running before starting the new one.
        scroll_herder.clearAnimation();
        scroll_herder.startAnimation(trAnim);
    }

    public void OnClick(View v) {
        // The home button opens MainActivity and finishes this page; the header back button goes
        // through goBack.
        switch (v.getId()) {
            case R.id.header_right_btn:
                Intent intentHome = new Intent();
                intentHome.setClass(this, MainActivity.class);
                startActivity(intentHome);
                finish();
                break;

            case R.id.header_back:
                goBack();
                break;

            case R.id.btn_top_fire: {
                AnalyticsHelper.trackEvent(this, R.string.eventid_return_head, R.string.label_name_list);
                goodRecyclerView.scrollToPosition(0);
            }
            break;
            case R.id.lay_btn_composite: {
                showSortPopup();
            }
            break;
            case R.id.lay_btn_price: {
                onPriceSortClick();
            }
            break;
            case R.id.lay_btn_filter: {
                AnalyticsHelper.trackEvent(this, R.string.eventid_check_scree);
                // Marks the filter tab, then sends message 5, which opens the drawer through
                // onEventMainThread.
                filterApplied = true;
                tv_btn_filter.setTextColor(getResources().getColor(R.color.red_light));
                EventBusHelper.getInstance().sendMessage(5);
            }
            break;
            case R.id.search_bar:
                openSearch();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(View v, int position) {
        // Maps the clicked position directly into products and opens the detail page with that
        // product_id. Two analytics events are sent.
        try {
            ProductInfo good = products.get(position);
            if (!trackParams.isEmpty()) {
                trackParams.clear();
            }
            trackParams.put(getResources().getString(R.string.key_name_good_productId), good.getProduct_id());
            AnalyticsHelper.trackEvent(this, R.string.eventid_select_list_good, R.string.label_name_empty, trackParams);
            // intent is the field set by reloadFromIntent to the activity's own Intent, so
            // setClass and putExtra change that object, and its earlier extras also reach
            // GoodsDetailsActivity.
            intent.setClass(this, GoodsDetailsActivity.class);
            intent.putExtra("product_id", good.getProduct_id());
            Map<String, Object> screenParams = new HashMap<String, Object>();
            screenParams.put(getString(R.string.key_name_good_productId), good.getProduct_id());
            AnalyticsHelper.trackEvent(this, R.string.eventid_good_detail, R.string.label_name_list, screenParams);
            startActivity(intent);
        } catch (ArrayIndexOutOfBoundsException exception) {
            exception.printStackTrace();
            toastHelper.showToast(ErrorMessages.getErrorMessage(exception));
        }
    }

    public void goBack() {
        // MainActivity is opened first when the page came from the splash screen or debug mode is
        // off; the page always finishes.
        if (fromSplash || !AppInitializer.debugEnabled) {
            Intent intentBack = new Intent();
            intentBack.setClass(this, MainActivity.class);
            startActivity(intentBack);
        }
        finish();
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Clicks from the sort popup. Nothing happens if the chosen mode is already active.
        switch (v.getId()) {
            case R.id.rl_sort_composite: {
                AnalyticsHelper.trackEvent(this, R.string.eventid_list_sort, R.string.label_name_sort_composite);
                // sortMode changes before message 2 is sent, because sortByNew reads it to choose
                // the sort value. setHasMore(true) allows paging for the new order.
                if (sortMode != 1) {
                    sortMode = 1;
                    sortPopup.highlightSort(1);
                    goodsAdapter.setHasMore(true);
                    EventBusHelper.getInstance().sendMessage(2);
                    updateSortViews();
                }
            }
            break;
            case R.id.rl_sort_new: {
                AnalyticsHelper.trackEvent(this, R.string.eventid_list_sort, R.string.label_name_sort_new);
                if (sortMode != 3) {
                    sortMode = 3;
                    sortPopup.highlightSort(2);
                    goodsAdapter.setHasMore(true);
                    EventBusHelper.getInstance().sendMessage(2);
                    updateSortViews();
                }
            }
            break;
            case R.id.ll_good_sort: {
                dismissPopup(sortPopup);
            }
            break;
            default:
                break;
        }
    }

    private void dismissPopup(PopupWindow popup) {
        // Tolerates a popup that was never created or is already closed.
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    private void onPriceSortClick() {
        // Clears the popup highlight, if the popup exists, because price sorting is now selected.
        if (null != sortPopup) {
            sortPopup.highlightSort(0);
        }
        AnalyticsHelper.trackEvent(this, R.string.eventid_list_sort, R.string.label_name_sort_price);
        // 综合排序 和最新上架，那么由于点击价格之后就要切换了。所以立刻更新数据
        if (sortMode == 2) {
            goodsAdapter.setHasMore(true);
            priceAscending = !priceAscending;
            if (priceAscending) {
                EventBusHelper.getInstance().sendMessage(4);
            } else {
                EventBusHelper.getInstance().sendMessage(3);
            }
        }
        // Checked after the mode-2 block so a switch into price mode does not also toggle
        // direction on the same click. Entering price mode always starts descending.
        if (sortMode == 1 || sortMode == 3) {
            sortMode = 2;
            priceAscending = false;
            goodsAdapter.setHasMore(true);
            EventBusHelper.getInstance().sendMessage(3);
        }
        updateSortViews();
    }

    private void updateSortViews() {
        // Modes 1 and 3 share the first tab and differ only in its text. Mode 2 marks the price
        // tab and shows the arrow for priceAscending.
        if (sortMode == 1 || sortMode == 3) {
            if (sortMode == 1) {
                tv_btn_new_first.setText(this.getResources().getString(R.string.good_list_tab_composite));
            } else {
                tv_btn_new_first.setText(this.getResources().getString(R.string.good_list_tab_new));
            }
            iv_btn_sort.setImageResource(R.drawable.filter_list_selected);
            tv_btn_new_first.setTextColor(this.getResources().getColor(R.color.tv_color_red));
            tv_btn_price.setTextColor(this.getResources().getColor(R.color.tv_color_black));
            iv_btn_price.setImageResource(R.drawable.new_price_sort_normal);
        } else {
            iv_btn_sort.setImageResource(R.drawable.filter_list_unselected);
            tv_btn_price.setTextColor(this.getResources().getColor(R.color.tv_color_red));
            tv_btn_new_first.setTextColor(this.getResources().getColor(R.color.tv_color_black));
            if (priceAscending) {
                iv_btn_price.setImageResource(R.drawable.new_price_sort_asc);
            } else {
                iv_btn_price.setImageResource(R.drawable.new_price_sort_desc);
            }
        }
        if (filterApplied) {
            tv_btn_filter.setTextColor(getResources().getColor(R.color.tv_color_red));
        } else {
            tv_btn_filter.setTextColor(getResources().getColor(R.color.tv_color_black));
        }
    }

    private void showSortPopup() {
        // Created once and reused, so its highlight state persists between openings.
        if (null == sortPopup) {
            sortPopup = new SortPopup(this, this);
        }
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Anchored below the composite tab and given the screen height in pixels.
        int h = getResources().getDisplayMetrics().heightPixels;
        WindowUtils.showPopupWindow(findViewById(R.id.lay_btn_composite), sortPopup, h);
    }

    private void sortPriceAscending() {
        // Message 4; restarts from the first page with ascending price.
        offset = 0;
        requestParams.put("sort", "price|asc");
        loadPage(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come first, because reloadFromIntent reads getIntent().
        setIntent(intent);
        reloadFromIntent();
    }

    private void openSearch() {
        AnalyticsHelper.trackEvent(this, R.string.eventid_search, R.string.label_name_list);
        searchView.setVisibility(View.VISIBLE);

        // The first open adds the fragment. Later opens refresh and show it only if it is hidden,
        // so a visible search is left as is.
        if (null == searchFragment) {
            searchFragment = SearchFragment.newInstance();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!searchFragment.isAdded()) {
            transaction.add(R.id.search_frameLayout, searchFragment, "Search");
            transaction.show(searchFragment);
            transaction.commit();
        } else if (searchFragment.isHidden()) {
            searchFragment.refresh();
            transaction.show(searchFragment);
            transaction.commit();
        }
    }

    private void closeSearch(Message msg) {
        // Always hides the search fragment. A message carrying a keyword also clears requestParams
        // and reloads through resetFilter; the back key passes null, which only hides it.
        if (null != searchFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(searchFragment);
            transaction.commit();
            if (msg != null) {
                if (null != msg.obj) {
                    if (!requestParams.isEmpty()) {
                        requestParams.clear();
                    }
                    keyword = (URLDecoder.decode((String) msg.obj));
                    resetFilter();
                }
            }
        }
    }

    private void openBanner(Message mgs) {
        // Message 6 carries a BannerBean; LinkRouter turns its option, type and value into an
        // Intent, and a null Intent opens nothing.
        BannerBean banner = (BannerBean) mgs.obj;
        LinkRouter.Builder routerBuilder = new LinkRouter.Builder(this);
        routerBuilder.setOption(banner.getOption());
        routerBuilder.setType(banner.getType());
        routerBuilder.setValue(banner.getValue());
        Intent intent = routerBuilder.build().build();
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void resetFilter() {
        // Same reset as reloadFromIntent but without rereading extras, so after a search only the
        // keyword and, for cart entries, the filterJson keys go back into the query.
        offset = 0;
        sortMode = 3;
        filterApplied = false;
        priceAscending = false;
        updateSortViews();
        screenInfo = new ScreenInfoBean();
        if (fromCart) {
            // 从购物车进入到商品列表
            if (filterJson != null && !filterJson.equals("")) {
                try {
                    requestParams.putAll(JsonUtil.parseStringMap(filterJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        loadPage(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInitializer.logEvent(TAG);
    }

    /**
     * Send request to server.
     */
    private void loadPage(Map<String, String> params) {
        // Extra params overwrite matching keys in requestParams and stay there for later requests.
        if (params != null) {
            requestParams.putAll(params);
        }
        // Paging keys are rewritten on every call from the current offset and pageSize.
        requestParams.put("start", "" + offset);
        requestParams.put("nums", "" + pageSize);
        requestParams.put("ver", "20.0");

        try {
            // The header text and the query both use the current keyword; a failure here is only
            // logged and the request still goes out.
            header_tv.setText(keyword);
            requestParams.put("keyword", keyword);
        } catch (Exception e) {
            LogUtil.error("keyword", e);
        }

        if (apiClient == null) {
            apiClient = ProductListRequest.create();
        }
        // The reply arrives later as a Message handled by onEventMainThread.
        apiClient.send("GET", "c=shop&a=page", requestParams, TAG);
    }

    @Override
    public void errorRefreshClick(View v) {
        // Retries with the unchanged offset and requestParams.
        mProgressBar.setVisibility(View.VISIBLE);
        loadPage(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes layers in order: the drawer's inner choose fragment, then the drawer, then
        // the search overlay, and only then leaves through goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(drawerRight)) {
                // If the drawer is open but its fragment is not visible, the key is consumed
                // without action.
                if (fragmentManager.findFragmentByTag("srceen") != null
                        && fragmentManager.findFragmentByTag("srceen")
                        .isVisible()) {
                    screenFragment = (ScreenFragment) fragmentManager.findFragmentByTag("srceen");
                    FragmentManager fragmentManager = screenFragment
                            .getChildFragmentManager();
                    // The local fragmentManager here is the filter fragment's child manager and
                    // shadows the field.
                    if (fragmentManager.findFragmentByTag("choose") != null
                            && fragmentManager.findFragmentByTag("choose")
                            .isVisible()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.hide(fragmentManager
                                .findFragmentByTag("choose"));
                        transaction.commit();
                    } else {
                        // Closing the drawer with back resets only the filter tab colour and does
                        // not reload the list.
                        drawerLayout.closeDrawer(drawerRight);
                        filterApplied = false;
                        updateSortViews();
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            } else if (fragmentManager.findFragmentByTag("Search") != null
                    && fragmentManager.findFragmentByTag("Search").isVisible()) {
                // null hides the search without changing the keyword or reloading.
                closeSearch(null);
            } else {
                goBack();
            }
            // Back is consumed in every branch; other keys go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
