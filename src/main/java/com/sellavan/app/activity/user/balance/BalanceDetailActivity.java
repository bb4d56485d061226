/*
 * Shows the wallet history list, paging as the user scrolls. loadData asks BalanceHandler for the
 * first page, ten items from offset 0. Replies arrive as Messages in onEventMainThread. Code 1861
 * appends rows to balanceList, the list handed to the adapter. Codes 1860, 1862 and 1863 stop
 * paging and switch the footer state. The scroll listener asks for the next page when the user
 * scrolls down to the last item, but only while hasMore is true and no load is pending.
 * loadingMore and hasMore are the state shared between the listener and the message handlers.
 */
package com.sellavan.app.activity.user.balance;

import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.adapter3.BalanceAdapter;
import com.sellavan.app.bean.BalanceItemBean;
import com.sellavan.app.net.BalanceHandler;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceDetailActivity extends BasicActivity {
    private RecyclerView recyclerView;
    private Map<String, String> params;
    private BalanceHandler apiRequest;
    private LinearLayoutManager layoutManager;
    private BalanceAdapter<BalanceItemBean> adapter;
    private List<BalanceItemBean> balanceList;
    private TextView titleTv;

    /**
     * startIndex is the offset sent with the next request, and it rises by pageSize on each scroll
     * load. loadingMore blocks a second request until a reply or an error arrives.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private boolean loadingMore = false;
    private boolean hasMore = true;

    /**
     * One map is reused, so it is cleared first to avoid sending stale keys. Example: on the third
     * page, start=20 and nums=10 are sent, along with ver=20.0.
     */
    private void requestPage() {
        if (!params.isEmpty()) {
            params.clear();
        }
        params.put("start", startIndex + "");
        params.put("nums", pageSize + "");
        params.put("ver", "20.0");
        apiRequest.send("GET", "c=i&a=getWalletList", params, "");
    }

    private void onPageLoaded(Message msg) {
        loadingMore = false;
        // A null payload only clears loadingMore. It leaves hasMore and the footer unchanged.
        if (msg.obj == null) {
            return;
        }
        List<BalanceItemBean> balances = (List<BalanceItemBean>) msg.obj;
        // An empty page means the list has ended, so hasMore turns false.
        if (balances == null || balances.isEmpty()) {
            hasMore = false;
            adapter.setFooterState(hasMore, true);
            adapter.notifyDataSetChanged();
            return;
        }
        // A full page suggests more rows may follow. Example: 10 rows give 10 % 10 == 0, so
        // hasMore stays true; 7 rows give 7, so hasMore turns false.
        if (balances.size() % pageSize == 0) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        adapter.setFooterState(hasMore, true);
        balanceList.addAll(balances);
        adapter.notifyDataSetChanged();
    }

    /**
     * After an error hasMore is false, so scrolling makes no further requests.
     */
    private void onLoadError() {
        hasMore = false;
        loadingMore = false;
        adapter.setFooterState(true, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_balance_detail;
    }

    @Override
    protected void loadData() {
        startIndex = 0;
        requestPage();
    }

    @Override
    protected void initParams() {
        apiRequest = BalanceHandler.getInstance();
        new ToastHelper<>(this);
        balanceList = new ArrayList<>();
        params = new HashMap<>();
    }

    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 1861: {
                onPageLoaded(msg);
                break;
            }

            case 1860:
            case 1862:
            case 1863: {
                onLoadError();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("收支明细");
        recyclerView = (RecyclerView) findViewById(R.id.rv_balance_detail);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BalanceAdapter<>(balanceList);
        recyclerView.setAdapter(adapter);
        //滚动监听，当RecyclerView已是最后一条item并继续向下滚动时候，进行分页数据加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This flag is updated on every onScrolled call. Only a downward scroll (dy > 0)
            // allows a page load.
            boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses while the list settles after a fling and resumes when the
                // list is idle or being dragged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().pause();
                }
                if (!scrollingDown)
                    return;
                if (loadingMore)
                    return;
                // Example: if the adapter reports 11 items and the last visible position is 10,
                // then 11 <= 11, so the next page is requested.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (adapter.getItemCount() <= lastVisibleItemPosition + 1 && hasMore) {
                    loadingMore = true;
                    // The offset advances before the request. The second page therefore asks for
                    // start=10.
                    startIndex += pageSize;
                    requestPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollingDown = dy > 0;
            }
        });
    }
}
