/*
 * Shows a two-pane category browser: top-level categories in a list on the left, and on the right
 * a grid of the selected category's second-level categories and hot products. Loading starts
 * lazily once the fragment is visible, through loadIfNeeded, which sends a catalog request.
 * Results and errors come back as Message objects to onEventMainThread, which routes them by their
 * what code. The first successful response fills typeList; that response and each later one
 * replace secondTypeList and hotProductList, which the adapters hold by reference. Clicking a
 * top-level row re-requests with that row's catalog_id, and clicking a grid item or hot product
 * opens another activity and records analytics events.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.good.GoodAndBrandActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.adapter.CategoryListAdapter;
import com.sellavan.app.adapter.RecommendAdapter;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.bean.product.ProductSecondTypeBean;
import com.sellavan.app.bean.product.ProductTypeBean;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.net.shop.ProductTypeRequest;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabCategoryFragment extends BaseFragment implements OnItemClickListener, AdapterView.OnItemClickListener, ErrorHintView.ErrorRefreshListener {

    /**
     * The fields without a private modifier are assigned by TabCategoryFragment_ViewBinding, which
     * lives in the same package, so they stay package-private.
     */
    ProgressBar mProgressView;
    /**
     * 内容容器
     */
    LinearLayout mMainContentLayout;

    /*二级分类列表*/
    RecyclerView categorySecondRecyclerView;

    /**
     * Reused for every top-level click: onItemClick overwrites catalog_id in place rather than
     * building a new map.
     */
    Map<String, String> requestParams = new HashMap<>();

    /**
     * 一级分类
     */
    ListView mOneTypeView;

    /**
     * Both adapters are built in setupViews around typeList and secondTypeList themselves, so the
     * lists must be changed in place and never reassigned.
     */
    private CategoryListAdapter<ProductTypeBean> typeAdapter;
    private RecommendAdapter categoryAdapter;
    ViewStub mErrorViewStub;
    private ErrorHintView errorView;

    private String categoryName;


    /**
     * The four size fields are computed once in computeItemSizes and handed to RecommendAdapter;
     * secondItemSpacing is also read by the grid's item decoration.
     */
    private int secondItemWidth;
    private int itemWidth;

    private int secondItemSpacing;
    private int itemSpacing;

    private AppCompatActivity activity;
    private ToastHelper<AppCompatActivity> toastHelper;

    /**
     * 一级分类列表
     */
    private List<ProductTypeBean> typeList = new ArrayList<>();
    /**
     * 二级分类列表
     */
    private List<ProductSecondTypeBean> secondTypeList = new ArrayList<>();
    /**
     * 热销推荐数据
     */
    private List<ProductListItemBean> hotProductList = new ArrayList<>();
    /**
     * 当前选中的一级分类id所在位置，默认是第一个
     */
    private int selectedPosition = 0;
    /**
     * Cleared when the first load starts. loadIfNeeded still reloads while typeList is empty, so a
     * first load that produced nothing is tried again the next time the fragment becomes visible.
     */
    private boolean needLoad = true;

    /**
     * True until the first successful catalog response. It decides whether a response fills the
     * top-level list, and whether an error shows the full error view or only a toast.
     */
    private boolean firstPage = true;
    /*统计参数管理*/
    private Map<String, Object> statParams = new HashMap<>();
    private ProductTypeRequest requestSender;

    public TabCategoryFragment() {
        super();
        // One sender per fragment; every request is tagged "TabCategoryFragment".
        requestSender = ProductTypeRequest.create();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity; any other Activity makes this cast throw
        // ClassCastException.
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having already stored the activity, which holds because onAttach runs
        // before onCreate.
        toastHelper = new ToastHelper<>(activity);

        // Sizes must exist before setupViews passes them to RecommendAdapter.
        computeItemSizes();
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onDestroy() {
        AppInitializer.logEvent("TabCategoryFragment");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Splits the width left of the top-level column into item sizes with integer arithmetic.
     * Example: width 1080, first column 270 and a large space of 30 give partOneWidth 780 and
     * partTwoWidth 750, so itemSpacing = 5460/273 = 20, itemWidth = 56160/273 = 205,
     * secondItemWidth = 1500/8 = 187 and secondItemSpacing = 750/8 = 93.
     */
    private void computeItemSizes() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        int oneTypeWidth = getResources().getDimensionPixelSize(R.dimen.tab_category_first_width);
        int spaceLarge = getResources().getDimensionPixelSize(R.dimen.common_space_l);
        getResources().getDimensionPixelSize(R.dimen.common_space_m);
        int partOneWidth = screenWidth - oneTypeWidth - spaceLarge;

        int partTwoWidth = screenWidth - oneTypeWidth - spaceLarge * 2;
        itemSpacing = partOneWidth * 7 / 273;
        itemWidth = partOneWidth * 72 / 273;

        secondItemWidth = partTwoWidth * 2 / 8;
        secondItemSpacing = partTwoWidth / 8;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_type;
    }

    public void onEventMainThread(Message msg) {
        if (this.isHidden()) {//自开启事件监听到事件响应，判断当前卡片不可见后,不再处理对应事件
            return;
        }
        // Codes 1452 and 1453 share the error path, 1451 carries catalog data, 1450 shows the
        // generic error and 1454 carries a product id; any other code is ignored.
        switch (msg.what) {
            case 1452:
            case 1453:
                handleRequestError(msg);
                break;
            case 1451:
                handleCategoryData(msg);
                break;
            case 1450:
                showError();
                break;
            case 1454:
                openGoodsDetail(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View rootView) {

        // Returning true consumes any touch that no child handled, so it does not fall through to
        // views behind this fragment.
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
        // One of two load triggers. This one covers a fragment that is already visible when the
        // base class asks for data.
        if (getUserVisibleHint() && needLoad) {
            loadIfNeeded();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null mMainContentLayout means the views are bound. Before that, loading is left to
        // loadData.
        if (isVisibleToUser && mMainContentLayout != null) {
            loadIfNeeded();
        }
    }

    private void setupViews() {

        mOneTypeView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        typeAdapter = new CategoryListAdapter<>(activity, typeList);
        mOneTypeView.setAdapter(typeAdapter);
        mOneTypeView.setOnItemClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);

        // The grid has three spans, so returning 3 makes view types 1 to 3 fill a row and
        // everything else take one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                int viewType = RecommendAdapter.viewTypeFor(position);

                // view types 1 to 3 take the whole row
                if (viewType == 1 || viewType == 2 || viewType == 3) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        categorySecondRecyclerView.setLayoutManager(gridLayoutManager);
        int offsetTotal = getResources().getDimensionPixelSize(R.dimen.common_space_xl);
        final int spacing = getResources().getDimensionPixelSize(R.dimen.common_space_l);
        categorySecondRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The adapter position itself serves as the column index in the case 4 check
                // below.
                int position = parent.getChildAdapterPosition(view);
                int column = position;
                int viewType = RecommendAdapter.viewTypeFor(position);
                switch (viewType) {
                    case 1:
                        outRect.set(0, 0, 0, 0);
                        break;
                    case 2:
                        outRect.set(0, 0, 0, offsetTotal);
                        break;
                    case 3:
                        outRect.set(0, 0, 0, 0);
                        break;
                    case 4:
                        // items in the last of the three columns also get spacing on the right
                        boolean lastColumn = (column - 3) % 3 == 2;
                        if (lastColumn) {
                            outRect.set(0, 0, spacing, spacing);
                        } else {
                            outRect.set(0, 0, secondItemSpacing, spacing);
                        }
                        break;
                }
            }
        });
        // The fragment is the grid's click listener, so taps on second-level items reach
        // onItemClick(View, int).
        categoryAdapter = new RecommendAdapter(secondTypeList, this, itemWidth, itemSpacing, secondItemWidth);
        // The hot list can already hold data when the views are rebuilt for an existing fragment
        // instance, so it is handed to the new adapter at once.
        if (hotProductList != null && !hotProductList.isEmpty()) {
            categoryAdapter.setListItems(hotProductList);
        }
        categorySecondRecyclerView.setAdapter(categoryAdapter);
    }

    private void loadIfNeeded() {
        // Returns only when a load has already started and typeList has entries. An empty
        // typeList, for example after a first response with no categories, lets the load run
        // again.
        if (!needLoad && (typeList == null || !typeList.isEmpty())) {
            return;
        }
        needLoad = false;
        showProgress();
        // Content stays hidden until handleCategoryData calls resetContent, which shows it again.
        mMainContentLayout.setVisibility(View.GONE);

        // The first request carries no catalog_id.
        loadCatalogs(null);

    }

    private void handleCategoryData(Message msg) {
        // Hides the loaders and empties the second-level and hot lists first, so the new response
        // replaces them instead of appending.
        resetContent();

        ProductTypeBean productTypeBean;
        if (firstPage) {
            firstPage = false;
            // msg.obj must be a List<ProductTypeBean>. On the first page the whole list becomes
            // the left column, and the entry at selectedPosition is marked selected.
            typeList.addAll((List<ProductTypeBean>) msg.obj);
            if (!typeList.isEmpty()) {
                typeList.get(selectedPosition).setIsSelected(true);
            }
            // Second-level and hot data on the first page come from the first category in the
            // list.
            productTypeBean = typeList.get(0);
        } else {
            // Later responses follow a row click, and their first element is taken as the newly
            // selected category.
            productTypeBean = ((List<ProductTypeBean>) msg.obj).get(0);
        }

        if (productTypeBean.getChild() != null && !productTypeBean.getChild().isEmpty()) {
            secondTypeList.addAll(productTypeBean.getChild());
        }

        if (productTypeBean.getHot_product_list() != null && !productTypeBean.getHot_product_list().isEmpty()) {
            hotProductList.addAll(productTypeBean.getHot_product_list());
        }

        refreshAdapters();
    }

    private void refreshAdapters() {

        typeAdapter.notifyDataSetChanged();
        // Passes the same hotProductList instance again before notifying, so the grid redraws both
        // the second-level and hot sections.
        categoryAdapter.setListItems(hotProductList);
        categoryAdapter.notifyDataSetChanged();

    }

    private void resetContent() {
        hideProgress();
        if (errorView != null && errorView.rootLayout.getVisibility() == View.VISIBLE) {
            errorView.rootLayout.setVisibility(View.GONE);
        }
        mMainContentLayout.setVisibility(View.VISIBLE);

        // Cleared in place because RecommendAdapter holds this exact list; assigning a new list
        // would leave the adapter showing the old one.
        if (secondTypeList != null && !secondTypeList.isEmpty()) {
            secondTypeList.clear();
        }
        if (hotProductList != null && !hotProductList.isEmpty()) {
            hotProductList.clear();
        }
    }

    public void loadCatalogs(Map<String, String> requestParams) {
        // The reply does not come back as a return value. It arrives later as a Message in
        // onEventMainThread.
        requestSender.send("GET", "c=shop&a=getCatalogInFormByCid", requestParams, "TabCategoryFragment");

    }

    private void handleRequestError(Message msg) {
        hideProgress();
        // Before any data has loaded, the failure replaces the whole content with the error view.
        // After that, the lists already on screen stay and only a toast appears.
        if (firstPage) {
            mMainContentLayout.setVisibility(View.GONE);

            ensureErrorView();
            errorView.rootLayout.setVisibility(View.VISIBLE);
            // An arg1 of 1 picks the network error icon; any other value picks the generic one.
            errorView.mErrorIcon.setImageResource(msg.arg1 == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
            errorView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
        } else {
            // On later pages msg.obj is expected to be the error text; a null text shows no toast.
            String content = (String) msg.obj;
            if (content != null) {
                toastHelper.showToast(content);
            }
        }
    }

    private void showError() {
        hideProgress();
        if (firstPage) {
            mMainContentLayout.setVisibility(View.GONE);
            ensureErrorView();
            errorView.rootLayout.setVisibility(View.VISIBLE);
            errorView.mErrorIcon.setImageResource(R.drawable.error_unknown_iv);
            errorView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
        }
        // This toast shows on every page, while the error view shows only before the first load.
        toastHelper.showToast("数据异常，稍后重试！");
    }

    @Override
    public void errorRefreshClick(View v) {
        // Content stays hidden after the retry until a successful response reaches resetContent.
        // firstPage is still true at that point, so the reply fills the top-level list.
        showProgress();
        loadCatalogs(null);
    }

    private void ensureErrorView() {
        if (errorView == null) {
            // A ViewStub can be inflated only once, so the inflated view is wrapped and kept for
            // reuse.
            errorView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    private void showProgress() {
        // Each visibility check makes repeated show or hide calls harmless, and the null check
        // covers calls before the views are bound.
        if (mProgressView != null && mProgressView.getVisibility() == View.GONE) {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (mProgressView != null && mProgressView.getVisibility() == View.VISIBLE) {
            mProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // The name is stored and tracked even when the tapped row is already selected, because
            // later second-level and product events use it.
            categoryName = typeList.get(position).getName();
            AnalyticsHelper.replaceEventParam(statParams, activity.getString(R.string.key_name_category_name), categoryName);
            AnalyticsHelper.trackEvent(activity, R.string.eventid_one_level, "", statParams);
            // Tapping the selected row again sends no request.
            if (position == selectedPosition) {
                return;
            }
            // Moves the selected mark from the old row to the tapped one; notifyDataSetChanged
            // below redraws both rows.
            typeList.get(selectedPosition).setIsSelected(false);
            typeList.get(position).setIsSelected(true);
            int catalogId = typeList.get(position).getP_catalog_id();
            selectedPosition = position;
            if (requestParams != null) {
                if (requestParams.isEmpty()) {
                    requestParams.clear();
                }
                // The id is sent as text, for example 12 becomes "12"; the reply replaces the
                // right-hand grid through handleCategoryData.
                requestParams.put("catalog_id", catalogId + "");
                loadCatalogs(requestParams);
            }

            typeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The tracked name joins the stored top-level name and the item's name, for example
            // "Shoes-Boots".
            AnalyticsHelper.replaceEventParam(statParams, activity.getString(R.string.key_name_category_name), categoryName + "-" + secondTypeList.get(position).getName());
            AnalyticsHelper.trackEvent(activity, R.string.eventid_two_level, "", statParams);
            Intent goodsHotListIntent = GoodAndBrandActivity.createIntent(activity, 1);
            // The second-level item's catalog id tells the opened activity what to list.
            goodsHotListIntent.putExtra("catalog_id", secondTypeList.get(position).getP_catalog_id());
            startActivity(goodsHotListIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void openGoodsDetail(Message msg) {
        // For code 1454, msg.obj must be the product id as a String.
        String productId = (String) msg.obj;

        Intent goodsDetailIntent = new Intent(activity, GoodsDetailsActivity.class);
        goodsDetailIntent.putExtra("product_id", productId);
        // The same statParams map is passed to the two recommendation events that follow.
        AnalyticsHelper.replaceEventParam(statParams, activity.getString(R.string.key_name_category), categoryName);
        AnalyticsHelper.putEventParam(statParams, activity.getString(R.string.key_name_good_productId), productId);
        AnalyticsHelper.trackEvent(activity, R.string.eventid_sort_hot_recommend, "", statParams);
        AnalyticsHelper.trackEvent(activity, R.string.eventid_type_hot_recommend, "", statParams);
        // The detail event gets its own fresh map, so it carries only the product id.
        Map<String, Object> params = new HashMap<>();
        params.put(activity.getString(R.string.key_name_good_productId), productId);
        AnalyticsHelper.trackEvent(activity, R.string.eventid_good_detail, R.string.label_name_type, params);
        startActivity(goodsDetailIntent);
    }
}
