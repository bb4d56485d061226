/*
 * Shows the user's prizes in a vertical list, loaded by one GET request. BasicActivity calls the
 * lifecycle hooks initParams, initViews and loadData, and loadPrizes starts the request. Messages
 * delivered to onEventMainThread then pick one of four outcomes: the list, the empty panel, the
 * error panel, or a jump to the login screen. A login started here comes back through
 * onActivityResult with request code 110 and reloads the list on success. The error panel is
 * inflated lazily from a ViewStub and reused for both the empty state and failures.
 */
package com.sellavan.app.activity.user.prize;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.adapter.prize.PrizeAdapter;
import com.sellavan.app.bean.prize.PrizeBean;
import com.sellavan.app.net.PrizeApi;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click listener for list rows and as the error panel's refresh listener.
 */
public class PrizeListActivity extends BasicActivity implements OnItemClickListener, ErrorHintView.ErrorRefreshListener {

    /**
     * These four view fields are assigned from the layout by PrizeListActivity_ViewBinding and set
     * back to null by its unbind.
     */
    TextView mTitleView;
    ProgressBar progress;
    RecyclerView recyclerView_prize;
    ViewStub viewStubError;
    /**
     * Stays null until the first empty or error response inflates viewStubError, which is why
     * showPrizeList checks it for null.
     */
    private ErrorHintView errorHintView;

    private PrizeAdapter<PrizeBean> adapter;

    private ToastHelper<PrizeListActivity> toaster;
    /**
     * Created on the first loadPrizes call and reused for every later reload.
     */
    private PrizeApi httpRequest;

    @Override
    protected void initParams() {
        toaster = new ToastHelper<>(this);
    }

    @Override
    protected void initViews() {
        mTitleView.setText("我的奖品");
        recyclerView_prize.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row gets a bottom gap of common_space_m pixels and no other offset, so rows are
        // separated only below.
        final int spacing = getResources().getDimensionPixelSize(R.dimen.common_space_m);
        recyclerView_prize.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0,0,0,spacing);
            }
        });
        // Stays hidden until a successful response, when showPrizeList makes it visible.
        recyclerView_prize.setVisibility(View.GONE);
        adapter = new PrizeAdapter<>(this);
        recyclerView_prize.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadPrizes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code that redirectToLogin passes when it opens the login screen.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                LogUtil.info("hanmei", getResources().getString(R.string.login_success));
                // A successful login reloads the list. Any other result shows a toast and stops
                // the progress bar, and leaves the list as it is.
                loadPrizes();
            } else {
                toaster.showToast(R.string.error_reLogin);
                progress.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Records the screen name before the base class runs its own teardown.
        AppInitializer.logEvent("PrizeListActivity");
        super.onDestroy();
    }

    // 0: empty list, 1: success, 9/10: request failed, 12: login expired
    public void onEventMainThread(Message msg) {
        // Any other what value is ignored, and the progress bar keeps whatever state it had.
        switch (msg.what) {
            case 9:
            case 10:
                showError(msg);
                break;
            case 12:
                redirectToLogin();
                break;
            case 0:
                showEmptyView();
                break;
            case 1:
                showPrizeList(msg);
                break;
        }
    }

    private void redirectToLogin() {
        toaster.showToast(R.string.error_login_exp);
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtra("from", 1);
        // Request code 110 routes the login outcome back to onActivityResult.
        startActivityForResult(loginIntent, 110);
    }

    @Override
    public void errorRefreshClick(View view) {
    }

    private void showError(Message msg) {
        progress.setVisibility(View.GONE);
        // A non-null msg.obj is cast to String and shown as the error text; otherwise a fixed
        // message is shown.
        if (msg.obj != null) {
            toaster.showToast((String) msg.obj);
        } else {
            toaster.showToast("请求失败，请稍后重试！");
        }

        recyclerView_prize.setVisibility(View.GONE);

        ensureErrorView();
        errorHintView.rootLayout.setVisibility(View.VISIBLE);
        // An arg1 of 1 picks the network-error icon; any other value shows the generic error icon.
        errorHintView.mErrorIcon.setImageResource(msg.arg1 == 1 ? R.drawable.error_network_iv : R.drawable.error_unknown_iv);
        errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
        errorHintView.mErrorBtn.setEnabled(true);
    }

    private void ensureErrorView() {
        if (errorHintView == null) {
            // A ViewStub can be inflated only once, so the wrapper is cached here and reused by
            // both the error and empty states.
            errorHintView = new ErrorHintView(this, viewStubError.inflate());
        }
    }

    private void showEmptyView() {
        progress.setVisibility(View.GONE);
        recyclerView_prize.setVisibility(View.GONE);

        ensureErrorView();
        errorHintView.rootLayout.setVisibility(View.VISIBLE);
        errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
        errorHintView.mErrorBtn.setImageResource(R.drawable.list_is_empty_tv_prize);
        errorHintView.mErrorBtn.setEnabled(true);
    }

    private void showPrizeList(Message msg) {
        progress.setVisibility(View.GONE);
        // Hides an empty or error panel left over from an earlier response, if one was ever
        // inflated.
        if (errorHintView != null && errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
            errorHintView.rootLayout.setVisibility(View.GONE);
        }

        recyclerView_prize.setVisibility(View.VISIBLE);

        // For code 1, msg.obj holds the list of PrizeBean; it replaces the adapter's items and
        // notifyDataSetChanged redraws every row.
        List<PrizeBean> prizes = (List<PrizeBean>) msg.obj;
        adapter.setItems(prizes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void back(View view) {
        finish();
    }

    private void loadPrizes() {
        progress.setVisibility(View.VISIBLE);
        // The query values are fixed: nums is 100 and ver is 20.0. The list has no paging, so one
        // response fills it.
        Map<String, String> params = new HashMap<>();
        params.put("nums", "100");
        params.put("ver", "20.0");

        if (httpRequest == null) {
            httpRequest = PrizeApi.newInstance();
        }
        // The final argument is the same screen name that onDestroy logs.
        httpRequest.send("GET", "c=i&a=getMyPrizeList", params, "PrizeListActivity");
    }

    @Override
    public void onItemClick(View v, int pos) {
        // pos indexes the adapter's items directly. onActivityResult does not handle request code
        // 1, so returning from the detail screen does not reload the list.
        if(adapter != null){
            List<PrizeBean> items = adapter.getItems();
            Intent intent = new Intent(this,PrizeDetailActivity.class);
            intent.putExtra("prize_record_id",items.get(pos).getPrize_record_id());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_prize_view;
    }
}
