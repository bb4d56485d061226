/*
 * Shows a paged, pull-to-refresh list of group-buy products fetched with a SeckillListRequest,
 * whose replies come back as Messages through MessageHandler and are routed to onListLoaded,
 * onLoadError or showEmptyState. The offset start, pageSize, loadingMore and productList are
 * shared state: a refresh sets start to 0 so the next success replaces the list, scrolling near
 * the bottom adds pageSize and asks for the next page, and a failed next-page load subtracts it
 * again. setSeckillId must be called before initView, which parses the id as an integer. The host
 * activity must implement FragmentInteraction, which receives the first product's figure after
 * each successful load.
 */
package com.sellavan.app.fragment.good;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.adapter.SeckillAdapter;
import com.sellavan.app.bean.product.ProductInfo;
import com.sellavan.app.bean.product.ProductSeckillListItemBean;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.net.shop.SeckillListRequest;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼团商品列表页
 */
public class GoodGroupFragment extends BaseFragment implements ErrorHintView.ErrorRefreshListener, OnItemClickListener {

    private static final String TAG = GoodGroupFragment.class.getSimpleName();
    /**
     * Created in onCreate and passed to the requester, so every response reaches this fragment
     * through handleMessage.
     */
    private MessageHandler handler;
    private List<ProductSeckillListItemBean> productList = new ArrayList<>();
    private SeckillAdapter<ProductSeckillListItemBean> adapter;
    private SeckillListRequest requester;
    private int mode;
    private ToastHelper<FragmentActivity> toastHelper;
    /**
     * One Intent is reused for every item click; each click overwrites its target class and extras
     * before starting the activity.
     */
    private Intent intent = new Intent();

    /**
     * Offset of the page being requested, sent as "start"; 0 means the first page, and several
     * methods branch on it to choose between replacing the list and appending to it.
     */
    private int start = 0;
    /**
     * Page size sent as "nums"; also used to step start and to guess whether more pages exist.
     */
    private int pageSize = 10;
    /**
     * JSON text of extra query parameters, merged into requestParams when it is not empty.
     */
    private String extraParams = "";
    /**
     * True while a next-page request is in flight, so the scroll listener does not fire another
     * one; cleared on success, on an empty reply and on error.
     */
    private boolean loadingMore = false;
    /**
     * Reused across requests: keys merged from extraParams stay from earlier calls, while start,
     * nums and status are overwritten each time.
     */
    private Map<String, String> requestParams = new HashMap<>();

    private LinearLayoutManager layoutManager;
    private FragmentActivity activity;

    /**
     * Host callback, set in onAttach and cleared in onDetach; callers check it for null.
     */
    private FragmentInteraction interaction;

    private ErrorHintView errorHintView;
    private String seckillId;


    /******************************************
     *  以下为与 Butterknife 绑定的控件 View
     ********************************************/

    ProgressBar loaderProgressBar;

    ViewStub mErrorViewStub;

    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView recyclerView;

    ImageButton backTopView;

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_top_fire:
                //滑动到最顶部
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void errorRefreshClick(View view) {
        // Retry from the error view; passing false makes loadProducts show the progress bar, and
        // start is unchanged, so the same page is requested again.
        loadProducts(false);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a FragmentActivity host; any other Activity throws ClassCastException
        // here.
        this.activity = (FragmentActivity) activity;
        if (activity instanceof FragmentInteraction) {
            this.interaction = (FragmentInteraction) activity;
        } else {
            // Failing here means the rest of the fragment can use interaction without checking the
            // host type.
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new MessageHandler(this);
        // The requester is tied to this handler, so its replies arrive as Messages handled by
        // MessageHandler.
        this.requester = SeckillListRequest.create(this.handler);
        this.toastHelper = new ToastHelper<>(this.activity);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_content;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppInitializer.logEvent(TAG);
        // With activity cleared, setUserVisibleHint will not start a load while the fragment is
        // detached.
        this.activity = null;
        this.interaction = null;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when visible, attached and still at offset 0, so a list paged past its first
        // page keeps its content; a list at start 0 is reloaded each time it becomes visible.
        if (this.getUserVisibleHint()) {
            if (this.activity != null) {
                if (this.start == 0) {
                    loadIfReady();
                }
            }
        } else {
            this.onUserHidden();
        }
    }

    private void loadIfReady() {
        // setUserVisibleHint can run before onCreate, while handler and requester are still null,
        // so the load waits for them.
        if (null != this.handler && null != this.requester) {
            loadProducts(true);
        }
    }

    private void showEmptyState() {
        hideLoader();
        // An empty first page hides and clears the list and shows the empty-state image with the
        // retry button disabled; an empty later page only ends load-more and marks the footer as
        // having nothing more.
        if (this.start == 0) {
            hideRefresh();
            if (this.productList != null && !this.productList.isEmpty()) {
                this.productList.clear();
            }
            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
            this.errorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_good);
            this.errorHintView.mErrorBtn.setEnabled(false);
            toastHelper.showToast("没有相关信息");
        } else {
            this.loadingMore = false;
            adapter.setFooterState(false, true);
            adapter.notifyDataSetChanged();
            toastHelper.showToast("没有更多相关商品");
        }
    }

