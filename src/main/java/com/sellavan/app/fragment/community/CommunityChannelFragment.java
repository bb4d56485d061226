/*
 * Loads the community channel list from the server and shows it as a horizontal strip of tabs
 * above a ViewPager with one page fragment per tab. loadData and errorRefreshClick call
 * requestChannelList, which sends a GET request tagged with TAG. The reply arrives as a Message in
 * onEventMainThread, which either rebuilds the tabs through handleChannelList and addChannelTab or
 * shows the error view. Tab views use their position as their view id, and the fragments list uses
 * the same position as its index, so findViewById(position) and fragments.get(position) refer to
 * the same channel. A tab click posts a message to ChannelHandler, which calls selectPage. The
 * resulting onPageSelected scrolls the strip and moves the highlight. onAttach must run before
 * onCreate, because the ToastHelper is built from the stored activity.
 */
package com.sellavan.app.fragment.community;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.emotion.FragmentListAdapter;
import com.sellavan.app.bean.community.PostChannelBean;
import com.sellavan.app.community.PostAndGoodsHandler;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.MyHorizontalscrollview;
import com.sellavan.app.util.DensityUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityChannelFragment extends BaseFragment implements ErrorHintView.ErrorRefreshListener {

    private static final String TAG = CommunityChannelFragment.class.getSimpleName();

    /**
     * These view fields are package-private so that CommunityChannelFragment_ViewBinding can
     * assign them after inflation and null them on unbind.
     */
    ProgressBar mProgressBar;
    LinearLayout mPostChannelLayout;
    ViewPager mPostViewPager;
    MyHorizontalscrollview mHorizontalScrollView;
    ViewStub mErrorViewStub;

    private FragmentActivity activity;
    //导航栏切换的Fragment
    private FragmentListAdapter pagerAdapter;
    /**
     * The same list instance is handed to pagerAdapter, so tabs added or cleared here change the
     * adapter's pages once notifyDataSetChanged is called. Index i holds the page for the tab
     * whose view id is i.
     */
    private List<Fragment> fragments;
    /**
     * Holds the channels from the last successful reply. Entry i backs tab i + 1, because tab 0 is
     * a fixed tab with no bean.
     */
    private List<PostChannelBean> channelBeans = new ArrayList<>();
    private FragmentManager childFragmentManager;

    /**
     * -1 means no tab is highlighted. handleChannelList resets it to -1 before rebuilding, and
     * onPageSelected and handleChannelList set it to the selected index.
     */
    private int currentPosition = -1;
    /**
     * Tracks the strip's horizontal scroll offset. It is re-read from the view whenever the scroll
     * state changes, and in between it is advanced by onPageSelected's own estimates.
     */
    private int scrollX = 0;
    private int width = 0;

    private ToastHelper<FragmentActivity> messageHelper;

    private ChannelHandler handler;
    private ErrorHintView errorHintView;

    @Override
    protected int getLayoutId() {
        return R.layout.comm_channel_view;
    }

    @Override
    protected void loadData() {
        requestChannelList();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    protected void initView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;   //拦截触摸事件，不向下层传递
            }
        });

        mHorizontalScrollView.setHandler(handler);


        mHorizontalScrollView.setOnScrollStateChangedListener(new MyHorizontalscrollview.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(MyHorizontalscrollview.ScrollState whichState) {
                // Re-syncing here corrects the estimates onPageSelected adds, which leave out the
                // 12dp margin it scrolls by.
                scrollX = mHorizontalScrollView.getScrollX();
            }
        });
        // When the view is rebuilt, the page list starts empty. Pages appear only after a channel
        // reply arrives.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        if (!fragments.isEmpty()) {
            fragments.clear();
        }

        // The child fragment manager makes the page fragments children of this fragment rather
        // than of the activity.
        pagerAdapter = new FragmentListAdapter(childFragmentManager, fragments);
        mPostViewPager.setAdapter(pagerAdapter);

        mPostViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The lookup relies on addChannelTab having set each tab's id to its position.
                TextView channelTv = mPostChannelLayout.findViewById(position);
                width = mHorizontalScrollView.getWidth();

                // If the tab's right edge is past the visible area, the strip scrolls right by the
                // overflow plus 12dp. For example, with width 1000, scrollX 200 and right 1300, it
                // scrolls by 100 + 12dp, and scrollX becomes 300.
                if (width + scrollX < channelTv.getRight()) {
                    mHorizontalScrollView.smoothScrollBy(channelTv.getRight() - (width + scrollX) + DensityUtil.dip2px(activity, 12), 0);
                    scrollX += (channelTv.getRight() - (width + scrollX));
                }

                // If the tab's left edge is before the visible area, the strip scrolls left by the
                // gap plus 12dp. For example, with scrollX 300 and left 150, it scrolls by -150 -
                // 12dp, and scrollX becomes 150.
                if (scrollX > channelTv.getLeft()) {
                    mHorizontalScrollView.smoothScrollBy(channelTv.getLeft() - scrollX - DensityUtil.dip2px(activity, 12), 0);
                    scrollX += (channelTv.getLeft() - scrollX);
                }

                // currentPosition is updated after highlighting, so the next selection restyles
                // this tab back to gray.
                highlightTab(position, currentPosition);
                currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already stored the activity, so the ToastHelper gets a non-null activity.
        // The handler is created here, before initView passes it to the scroll view.
        childFragmentManager = getChildFragmentManager();
        messageHelper = new ToastHelper<FragmentActivity>(activity);
        handler = new ChannelHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, activity is null, so code that builds views or converts dp, such as
        // addChannelTab, must only run while attached.
        activity = null;
    }

    /**
     * The handler is static and holds the fragment only through a WeakReference, so queued
     * messages do not keep a destroyed fragment alive. what 1 with arg1 as a position is the only
     * message it acts on.
     */
    public static class ChannelHandler extends Handler {

        WeakReference<CommunityChannelFragment> fragmentRef;

        ChannelHandler(CommunityChannelFragment channelFragment) {
            fragmentRef = new WeakReference<>(channelFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CommunityChannelFragment channelFragment = fragmentRef.get();
            // If the fragment has already been collected, the message is dropped.
            if (channelFragment == null) return;

            int position = msg.arg1;
            switch (msg.what) {
                case 1:
                    channelFragment.selectPage(position);
                    break;
            }

        }
    }

    private void selectPage(int position) {
        // A smooth switch to a different page triggers onPageSelected, which scrolls the strip and
        // updates the highlight.
        mPostViewPager.setCurrentItem(position, true);
    }

    @Override
    public void errorRefreshClick(View v) {
        requestChannelList();
    }

    /**
     * 隐藏ProgressBar
     */
    private void hideProgress() {
        //隐藏进度条
        if (mProgressBar != null
                && mProgressBar.getVisibility() != View.GONE) {
            mProgressBar.setVisibility(View.GONE);
        }

    }

    private void requestChannelList() {
        // The progress bar is shown until either a list reply or an error reply hides it. The
        // request asks for page 1 with up to 99 channels.
        if (mProgressBar.getVisibility() == View.GONE) mProgressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("page_size", "99");
        params.put("ver", "20.0");

        PostAndGoodsHandler.newInstance().send("GET", "c=ugc&a=getChannelList", params, TAG);
    }

    /**
     * 首次使用时加载错误提示视图
     */
    private void ensureErrorView() {
        // A ViewStub can be inflated only once, so the inflated view is wrapped once and kept in
        // errorHintView for later errors.
        if (errorHintView == null) {
            errorHintView = new ErrorHintView(this, mErrorViewStub.inflate());
        }

    }

    /**
     * 网络异常
     */
    private void showErrorState(Message msg) {
        hideProgress();
        // Any non-null msg.obj is cast to String and shown as a toast before the error view is
        // revealed.
        if (msg != null && msg.obj != null) {
            messageHelper.showToast((String) msg.obj);
        }
        ensureErrorView();
        errorHintView.rootLayout.setVisibility(View.VISIBLE);
        errorHintView.mErrorIcon.setImageResource(R.drawable.comm_comment_no_data_bg);
        errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);

    }

    //频道列表请求结果
    public void onEventMainThread(Message msg) {
        // Replies are ignored while this fragment is not user-visible. The first pair of what
        // codes carries the channel list, the second pair is routed to the error view, and any
        // other code is ignored.
        if (!getUserVisibleHint()) return;

        switch (msg.what) {
            case 1640:
            case 1641:
                handleChannelList(msg);
                break;
            case 1642:
            case 1643:
                showErrorState(msg);
                break;
        }
    }

    /**
     * 清除渠道Tab
     */
    private void clearChannelTabs() {
        //清空之前的Tab list
        if (fragments != null && !fragments.isEmpty()) {
            // Tabs and fragments are always added in pairs, so checking the fragment list alone
            // decides whether the strip also has views to remove.
            mPostChannelLayout.removeAllViews();
            fragments.clear();
        }

    }

    private void handleChannelList(Message msg) {
        // The error view is hidden and the old tabs are cleared before the new tabs are built.
        // currentPosition is reset so that no stale index refers to a removed tab.
        hideProgress();
        if (errorHintView != null && errorHintView.rootLayout.getVisibility() == View.VISIBLE) errorHintView.rootLayout.setVisibility(View.GONE);
        clearChannelTabs();
        currentPosition = -1;

        //添加第一个Tab
        addChannelTab(0, "最新");

        // With a null obj, only the fixed first tab and its page remain. With three beans, tabs 0
        // to 3 and four fragments are built.
        if (msg != null && msg.obj != null) {
            // channelBeans is refilled before the loop, because addChannelTab reads
            // channelBeans.get(position - 1). The loop covers every entry in the list.
            channelBeans.clear();
            channelBeans.addAll((List<PostChannelBean>) msg.obj);
            for (int i = 0; i < channelBeans.size(); i++) {
                String name = channelBeans.get(i).getName();
                addChannelTab(i + 1, name);
            }
        }

        // The adapter shares the fragments list, so this call is what makes the ViewPager pick up
        // the rebuilt pages.
        pagerAdapter.notifyDataSetChanged();

        mPostViewPager.setCurrentItem(0, true);
        // currentPosition was reset after the clear, so it can only name a tab in the rebuilt
        // strip. If onPageSelected already moved it to 0, there is no other tab to reset.
        highlightTab(0, currentPosition == 0 ? -1 : currentPosition);
        currentPosition = 0;
    }

    /**
     * 刷新当前Fragment
     */
    public void refreshCurrentChannel() {
        // Expects currentPosition to index a loaded page. It moves the pager there and asks that
        // page's fragment to reload.
        mPostViewPager.setCurrentItem(currentPosition);
        CommunityHotFragment fragment = (CommunityHotFragment) fragments.get(currentPosition);
        LogUtil.log("YDanmaku", "refreshData");
        fragment.refreshData2();
    }

    /**
     * Builds one gray tab whose id is its position and whose tag is its name, then appends the
     * matching page fragment. For position above 0, channelBeans must already hold entry position
     * - 1.
     */
    private void addChannelTab(final int position, String name) {
        TextView channelTv = new TextView(activity);
        channelTv.setId(position);//以位置作为id，便于查找
        channelTv.setText(name);
        channelTv.setTag(name);
        channelTv.setTextColor(getResources().getColor(R.color.tv_color_gray));
        channelTv.setBackgroundResource(R.drawable.shape_gray_12_bg);
        channelTv.setTextSize(14);
        channelTv.setPadding(DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 2), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 2));
        channelTv.setSingleLine();
        LinearLayout.LayoutParams channelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only tabs after the first get the 12dp left margin, so the strip starts flush.
        if (position != 0) {
            channelLayoutParams.setMargins(DensityUtil.dip2px(activity, 12), 0, 0, 0);
        }
        channelTv.setLayoutParams(channelLayoutParams);
        channelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not change pages itself. It posts what 1 with the position, and
                // ChannelHandler turns that into selectPage.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        mPostChannelLayout.addView(channelTv);

        //为渠道添加对应的Fragment
        if (position != 0 && "-1".equals(channelBeans.get(position - 1).getPost_channel_id())) {
            CommunityOperFragment fragment = new CommunityOperFragment();
            fragments.add(fragment);
        } else {
            CommunityHotFragment fragment = new CommunityHotFragment();
            if (position != 0) {
                fragment.setChannelId(channelBeans.get(position - 1).getPost_channel_id());
            }
            fragments.add(fragment);
        }
    }

    /**
     * Styles the tab at position as selected (white text, red background). The tab at lastPosition
     * returns to the unselected gray style, unless lastPosition is -1.
     */
    private void highlightTab(int position, int lastPosition) {
        TextView channelTv = (TextView) mPostChannelLayout.findViewById(position);
        channelTv.setTextColor(getResources().getColor(R.color.tv_color_white));
        channelTv.setBackgroundResource(R.drawable.shape_red_12_bg);

        if (lastPosition != -1) {
            TextView lastChannelTv = (TextView) mPostChannelLayout.findViewById(lastPosition);
            lastChannelTv.setTextColor(getResources().getColor(R.color.tv_color_gray));
            lastChannelTv.setBackgroundResource(R.drawable.shape_gray_12_bg);
        }

    }

    public void refreshIfLoaded() {
        // Does nothing until at least one page exists. Otherwise it reselects the current page and
        // notifies its fragment of the danmaku switch change.
        if (fragments != null && !fragments.isEmpty()) {
            mPostViewPager.setCurrentItem(currentPosition);
            CommunityHotFragment fragment = (CommunityHotFragment) fragments.get(currentPosition);
            fragment.onDanmakuSwitchChanged();
        }

    }
}
