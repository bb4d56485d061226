/*
 * Shows a paged two-column grid of products with sort tabs, a filter drawer and empty or error
 * views, driven by extras on the host activity's intent. Requests go out through requestPage,
 * which merges the shared requestParams map with paging fields. Results and sort or filter
 * commands come back as Message objects in onEventMainThread, which dispatches them by their what
 * code. The start offset, sortType, priceAscending, filterSelected and criteriaInfo are shared
 * state: sort and filter handlers reset start to 0 before requesting, scrolling advances it by
 * pageSize, and empty or failed pages roll it back. initIntentData must run before the views are
 * built because it fixes the sizes given to the adapter, and initFromIntent or resetAndLoad must
 * run before the drawer opens or a page arrives because they create criteriaInfo.
 */
package com.sellavan.app.fragment.good;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.good.GoodAndBrandActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.adapter.good.GoodListAdapter;
import com.sellavan.app.bean.filter.ScreenInfoBean;
import com.sellavan.app.bean.home.BannerBean;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.fragment.ScreenFragment;
import com.sellavan.app.net.DayMissionApi;
import com.sellavan.app.net.shop.ProductListRequest;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.LinkRouter;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.tool.net.ErrorMessages;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.ui.popup.SortPopup;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.DensityUtil;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.window.WindowUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoodListFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener, ErrorHintView.ErrorRefreshListener {

    private static final String TAG = GoodListFragment.class.getSimpleName();
    /**
     * Replaced by the host activity's intent in initIntentData and initFromIntent, then reused in
     * onItemClick as the launch intent for the detail screen by changing its target class and
     * adding product_id.
     */
    private Intent intent = new Intent();
    /**
     * Captured in onAttach and cleared in onDetach; the helpers here that need a Context read it,
     * so they must run only while the fragment is attached.
     */
    private FragmentActivity activity;
    TextView tvCouponTips;
    TextView tv_btn_new_first;
    TextView tv_btn_price;
    TextView tv_btn_filter;
    LinearLayout scroll_herder;
    ImageButton btn_top_fire;
    ImageView iv_btn_sort;
    ImageView iv_btn_price;
    DrawerLayout drawerLayout;
    FrameLayout drawerRight;

    ProgressBar mProgressBar;
    LinearLayout llHeadView;


    private ScreenFragment screenFragment;
    private FragmentManager childFragmentManager;

    private GoodListAdapter adapter;

    private SortPopup sortPopup;
    private ErrorHintView errorHintView;

    /**
     * Backing list handed to the adapter; it is assigned once in initRecyclerView, before the
     * adapter is built, and afterwards only cleared and appended in place, never reassigned.
     */
    private List<ProductListItemBean> productList = new ArrayList<>();
    private int spaceM;
    /**
     * Width of one product column in pixels, computed in initDimens and passed to the adapter.
     */
    private int itemWidth;
    private GridLayoutManager layoutManager;
    /**
     * Accumulated query for every page request: intent extras, the sort key, merged filter keys
     * and paging fields all live here and persist across requests until initFromIntent or
     * setKeyword clears it.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private String keyword = "";
    private int catalogId = 0;
    private int brandId = 0;
    private String supplierCode = "-1";
    private String couponId = "-1";
    private String value = "";
    private String minimum = "";
    private String price = "";

    RecyclerView goodRecyclerView;
    ViewStub mErrorViewStub;
    private ToastHelper<FragmentActivity> toaster;
    //request page info
    private int start = 0;
    /**
     * Also used to detect the last page: a loaded total that is not a multiple of this value means
     * the latest response was short.
     */
    private int pageSize = 20;
    private int headerHeight;
    /**
     * Set when a scroll triggers the next page and cleared by resetScroll on any response, so the
     * scroll listener does not ask for another page while one is in flight.
     */
    private boolean loading = false;

    private boolean isCartFrom = false;

    private Map<String, Object> extraParams = new HashMap<>();
    private boolean isMission = false;

    // 1 = composite, 2 = price, 3 = newest
    private int sortType = 3;
    /**
     * Direction for sortType 2; false means descending, the direction chosen when the price tab is
     * first selected.
     */
    private boolean priceAscending = false;
    private boolean filterSelected = false;
    /**
     * Created lazily in requestPage and reused for every later request.
     */
    private ProductListRequest requester;
    /**
     * Filter query built by buildRequestParams from criteriaInfo and merged into requestParams by
     * requestPage.
     */
    private Map<String, String> priceParams;
    /**
     * Current filter selection shown in the drawer; created fresh by initFromIntent and
     * resetAndLoad, replaced by onFilterResult and partly updated by onListLoaded.
     */
    private ScreenInfoBean criteriaInfo;


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; stored here because onCreate, which
        // runs after attach, already needs it.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so itemWidth and headerHeight are set before the view is created and
        // the adapter receives them.
        initIntentData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goodslist_activity;
    }

    @Override
    protected void initView(View view) {
        setupHeaderTouch();
        initRecyclerView();
    }

    @Override
    protected void loadData() {
        // initFromIntent sends the first page request; the tip below depends on minimum, which
        // initIntentData read earlier from the mininum extra.
        initFromIntent();
        addScreenFragment();
        // An empty minimum means no mininum extra was passed; otherwise the tip row is shown with
        // minimum and price filled into a fixed sentence.
        if ("".equals(minimum)) {
            tvCouponTips.setVisibility(View.GONE);
        } else {
            tvCouponTips.setVisibility(View.VISIBLE);
            tvCouponTips.setText("以下商品可以使用满" + minimum + "减" + price + "优惠券");
        }
    }

    private void showProgressBar() {
        // Both toggles check the current visibility first, so repeated calls change nothing and a
        // bar that is not bound yet is skipped.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void addScreenFragment() {
        if (screenFragment == null) {
            screenFragment = new ScreenFragment();
        }
        // Puts the filter panel into the right drawer under the tag srceen, which
        // handleBackPressed looks up; the same ScreenFragment instance is reused if this runs
        // again.
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        ft.replace(R.id.drawer_right, screenFragment, "srceen");
        ft.addToBackStack(null);
        ft.commit();
    }

    private void initErrorView() {
        // A ViewStub can be inflated only once, so the ErrorHintView is built on first need and
        // reused by later empty or error states.
        if (errorHintView == null) {
            errorHintView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    private void initDimens() {
        spaceM = getResources().getDimensionPixelSize(R.dimen.common_space_m);
        int spaceXL = getResources().getDimensionPixelSize(R.dimen.common_space_xl);
        // Three margins sit across a row: left, between the two columns and right. Example: a
        // 1080-pixel screen with spaceM of 24 gives (1080 - 72) / 2 = 504 pixels per item.
        int spaceHor = spaceM * 3;
        itemWidth = (getResources().getDisplayMetrics().widthPixels - spaceHor) / 2;
        // Picks one of two header heights according to whether a coupon minimum was passed,
        // matching the tip visibility set in loadData.
        if ("".equals(minimum)) {
            headerHeight = getResources().getDimensionPixelSize(R.dimen.good_list_scroll_header);
        } else {
            headerHeight = getResources().getDimensionPixelSize(R.dimen.good_list_scroll_header1);
        }
        DensityUtil.dpToPx(activity, 98.0F);
    }

    private void initIntentData() {
        childFragmentManager = getChildFragmentManager();
        intent.getBooleanExtra("splash", false);
        toaster = new ToastHelper<FragmentActivity>(activity);
        intent = activity.getIntent();
        if (intent.hasExtra("mininum")) {
            minimum = intent.getStringExtra("mininum");
            price = intent.getStringExtra("price");
        }
        // Must follow the mininum read above, because the header height chosen in initDimens
        // depends on minimum.
        initDimens();
    }

    private void initRecyclerView() {
        drawerLayout.setDrawerListener(drawerListener);
        // The list is created before the adapter so the adapter and onListLoaded work on this same
        // instance.
        productList = new ArrayList<>();

        adapter = new GoodListAdapter<>(activity, productList, null, this, itemWidth, headerHeight);
        layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Before the adapter exists a single span is returned.
                if (adapter == null) return 1;
                int type = adapter.getItemViewType(position);
                // only product rows share a line; every other row spans the whole grid
                switch (type) {
                    case -2147483648:
                    case -2147483647:
                    case -2147483646:
                    case -2147483645:
                        return layoutManager.getSpanCount();
                    case 2:
                        return 1;
                    default:
                        return layoutManager.getSpanCount();
                }
            }
        });
        goodRecyclerView.setLayoutManager(layoutManager);
        int spaceS = getResources().getDimensionPixelSize(R.dimen.common_space_s);

        goodRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (adapter == null) return;
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case 2:
                        // skip the leading rows so the left/right column is computed from the product index
                        if (adapter.isShowHeader() || adapter.hasBanner())
                            position -= 2;
                        else
                            position -= 1;
                        // Even product indexes form the left column, with the wide margin outside
                        // and the narrow gap inside; odd indexes mirror it. Example: with a
                        // header, adapter position 5 becomes index 3, so it gets spaceS on the
                        // left and spaceM on the right.
                        if (position % 2 == 0) {
                            outRect.set(spaceM, spaceM, spaceS, 0);
                        } else {
                            outRect.set(spaceS, spaceM, spaceM, 0);
                        }
                        break;
                    // Of the special view types only one gets vertical spacing of spaceM above and
                    // below; the others and unknown types get no offset.
                    case -2147483648:
                        outRect.set(0, 0, 0, 0);
                        break;
                    case -2147483646:
                        outRect.set(0, 0, 0, 0);
                        break;
                    case -2147483647:
                        outRect.set(0, spaceM, 0, spaceM);
                        break;
                    default:
                        outRect.set(0, 0, 0, 0);
                        break;
                }

            }
        });
        goodRecyclerView.setAdapter(adapter);
        goodRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll delta, read when the scroll state changes to decide
            // whether to load more.
            boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list settles on its own and resumed while it
                // is idle or being dragged.
                if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    ImageLoader.getInstance().pause();
                } else {
                    ImageLoader.getInstance().resume();
                }
                if (scrollingDown) {
                    if (!loading) {
                        LogUtil.debug("request", "isRefreshing");
                        // Positions include header rows, so with 20 products the threshold is 18
                        // and a last visible position of 19 or more loads the next page, moving
                        // start from 0 to 20.
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (productList != null &&
                                lastVisibleItem > productList.size() - 2 &&
                                adapter.isHasMore()) {
                            LogUtil.debug("request", "isRefreshing initData");
                            // Set before the request so further state changes do nothing until
                            // resetScroll clears it on the response.
                            loading = true;
                            // The offset advances before the request; handleEmptyResult and
                            // onErrorMessage subtract pageSize again if that page yields nothing
                            // or fails.
                            start += pageSize;

                            requestPage(null);
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollingDown = dy > 0;

                // The back-to-top button appears once the first visible position passes 5 and
                // hides again otherwise.
                if (layoutManager.findFirstVisibleItemPosition() > 5) {
                    btn_top_fire.setVisibility(View.VISIBLE);
                } else {
                    btn_top_fire.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateSortUi() {
        // Types 1 and 3 share the left tab and differ only in its label; type 2 highlights the
        // price tab with an arrow for the current direction.
        if (sortType == 1 || sortType == 3) {
            if (sortType == 1) {
                tv_btn_new_first.setText(getResources().getString(R.string.good_list_tab_composite));
            } else {
                tv_btn_new_first.setText(getResources().getString(R.string.good_list_tab_new));
            }
            iv_btn_sort.setImageResource(R.drawable.filter_list_selected);
            tv_btn_new_first.setTextColor(getResources().getColor(R.color.tv_color_red));
            tv_btn_price.setTextColor(getResources().getColor(R.color.tv_color_black));
            iv_btn_price.setImageResource(R.drawable.new_price_sort_normal);
        } else {
            iv_btn_sort.setImageResource(R.drawable.filter_list_unselected);
            tv_btn_price.setTextColor(getResources().getColor(R.color.tv_color_red));
            tv_btn_new_first.setTextColor(getResources().getColor(R.color.tv_color_black));
            if (priceAscending) {
                iv_btn_price.setImageResource(R.drawable.new_price_sort_asc);
            } else {
                iv_btn_price.setImageResource(R.drawable.new_price_sort_desc);
            }
        }
        if (filterSelected) {
            tv_btn_filter.setTextColor(getResources().getColor(R.color.tv_color_red));
        } else {
            tv_btn_filter.setTextColor(getResources().getColor(R.color.tv_color_black));
        }
    }

    /**
     * Restarts at offset 0 with the sort key for sortType: 1 sends sort_order descending, 3 sends
     * an empty sort value, and any other value leaves the previous key in requestParams.
     */
    private void sortByNew() {
        {
            start = 0;
            int sort = sortType;
            if (sort == 1) {
                requestParams.put("sort", "sort_order|desc");
            } else if (sort == 3) {
                requestParams.put("sort", "");
            }
            requestPage(null);
        }
    }

    /**
     * Restarts paging at 0 and overwrites the single sort key in requestParams.
     */
    private void sortByPriceDesc() {
        start = 0;
        requestParams.put("sort", "price|desc");
        requestPage(null);
    }

    private void openFilterDrawer() {
        drawerLayout.openDrawer(drawerRight);
    }

    /**
     * At offset 0 the list is replaced by the empty-state view with its button disabled; on a
     * later page the offset is rolled back and loading more is switched off. Example: start 40
     * with nothing returned goes back to 20.
     */
    private void handleEmptyResult() {
        resetScroll();
        hideProgressBar();
        if (start == 0) {
            if (scroll_herder != null && scroll_herder.getVisibility() == View.GONE) {
                scroll_herder.setVisibility(View.VISIBLE);
            }
            btn_top_fire.setVisibility(View.GONE);
            goodRecyclerView.scrollToPosition(0);

            if (goodRecyclerView.getVisibility() == View.VISIBLE) {
                goodRecyclerView.setVisibility(View.GONE);
            }


            initErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
            errorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_good);
            errorHintView.mErrorBtn.setEnabled(false);
            mProgressBar.setVisibility(View.GONE);
            toaster.showToast("没有相关商品");
        } else {
            start = start - pageSize;
            adapter.setHasMore(false);
            adapter.notifyDataSetChanged();
            toaster.showToast("没有更多相关商品");
        }

    }

    /**
     * Restarts paging at 0 and overwrites the single sort key in requestParams.
     */
    private void sortByPriceAsc() {
        start = 0;
        requestParams.put("sort", "price|asc");
        requestPage(null);
    }

    private void showSortPopup() {
        if (sortPopup == null) {
            // Created once and reused; it receives this fragment, which implements
            // View.OnClickListener, and onClick handles the popup's row ids.
            sortPopup = new SortPopup(activity, this);
        }
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Screen height is passed to WindowUtils.showPopupWindow with llHeadView as the anchor.
        int height = getResources().getDisplayMetrics().heightPixels;
        WindowUtils.showPopupWindow(llHeadView, sortPopup, height);
    }

    /**
     * The first branch sees the old sortType, so a click while price is active flips direction and
     * posts 4 for ascending or 3 for descending, while a click from type 1 or 3 selects price
     * descending and posts 3. onEventMainThread maps 3 and 4 to sortByPriceDesc and
     * sortByPriceAsc. Example: two clicks from the default state give descending, then ascending.
     */
    private void onPriceSortClick() {
        if (sortPopup != null) {
            sortPopup.highlightSort(0);
        }
        AnalyticsHelper.trackEvent(activity, R.string.eventid_list_sort, R.string.label_name_sort_price);
        if (sortType == 2) {
            adapter.setHasMore(true);
            priceAscending = !priceAscending;
            if (priceAscending) {
                EventBusHelper.getInstance().sendMessage(4);
            } else {
                EventBusHelper.getInstance().sendMessage(3);
            }
        }

        // Checked after the toggle above; that branch leaves sortType at 2, so only a switch from
        // another tab lands here.
        if (sortType == 1 || sortType == 3) {
            sortType = 2;
            priceAscending = false;
            adapter.setHasMore(true);
            EventBusHelper.getInstance().sendMessage(3);
        }
        updateSortUi();
    }

    /**
     * Handles the header tab ids and the back-to-top button; the filter tab marks filterSelected
     * and posts 5, which onEventMainThread maps to opening the drawer.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.lay_btn_price:
                onPriceSortClick();
                break;
            case R.id.lay_btn_composite:
                showSortPopup();
                break;
            case R.id.lay_btn_filter:
                AnalyticsHelper.trackEvent(activity, R.string.eventid_check_scree);
                filterSelected = true;
                tv_btn_filter.setTextColor(getResources().getColor(R.color.red_light));
                EventBusHelper.getInstance().sendMessage(5);
                break;
            case R.id.btn_top_fire:
                AnalyticsHelper.trackEvent(activity, R.string.eventid_return_head, R.string.label_name_list);
                goodRecyclerView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }


    /**
     * Reports daily mission 002 only when the screen was opened with the mission extra, the user
     * is logged in and the mission is still available.
     */
    public void finishDayMission() {
        if (isMission && PreferenceHelper.isLogin() && PreferenceHelper
                .isMissionAvailable("002")) {
            Map<String, String> params = new HashMap<>();
            params.put("mission_code", "002");
            DayMissionApi.newInstance(false).send("POST", "c=mission&a=finishDayMissionAddPoints", params, TAG);
        }
    }

    /**
     * The tapped position is used directly as an index into productList; two analytics events are
     * sent before the detail screen opens with the product's id.
     */
    @Override
    public void onItemClick(View view, int position) {
        try {
            ProductListItemBean product = productList.get(position);
            // The field map is cleared and reused for the first event, while a separate local map
            // carries the same key for the second event.
            if (!extraParams.isEmpty()) {
                extraParams.clear();
            }
            extraParams.put(getResources().getString(R.string.key_name_good_productId), product.getProduct_id());
            AnalyticsHelper.trackEvent(activity, R.string.eventid_select_list_good, R.string.label_name_empty, extraParams);
            intent.setClass(activity, GoodsDetailsActivity.class);
            intent.putExtra("product_id", product.getProduct_id());
            Map<String, Object> extraParams = new HashMap<>();
            extraParams.put(getString(R.string.key_name_good_productId), product.getProduct_id());
            AnalyticsHelper.trackEvent(activity, R.string.eventid_good_detail, R.string.label_name_list, extraParams);
            startActivity(intent);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            toaster.showToast(ErrorMessages.getErrorMessage(e));
        }

    }

    /**
     * Builds a routing intent from the banner's option, type and value and starts it only when the
     * router returns one.
     */
    private void onBannerClick(Message msg) {
        BannerBean banner = (BannerBean) msg.obj;
        LinkRouter.Builder builder = new LinkRouter.Builder(activity);
        builder.setOption(banner.getOption());
        builder.setType(banner.getType());
        builder.setValue(banner.getValue());
        Intent intent = builder.build().build();
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Retrying asks again for the current offset with the existing requestParams.
     */
    @Override
    public void errorRefreshClick(View v) {
        mProgressBar.setVisibility(View.VISIBLE);
        requestPage(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppInitializer.logEvent(TAG);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppInitializer.logEvent(TAG);
        // Dropped so the fragment holds no reference to the activity after detaching.
        activity = null;
    }

    /**
     * Receives posted messages on the main thread and dispatches by what: filter drawer results
     * (1401 to 1403), a loaded page (1), failures (10 and 400), an empty page (0), sort commands
     * (2 to 4), opening the filter drawer (5) and a banner tap (6).
     */
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 1402:
                onFilterSelected(msg);
                break;
            case 1401:
                onFilterResult(msg);
                break;
            case 1403:
                onFilterChanged(msg);
                break;
            case 1:
                onListLoaded(msg);
                break;
            case 10:
            case 400:
                onErrorMessage(msg);
                break;
            case 0:
                handleEmptyResult();
                break;
            case 3:
                sortByPriceDesc();
                break;
            case 2:
                sortByNew();
                break;
            case 5:
                openFilterDrawer();
                break;
            case 4:
                sortByPriceAsc();
                break;
            case 6:
                onBannerClick(msg);
                break;
            default:
                break;
        }
    }


    /**
     * At offset 0 the error view replaces the list with an enabled retry button, and arg1 of 1
     * picks the network icon; on a later page only the offset is rolled back. msg.obj becomes the
     * toast in both cases, so it must be a String.
     */
    private void onErrorMessage(Message msg) {
        resetScroll();
        hideProgressBar();
        if (start == 0) {
            if (goodRecyclerView.getVisibility() == View.VISIBLE) {
                goodRecyclerView.setVisibility(View.GONE);
            }
            initErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            int resId;
            switch (msg.arg1) {
                case 1:
                    resId = R.drawable.error_network_iv;
                    break;
                default:
                    resId = R.drawable.error_unknown_iv;
                    break;
            }
            errorHintView.mErrorIcon.setImageResource(resId);
            errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            errorHintView.mErrorBtn.setEnabled(true);
            mProgressBar.setVisibility(View.GONE);
        } else {
            start = start - pageSize;
        }
        toaster.showToast((String) msg.obj);
    }

    /**
     * Clears the in-flight flag on each response; at offset 0 it also scrolls to the top and shows
     * the header.
     */
    public void resetScroll() {
        loading = false;
        if (start == 0) {
            if (goodRecyclerView != null) {
                goodRecyclerView.scrollToPosition(0);
            }
            if (scroll_herder != null) {
                scroll_herder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forwards arg1 and the ScreenInfoBean in obj to the filter panel.
     */
    private void onFilterChanged(Message msg) {
        screenFragment.onChooseResult(msg.arg1, (ScreenInfoBean) msg.obj);
    }

    /**
     * A null obj only closes the drawer; otherwise the selection replaces criteriaInfo, becomes
     * priceParams and is requested from offset 0, which merges the filter keys into requestParams
     * for later pages too.
     */
    private void onFilterResult(Message msg) {
        drawerLayout.closeDrawer(drawerRight);
        if (msg.obj != null) {
            filterSelected = true;
            criteriaInfo = (ScreenInfoBean) msg.obj;
            buildRequestParams();
            start = 0;
            requestPage(priceParams);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Forwards arg1 and the ScreenInfoBean in obj to the filter panel.
     */
    private void onFilterSelected(Message msg) {
        screenFragment.onChooseResult(msg.arg1, (ScreenInfoBean) msg.obj);
    }

    private void onListLoaded(Message msg) {

        resetScroll();
        hideProgressBar();
        if (goodRecyclerView.getVisibility() == View.GONE) {
            goodRecyclerView.setVisibility(View.VISIBLE);
        }
        if (errorHintView != null && errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
            errorHintView.rootLayout.setVisibility(View.GONE);
        }
        if (productList == null) return;

        // Copies the brand and type fields from the response into criteriaInfo, which
        // onDrawerOpened passes to the filter panel; criteriaInfo must already exist here.
        if (msg.obj != null) {
            //更新筛选界面
            ScreenInfoBean homePageInfo = (ScreenInfoBean) msg.obj;
            criteriaInfo.setCriteriaBrandId(homePageInfo.getCriteriaBrandId());
            criteriaInfo.setCriteriabrandName(homePageInfo.getCriteriabrandName());
            criteriaInfo.setCriteriaParentTypeId(homePageInfo.getCriteriaParentTypeId());
            criteriaInfo.setCriteriaTypeId(homePageInfo.getCriteriaTypeId());
            criteriaInfo.setCriteriaTypeName(homePageInfo.getCriteriaTypeName());
        }
        // Offset 0 means a fresh query, so old products are dropped before appending.
        if (start == 0) {
            if (!productList.isEmpty()) {
                productList.clear();
            }
        }
        Bundle bundle = msg.getData();
        int isRecommend = bundle.getInt("isRecommend");
        @SuppressWarnings("unchecked")
        Collection<ProductListItemBean> newList = (Collection<ProductListItemBean>) bundle
                .getSerializable("page_data");
        productList.addAll(newList);
        // Example: a total of 40 keeps paging on and 45 turns it off; if exactly 40 were all there
        // is, the next request comes back empty and handleEmptyResult turns paging off.
        if (productList.size() == 0 || productList.size() % pageSize != 0) {
            adapter.setHasMore(false);
        } else {
            adapter.setHasMore(true);
        }
        // A first page with isRecommend 1 shows the header row and disables paging; a first page
        // with isRecommend 0 sets the banner from the bundle, and other pages leave the banner as
        // it was.
        if (start == 0 && isRecommend == 1) {
            adapter.setShowHeader(true);
            adapter.setHasMore(false);
        } else {
            adapter.setShowHeader(false);
        }
        if (start == 0 && isRecommend == 0) {
            BannerBean bannerBean = (BannerBean) bundle.getSerializable("bannerData");
            adapter.setBanner(bannerBean);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true, consuming back, whenever the right drawer is open: a visible choose panel
     * inside the filter fragment is hidden first, otherwise the drawer closes and filterSelected
     * is cleared. Returns false when the drawer is closed.
     */
    public boolean handleBackPressed() {
        if (drawerLayout.isDrawerOpen(drawerRight)) {
            if (childFragmentManager.findFragmentByTag("srceen") != null && childFragmentManager.findFragmentByTag("srceen").isVisible()) {
                screenFragment = (ScreenFragment) childFragmentManager.findFragmentByTag("srceen");
                FragmentManager childFragmentManager = screenFragment.getChildFragmentManager();
                if (childFragmentManager.findFragmentByTag("choose") != null && childFragmentManager.findFragmentByTag("choose").isVisible()) {
                    FragmentTransaction ft = childFragmentManager.beginTransaction();
                    ft.hide(childFragmentManager.findFragmentByTag("choose"));
                    ft.commit();
                } else {
                    drawerLayout.closeDrawer(drawerRight);
                    filterSelected = false;
                    adapter.notifyDataSetChanged();
                }

            }
            return true;
        }
        return false;
    }

    private void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }


    /**
     * Clears every accumulated query key, including sort and filter keys, and stores the keyword;
     * nothing is requested until requestPage runs.
     */
    public void setKeyword(String keyword) {
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        this.keyword = keyword;
    }

    /**
     * Entries from requestMap are merged into requestParams and stay there, so filter keys apply
     * to later pages; start, nums and ver are overwritten on each call.
     */
    private void requestPage(Map<String, String> requestMap) {
        if (requestMap != null) {
            requestParams.putAll(requestMap);
        }
        requestParams.put("start", start + "");
        requestParams.put("nums", pageSize + "");
        requestParams.put("ver", "20.0");
        // The keyword key is added only when the host is a GoodAndBrandActivity; otherwise the
        // cast throws, the error is logged and any earlier keyword key stays.
        try {
            ((GoodAndBrandActivity) getActivity()).setHeaderTitle(keyword);
            requestParams.put("keyword", keyword);
        } catch (Exception e) {
            LogUtil.error("keyword", e);
        }
        if (requester == null) {
            requester = ProductListRequest.create();
        }
        requester.send("GET", "c=shop&a=page", requestParams, TAG);
    }

    /**
     * Resets sort and filter state and requests from offset 0 without clearing requestParams, so
     * keys from earlier requests stay; the value JSON is merged again only when the screen was
     * opened with isCartFrom.
     */
    public void resetAndLoad() {
        start = 0;
        sortType = 3;
        filterSelected = false;
        priceAscending = false;
        updateSortUi();
        criteriaInfo = new ScreenInfoBean();
        if (isCartFrom) {
            if (value != null && !value.equals("")) {
                try {
                    requestParams.putAll(JsonUtil.parseStringMap(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        requestPage(null);
    }

    /**
     * Rebuilds the query from scratch out of the host intent; each extra that is present updates
     * its field and also becomes a query key.
     */
    public void initFromIntent() {
        start = 0;
        sortType = 3;
        filterSelected = false;
        priceAscending = false;
        updateSortUi();
        criteriaInfo = new ScreenInfoBean();
        intent = activity.getIntent();
        isMission = intent.hasExtra("mission") && intent.getBooleanExtra("mission", false);
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        showProgressBar();
        goodRecyclerView.setVisibility(View.GONE);


        isCartFrom = intent.hasExtra("isCartFrom") && intent.getBooleanExtra("isCartFrom", false);
        if (intent.hasExtra("brand_id")) {
            brandId = intent.getIntExtra("brand_id", 0);
            requestParams.put("brand_id", brandId + "");
        }
        if (intent.hasExtra("catalog_id")) {
            catalogId = intent.getIntExtra("catalog_id", 0);
            requestParams.put("catalog_id", catalogId + "");
        }

        if (intent.hasExtra("supplier_code")) {
            supplierCode = intent.getStringExtra("supplier_code");
            LogUtil.debug("goods", "supplier_code = " + supplierCode);
            requestParams.put("supplier_code", supplierCode);
        }
        if (intent.hasExtra("coupon_id")) {
            couponId = intent.getStringExtra("coupon_id");
            LogUtil.debug("goods", "coupon_id = " + couponId);
            requestParams.put("coupon_id", couponId);
        }

        // value holds a JSON object whose entries are merged as query keys; its keyword, if
        // present, is URL-decoded, and a parse failure is printed and leaves whatever was merged
        // before it.
        if (intent.hasExtra("value")) {
            value = intent.getStringExtra("value");
            if (!value.equals("")) {
                try {
                    requestParams.putAll(JsonUtil.parseStringMap(value));
                    JSONObject jsonObject = new JSONObject(value);
                    if (jsonObject.has("keyword")) {
                        keyword = URLDecoder.decode(jsonObject.getString("keyword"));
                    } else {
                        keyword = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Checked after value, so a keyword extra overrides one from the JSON.
        if (intent.hasExtra("keyword")) {
            keyword = URLDecoder.decode(intent.getStringExtra("keyword"));
        }
        requestPage(null);
        finishDayMission();
    }

    /**
     * Only onDrawerOpened acts: it pushes the current criteriaInfo into the filter panel so it
     * shows the latest selection.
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
            screenFragment.setScreenInfo(criteriaInfo);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            LogUtil.debug("drawerLayout", "-----onDrawerStateChanged--newState=" + newState);
        }
    };

    /**
     * Tapping the popup background dismisses it; the composite and new rows act only when they
     * change sortType, then highlight, re-enable paging and post 2, which onEventMainThread sends
     * to sortByNew.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_good_sort:
                dismissPopup(sortPopup);
                break;
            case R.id.rl_sort_composite:
                AnalyticsHelper.trackEvent(activity, R.string.eventid_list_sort, R.string.label_name_sort_composite);
                if (sortType != 1) {
                    sortType = 1;
                    sortPopup.highlightSort(1);
                    adapter.setHasMore(true);
                    EventBusHelper.getInstance().sendMessage(2);
                    updateSortUi();
                }
                break;
            case R.id.rl_sort_new:
                AnalyticsHelper.trackEvent(activity, R.string.eventid_list_sort, R.string.label_name_sort_new);
                if (sortType != 3) {
                    sortType = 3;
                    sortPopup.highlightSort(2);
                    adapter.setHasMore(true);
                    EventBusHelper.getInstance().sendMessage(2);
                    updateSortUi();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts criteriaInfo into query keys in priceParams and mirrors them in extraParams for one
     * analytics event.
     */
    public void buildRequestParams() {
        if (priceParams == null) {
            priceParams = new HashMap<>();
        }
        if (!priceParams.isEmpty()) {
            priceParams.clear();
        }
        if (!extraParams.isEmpty()) {
            extraParams.clear();
        }
        // Two fixed labels map to 0|99999 and 100|99999; any other label is split on a dash, so
        // 50-100 becomes 50|100.
        if ("不限".equals(criteriaInfo.getCriteriaPriceName())) {
            priceParams.put("price", "0|" + 99999);
        } else if ("100以上".equals(criteriaInfo.getCriteriaPriceName())) {
            priceParams.put("price", "100|" + 99999);
        } else {
            String price[] = criteriaInfo.getCriteriaPriceName()
                    .split("-");
            priceParams.put("price", price[0] + "|" + price[1]);
        }

        // An id of -1 sends an empty value, which replaces a brand_id or catalog_id from the
        // intent once requestPage merges these keys.
        if (!"-1".equals(criteriaInfo.getCriteriaBrandId())) {
            priceParams.put("brand_id", criteriaInfo.getCriteriaBrandId());
        } else {
            priceParams.put("brand_id", "");
        }
        if (!"-1".equals(criteriaInfo.getCriteriaTypeId())) {
            priceParams.put("catalog_id", criteriaInfo.getCriteriaTypeId());
        } else {
            priceParams.put("catalog_id", "");
        }
        // is_hot 1 asks for hot items only, 0 for new items only, and anything else for neither.
        if ("1".equals(criteriaInfo.getIs_hot())) {
            priceParams.put("is_hot", "1");
            priceParams.put("is_new", "0");
            extraParams.put(getResources().getString(R.string.key_name_hot_seller), "1");
            extraParams.put(getResources().getString(R.string.key_name_new_product), "0");
        } else if ("0".equals(criteriaInfo.getIs_hot())) {
            priceParams.put("is_hot", "0");
            priceParams.put("is_new", "1");
            extraParams.put(getResources().getString(R.string.key_name_hot_seller), "0");
            extraParams.put(getResources().getString(R.string.key_name_new_product), "1");
        } else {
            priceParams.put("is_hot", "0");
            priceParams.put("is_new", "0");
            extraParams.put(getResources().getString(R.string.key_name_hot_seller), "0");
            extraParams.put(getResources().getString(R.string.key_name_new_product), "0");
        }
        priceParams.put("is_get_favourable",
                criteriaInfo.getIs_get_favourable());
        extraParams.put(getResources().getString(R.string.key_name_discount), priceParams.get("is_get_favourable"));
        extraParams.put(getResources().getString(R.string.key_name_price), priceParams.get("price"));
        extraParams.put(getResources().getString(R.string.key_name_brand), priceParams.get("brand_id"));
        extraParams.put(getResources().getString(R.string.key_name_category), priceParams.get("catalog_id"));
        AnalyticsHelper.trackEvent(activity, R.string.eventid_scree_request, "", extraParams);
    }

    /**
     * The header's touch listener returns true, so touches on it are consumed there; the
     * back-to-top button starts hidden and the tabs are drawn for the current sort.
     */
    public void setupHeaderTouch() {
        btn_top_fire.setVisibility(View.GONE);
        scroll_herder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        updateSortUi();
    }


}
