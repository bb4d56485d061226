/*
 * Shows every channel in a five-column grid and opens the one the user taps. Loading starts in
 * three ways: from loadData, from the error view's retry button, or after a successful login
 * result. Each calls requestChannels, which shows the spinner and sends a GET request. The outcome
 * comes back as a Message to onEventMainThread, whose code selects the list, empty or error
 * display. The fetched list is kept in channelList and handed to the adapter, and onItemClick
 * reads the same list by position. The error view is inflated from its stub only when first
 * needed, then reused for the empty, failed and offline states.
 */
package com.sellavan.app.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.adapter.home.ChannelRecyclerAdapter;
import com.sellavan.app.bean.home.ChannelBean;
import com.sellavan.app.request.home.ChannelRequest;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.LinkRouter;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有频道列表页面
 */


public class MoreChannelActivity extends BasicActivity implements OnItemClickListener, ErrorHintView.ErrorRefreshListener {

    /**
     * MoreChannelActivity_ViewBinding assigns these four fields from the layout. They have no
     * access modifier so that class, in the same package, can set and clear them.
     */
    TextView mTitleTv;

    RecyclerView recyclerView_prize;
    ProgressBar progress;
    ViewStub mErrorViewStub;
    /**
     * Null until the first successful reply. onItemClick indexes into it with the adapter
     * position, so it must stay the same list the adapter shows.
     */
    private List<ChannelBean> channelList;
    /**
     * Created lazily by ensureErrorView; null means the stub has not been inflated yet.
     */
    private ErrorHintView errorHintView;
    private ChannelRecyclerAdapter<ChannelBean> adapter;
    private ToastHelper<MoreChannelActivity> toastHelper;


    @Override
    public void onItemClick(View view, int position) {
        // Taps before any data has arrived are ignored.
        if (null != channelList) {
            ChannelBean channelBean = channelList.get(position);
            openTarget(channelBean.getOption(), channelBean.getType(), channelBean.getValue());
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * 界面刷新点击重试
     */
    @Override
    public void errorRefreshClick(View view) {
        // Retry leaves the error view visible behind the spinner until the next result message
        // hides it or reuses it.
        requestChannels();
    }

    @Override
    protected void loadData() {
        requestChannels();
    }

    @Override
    protected void initParams() {
        toastHelper = new ToastHelper<>(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                //登录返回
                if (resultCode == RESULT_OK) {
                    LogUtil.info("yueshan", getResources().getString(R.string.login_success));
                    requestChannels();
                } else {
                    toastHelper.showToast(R.string.error_reLogin);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Logs the page name through AppInitializer before the superclass tears the activity down.
        AppInitializer.logEvent(MoreChannelActivity.class.getSimpleName());
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Message message) {
        // Any other code is ignored, so the spinner keeps whatever state it had.
        switch (message.what) {
            //返回数据成功
            case 1521:
                showChannels(message);
                break;

            //加载失败
            case 1522:
                showLoadError(message);
                break;

            //列表为空
            case 1520:
                showEmptyView();
                break;

            //网络异常
            case 1523:
                showNetworkError(message);
                break;
        }
    }


    @Override
    protected void initViews() {
        mTitleTv.setText("所有频道");

        // The decoration below clears every item's offsets, so it adds no gap between the five
        // cells.
        recyclerView_prize.setLayoutManager(new GridLayoutManager(this, 5));
        int width = getResources().getDisplayMetrics().widthPixels;
        int space = getResources().getDimensionPixelSize(R.dimen.common_space_m);
        // A tenth of the screen width, e.g. 108 px on a 1080 px wide screen, passed to the adapter
        // together with the common spacing dimension.
        int margin = width / 10;
        recyclerView_prize.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });

        // Hidden until showChannels has data, so an empty grid is not shown while loading.
        recyclerView_prize.setVisibility(View.GONE);

        //列表 点击 item 点击事件
        adapter = new ChannelRecyclerAdapter<>(channelList, this, margin, space);

        // channelList may still be null when the adapter is built here; showChannels later
        // replaces the items through setItems.
        recyclerView_prize.setAdapter(adapter);
    }




    @Override
    protected int getLayoutId() {
        return R.layout.user_prize_view;
    }

    private void showNetworkError(Message message) {
        progress.setVisibility(View.GONE);
        // Both error handlers cast message.obj to String for the toast, so the sender must put the
        // message text there.
        toastHelper.showToast((String) message.obj);

        recyclerView_prize.setVisibility(View.GONE);
        ensureErrorView();
        errorHintView.rootLayout.setVisibility(View.VISIBLE);
        errorHintView.mErrorIcon.setImageResource(R.drawable.error_network_iv);
        errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);

    }

    private void showLoadError(Message message) {
        progress.setVisibility(View.GONE);
        toastHelper.showToast((String) message.obj);

        // Uses the same icon and button images as showNetworkError; only the toast text from the
        // message differs.
        recyclerView_prize.setVisibility(View.GONE);
        ensureErrorView();
        errorHintView.rootLayout.setVisibility(View.VISIBLE);
        errorHintView.mErrorIcon.setImageResource(R.drawable.error_network_iv);
        errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);

    }


    private void showChannels(Message message) {

        progress.setVisibility(View.GONE);
        // errorHintView is null if no error or empty state was ever shown, so it is checked before
        // use.
        if (errorHintView != null && errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
            errorHintView.rootLayout.setVisibility(View.GONE);
        }
        recyclerView_prize.setVisibility(View.VISIBLE);

        // Unchecked cast: a success message must carry a List<ChannelBean>. It replaces the stored
        // list so that later taps index into the new data.
        channelList = (List<ChannelBean>) message.obj;
        adapter.setItems(channelList);
    }


    private void requestChannels() {


        // The spinner goes on, but the error view is left as it is until the next result hides it
        // or reuses it.
        progress.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        // Always asks for 100 channels from offset 0; this screen requests no further pages.
        params.put("start", "0");
        params.put("nums", "100");
        ChannelRequest request = ChannelRequest.create();
        // Nothing comes back from this call; the screen changes only when a result message reaches
        // onEventMainThread.
        request.send("GET", "c=shop&a=getAllChannelList", params, MoreChannelActivity.class.getSimpleName());
    }


    private void ensureErrorView() {
        if (errorHintView == null) {
            // A ViewStub can be inflated only once, so the inflated view is kept and later states
            // just swap its images.
            errorHintView = new ErrorHintView(this, mErrorViewStub.inflate());
        }
    }


    private void showEmptyView() {
        // Unlike the two error handlers, this shows no toast; only the icon image differs.
        progress.setVisibility(View.GONE);

        ensureErrorView();
        errorHintView.rootLayout.setVisibility(View.VISIBLE);
        errorHintView.mErrorIcon.setImageResource(R.drawable.list_is_empty_img);
        errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);

        //上面 根据数据为空 设置 无数据显示控件
        //下面 隐藏掉 列表
        recyclerView_prize.setVisibility(View.GONE);
    }

    /**
     * 直接跳转
     */

    private void openTarget(int option, int type, String value) {
        LinkRouter.Builder builder = new LinkRouter.Builder(this);
        builder.setOption(option);
        builder.setType(type);
        builder.setValue(value);
        builder.setTarget(R.string.eventid_good_detail, R.string.label_name_first_page);
        LinkRouter linkRouter = builder.build();
        Intent intent = linkRouter.build();
        // If the router cannot build an intent from this option, type and value, the tap does
        // nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
