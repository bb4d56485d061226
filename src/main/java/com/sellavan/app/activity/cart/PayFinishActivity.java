/*
 * After a payment, loads the paid order's info by trade number and shows it in a two-column grid.
 * initParams creates the request handler and toast helper, reads the trade number and precomputes
 * item sizes. initViews sets the grid's span and spacing rules, both of which ask the adapter for
 * each position's view type. loadData shows the progress bar and sends the request.
 * onEventMainThread then switches the screen on Message codes: no data, order data, order data
 * with products, or failure. Tapping a product logs two analytics events and opens its detail
 * page.
 */
package com.sellavan.app.activity.cart;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.adapters.cart.FinishOrderAdapter;
import com.sellavan.app.bean.cart.FinishProductListBean;
import com.sellavan.app.bean.cart.PayFinishBean;
import com.sellavan.app.data.cart.PayFinishHandler;
import com.sellavan.app.tool.net.ErrorMessages;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付完成界面
 */
public class PayFinishActivity extends BasicActivity implements OnItemClickListener {

    LinearLayout mNoDataLayout;
    ProgressBar mProgressBar;
    RecyclerView mRecommendRv;

    /**
     * This is kept in a field because the span lookup reads its span count.
     */
    private GridLayoutManager layoutManager;

    private PayFinishHandler requestClient;
    private ToastHelper<PayFinishActivity> toastHelper;

    /**
     * This is the list handed to FinishOrderAdapter and read by onItemClick; showProducts appends
     * to it.
     */
    private List<FinishProductListBean> recommendList = new ArrayList<>();

    private FinishOrderAdapter productAdapter;

    private int itemSpace;    // 每个商品之间的间距
    private int itemWidth;    // item 的实际宽度

    private String tradeNo;
    /**
     * 设置尺寸
     */
    private void initDimens() {
        // Example: a 1080 px wide screen with itemSpace 30 px gives itemWidth (1080 - 90) / 2 =
        // 495 px. That value is passed to the adapter.
        itemSpace = getResources().getDimensionPixelSize(R.dimen.common_space_m);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        itemWidth = (screenWidth - (itemSpace * 3)) / 2;
    }

    private void showNoData() {
        mProgressBar.setVisibility(View.GONE);
        mRecommendRv.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This map is reused for the list-selection event and cleared on each click, so it holds only
     * the current product id.
     */
    private Map<String, Object> trackParams = new HashMap<>();

    @Override
    protected void initParams() {
        requestClient = PayFinishHandler.create();
        toastHelper = new ToastHelper<>(this);

        tradeNo = getIntent().getStringExtra("trade_no");

        initDimens();
    }

    @Override
    protected void initViews() {
        layoutManager = new GridLayoutManager(this, 2);
        // With span count 2, type 2 items take one column and every other type spans the full row.
        // Before an adapter exists, every position gets one span.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (null == productAdapter) {
                    return 1;
                }

                int type = productAdapter.getItemViewType(position);
                // 只有类型 2 的商品项占一列，其余占满整行
                if (type != 2) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        mRecommendRv.setLayoutManager(layoutManager);
        final int spacing = getResources().getDimensionPixelSize(R.dimen.common_space_s);

        mRecommendRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The position comes from the view's layout params because getItemOffsets receives
                // no position argument.
                int position = params.getViewLayoutPosition();

                if (null == productAdapter) {
                    return;
                }

                int type = productAdapter.getItemViewType(position);

                switch (type) {
                    // The first two listed types and any unlisted type get no offsets. The third
                    // listed type gets itemSpace above and below.
                    case -2147483648:
                        outRect.set(0, 0, 0, 0);
                        break;
                    case -2147483646:
                        outRect.set(0, 0, 0, 0);
                        break;
                    case -2147483647:
                        outRect.set(0, itemSpace, 0, itemSpace);
                        break;
                    case 2:
                        // The position is shifted by one so that position 1 counts as even.
                        // Positions 1, 3, ... get itemSpace on the left and spacing on the right;
                        // positions 2, 4, ... get the reverse.
                        position--;
                        // 奇数偶数左右对调
                        if (position % 2 == 0) {
                            outRect.set(itemSpace, itemSpace, spacing, 0);
                        } else {
                            outRect.set(spacing, itemSpace, itemSpace, 0);
                        }
                        break;
                    default:
                        outRect.set(0, 0, 0, 0);
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_pay_finish_acticity;
    }

    @Override
    protected void loadData() {
        // The progress bar stays visible until one of the four show methods hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("trade_no", tradeNo);
        params.put("ver", "20.0");

        final String requestInfo = "c=i&a=getPayedOrderInfo";
        requestClient.send("GET", requestInfo, params, "PayFinishActivity");
    }

    /**
     * This is reached through the binding's listener on tv_back, and only that id finishes the
     * activity.
     */
    public void OnClick(View v) {
        switch (v.getId()) {

            case R.id.tv_back:
                finish();
                break;

            default:
                break;
        }
    }

    public void onEventMainThread(Message msg) {
        // Codes not listed here are ignored and leave the current views as they are, including a
        // visible progress bar.
        switch (msg.what) {
            case 0:
                showNoData();
                break;
            case 1:
                showRecommendations(msg);
                break;
            case 2:
                showProducts(msg);
                break;
            case 10:
                showFailure(msg);
                break;
        }
    }

    private void showFailure(Message msg) {
        mProgressBar.setVisibility(View.GONE);
        mRecommendRv.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);

        // The message object is shown only when it is non-null, and it must be a String.
        if (null != msg.obj) {
            toastHelper.showToast((String) msg.obj);
        }
    }

