/*
 * Shows the signed-in user's favourite products in a two-column grid and handles opening or
 * removing them. loadCollects sends each fetch through the shared FavoriteHandler, and the replies
 * come back as Message objects to onEventMainThread. That method switches the screen to the grid,
 * to an error or empty view built once from a ViewStub, or to the login screen, whose result in
 * onActivityResult starts a new fetch. The collects field holds the last list shown, and item
 * clicks and removals both index into it.
 */
package com.sellavan.app.activity.good;

import android.app.Activity;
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
import com.sellavan.app.adapter3.CollectAdapter;
import com.sellavan.app.bean.CollectBean;
import com.sellavan.app.net.FavoriteHandler;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectListActivity extends BasicActivity implements AdapterView.OnItemClickListener, ErrorHintView.ErrorRefreshListener {
    SwipeRefreshLayout refreshLayout;
    TextView mTitleTv;
    ProgressBar mProgressBar;
    GridView gridView;
    ViewStub mErrorViewStub;
    /**
     * Width in pixels of one grid cell, set in initViews and passed to the adapter only when the
     * adapter is first created.
     */
    private int itemWidth;

    private CollectAdapter collectAdapter;
    /**
     * Null until the first reply with code 1, which is why clicks and removals check it before
     * indexing.
     */
    private List<CollectBean> collects;
    private ToastHelper<CollectListActivity> errorHelper;
    /**
     * One Intent is reused for every login redirect, so extras put on it stay set between calls.
     */
    private Intent loginIntent = new Intent();
    private ErrorHintView errorHintView;
    private FavoriteHandler httpRequester;

    /**
     * A swipe passes true so the separate progress bar stays hidden while the swipe layout shows
     * its own spinner.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadCollects(true);
        }
    };

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * Routes each reply by message.what: 0 empty list, 1 list in obj, 1103 failure text in obj
     * followed by a new fetch, 12 login needed, 10 network error with text in obj, 1104 server
     * error text, 3 removal of the item whose position is in obj; other codes are ignored.
     */
    public void onEventMainThread(Message message) {
        switch (message.what) {
            case 0:
                showEmptyState();
                break;
            case 1:
                showCollects(message);
                break;
            case 1103:
                onLoadFailed(message);
                break;
            case 12:
                showLoginRequired();
                break;
            case 10:
                showNetworkError(message);
                break;
            case 1104:
                showServerError(message);
                break;
            case 3:
                cancelCollectAt(message);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_collect_view;
    }

    @Override
    public void errorRefreshClick(View v) {
        loadCollects(false);
    }

    @Override
    protected void loadData() {
        loadCollects(false);
    }

    @Override
    protected void initParams() {
        this.errorHelper = new ToastHelper<>(this);

        // Every request from this screen is tagged "CollectListActivity" when it is sent through
        // this shared requester.
        httpRequester = FavoriteHandler.getInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK reloads the list, and any other
        // result, including a cancelled login, only shows the re-login toast.
        if (Activity.RESULT_OK == resultCode) {
            // 登录成功
            LogUtil.info("lanting", this.getResources().getString(R.string.login_success));
            loadCollects(false);
        } else {
            // 登录失败
            this.errorHelper.showToast(R.string.error_reLogin);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // The bounds check skips clicks whose position does not fit the current list, for
            // example before the first load.
            if (collects != null && position >= 0 && position < collects.size()) {
                // 点击收藏商品跳转至商品详情
                AnalyticsHelper.trackEvent(this,
                        R.string.eventid_collect_check_good_detail);

                // The product id goes into the detail event's values under the key read from
                // resources.
                Map<String, Object> eventValues = new HashMap<String, Object>();
                eventValues.put(getString(R.string.key_name_good_productId), collects.get(position).getProduct_id());
                AnalyticsHelper.trackEvent(this, R.string.eventid_good_detail,
                        R.string.label_name_collect, eventValues);

                Intent intent = new Intent();
                intent.putExtra("product_id", collects.get(position).getProduct_id());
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
        this.mTitleTv.setText("我的收藏");

        this.refreshLayout.setColorSchemeResources(R.color.holo_red_light);
        this.refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        this.refreshLayout.setOnRefreshListener(refreshListener);

        this.gridView.setOnItemClickListener(this);

        // Three spacing units are taken off the screen width and the rest is split over two
        // columns: 1080 px wide with a 30 px unit gives (1080 - 90) / 2 = 495 px per cell.
        int space = getResources().getDimensionPixelSize(R.dimen.common_space_m) * 3;
        this.itemWidth = (getResources().getDisplayMetrics().widthPixels - space) / 2;
    }

    /**
     * Stops the spinner and hides the swipe layout; it does nothing if the layout is missing or
     * already gone.
     */
    public void hideRefreshLayout() {
        if (refreshLayout != null && refreshLayout.getVisibility() != View.GONE) {
            this.refreshLayout.setRefreshing(false);
            this.refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only non-swipe loads show the progress bar, and every load sends the same GET with no
     * parameters.
     */
    private void loadCollects(boolean isFromSwipeLayout) {
        if (!isFromSwipeLayout) {
            showProgress();
        }
        httpRequester.send("GET", "c=i&a=getFavProductList", null, "CollectListActivity");
    }

    /**
     * Shows the text in obj when there is a message, then starts another fetch at once with the
     * progress bar shown.
     */
    private void onLoadFailed(Message message) {
        if (message != null) {
            Toast.makeText(this, (String) message.obj, Toast.LENGTH_SHORT).show();
        }
        loadCollects(false);
    }

    private void showNetworkError(Message message) {
        hideProgress();
        hideRefreshLayout();
        // message.obj must be a String here, or the cast throws.
        this.errorHelper.showToast((String) message.obj);

        ensureErrorView();
        this.errorHintView.rootLayout.setVisibility(View.VISIBLE);
        // arg1 equal to 1 picks the network icon, and any other value picks the unknown-error
        // icon.
        errorHintView.mErrorIcon.setImageResource(message.arg1 == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
        errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
        // The hint button is clickable for errors, unlike in the empty state.
        errorHintView.mErrorBtn.setClickable(true);
    }

    /**
     * Only the progress bar is hidden and the text is toasted; the grid, swipe spinner and error
     * view keep their current state.
     */
    private void showServerError(Message message) {
        hideProgress();

        this.errorHelper.showToast((String) message.obj);
    }

    /**
     * Hides the progress bar and any error view, brings the swipe layout back and stops its
     * spinner, then shows the new list.
     */
    private void showCollects(Message message) {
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

        // obj must hold a List of CollectBean; the cast is unchecked, so a wrong element type
        // fails only when an item is read.
        collects = (List<CollectBean>) message.obj;

        // The first successful load creates the adapter and attaches it, and later loads hand the
        // new list to the same adapter.
        if (collectAdapter == null) {
            collectAdapter = new CollectAdapter(this, collects, itemWidth);
            gridView.setAdapter(collectAdapter);
        } else {
            collectAdapter.setCollects(collects);
        }

        collectAdapter.notifyDataSetChanged();
    }

    /**
     * obj carries the position as an Integer, and a position outside the current list is ignored.
     */
    private void cancelCollectAt(Message message) {
        int pos = (Integer) message.obj;
        if (collects != null && pos >= 0 && pos < collects.size()) {
            cancelCollect(collects.get(pos).getProduct_id());
        }
    }

    /**
     * Shows the progress bar, posts the product id for deletion and records the cancel event; the
     * local list is left unchanged here.
     */
    private void cancelCollect(String id) {
        showProgress();

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("product_id", id);

        httpRequester.send("POST", "c=i&a=deleteFavProduct", requestParams, "CollectListActivity");

        AnalyticsHelper.trackEvent(this, R.string.eventid_cancel_collect);
    }

    private void hideProgress() {
        if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A ViewStub can be inflated only once, so the ErrorHintView around it is built on first need
     * and reused after that.
     */
    private void ensureErrorView() {
        if (errorHintView == null) {
            errorHintView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    /**
     * The empty hint button is not clickable, so this state offers no retry through it; only the
     * toast prompts the user.
     */
    private void showEmptyState() {
        hideProgress();
        hideRefreshLayout();

        ensureErrorView();
        errorHintView.rootLayout.setVisibility(View.VISIBLE);
        errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
        errorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_collect);
        errorHintView.mErrorBtn.setClickable(false);

        Toast.makeText(this, "快去收藏喜爱的宝贝吧！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops any swipe spinner, toasts the expired-login text and opens LoginActivity for a result
     * with request code 110.
     */
    private void showLoginRequired() {
        hideProgress();

        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }

        // 弹出Toast
        this.errorHelper.showToast(R.string.error_login_exp);
        // 跳转页面
        loginIntent.putExtra("from", 1);
        loginIntent.setClass(this, LoginActivity.class);
        startActivityForResult(loginIntent, 110);
    }

    private void showProgress() {
        if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }
}
