/*
 * Shows one user's paged following or follower list, chosen by the "type" extra (1 for following,
 * any other value for followers). loadData sends a GET with start, nums and user_id through
 * FollowListHandler. Replies come back as Messages in onEventMainThread, which passes them to
 * handleListResult, the failure path or the end-of-list path. mOffset, mHasMore and mLoading are
 * shared between the scroll listener and those handlers. The listener advances mOffset and sets
 * mLoading before it loads, and each reply path calls hideLoadingBar to clear mLoading, stepping
 * mOffset back when a later page fails.
 */
package com.sellavan.app.activity.community;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.emotion.CommFansAdapter;
import com.sellavan.app.bean.community.CommFansBean;
import com.sellavan.app.community.FollowListHandler;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注列表和粉丝列表
 *
 */
public class FansListActivity extends BasicActivity {

    TextView mTitleTv;
    ListView mFansLv;
    ProgressBar mProgressBar;
    LinearLayout mEmptyDataLayout;
    ImageView mEmptyDataView;
    private CommFansAdapter mAdapter;
    private List<CommFansBean> mFansList;
    /**
     * A value of 1 selects the following list and any other value selects followers, for the
     * request action, the title and the empty image alike.
     */
    private int mType;
    private View mFooterView;
    private TextView mFooterTv;
    private Map<String, String> mParams;
    private String mUserId;
    /**
     * Row offset sent as "start"; it moves in steps of mPageSize, so the third page of 10-row
     * pages starts at 20.
     */
    private int mOffset = 0;
    private int mPageSize = 10;
    /**
     * Starts false, so scrolling cannot request a second page until the first page has come back
     * full.
     */
    private boolean mHasMore = false;
    private ProgressBar mFooterProgress;
    /**
     * Stops another page from starting while one is in flight; only the scroll listener sets it,
     * and hideLoadingBar clears it.
     */
    private boolean mLoading = false;
    private ToastHelper<FansListActivity> mToastHelper;

