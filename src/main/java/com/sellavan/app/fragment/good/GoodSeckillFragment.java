/*
 * Shows a paged list of seckill products in a RecyclerView, fetching each page through
 * SeckillListRequest and receiving replies as Messages on FragmentHandler. Each request sends
 * offset as start, pageSize as nums, status, and any keys parsed from extraParams. The handler
 * routes empty, list and error replies to handleEmpty, handleProductList and handleError.
 * Pull-to-refresh resets offset to 0. Scrolling near the end advances offset by pageSize and sets
 * isLoadingMore until a reply arrives. At offset 0, empty or error replies replace the list with
 * an inflated ErrorHintView, and list replies pass the first product's figure to the host through
 * FragmentInteraction.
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
import com.sellavan.app.adapter.SeckillListAdapter;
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

public class GoodSeckillFragment extends BaseFragment implements OnItemClickListener, ErrorHintView.ErrorRefreshListener {
    private static final String TAG = GoodSeckillFragment.class.getSimpleName();
    ProgressBar loaderProgressBar;
    ViewStub mErrorViewStub;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    ImageButton backTopView;
    private ToastHelper<FragmentActivity> toastHelper;
    private FragmentActivity activity;
    private SeckillListAdapter<ProductSeckillListItemBean> adapter;
    private FragmentHandler handler;
    private boolean isLoadingMore = false;
    private List<ProductSeckillListItemBean> products = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private SeckillListRequest requestSender;
    private Intent productIntent = new Intent();
    private FragmentInteraction interaction;
    private ErrorHintView errorHintView;
    /**
     * Parsed with Integer.parseInt in initView, so setStatus must supply a numeric string before
     * the view is built; null or non-numeric text throws there.
     */
    private String status;
    /**
     * Start index of the page being requested; 0 selects the first-page branches in handleEmpty,
     * handleError and handleProductList.
     */
    private int offset = 0;
    private int pageSize = 10;
    private int adapterMode;
    private String extraParams = "";
    /**
     * Reused across requests, so keys merged from extraParams stay in later requests, while start,
     * nums and status are overwritten each time.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Reached through the binding's click listener on the back-to-top button; it jumps to the
     * first item without animating.
     */
    public void OnClick(View v) {
        if (v.getId() == R.id.btn_top_fire) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored before the interface check, and the check below throws unless the host implements
        // FragmentInteraction, so every host must provide onImageChanged.
        this.activity = (FragmentActivity) activity;
        if (activity instanceof FragmentInteraction) {
            interaction = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    /**
     * Requests only after onCreate has built the handler and sender, because setUserVisibleHint
     * can be called while both are still null.
     */
    private void ensureLoaded() {
        if (handler != null && requestSender != null) {
            requestProducts(true);
        }
    }

    /**
     * At offset 0 the list is cleared, the refresh layout hidden and the error view shown with
     * empty-list images and a disabled button, so no retry is offered. On a later page only
     * isLoadingMore and the adapter state are reset before a toast.
     */
    private void handleEmpty() {
        hideLoader();
        if (offset == 0) {
            hideRefresh();
            if (products != null && !products.isEmpty()) {
                products.clear();
            }
            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
            errorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_good);
            errorHintView.mErrorBtn.setEnabled(false);
            toastHelper.showToast("没有相关信息");
        } else {
            isLoadingMore = false;
            adapter.setLoadingState(false, true);
            adapter.notifyDataSetChanged();
            toastHelper.showToast("没有更多相关商品");
        }
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showLoader() {
        if (loaderProgressBar != null && loaderProgressBar.getVisibility() != View.VISIBLE) {
            loaderProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sender is given this handler for its replies, so both must exist before any
        // requestProducts call.
        handler = new FragmentHandler(this);
        requestSender = SeckillListRequest.create(handler);
        // onAttach runs before onCreate, so activity is already set here.
        toastHelper = new ToastHelper<>(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppInitializer.logEvent(TAG);
        // Clearing these stops setUserVisibleHint from starting a load and keeps image callbacks
        // from reaching a detached host.
        activity = null;
        interaction = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // Loads only while offset is 0, so showing the page again after paging does not
            // restart from the first page.
            if (activity != null && offset == 0) {
                ensureLoaded();
            }
        } else {
            onHidden();
        }
    }

    private void onHidden() {
    }

    private void hideLoader() {
        if (loaderProgressBar != null && loaderProgressBar.getVisibility() != View.GONE) {
            loaderProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Only the visible page requests here; hidden pages load later through setUserVisibleHint.
        if (getUserVisibleHint()) {
            requestProducts(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_content;
    }

    @Override
    protected void initView(View view) {
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_red_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                requestProducts(true);
            }
        });

        // The adapter holds this same list instance, so the clear and addAll calls in the reply
        // handlers show up after notifyDataSetChanged.
        products = new ArrayList<>();
        adapter = new SeckillListAdapter<ProductSeckillListItemBean>(products, null, this, adapterMode);
        // Throws NumberFormatException if setStatus was not called with a number before this
        // point.
        adapter.onItemChanged(Integer.parseInt(status));
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        final int spacing = getResources().getDimensionPixelSize(R.dimen.common_space_m);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The first item gets a larger gap below it than the rest
                if (lp.getViewLayoutPosition() == 0) {
                    outRect.set(0, 0, 0, spacing);
                } else {
                    // Every other item gets only a 1-pixel bottom gap, which acts as a divider.
                    outRect.set(0, 0, 0, 1);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isScrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Images load while idle or while the finger drags, and pause only while the list
                // settles after a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().pause();
                }
                // The load-more check runs on each scroll state change that follows a downward
                // scroll, and is skipped while a page is still in flight.
                if (isScrollingDown && !isLoadingMore) {
                    LogUtil.debug("request", "isRefreshing");
                    final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // With 10 products, a last visible position of 9 or more passes (9 > 8), and
                    // the request is sent only if adapter.isLoading() also returns true.
                    if (lastVisibleItemPosition > (products.size() - 2) &&
                            adapter.isLoading()) {
                        LogUtil.debug("request", "isRefreshing getProductInfo");
                        isLoadingMore = true;
                        // Advanced before the request; handleError subtracts pageSize again if
                        // this page fails.
                        offset += pageSize;
                        requestProducts(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved up, that is, the user scrolled toward the
                // end.
                isScrollingDown = dy > 0;
            }
        });
    }

    /**
     * Hides the whole list as well as stopping the spinner; handleProductList makes it visible
     * again.
     */
    public void hideRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.getVisibility() != View.GONE) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(Message message) {
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Passing false shows the centre progress bar, which only the error view's retry does. Refresh
     * and paging pass true and show no centre loader.
     */
    private void requestProducts(boolean isRefresh) {
        if (!isRefresh) {
            showLoader();
        }

        if(!extraParams.equals("")) {
            try {
                // If parsing fails, the stack trace is printed and the request is still sent
                // without the extra keys.
                requestParams.putAll(JsonUtil.parseStringMap(extraParams));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestParams.put("start", offset + "");
        requestParams.put("nums", pageSize + "");
        if(status != null) {
            requestParams.put("status", status);
            LogUtil.debug("seckill", status);
        }
        // The reply comes back later as a Message on FragmentHandler.
        requestSender.send("GET", "c=shop&a=getSecKillList3", requestParams, TAG);
    }

    @Override
    public void onItemClick(View v, int position) {
        try {
            // The position indexes products directly, the same list the adapter displays.
            ProductInfo product = products.get(position);
            // The intent is a shared field, so its class and extras are overwritten on every
            // click.
            productIntent.setClass(activity, GoodsDetailsActivity.class);
            productIntent.putExtra("product_id", product.getProduct_id());
            productIntent.putExtra("isSeckill", true);

            Map<String, Object> map = new HashMap<>();
            map.put(getString(R.string.key_name_good_productId), product.getProduct_id());
            AnalyticsHelper.trackEvent(activity, R.string.eventid_good_detail, R.string.label_name_list, map);
            AnalyticsHelper.trackEvent(activity, R.string.eventid_skill_list_check_good, "", map);

            startActivity(productIntent);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            TCAgent.onError(activity.getApplicationContext(), e);
        }

    }

    /**
     * Clears every loading indicator first, then replaces the list when offset is 0 or appends to
     * it otherwise, and sets the adapter's countdown and loading state.
     */
    private void handleProductList(Message message) {
        hideLoader();
        if (errorHintView != null && errorHintView.rootLayout.getVisibility() == View.VISIBLE)
            errorHintView.rootLayout.setVisibility(View.GONE);
        isLoadingMore = false;
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.getVisibility() != View.VISIBLE) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setRefreshing(false);
        }
        if (products == null)
            return;
        if (offset == 0 && !products.isEmpty())
            products.clear();
        // message.obj must hold ProductSeckillListItemBean items; the unchecked cast is not
        // checked until an element is read.
        products.addAll((Collection<ProductSeckillListItemBean>) message.obj);
        if (!products.isEmpty()) {
            // The adapter countdown for the whole list uses the first product's sale window.
            long startTime = products.get(0).getSell_time_start();
            long endTime = products.get(0).getSell_time_end();
            adapter.setCountdown(true, startTime, endTime);
        }
        if (interaction != null && !products.isEmpty())
            interaction.onImageChanged(products.get(0).getFigure());
        // The literal 10 matches pageSize's initial value, and a positive multiple of it counts as
        // more to come. For example, 20 items turns loading on, while 23 or 0 items turns it off.
        if (products.size() != 0 && products.size() % 10 == 0) {
            adapter.setLoadingState(true, true);
        } else {
            adapter.setLoadingState(false, true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Always toasts message.obj as text. At offset 0 it shows the retryable error view, with arg1
     * == 1 choosing the network icon and any other value choosing the unknown-error icon.
     */
    private void handleError(Message message) {
        hideLoader();
        toastHelper.showToast((String) message.obj);
        int errorCode = message.arg1;
        if (offset == 0) {
            hideRefresh();
            if (products != null && !products.isEmpty()) {
                products.clear();
            }
            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            errorHintView.mErrorIcon.setImageResource(errorCode == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
            errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            errorHintView.mErrorBtn.setEnabled(true);
        } else {
            isLoadingMore = false;
            // Undoes the scroll listener's increment, so the next load-more requests the same page
            // again.
            offset -= pageSize;
            adapter.setLoadingState(true, false);
            adapter.notifyDataSetChanged();
        }
    }

    private void ensureErrorView() {
        if (errorHintView == null) {
            // ViewStub.inflate may run only once, so the null check keeps a second inflate from
            // throwing.
            errorHintView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    @Override
    public void errorRefreshClick(View v) {
        // offset is 0 here, because the error view with an enabled button is shown only for a
        // first-page error.
        requestProducts(false);
    }

    /**
     * The host activity must implement this; it receives the first product's figure after each
     * list reply.
     */
    public interface FragmentInteraction {
        void onImageChanged(String imageUrl);
    }

    /**
     * Holds the fragment weakly, so pending replies do not keep it alive; a reply that arrives
     * after the fragment is collected is dropped.
     */
    public static class FragmentHandler extends Handler {
        WeakReference<GoodSeckillFragment> fragmentRef;

        FragmentHandler(GoodSeckillFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final GoodSeckillFragment fragment = fragmentRef.get();
            if (fragment == null)
                return;
            // Message codes delivered by the seckill list request
            switch (msg.what) {
                // Integer.MIN_VALUE only redraws the adapter, and codes 1827 and 1828 share the
                // error path.
                case Integer.MIN_VALUE:
                    fragment.notifyAdapter();
                    break;
                case 1825:
                    fragment.handleEmpty();
                    break;
                case 1826:
                    fragment.handleProductList(msg);
                    break;
                case 1827:
                case 1828:
                    fragment.handleError(msg);
                    break;
                default:
                    break;
            }

        }
    }
}
