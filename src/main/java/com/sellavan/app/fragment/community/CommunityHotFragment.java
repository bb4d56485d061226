/*
 * Shows a paged, pull-to-refresh list of community posts in a RecyclerView and loads pages through
 * PostListHandler. Replies arrive as Messages on the static MessageHandler, which routes them by
 * their what code to the handle methods. startOffset, isLoading and hasMore are shared between the
 * scroll listener that asks for the next page and the handlers that apply or roll back each
 * result. startOffset is -1 until a first page lands, or again after a first page fails, which
 * lets setUserVisibleHint retry. A broadcast receiver drops deleted posts, and a self-posted
 * message 11 rotates the banner row every 3000 ms.
 */
package com.sellavan.app.fragment.community;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.activity.community.ComShowMoodActivity;
import com.sellavan.app.activity.community.CommentsListActivity;
import com.sellavan.app.activity.community.RealNameVerifyActivity;
import com.sellavan.app.activity.good.GoodsDetailH5Activity;
import com.sellavan.app.emotion.ArticleAdapter;
import com.sellavan.app.bean.community.CommArticleBean;
import com.sellavan.app.bean.community.CommArticleListBean;
import com.sellavan.app.bean.community.CommOperBean;
import com.sellavan.app.bean.home.BannerBean;
import com.sellavan.app.community.PostListHandler;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.tool.LinkRouter;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.ErrorHintView;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityHotFragment extends BaseFragment implements OnItemClickListener, ErrorHintView.ErrorRefreshListener {
    private FragmentActivity activity;
    private LinearLayoutManager layoutManager;
    ProgressBar mProgressBar;
    ViewStub mErrorViewStub;
    SwipeRefreshLayout refreshLayout;
    RecyclerView articlesView;
    ImageButton backTopView;
    private ErrorHintView errorHintView;
    private List<Object> articles;
    private ToastHelper<FragmentActivity> toastUtil;
    private ArticleAdapter<Object> adapter;
    private PostListHandler presenter;
    private MessageHandler handler;
    private String channelId;
    private String productId;
    /**
     * Offset sent as "start": -1 means no page is held, 0 makes the next reply replace the list,
     * and each load-more adds pageSize.
     */
    private int startOffset = -1;
    private int pageSize = 10;
    /**
     * Set only by the scroll listener when it asks for more, and cleared by every result handler,
     * so further scrolls can't send another page request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Cleared when a page comes back empty or shorter than pageSize; while false the scroll
     * listener asks for no more pages.
     */
    private boolean hasMore = true;
    private String postId;
    /**
     * Count of banners in the ArrayList at list position 0, used as the modulus in rotateDanmaku.
     */
    private int firstBatchSize = 0;
    /**
     * One map reused for every request and emptied before each fill.
     */
    private Map<String, String> requestParams;
    /**
     * Looks up the post id from the del_post_id extra; when no CommArticleListBean matches,
     * indexOfPost gives -1 and removeItem does nothing.
     */
    private BroadcastReceiver delPostReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log("Post_Broadcast", "receiver");
            if ("com.sellavan.app.comm.del".equals(intent.getAction())) {
                String delPostId = intent.getStringExtra("del_post_id");
                LogUtil.log("Post_Broadcast", "onReceive==delPostId-" + delPostId);
                CommunityHotFragment.this.removeItem(CommunityHotFragment.this.indexOfPost(delPostId));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("Community", "onCreate()");
        // this.activity is already set here because onAttach runs before onCreate.
        this.toastUtil = new ToastHelper<>(this.activity);
        if (getArguments() != null) {
            // When arguments exist, these values replace anything set earlier through setChannelId
            // or setProductId.
            this.channelId = getArguments().getString("param1");
            this.productId = getArguments().getString("param2");
        }
        this.handler = new MessageHandler(this);
        // The presenter is built on this handler, so its replies come back through MessageHandler.
        this.presenter = PostListHandler.create(this.handler);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_content;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initView(View view) {
        // Returning true consumes every touch that reaches the root view, so it is not passed on
        // to views behind the fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.refreshLayout.setColorSchemeResources(R.color.holo_red_light);
        this.refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offset 0 makes handlePostsLoaded clear the list before adding the fresh page.
                CommunityHotFragment.this.startOffset = 0;
                CommunityHotFragment.this.requestPostList();
            }
        });
        this.layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        this.articlesView.setLayoutManager(this.layoutManager);
        this.articlesView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts a 20 px gap above every row, the first included.
                outRect.set(0, 20, 0, 0);
            }
        });

        this.articlesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the last onScrolled call; more pages are requested only after a
            // downward scroll.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Images load while idle or dragging and pause while settling after a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().pause();
                }
                // When scrolling stops, the tab index is 0 if item 0 is fully visible, and
                // otherwise the last visible position; the adapter redraws only when the index
                // changed. Example: index 3, scroll stops with position 7 last visible, so
                // setTabIndex(7) and one redraw.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && CommunityHotFragment.this.adapter != null) {
                    int lastpro = CommunityHotFragment.this.adapter.getTabIndex();
                    if (CommunityHotFragment.this.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        CommunityHotFragment.this.adapter.setTabIndex(0);
                        if (lastpro != 0) {
                            CommunityHotFragment.this.adapter.notifyDataSetChanged();
                        }
                    } else {
                        int currentPro = CommunityHotFragment.this.layoutManager.findLastVisibleItemPosition();
                        CommunityHotFragment.this.adapter.setTabIndex(currentPro);
                        if (lastpro != currentPro) {
                            CommunityHotFragment.this.adapter.notifyDataSetChanged();
                        }
                    }
                }
                if (this.scrolledDown && !CommunityHotFragment.this.isLoading) {
                    int lastPro = CommunityHotFragment.this.layoutManager.findLastVisibleItemPosition();
                    LogUtil.log("request", "isRefreshing---lastPro==" + lastPro + " ");
                    if (CommunityHotFragment.this.adapter != null) {
                        LogUtil.log("request", "getItemCount--==" + CommunityHotFragment.this.adapter.getItemCount());
                        // Fires when the last visible row is the adapter's last item. Example: 10
                        // items, last visible position 9, so 10 <= 10 holds and startOffset goes
                        // from 0 to 10 before the request.
                        if (CommunityHotFragment.this.adapter.getItemCount() <= lastPro + 1 && CommunityHotFragment.this.hasMore) {
                            LogUtil.log("request", "isRefreshing initData");
                            CommunityHotFragment.this.isLoading = true;
                            CommunityHotFragment.this.startOffset = CommunityHotFragment.this.startOffset + CommunityHotFragment.this.pageSize;
                            CommunityHotFragment.this.requestPostList();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.scrolledDown = dy > 0;
                // The back-to-top button shows once the first visible position is past 5.
                if (CommunityHotFragment.this.layoutManager.findFirstVisibleItemPosition() > 5) {
                    CommunityHotFragment.this.backTopView.setVisibility(View.VISIBLE);
                } else {
                    CommunityHotFragment.this.backTopView.setVisibility(View.GONE);
                }
            }
        });
        // The list survives view recreation, and the same list object is given to the adapter.
        if (this.articles == null) {
            this.articles = new ArrayList();
        }
        this.adapter = new ArticleAdapter<>(this.activity, this.handler, this.articles, this, displayMetrics);
        this.adapter.setBannerClickListener(new ArticleAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(BannerBean clickedBanner) {
                if (clickedBanner != null) {
                    CommunityHotFragment.this.startShareActivity(clickedBanner.getOption(), clickedBanner.getType(), clickedBanner.getValue());
                }
            }
        });

        // Channel labels are hidden when the list is filtered by a non-empty channel id or by any
        // product id.
        if ((channelId != null && !"".equals(channelId)) || productId != null) {
            adapter.setShowChannel(false);
        } else {
            adapter.setShowChannel(true);
        }

        // Applies the stored header setting before the adapter is attached.
        updateDanmakuSwitch();
        this.articlesView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    private void tryRefreshData() {
        // Refreshes only once onCreate has built both the handler and the presenter.
        if (this.handler != null && this.presenter != null) {
            refreshData2();
        }
    }

    /**
     * Shows the progress bar and reloads from offset 0; loadData, errorRefreshClick and
     * tryRefreshData all come through here.
     */
    public void refreshData2() {
        LogUtil.log("comm", "refreshData()");
        if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        startOffset = 0;
        requestPostList();
    }

    @Override
    protected void loadData() {
        // While hidden nothing loads; setUserVisibleHint starts the load later because startOffset
        // is still -1.
        if (getUserVisibleHint()) {
            refreshData2();
        }
    }

    /**
     * Holds the fragment weakly, so a message that arrives after the fragment has been collected
     * is ignored.
     */
    public static class MessageHandler extends Handler {
        WeakReference<CommunityHotFragment> fragmentRef;

        MessageHandler(CommunityHotFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CommunityHotFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                // Codes 1572 and 1573 share handleLoadError and 1846 and 1847 share
                // showMessageToast; code 11 is the banner timer this fragment posts to itself, and
                // unlisted codes are dropped.
                switch (msg.what) {
                    case 1570:
                        fragment.handleLoadEmpty(msg);
                        return;
                    case 1571:
                        fragment.handlePostsLoaded(msg);
                        return;
                    case 1572:
                        fragment.handleLoadError(msg);
                        return;
                    case 1573:
                        fragment.handleLoadError(msg);
                        return;
                    case 1618:
                        fragment.showToast(msg);
                        return;
                    case 1619:
                        fragment.handleDanmakuCount(msg);
                        return;
                    case 1845:
                        fragment.handleAuthResult(msg);
                        return;
                    case 1846:
                    case 1847:
                        fragment.showMessageToast(msg);
                        return;
                    case 1617:
                        fragment.handleSeedResult(msg);
                        return;
                    case 30:
                        fragment.handlePostId(msg);
                        return;
                    case 12:
                        fragment.goToLogin();
                        return;
                    case 11:
                        fragment.rotateDanmaku();
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            if (this.articles.get(position) instanceof CommArticleListBean) {
                // The analytics event with the post id is sent before the detail screen opens.
                CommArticleBean bean = (CommArticleListBean) this.articles.get(position);
                Map<String, Object> paramsMap = new HashMap();
                paramsMap.put(this.activity.getString(R.string.key_zizi_post_id), bean.getPost_id());
                AnalyticsHelper.trackEvent(this.activity, R.string.eventid_zizi_post_detail, R.string.label_zizi_post_list, paramsMap);
                Intent intent = new Intent(this.activity, ComShowMoodActivity.class);
                intent.putExtra("postId", bean.getPost_id());
                startActivity(intent);
            } else if (this.articles.get(position) instanceof CommOperBean) {
                String url = ((CommOperBean) this.articles.get(position)).getUrl();
                startActivity(GoodsDetailH5Activity.createIntent(this.activity, url, "吱吱专题"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            TCAgent.onError(this.activity, e);
        }
    }

    private void handlePostsLoaded(Message msg) {
        // Ends both spinners and clears isLoading before the list changes, so the next load-more
        // can start.
        hideLoading();
        this.isLoading = false;
        if (this.errorHintView != null && this.errorHintView.rootLayout.getVisibility() == View.VISIBLE) {
            this.errorHintView.rootLayout.setVisibility(View.GONE);
        }
        if (this.articles == null) {
            this.articles = new ArrayList();
        } else if (this.startOffset == 0 && !this.articles.isEmpty()) {
            this.articles.clear();
        }
        List<Object> mArticles = (List) msg.obj;
        // A short page marks the end. Example: pageSize 10 and 4 posts come back, so hasMore is
        // false and the scroll listener stops asking.
        if (mArticles == null || mArticles.size() == 0 || mArticles.size() < this.pageSize) {
            this.hasMore = false;
            this.adapter.setLoadState(false, true);
        } else {
            this.hasMore = true;
            this.adapter.setLoadState(true, true);
        }

        if (mArticles != null) {
            this.articles.addAll(mArticles);
        }
        // Banner auto-scroll is checked again only on a first page and not in product mode, and
        // only when an ArrayList sits at index 0.
        if (this.startOffset == 0 && this.productId == null) {
            boolean hasBanner = !this.articles.isEmpty() && this.articles.get(0) instanceof ArrayList;
            updateAutoScroll(hasBanner);
        }
        this.adapter.setItems(this.articles);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * An empty first page shows the error view with the no-data icon and resets startOffset to -1,
     * so the next time the fragment becomes visible it retries. An empty later page marks the end
     * and shows a fixed toast.
     */
    private void handleLoadEmpty(Message msg) {
        hideLoading();
        this.isLoading = false;
        if (this.startOffset == 0) {
            if (msg.obj != null) {
                this.toastUtil.showToast((String) msg.obj);
            }
            ensureErrorView();
            this.errorHintView.rootLayout.setVisibility(View.VISIBLE);
            this.errorHintView.mErrorIcon.setImageResource(R.drawable.comm_comment_no_data_bg);
            this.errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            this.startOffset = -1;
            return;
        }
        this.hasMore = false;
        this.adapter.setLoadState(false, true);
        this.adapter.notifyDataSetChanged();
        this.toastUtil.showToast("嗷呜，看到底了呦～");
    }

    /**
     * A failed first page shows the error view and resets startOffset to -1. A failed later page
     * rolls back the offset so the next scroll asks for the same page again. Example: offset 20
     * fails and becomes 10, and the next load-more adds 10 to ask for 20 again.
     */
    private void handleLoadError(Message msg) {
        hideLoading();
        if (msg.obj != null) {
            this.toastUtil.showToast((String) msg.obj);
        }
        this.isLoading = false;
        if (this.startOffset == 0) {
            ensureErrorView();
            this.errorHintView.rootLayout.setVisibility(View.VISIBLE);
            this.errorHintView.mErrorIcon.setImageResource(R.drawable.comm_data_error_bg);
            this.errorHintView.mErrorBtn.setImageResource(R.drawable.error_network_btn);
            this.startOffset = -1;
            return;
        }
        this.startOffset -= this.pageSize;
        this.adapter.setLoadState(true, false);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * A ViewStub can be inflated only once, so the stub is inflated on first need and
     * errorHintView is reused after that.
     */
    private void ensureErrorView() {
        if (this.errorHintView == null) {
            this.errorHintView = new ErrorHintView(this, this.mErrorViewStub.inflate());
        }
    }

    @Override
    public void errorRefreshClick(View v) {
        refreshData2();
    }

    /**
     * arg1 is the adapter position. An obj of "1" adds a like with a toast; any other value, null
     * included, removes one.
     */
    private void handleSeedResult(Message msg) {
        String isPlant = (String) msg.obj;
        int pos = msg.arg1;
        if (this.adapter == null) {
            return;
        }
        if ("1".equals(isPlant)) {
            this.toastUtil.showToast("种草成功啦！");
            this.adapter.updateLike("+", pos);
            return;
        }
        this.toastUtil.showToast("已取消 种草！");
        this.adapter.updateLike("-", pos);
    }

    /**
     * is_auth "1" or auth_level "0" opens the comments list, and is_auth "1" is also saved to
     * preferences. Otherwise the verify screen opens with from 2, plus type 1 or 2 for those auth
     * levels and no type for any other level. postId comes from an earlier message 30 handled by
     * handlePostId.
     */
    private void handleAuthResult(Message msg) {
        Map<String, String> authResp = (Map) msg.obj;
        String isUgcAuth = authResp.get("is_auth");
        String authLevel = authResp.get("auth_level");
        Intent intent = new Intent();
        if ("1".equals(isUgcAuth) || "0".equals(authLevel)) {
            if ("1".equals(isUgcAuth)) {
                PreferenceHelper.saveValue("userInfo", "is_ugc_auth", Integer.valueOf(1));
            }
            intent.setClass(this.activity, CommentsListActivity.class);
            intent.putExtra("postId", this.postId);
            startActivity(intent);
            return;
        }
        intent.setClass(this.activity, RealNameVerifyActivity.class);
        intent.putExtra("from", 2);
        if ("1".equals(authLevel)) {
            intent.putExtra("type", 1);
        } else if ("2".equals(authLevel)) {
            intent.putExtra("type", 2);
        }
        intent.putExtra("postId", this.postId);
        startActivity(intent);
    }

    private void handlePostId(Message msg) {
        this.postId = (String) msg.obj;
    }

    /**
     * Builds start, nums and a fixed ver. Product mode calls getPostList with product_id;
     * otherwise a channel id or the is_hot/is_new flags go to getPostListWithZhizhiAct. Example:
     * startOffset 10 sends start "10", nums "10".
     */
    public void requestPostList() {
        LogUtil.log("comm", "initData()");
        if (this.requestParams == null) {
            this.requestParams = new HashMap();
        }
        // Clearing drops keys left from a request in the other mode, such as product_id.
        if (!this.requestParams.isEmpty()) {
            this.requestParams.clear();
        }
        this.requestParams.put("start", startOffset + "");
        this.requestParams.put("nums", pageSize + "");
        this.requestParams.put("ver", "20.0");

        if (productId == null) {
            if (channelId != null && !"".equals(channelId)) {
                this.requestParams.put("post_channel_id", channelId);
            } else {
                this.requestParams.put("is_hot", "0");
                this.requestParams.put("is_new", "1");
            }
            this.presenter.send("GET", "c=ugc&a=getPostListWithZhizhiAct", this.requestParams, "CommunityHotFragment");
        } else {
            this.requestParams.put("product_id", productId);
            this.presenter.send("GET", "c=ugc&a=getPostList", this.requestParams, "CommunityHotFragment");
        }
    }

    /**
     * Wired by the view binding to btn_top_fire; scrollToPosition jumps straight to the top
     * without animating.
     */
    public void OnClick(View v){
        if (v.getId() == R.id.btn_top_fire) {
            this.articlesView.scrollToPosition(0);
        }
    }
    /**
     * Turns a banner's option, type and value into an Intent through LinkRouter, and starts it
     * only while the fragment is attached and the builder returned an Intent.
     */
    private void startShareActivity(int zizi_banner_option_code, int zizi_banner_type, String zizi_banner_value) {
        LinkRouter.Builder builder = new LinkRouter.Builder(this.activity);
        builder.setOption(zizi_banner_option_code);
        builder.setType(zizi_banner_type);
        builder.setValue(zizi_banner_value);
        Intent target = builder.build().build();
        if (this.activity != null && target != null) {
            startActivity(target);
        }
    }

    /**
     * A timer runs only when the banner set has more than one entry; in every other case any
     * pending tick is cancelled. Removing before sending leaves at most one tick pending. Example:
     * 3 banners, so firstBatchSize is 3 and message 11 fires in 3000 ms.
     */
    private void updateAutoScroll(boolean enable) {
        if (enable) {
            this.firstBatchSize = ((ArrayList) this.articles.get(0)).size();
            if (this.firstBatchSize > 1) {
                if (this.handler.hasMessages(11)) {
                    this.handler.removeMessages(11);
                }
                this.handler.sendEmptyMessageDelayed(11, 3000);
                return;
            }
        }
        if (this.handler.hasMessages(11)) {
            this.handler.removeMessages(11);
        }
    }

    private void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (this.activity != null && this.startOffset == -1) {
                tryRefreshData();
            }
            return;
        }
        onInvisible();
    }

    @Override
    public void onDetach() {
        try {
            LogUtil.log("Post_Broadcast", "unregisterReceiver");
            getActivity().unregisterReceiver(this.delPostReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sellavan.app.comm.del");
        LogUtil.log("Post_Broadcast", "registerReceiver");
        getActivity().registerReceiver(this.delPostReceiver, intentFilter);
    }

    /**
     * Indexes of -1 or out of range are ignored, so an unknown post id removes nothing.
     */
    private void removeItem(int index) {
        try {
            if (this.articles != null && index >= 0 && index < this.articles.size()) {
                this.articles.remove(index);
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("TestLogin", "CommunityHotFragment--" + "processGoLogin");
    }

    /**
     * Posts event 122 through EventBusHelper for other components to act on.
     */
    private void goToLogin() {
        LogUtil.log("TestLogin", "CommunityHotFragment--" + "processGoLogin");
        EventBusHelper.getInstance().sendMessage(122);
    }

    /**
     * Linear scan that returns the first CommArticleListBean with a matching id and skips other
     * item types; a null id or null list gives -1.
     */
    private int indexOfPost(String delPostId) {
        int pos = -1;
        if (delPostId == null || this.articles == null) {
            return -1;
        }
        int i = 0;
        while (i < this.articles.size()) {
            if ((this.articles.get(i) instanceof CommArticleListBean) && delPostId.equals(((CommArticleListBean) this.articles.get(i)).getPost_id())) {
                pos = i;
                break;
            }
            i++;
        }
        return pos;
    }

    /**
     * Read by the next requestPostList and by setupRecyclerView to choose whether channel labels
     * show.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Stops the pull-to-refresh spinner and hides the progress bar; every load result calls this.
     */
    private void hideLoading() {
        if (this.refreshLayout != null && this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
        }
        if (this.mProgressBar != null && this.mProgressBar.getVisibility() != View.GONE) {
            this.mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * msg.obj must be a CharSequence; a null obj shows nothing.
     */
    private void showToast(Message msg) {
        if (msg.obj != null) {
            Toast.makeText(this.activity, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the banner to (current % firstBatchSize) + 1. Example: with 3 banners, 1 goes to 2, 2
     * to 3, and 3 back to 1. While the banner is being scrolled the position is left alone, but
     * the next tick is still scheduled.
     */
    private void rotateDanmaku() {
        if (this.adapter != null) {
            int currentPosition = this.adapter.getBannerPosition();
            if (!this.adapter.isBannerScrolling()) {
                if (this.firstBatchSize != 0) {
                    this.adapter.setBannerPosition((currentPosition % this.firstBatchSize) + 1);
                }
                this.adapter.notifyItemChanged(0);
            }
            // Rescheduling on every call keeps the cycle going until updateAutoScroll removes
            // message 11.
            this.handler.sendEmptyMessageDelayed(11, 3000);
        }
    }

    /**
     * Callers use this to apply the setting again after it changes.
     */
    public void onDanmakuSwitchChanged() {
        updateDanmakuSwitch();
    }

    private void updateDanmakuSwitch() {
        if (this.adapter != null) {
            LogUtil.log("YDanmaku", "updateDanmakuSwitch");
            // Passes the stored preference flag straight to the adapter's header setting.
            this.adapter.setHeaderShown(PreferenceHelper.isDanmakuClosed());
        }
    }

    private void handleDanmakuCount(Message msg) {
        // arg1 is the adapter position, and obj is shown as a toast before the "=" update.
        int pos = msg.arg1;
        String count = (String) msg.obj;
        if (this.adapter == null) {
            return;
        }
        this.toastUtil.showToast(count);
        this.adapter.updateLike("=", pos);
    }

    private void showMessageToast(Message msg) {
        if (msg.obj != null) {
            this.toastUtil.showToast((String) msg.obj);
        }
    }
}
