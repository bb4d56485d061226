/*
 * Shows the products the user has viewed, in a two-column grid. The viewed product ids come from
 * FootprintStore as one string. loadFootPrints sends them in a single batch request, or shows the
 * empty state at once when there are none. Replies arrive as Message objects in onEventMainThread
 * and switch the screen to the grid with its clear button, to an error or empty view built once
 * from a ViewStub, or to the login screen. The adapter is created once in initViews, and item
 * clicks read straight from its items.
 */
package com.sellavan.app.activity.good;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.adapter.good.CollectGoodAdapter;
import com.sellavan.app.bean.product.ProductInfo;
import com.sellavan.app.bean.product.ProductLiveBean;
import com.sellavan.app.net.shop.ProductLiveHandler;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.util.FootprintStore;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootPrintListActivity extends BasicActivity implements AdapterView.OnItemClickListener, ErrorHintView.ErrorRefreshListener {
    SwipeRefreshLayout refreshLayout;
    TextView mTitleTv;
    TextView rightBtn;
    ProgressBar mProgressBar;
    GridView gridView;
    ViewStub viewStubError;
    private int itemWidth;

    private CollectGoodAdapter footPrintAdapter;
    private ToastHelper<FootPrintListActivity> errorHelper;
    private ErrorHintView errorHintView;
    /**
     * Created on the first load and reused; each load overwrites its product_ids entry.
     */
    private Map<String, String> requestParams;
    /**
     * Created on the first load that has stored ids, so it stays null while the store is empty.
     */
    private ProductLiveHandler shopRequester;

    /**
     * A swipe passes true so only the swipe spinner shows, not the progress bar.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadFootPrints(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.user_collect_view;
    }

    /**
     * Called by the view binding for clicks on the right-hand title button, which opens the clear
     * dialog.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_btn:
                showClearDialog();
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void errorRefreshClick(View v) {
        loadFootPrints(false);
    }

    @Override
    protected void loadData() {
        loadFootPrints(false);
    }

    @Override
    protected void initParams() {
        this.errorHelper = new ToastHelper<>(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads, whatever the request code; any other result only shows the
        // re-login toast.
        if (Activity.RESULT_OK == resultCode) {
            // 登录成功
            LogUtil.info("lanting", this.getResources().getString(R.string.login_success));
            loadFootPrints(false);
        } else {
            // 登录失败
            this.errorHelper.showToast(R.string.error_reLogin);
        }
    }

    /**
     * Codes 10 and 400 both show the network error, 0 shows the empty state, 1 carries the product
     * list in obj and 12 asks for login; any other code is ignored.
     */
    public void onEventMainThread(Message message) {
        switch (message.what) {
            case 10:
            case 400:
                showNetworkError(message);
                break;
            case 0:
                showEmptyState();
                break;
            case 1:
                onLoadSuccess(message);
                break;
            case 12:
                showLoginRequired();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (footPrintAdapter != null) {
                // Items are cast to ProductLiveBean, and any exception during the click, including
                // an invalid position, is caught and printed, so the click does nothing.
                ProductInfo good = (ProductLiveBean) footPrintAdapter.getItems().get(position);
                Intent intent = new Intent();
                intent.putExtra("product_id", good.getProduct_id());
                intent.putExtra("isSeckill", false);
                intent.setClass(this, GoodsDetailsActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        // The right-hand button is labelled here but shown only after a list loads.
        this.mTitleTv.setText("我的足迹");
        this.rightBtn.setText("清空");

        this.refreshLayout.setColorSchemeResources(R.color.holo_red_light);
        this.refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        this.refreshLayout.setOnRefreshListener(refreshListener);

        this.gridView.setOnItemClickListener(this);

        // Three spacing units come off the screen width and the rest is split over two columns:
        // 1080 px with a 30 px unit gives (1080 - 90) / 2 = 495 px.
        int space = getResources().getDimensionPixelSize(R.dimen.common_space_m) * 3;
        this.itemWidth = (getResources().getDisplayMetrics().widthPixels - space) / 2;

        // The adapter starts with no items and is attached before any data arrives; onLoadSuccess
        // fills it later.
        footPrintAdapter = new CollectGoodAdapter(this, itemWidth);
        gridView.setAdapter(footPrintAdapter);
    }

    public void hideRefreshLayout() {
        if (refreshLayout != null && refreshLayout.getVisibility() != View.GONE) {
            this.refreshLayout.setRefreshing(false);
            this.refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears any error view, brings the swipe layout back, stops its spinner and shows the clear
     * button before putting the new items in the adapter.
     */
    private void onLoadSuccess(Message message) {
        hideProgress();

        if (this.errorHintView != null && this.errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
            this.errorHintView.rootLayout.setVisibility(View.GONE);
        }

        if (this.refreshLayout != null) {
            if (this.refreshLayout.getVisibility() != View.VISIBLE) {
                this.refreshLayout.setVisibility(View.VISIBLE);
            }
            this.refreshLayout.setRefreshing(false);
        }
        showRightBtn();

        // obj must hold a List of ProductLiveBean; the cast is unchecked.
        List<ProductLiveBean> datas = (List<ProductLiveBean>) message.obj;
        footPrintAdapter.setItems(datas);

        footPrintAdapter.notifyDataSetChanged();
    }

    private void loadFootPrints(boolean isFromSwipeLayout) {
        if (!isFromSwipeLayout) {
            showProgress();
        }

        // A null string means nothing has been viewed, so the empty state appears without a
        // request and also hides the progress bar shown above.
        String footprints = FootprintStore.getFootprints();
        if (footprints == null) {
            showEmptyState();
        } else {
            if (shopRequester == null) {
                shopRequester = ProductLiveHandler.newInstance();
            }
            if (requestParams == null) {
                requestParams = new HashMap<>();
            }
            // All stored ids go in one parameter, so a single GET fetches every viewed product.
            requestParams.put("product_ids", footprints);
            shopRequester.send("GET", "c=shop&a=getProductBatch", requestParams, "FootPrintListActivity");
        }
    }

    /**
     * The clear button is hidden along with the grid, because there is nothing loaded to clear.
     */
    private void showNetworkError(Message message) {
        hideProgress();
        hideRefreshLayout();
        hideRightBtn();
        this.errorHelper.showToast((String) message.obj);

        ensureErrorView();
        this.errorHintView.rootLayout.setVisibility(View.VISIBLE);
        // arg1 equal to 1 picks the network icon, and any other value picks the unknown-error
        // icon.
        errorHintView.mErrorIcon.setImageResource(message.arg1 == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
        errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
        errorHintView.mErrorBtn.setClickable(true);
    }

    private void hideProgress() {
        if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The stub inflates only once, so the wrapper is built on first use and kept.
     */
    private void ensureErrorView() {
        if (errorHintView == null) {
            errorHintView = new ErrorHintView(this, viewStubError.inflate());
        }
    }

    /**
     * Used both when the store has no footprints and after clearing them, and the clear button is
     * hidden in both cases.
     */
    private void showEmptyState() {
        hideProgress();
        hideRefreshLayout();
        hideRightBtn();

        ensureErrorView();
        errorHintView.rootLayout.setVisibility(View.VISIBLE);
        errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
        errorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_footprint);
        // The empty hint button is not clickable, unlike the error state.
        errorHintView.mErrorBtn.setClickable(false);

        Toast.makeText(this, "快去浏览喜爱的宝贝吧！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new login Intent each time and starts it with request code 110.
     */
    private void showLoginRequired() {
        hideProgress();

        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }

        // 弹出Toast
        this.errorHelper.showToast(R.string.error_login_exp);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 110);
    }

    private void showProgress() {
        if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showRightBtn() {
        if (rightBtn != null && rightBtn.getVisibility() != View.VISIBLE) {
            rightBtn.setVisibility(View.VISIBLE);
        }
    }

    private void hideRightBtn() {
        if (rightBtn != null && rightBtn.getVisibility() != View.GONE) {
            rightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation first; only the positive button changes any state, and the negative
     * button only closes the dialog.
     */
    private void showClearDialog() {
        new AlertDialog.Builder(this).setMessage("是否要清空浏览足迹？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The stored ids are cleared before the adapter and the view, so the next
                        // load sees null and stays empty.
                        FootprintStore.clearFootprints();
                        if (footPrintAdapter != null) {
                            footPrintAdapter.setItems(null);
                        }
                        showEmptyState();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
