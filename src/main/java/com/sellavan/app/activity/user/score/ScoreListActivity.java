/*
 * Shows a points balance and a paged history of point entries, with pull-to-refresh and load-more
 * on scroll. loadPage sends a GET for the current page, and onEventMainThread routes each
 * resulting Message to showPoints, showEmptyView, showError or the login screen. The fields page,
 * loading and hasMore are shared by the scroll listener, the refresh listener and the result
 * handlers. A scroll to the bottom raises page before requesting, and a failed later page lowers
 * it again. The header opens a lottery page, a points shop and a MissionFragment overlay; the back
 * key hides the overlay instead of closing the screen.
 */
package com.sellavan.app.activity.user.score;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.good.GoodsDetailH5Activity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.customer.CustomerServicesH5Activity;
import com.sellavan.app.adapter3.ScoreListAdapter;
import com.sellavan.app.bean.ScoreBean;
import com.sellavan.app.bean.ScoreDataBean;
import com.sellavan.app.fragment.MissionFragment;
import com.sellavan.app.net.PointsHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles list item clicks, error-panel refresh and the mission fragment's back callback.
 */
public class ScoreListActivity extends BasicActivity implements AdapterView.OnItemClickListener,
        ErrorHintView.ErrorRefreshListener,MissionFragment.OnBackListener{
    TextView mTitleTv;
    TextView mRightBtn;
    ProgressBar mProgressBar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView mListView;
    RelativeLayout mRootView;
    ViewStub mErrorViewStub;
    private ErrorHintView errorHintView;
    private View headerView;
    private ScoreListAdapter<ScoreBean> scoreAdapter;
    private TextView loadMoreTv;
    /**
     * Backing list shared with scoreAdapter: page 1 results replace its contents, and later pages
     * append to it.
     */
    private List<ScoreBean> scores = new ArrayList<>();
    /**
     * Reused across requests and cleared before each fill, so only page, page_size and ver are
     * sent.
     */
    private Map<String, String> requestParams;
    private ProgressBar loadMoreProgress;

    /**
     * 1-based index of the page most recently requested. The scroll listener raises it before
     * loading; a failed later page or a cancelled login lowers it again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set to true when the scroll listener starts a load and reset only in hideProgress, which
     * blocks a second load-more request while one is in flight.
     */
    private boolean loading = false;
    /**
     * Starts false, so no load-more can happen until a response has reported a full page.
     */
    private boolean hasMore = false;
    private PointsHandler scoreRequest;
    private ToastHelper<ScoreListActivity> toaster;
    private View footerView;
    private TextView scoreCountTv;
    private ImageButton seedsButton;
    /**
     * Summary from the latest successful response; the lottery button reads its URL.
     */
    private ScoreDataBean scoreData;

    @Override
    protected void initParams() {
        toaster = new ToastHelper<>(this);
        scoreRequest = PointsHandler.create();
    }

    @Override
    protected void initViews() {
        initHeaderView();
        initFooterView();
        initListView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_view;
    }

    @Override
    protected void loadData() {
        loadPage(true);
    }

    /**
     * show is true for the first load, a retry, and returns from login or the shop. Refresh and
     * load-more pass false because they already show their own indicator.
     */
    private void loadPage(boolean show) {
        if (show){
            showProgress();
        }
        if (requestParams == null){
            requestParams= new HashMap<>();
        }
        if (!requestParams.isEmpty()){
            requestParams.clear();
        }
        requestParams.put("page", "" + page);
        requestParams.put("page_size", "" + pageSize);
        requestParams.put("ver", "20.0");

        scoreRequest.send("GET","c=i&a=getPointDetails",requestParams,"ScoreListActivity");
    }

    @Override
    public void errorRefreshClick(View view) {
        loadPage(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 110 is the login request from redirectToLogin and 2 is the points-shop request from the
        // header; both reload from page 1.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                this.page = 1;
                loadPage(true);
            } else {
                toaster.showToast(R.string.error_reLogin);
                // After a cancelled login, a load-more page number is rolled back so the next
                // scroll asks for the same page again.
                if (page > 1) {
                    page--;
                }
            }
        }
        else
        if (requestCode == 2){
            //兑换奖品，刷新列表热和积分
            this.page = 1;
            loadPage(true);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void hideProgress() {
        // Resetting loading here re-enables load-more after any response, including errors and an
        // expired login.
        loading = false;
        if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        AppInitializer.logEvent("ScoreListActivity");
        super.onDestroy();
    }

    // 0: empty list, 1: success, 10/11: request failed, 12: login expired
    public void onEventMainThread(Message msg){
        // Any other what value is ignored.
        switch (msg.what) {
            case 10:
            case 11:
                showError(msg);
            break;
            case 12:
                hideProgress();
                // skipped while the mission fragment is shown
                if (missionFragment == null || missionFragment.isHidden()) {
                    redirectToLogin();
                }
                break;
            case 0:
                showEmptyView();
                break;
            case 1:
                showPoints(msg);
                break;
        }
    }

    private void showEmptyView() {
        hideProgress();
        ensureErrorView();

        // Turning hasMore off stops the scroll listener from requesting more pages.
        hasMore = false;
        toaster.showToast("还没有获得瓜子哦");

        // Acts only when the refresh layout exists and is not already gone; it also stops any
        // running refresh spinner.
        if (!(mSwipeRefreshLayout == null || mSwipeRefreshLayout.getVisibility() == View.GONE)){
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }

        errorHintView.rootLayout.setVisibility(View.VISIBLE);
        errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
        errorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_score);
        // The button is disabled for the empty state, while showError enables it.
        errorHintView.mErrorBtn.setEnabled(false);
    }


    private void ensureErrorView() {
        if (errorHintView == null) {
            errorHintView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }

    private void showError(Message msg) {
        hideProgress();
        if (msg.obj != null) {
            toaster.showToast((String) msg.obj);
        } else {
            toaster.showToast("请求失败，请稍后再试！");
        }
        int errorType = msg.arg1;
        // A failure on page 1 replaces the list with the error panel. A failure on a later page
        // keeps the loaded rows and only updates the footer.
        if (page == 1) {
            //初次加载目标数据失败
            if (!(mSwipeRefreshLayout == null || mSwipeRefreshLayout.getVisibility() == View.GONE)){
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setVisibility(View.GONE);
            }

            ensureErrorView();
            errorHintView.rootLayout.setVisibility(View.VISIBLE);
            // An arg1 of 1 picks the network-error icon; any other value shows the generic one.
            errorHintView.mErrorIcon.setImageResource(errorType == 0x01 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
            errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            errorHintView.mErrorBtn.setEnabled(true);
        } else {
            // Undoes the increment made by the scroll listener. For example, a failed page 3 sets
            // page back to 2, so the next scroll requests page 3 again.
            page--;
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
                loadMoreTv.setText("请稍后重试上拉加载");
                loadMoreProgress.setVisibility(View.GONE);
            }
        }
    }

    private void redirectToLogin() {
        hideProgress();
        toaster.showToast(R.string.error_login_exp);
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivityForResult(loginIntent, 110);
    }

    private void initListView() {
        mTitleTv.setText("我的瓜子");
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("说明");

        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_red_light);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // Pull-to-refresh resets to page 1 without the full-screen progress bar; showPoints then
        // clears the old rows because page is 1.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage(false);
            }
        });
        // The header and footer are added before setAdapter, which older platform versions
        // require. Both also count toward totalItemCount in onScroll.
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);
        mListView.setFooterDividersEnabled(false);
        mListView.setOnItemClickListener(this);
        scoreAdapter = new ScoreListAdapter<>(this, scores);
        mListView.setAdapter(scoreAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last visible position reaches the end, counting header and footer.
                // For example, 5 rows visible from position 7 with 12 in total gives 12 >= 12.
                // onScroll fires repeatedly, so the loading check prevents a second request for
                // the same page.
                if (firstVisibleItem + visibleItemCount >= totalItemCount){
                    if (!loading && hasMore) {
                        // page is raised before sending so the request asks for the next page;
                        // showError lowers it again on failure.
                        page++;
                        loading = true;
                        if (footerView != null && loadMoreProgress != null) {
                            if (footerView.getVisibility() != View.VISIBLE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            loadMoreTv.setText("正在努力加载中...");
                            loadMoreProgress.setVisibility(View.VISIBLE);
                        }
                        loadPage(false);
                    }
                }
            }
        });
    }

    public void initFooterView() {
        // Inflated with no parent; the ListView supplies its layout params when the footer is
        // added.
        footerView = LayoutInflater.from(this).inflate(R.layout.new_footer_layout, null, false);
        loadMoreTv = (TextView) footerView.findViewById(R.id.loadmore_tv);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
        loadMoreTv.setText("拉到底了哟");
        loadMoreProgress.setVisibility(View.GONE);
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.score_list_header_view, null, false);
        scoreCountTv = (TextView) headerView.findViewById(R.id.score_count_tv);
        seedsButton = (ImageButton) headerView.findViewById(R.id.ib_get_seeds);
        seedsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lottery URL comes from scoreData, which is set in showPoints.
                Intent intent = GoodsDetailH5Activity.createRuleIntent(ScoreListActivity.this, scoreData.getLottery_url(), "瓜子抽奖", true);
                startActivity(intent);
            }
        });
        headerView.findViewById(R.id.layout_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = GoodsDetailH5Activity.createIntent(ScoreListActivity.this, "https://app.mall.example/jifen.php", "瓜子商城");
                // Request code 2 makes onActivityResult reload from page 1 when the shop closes,
                // so the balance and history refresh.
                startActivityForResult(intent, 2);
            }
        });
        headerView.findViewById(R.id.layout_gain_scores).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The fragment is created and added to root_layout only on the first tap. Later
                // taps reuse it, refresh its missions and show it again.
                if (missionFragment == null) {
                    missionFragment = new MissionFragment();
                    transaction.add(R.id.root_layout, missionFragment);
                    transaction.show(missionFragment);
                } else {
                    missionFragment.refreshMissions();
                    transaction.show(missionFragment);
                }
                transaction.commit();
            }
        });
    }

    /**
     * Null until the gain-points entry is first tapped. The login redirect, onBackClick and
     * onKeyDown all check it.
     */
    private MissionFragment missionFragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Bound to the right title button by ScoreListActivity_ViewBinding.
     */
    public void OnClick(View view) {
        startActivity(CustomerServicesH5Activity.newIntent(this, "https://app.mall.example/jifen.php?a=mallRule", "瓜子使用说明"));
    }

    @Override
    public void back(View view) {
        finish();
    }

    private void showProgress() {
        if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showPoints(Message msg) {
        hideProgress();
        if (errorHintView != null && errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
            errorHintView.rootLayout.setVisibility(View.GONE);
        }

        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);

        Bundle bundle = msg.getData();
        if (bundle != null) {
            List<ScoreBean> list = (List<ScoreBean>) bundle.getSerializable("point_details");
            scoreData = (ScoreDataBean)bundle.getSerializable("score_info");
            // The balance is shown as text; for example, 250 points sets the text "250".
            scoreCountTv.setText("" + scoreData.getPoints());
            // A lottery_is_on value of 0 hides the lottery button; any other value shows it.
            if (scoreData.getLottery_is_on() == 0){
                seedsButton.setVisibility(View.GONE);
            }else{
                seedsButton.setVisibility(View.VISIBLE);
            }
            // For an empty result, page 1 hides the footer entirely, while later pages show the
            // end-of-list text.
            if (list == null || list.isEmpty()) {
                hasMore = false;
                if (page == 1) {
                    footerView.setVisibility(View.GONE);
                } else {
                    showFooter(false, hasMore);
                }
            }else {
                if (scores != null){
                    // On page 1 the old rows are cleared first, so a refresh replaces the list
                    // instead of appending to it.
                    if (page==1 && !scores.isEmpty()){
                        scores.clear();
                    }
                }else{
                    scores = new ArrayList<>();
                    scoreAdapter.setItems(scores);
                }
                //加载成功之后就可以加载更多
                hasMore = list.size() % pageSize == 0;
                scores.addAll(list);
                showFooter(false, hasMore);
            }

            // Runs in both branches, so cleared or appended rows are redrawn.
            scoreAdapter.notifyDataSetChanged();
        } else {
            // A message without a bundle is treated the same as an empty result.
            showEmptyView();
        }
    }

    /**
     * loading controls only the footer spinner, and both callers pass false.
     */
    private void showFooter(boolean loading, boolean more) {
        footerView.setVisibility(View.VISIBLE);
        loadMoreProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        loadMoreTv.setText(more ? "上拉查看更多" : "拉到底了哦~");
    }

    @Override
    public void onBackClick() {
        // The isAdded check skips the hide when the fragment was never attached.
        if (missionFragment != null && missionFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(missionFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides a visible mission overlay and consumes the key; only otherwise does the
        // default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && missionFragment != null && missionFragment.isVisible()){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(missionFragment);
            transaction.commit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