    private void hideLoader() {
        if (loaderProgressBar != null && loaderProgressBar.getVisibility() != View.GONE) {
            loaderProgressBar.setVisibility(View.GONE);
        }
    }

    private void onUserHidden() {
    }


    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        if (getUserVisibleHint()) {
            loadProducts(true);
        }
    }


    /**
     * 隐藏 SwipeRefreshLayout
     */
    public void hideRefresh() {
        // The visibility check makes repeated calls no-ops once the layout is gone; onListLoaded
        // makes it visible again.
        if (swipeRefreshLayout != null && swipeRefreshLayout.getVisibility() != View.GONE) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    public void setSeckillId(String seckillId) {
        this.seckillId = seckillId;
    }


    /**
     * 拉取商品数据成功
     *
     * @param response
     */
    private void onListLoaded(Message response) {
        hideLoader();

        // A successful load after an error or empty state hides the error view and shows the list
        // again.
        if (errorHintView != null && errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
            errorHintView.rootLayout.setVisibility(View.GONE);
        }
        loadingMore = false;
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.getVisibility() != View.VISIBLE) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setRefreshing(false);
        }

        if (productList == null) {
            return;
        }

        // Page zero replaces the list and any later page appends. Example: after a refresh start
        // is 0 and the 10 old rows are dropped; after scrolling start is 10 and the new rows
        // follow the old ones.
        if (this.start == 0 && !this.productList.isEmpty()) {
            productList.clear();
        }
        // response.obj must be a collection of ProductSeckillListItemBean; anything else fails
        // this cast with ClassCastException.
        productList.addAll((Collection<? extends ProductSeckillListItemBean>) response.obj);

        if (!this.productList.isEmpty()) {
            // The sale start and end times given to the adapter come from the first product only.
            long startTime = this.productList.get(0).getSell_time_start();
            long endTime = this.productList.get(0).getSell_time_end();
            adapter.setSeckillSchedule(true, startTime, endTime);
        }
        if (interaction != null && !productList.isEmpty())
            interaction.onFigureSelected(productList.get(0).getFigure());
        // Whether another page exists is guessed from the total count: with pageSize 10, 20 rows
        // give true and 15 give false, so a last page of exactly 10 rows still reports more until
        // the next request comes back empty.
        if (productList.size() != 0 && (productList.size() % pageSize) == 0) {
            adapter.setFooterState(true, true);
        } else {
            adapter.setFooterState(false, true);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initView(View view) {
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_red_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GoodGroupFragment.this.start = 0;
                loadProducts(true);
            }
        });

        // A fresh list is handed to the adapter here; the other methods only clear and refill this
        // same instance.
        this.productList = new ArrayList<>();
        adapter = new SeckillAdapter<>(productList, null, this, mode);
        // seckillId must hold an integer string before the view is created; null or non-numeric
        // text makes parseInt throw NumberFormatException.
        adapter.onItemBound(Integer.parseInt(this.seckillId));
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        final int spaceM = this.getResources().getDimensionPixelSize(R.dimen.common_space_m);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int viewLayoutPosition = lp.getViewLayoutPosition();
                // The first row gets a common_space_m gap below it, every other row a 1-pixel gap.
                if (viewLayoutPosition == 0) {
                    outRect.set(0, 0, 0, spaceM);
                } else {
                    outRect.set(0, 0, 0, 1);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 静止或拖动时加载图片，惯性滑动时暂停
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().pause();
                }
                //下滑
                if (!scrolledDown) {
                    return;
                }
                if (!loadingMore) {
                    LogUtil.log("request", "isRefreshing");
                    // Triggers when the last visible position is past size - 2: with 10 products,
                    // reaching position 9 requests the page at start 10.
                    if (layoutManager.findLastVisibleItemPosition() > productList.size() - 2) {
                        if (adapter.isHasMore()) {
                            LogUtil.log("request", "isRefreshing getProductInfo");
                            // loadingMore is set before the request, so further scroll-state
                            // changes wait for the reply.
                            loadingMore = true;
                            start += pageSize;
                            loadProducts(true);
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
    }


    /**
     * 加载商品列表数据
     */
    private void loadProducts(boolean showProgress) {
        // The progress bar is shown only when showProgress is false, as in the retry path;
        // refresh, scroll and visibility loads pass true and leave it hidden.
        if (!showProgress) {
            this.showLoader();
        }

        // Parse errors are only printed, so a bad extraParams string leaves its keys out of the
        // request.
        if (!this.extraParams.equals("")) {
            try {
                requestParams.putAll(JsonUtil.parseStringMap(this.extraParams));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestParams.put("start", "" + this.start);
        requestParams.put("nums", "" + this.pageSize);
        // With a null seckillId no status key is added by this call.
        if (seckillId != null) {
            requestParams.put("status", seckillId);
            LogUtil.log("seckill", seckillId);
        }
        requester.send("GET", "c=shop&a=getPintuanList", requestParams, TAG);
    }

    private void showLoader() {
        if (loaderProgressBar != null && loaderProgressBar.getVisibility() != View.VISIBLE) {
            loaderProgressBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * adapter itemClick 回调
     *
     * @param view     click 的 view
     * @param position itemView position
     */
    @Override
    public void onItemClick(View view, int position) {
        try {
            // The adapter position is used directly as an index into productList.
            ProductInfo productInfo = this.productList.get(position);
            // 跳转到商品详情页
            intent.setClass(this.activity, GoodsDetailsActivity.class);
            intent.putExtra("product_id", productInfo.getProduct_id());
            intent.putExtra("isGroup", true);
            Map<String, Object> params = new HashMap<>();
            params.put(this.getString(R.string.key_name_good_productId), productInfo.getProduct_id());
            // Two analytics events carry the product id before the detail screen opens.
            AnalyticsHelper.trackEvent(this.activity, R.string.eventid_good_detail, R.string.label_name_list, params);
            AnalyticsHelper.trackEvent(this.activity, R.string.eventid_group_list_check_good, "", params);
            this.startActivity(intent);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            TCAgent.onError(this.activity.getApplicationContext(), e);
        }
    }


    /**
     * 处理拉取数据出错
     */
    private void onLoadError(Message msg) {
        this.hideLoader();
        // toast 提示报错
        toastHelper.showToast((String) msg.obj);
        // arg1 equal to 1 selects the network-error icon, any other value the generic one.
        int state = msg.arg1;
        // A first-page failure replaces the list with a retryable error view; a next-page failure
        // undoes the start step so the same page is asked for again. Example: start 20 falls back
        // to 10 after the page at 20 fails.
        if (this.start == 0) {
            this.hideRefresh();
            if (this.productList != null && !this.productList.isEmpty()) {
                this.productList.clear();
            }
            this.ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(state == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
            this.errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            this.errorHintView.mErrorBtn.setEnabled(true);
        } else {
            this.loadingMore = false;
            this.start -= this.pageSize;
            adapter.setFooterState(true, false);
            adapter.notifyDataSetChanged();
        }
    }

    private void ensureErrorView() {
        // The ViewStub is inflated on first use only, since a stub can be inflated once; later
        // calls reuse the same ErrorHintView.
        if (errorHintView == null) {
            errorHintView = new ErrorHintView(this, this.mErrorViewStub.inflate());
        }
    }


    /**
     * Holds the fragment through a WeakReference so pending messages do not keep a finished
     * fragment alive; a message arriving after it is collected is dropped.
     */
    public static class MessageHandler extends Handler {
        WeakReference<GoodGroupFragment> fragmentRef;

        MessageHandler(GoodGroupFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            GoodGroupFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Codes 1826, 1827 or 1828, and 1825 select success, error and empty;
            // Integer.MIN_VALUE only redraws the adapter, and other codes are ignored.
            switch (msg.what) {
                case 1826:
                    fragment.onListLoaded(msg);
                    break;
                case 1827:
                case 1828:
                    fragment.onLoadError(msg);
                    break;
                case 1825:
                    fragment.showEmptyState();
                    break;
                case Integer.MIN_VALUE: {
                    fragment.refreshAdapter();
                    break;
                }
            }
        }
    }

    /**
     * Implemented by the host activity, as enforced in onAttach.
     */
    public interface FragmentInteraction {
        public void onFigureSelected(String figure);
    }


    public void onEventMainThread(Message message) {

    }
}