    /**
     * Also clears mLoading, so every reply path that reaches here lets scroll paging run again.
     */
    private void hideLoadingBar() {
        mLoading = false;
        if (!(mProgressBar == null || mProgressBar.getVisibility() == View.GONE)) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * On the first page a failure leaves nothing to show, so the list is swapped for the empty
     * image. On a later page the offset is stepped back (for example from 20 to 10) so the next
     * scroll asks for the same page again, and the rows already loaded stay.
     */
    private void showLoadFailure() {
        hideLoadingBar();
        if (mOffset == 0) {
            mEmptyDataLayout.setVisibility(View.VISIBLE);
            if (mType == 1) {
                mEmptyDataView.setImageResource(R.drawable.comm_followers_list_empty_description);
            } else {
                mEmptyDataView.setImageResource(R.drawable.comm_fans_list_empty_description);
            }
            mFansLv.setVisibility(View.GONE);
        } else {
            // 列表在加载更多，由于网络等其他原因失败
            mOffset -= mPageSize;
            if (mFooterView != null) {
                mFooterView.setVisibility(View.VISIBLE);
                mFooterTv.setText("请稍后重试上拉加载");
                mFooterProgress.setVisibility(View.GONE);
            }
        }
    }

    private void showLoadingBar() {
        if (!(mProgressBar == null || mProgressBar.getVisibility() == View.VISIBLE)) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comm_fans_list;
    }

    @Override
    protected void loadData() {
        // Shows the top spinner but does not set mLoading; only loads started by scrolling lock
        // paging.
        showLoadingBar();
        String action = (mType == 1) ? "c=ugc&a=getWatchesList" : "c=ugc&a=getFollowersList";
        // The same map is reused for every request, so the previous page's keys are dropped before
        // the new values go in.
        if (!mParams.isEmpty()) {
            mParams.clear();
        }
        mParams.put("start", "" + mOffset);
        mParams.put("nums", "" + mPageSize);
        mParams.put("user_id", mUserId);
        mParams.put("ver", "20.0");
        FollowListHandler.newInstance().send("GET", action, mParams, "FansListActivity");
    }

    @Override
    protected void initParams() {
        mParams = new HashMap<>();
        mFansList = new ArrayList<>();
        mUserId = getIntent().getStringExtra("user_id");
        mType = getIntent().getIntExtra("type", 1);
        mToastHelper = new ToastHelper<>(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            // 1610 fails without a toast; 1612 and 1613 show msg.obj first when it is present.
            // 1610 is a page with no rows, so on a later page the list has reached its end.
            case 1610:
                mHasMore = false;
                if (mOffset > 0) {
                    hideLoadingBar();
                    // Undoes the advance made by the scroll listener, so mOffset again points at
                    // the last page that returned rows.
                    mOffset -= mPageSize;
                    updateFooter(false, false);
                } else {
                    showLoadFailure();
                }
                break;
            case 1611:
                handleListResult(msg);
                break;
            case 1612:
            case 1613:
                handleErrorMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // The footer has to exist before it is added to the list below, and addFooterView runs
        // before setAdapter.
        initFooterView();
        if (mType == 1) {
            mTitleTv.setText("关注");
        } else {
            mTitleTv.setText("粉丝");
        }
        mFansLv.addFooterView(mFooterView);
        mFansLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer row, so this fires once the footer scrolls
                // into view; the offset is advanced before loadData reads it.
                if ((firstVisibleItem + visibleItemCount) >= totalItemCount && !mLoading &&
                        mHasMore) {
                    mOffset += mPageSize;
                    mLoading = true;
                    if (mFooterView != null && mFooterProgress != null) {
                        if (mFooterView.getVisibility() != View.VISIBLE) {
                            mFooterView.setVisibility(View.VISIBLE);
                        }
                        mFooterTv.setText("正在努力加载中...");
                        mFooterProgress.setVisibility(View.VISIBLE);
                    }
                    loadData();
                }
            }
        });
        // The adapter holds mFansList itself, which is created in initParams, so the handlers
        // change that list in place and then notify.
        mAdapter = new CommFansAdapter(this, mFansList);
        mFansLv.setAdapter(mAdapter);
    }

    public void initFooterView() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.new_footer_layout, null, false);
        mFooterTv = (TextView) mFooterView.findViewById(R.id.loadmore_tv);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.progressBar);
        mFooterTv.setText("拉到底了哟");
        mFooterProgress.setVisibility(View.GONE);
    }

    /**
     * 处理列表加载成功返回处理
     *
     * @param msg
     */
    @SuppressWarnings("unchecked")
    private void handleListResult(Message msg) {
        hideLoadingBar();
        mEmptyDataLayout.setVisibility(View.GONE);
        mFansLv.setVisibility(View.VISIBLE);
        // A reply for offset 0 replaces the list, so reloading from the top does not duplicate
        // rows; later pages append.
        if (mOffset == 0 && !mFansList.isEmpty()) {
            mFansList.clear();
        }
        mFansList.addAll((Collection<CommFansBean>) msg.obj);

        // More pages are assumed while the last page had rows and the total is a multiple of the
        // page size: 20 rows of 10 gives true, 25 gives false, and an empty page gives false.
        if (!((Collection<CommFansBean>) msg.obj).isEmpty() && (mFansList.size() % mPageSize == 0)) {
            mHasMore = true;
        } else {
            mHasMore = false;
        }
        updateFooter(false, mHasMore);
        mAdapter.notifyDataSetChanged();
        // An empty result on the first page falls through to the empty-image view.
        if (mFansList.isEmpty()) {
            showLoadFailure();
        }
    }

    /**
     * animate controls the footer spinner and hasMore picks the text; every caller here passes
     * false for animate, so the spinner is hidden.
     */
    private void updateFooter(final boolean animate, final boolean hasMore) {
        mFooterView.setVisibility(View.VISIBLE);
        mFooterProgress.setVisibility(animate ? View.VISIBLE : View.GONE);
        mFooterTv.setText(hasMore ? "上拉查看更多" : "拉到底了哦~");
    }

    /**
     * 处理错误信息
     *
     */
    private void handleErrorMessage(Message msg) {
        // Shows the server's text when there is any, then runs the same failure handling that 1610
        // uses on the first page.
        if (msg != null && msg.obj != null) {
            mToastHelper.showToast((String) msg.obj);
        }
        showLoadFailure();
    }
}