    private void showProducts(Message msg) {
        mProgressBar.setVisibility(View.GONE);
        mRecommendRv.setVisibility(View.VISIBLE);
        mNoDataLayout.setVisibility(View.GONE);

        // For codes 1 and 2, msg.obj must be a PayFinishBean.
        PayFinishBean payFinish = (PayFinishBean) msg.obj;

        // 获取订单下商品详情
        recommendList.addAll(payFinish.getFinishProductListBeen());


        // A new adapter is built on each delivery. It wraps the shared recommendList and the order
        // data from the bean.
        productAdapter = new FinishOrderAdapter<>(this, recommendList, null, this, itemWidth);
        productAdapter.setOrderData(payFinish.getDataBean());
        mRecommendRv.setAdapter(productAdapter);

    }

    private void showRecommendations(Message msg) {

        mProgressBar.setVisibility(View.GONE);
        mRecommendRv.setVisibility(View.VISIBLE);
        mNoDataLayout.setVisibility(View.GONE);

        PayFinishBean payFinish = (PayFinishBean) msg.obj;
        // Unlike showProducts, this adds nothing to recommendList, so the adapter shows whatever
        // products the list already holds.
        productAdapter = new FinishOrderAdapter<>(this, recommendList, null, this, itemWidth);
        productAdapter.setOrderData(payFinish.getDataBean());
        mRecommendRv.setAdapter(productAdapter);

    }

    @Override
    public void onItemClick(View item, int position) {
        Intent intent;
        try{
            intent = new Intent();
            FinishProductListBean bean = recommendList.get(position);
            if (!trackParams.isEmpty())
                trackParams.clear();
            trackParams.put(getResources().getString(R.string.key_name_good_productId),
                    bean.getProduct_id());
            AnalyticsHelper.trackEvent(this,
                    R.string.eventid_select_list_good,
                    R.string.label_name_empty,
                    trackParams);
            intent.setClass(PayFinishActivity.this, GoodsDetailsActivity.class);
            intent.putExtra("product_id", bean.getProduct_id());
            // The detail-page event gets a fresh map, so its params stay separate from
            // trackParams.
            Map<String, Object> detailTrackParams=new HashMap<>();
            detailTrackParams.put(this.getString(R.string.key_name_good_productId), bean.getProduct_id());
            AnalyticsHelper.trackEvent(this, R.string.eventid_good_detail, R.string.label_name_list, detailTrackParams);
            startActivity(intent);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            toastHelper.showToast(ErrorMessages.getErrorMessage(e));
        }
    }

}
