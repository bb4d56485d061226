/*
 * Shows one community post in a single RecyclerView with its products, reward info, comment pages
 * and like pages, and lets the viewer follow the author, toggle seeding, reward, comment, share,
 * or delete their own post or comments. Requests go out through handler objects tagged
 * "ComShowMoodActivity", and their results come back as Messages to onEventMainThread, dispatched
 * on msg.what; the real-name check instead answers through the static MainHandler. Comments and
 * likes are paged by offset and page-size pairs: reaching the footer while scrolling down advances
 * an offset and requests the next page, and the shared loading flag stops further scroll-triggered
 * fetches until a reply arrives. Follow and seeding taps are guarded by pending flags that are
 * cleared on a reply or on resume. Login is opened with request code 110, and its OK result
 * re-reads the user id and reloads the post.
 */
package com.sellavan.app.activity.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.emotion.MoodAdapter;
import com.sellavan.app.emotion.PagingHelper;
import com.sellavan.app.bean.ShareBean;
import com.sellavan.app.bean.community.CommArticleDetailBean;
import com.sellavan.app.bean.community.CommCommentBean;
import com.sellavan.app.bean.community.CommLikeBean;
import com.sellavan.app.bean.community.CommProductBean;
import com.sellavan.app.bean.community.CommRewardBean;
import com.sellavan.app.bean.community.CommUserBean;
import com.sellavan.app.bean.live.CurLiveInfo;
import com.sellavan.app.bean.live.MySelfInfo;
import com.sellavan.app.community.CommentHandler;
import com.sellavan.app.community.FollowHandler;
import com.sellavan.app.community.LikeCallbackHandler;
import com.sellavan.app.community.LikeListHandler;
import com.sellavan.app.community.PostDetailHandler;
import com.sellavan.app.community.RewardHandler;
import com.sellavan.app.community.UgcAuthHandler;
import com.sellavan.app.share.ShareManager;
import com.sellavan.app.share.callback.ShareCallback;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.SharePopupWindow;
import com.sellavan.app.ui.dialog.CommonDialog;
import com.sellavan.app.ui.listener.ItemClickListener;
import com.sellavan.app.ui.popup.MoodMenuPopup;
import com.sellavan.app.ui.popup.RewardPopup;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.window.WindowUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three interfaces serve different sources: View.OnClickListener handles the owner's menu
 * popup items, ItemClickListener handles product and comment rows from the adapter, and
 * ShareCallback drives the share flow. The capitalised OnClick method below is not part of any of
 * them.
 */
public class ComShowMoodActivity extends BasicActivity implements View.OnClickListener, ItemClickListener, ShareCallback {


    /**
     * One list holds the header, products, comments and likes; adapter positions are mapped back
     * to list indexes through the counts kept in pagingState.
     */
    RecyclerView containerView;

    ImageView ivPostSeeding;

    TextView tvPostSeeding;

    ImageView ivPostFollow;

    TextView tvPostFollow;

    ImageView hintIv;

    /**
     * Error overlay shown when loading fails; it swallows touches so the list underneath cannot be
     * used while it is visible.
     */
    LinearLayout errorLayout;

    ImageView mRightBtn;

    TextView mTitleTv;

    ProgressBar loadProgressBar;

    SwipeRefreshLayout refreshLayout;

    Button refreshLoadBtn;

    LinearLayout operationLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_com_show_mood;
    }

    private MoodAdapter<String> adapter;

    /**
     * ownerId stays null until post data arrives with user data, so isOwner is false until then;
     * currentUserId is read from preferences and read again after a successful login.
     */
    private String ownerId = null, currentUserId;
    /**
     * The parameter maps are created once and reused, so every request overwrites the same keys
     * instead of building a new map.
     */
    private Map<String, String> postParams, commentParams, likeParams;
    private CommentHandler commentRequester;
    private PostDetailHandler postRequester;
    private LikeListHandler likeListRequester;

    private ToastHelper<ComShowMoodActivity> toastController;
    /**
     * Offsets advance by the page size, so comment pages start at 0, 5, 10, … and like pages start
     * at 0, 30, 60, ….
     */
    private int commentOffset = 0, commentPageSize = 5, likeOffset = 0, likePageSize = 30;
    private boolean hasMoreComments = true;
    private String postId;
    private CommArticleDetailBean articleDetail;
    private CommUserBean userBean;
    /**
     * After bindPostState these hold only "1" or "-1"; the toggle handlers flip them locally and
     * never re-read them from the server.
     */
    private String followState, seedingState;
    private MoodMenuPopup actionPopup;
    private PagingHelper pagingState;
    /**
     * A single loading flag covers both comment and like paging, so a pending page of either kind
     * blocks scroll-triggered fetches of both.
     */
    private boolean loading = false, hasMoreLikes = true;
    RewardPopup rewardPopup;
    private List<CommProductBean> products;
    private List<CommCommentBean> comments;
    private List<CommLikeBean> likes;
    private CommRewardBean rewardInfo;
    private LikeCallbackHandler likeRequester;
    private LinearLayoutManager layoutManager;
    private FollowHandler followRequester;
    /**
     * Set just before a follow or seeding request is sent, and cleared by its reply, by the login
     * redirect, or in onResume.
     */
    private boolean followRequestPending, seedingRequestPending;
    /**
     * Receives the real-name check result; see MainHandler for how the activity reference is held.
     */
    private Handler messageHandler;
    private ShareManager shareManager;
    /**
     * Either the downloaded 150×150 post image or, as a fallback, the logo bitmap; once set, it is
     * reused for every later share.
     */
    private Bitmap shareBitmap;
    private SharePopupWindow sharePopup;
    private ShareBean shareBean;

    /**
     * Set by onItemClick when a comment row is tapped, and removed from comments by
     * onCommentDeleted once the delete succeeds.
     */
    CommCommentBean currentComment;

    /**
     * Post detail and the first comment page are requested together; commentOffset is still 0 at
     * this point, so the first five comments are fetched.
     */
    @Override
    protected void loadData() {
        requestPostDetail();
        requestCommentList();
    }


    /**
     * postId comes only from the "postId" intent extra, and every later request uses it as the
     * post key.
     */
    @Override
    protected void initParams() {
        shareManager = new ShareManager(ComShowMoodActivity.this);
        messageHandler = new MainHandler(this);
        currentUserId = PreferenceHelper.getPrefString("userInfo", "user_id");
        postId = getIntent().getStringExtra("postId");
        pagingState = PagingHelper.getInstance();
        toastController = new ToastHelper<>(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("activityResult", "onActivityResult -ComShowMoodActivity ");
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 101: // 评论之后刷新
                commentOffset = 0;
                requestCommentList();
                break;
            case 10103:
                if (resultCode == RESULT_OK)
                    if (shareManager != null)
                        shareManager.handleQQResult(data);
                break;
            // After login the viewer may turn out to be the author, so the right button is redrawn
            // and the post is reloaded under the new user id.
            case 110:
                if (resultCode == RESULT_OK) {
                    currentUserId = PreferenceHelper.getPrefString("userInfo", "user_id");
                    updateRightButton();
                    requestPostDetail();
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("帖子正文");
        mRightBtn.setVisibility(View.GONE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        loadProgressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        errorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Retry reloads only the post detail; it resets commentOffset but does not request
        // comments here.
        refreshLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentOffset = 0;
                requestPostDetail();
            }
        });

        refreshLayout.setColorSchemeResources(R.color.holo_red_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // Pull-to-refresh reloads the post and restarts comments from the first page; the progress
        // bar stays hidden because requestPostDetail skips it while refreshing.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPostDetail();
                commentOffset = 0;
                requestCommentList();
            }
        });

        // Follow and seeding controls stay hidden until bindPostState has real states to show.
        operationLayout.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        containerView.setLayoutManager(layoutManager);
        // Paging trigger: a fetch happens only after a downward scroll and only while no page is
        // loading. Example: footer total 12 and last visible position 11 gives 12 <= 12, so the
        // next page is requested; with isShowFooter true that is comments (offset 0 to 5),
        // otherwise likes (offset 0 to 30).
        containerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Remembers whether the latest scroll moved downward; onScrolled sets it for every
            // scroll delta, and a zero delta counts as not down.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrolledDown && !loading) {
                    int lastPro = layoutManager.findLastVisibleItemPosition();
                    LogUtil.log("request", "isRefreshing---lastPro==" + lastPro);
                    if (pagingState == null)
                        return;
                    // The footer counts as reached when the last visible position plus one is at
                    // or past the footer total kept by pagingState.
                    if (pagingState.getFooterTotal() <= lastPro + 1) {
                        if (pagingState.isShowFooter()) {
                            if (hasMoreComments) {
                                LogUtil.log("request", "isRefreshing loadPostInfo");
                                loading = true;
                                commentOffset += commentPageSize;
                                requestCommentList();
                            }
                        } else {
                            if (hasMoreLikes) {
                                LogUtil.log("request", "isRefreshing loadPostInfo");
                                loading = true;
                                likeOffset += likePageSize;
                                requestLikeList();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }
        });

        // The adapter is given whatever articleDetail and products hold at this moment; the loaded
        // post is handed over later through setArticle.
        adapter = new MoodAdapter<>(this, dm, articleDetail, products, this, width);
        containerView.setAdapter(adapter);
    }

    /**
     * The right button opens the owner's menu or the share popup. Follow and seeding need loaded
     * user or article data first, and the login check may send the viewer to login instead.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (isOwner()) {
                    showActionPopup();
                } else {
                    showShare();
                }
                break;

            case R.id.ll_post_reward:
                showRewardPopup();
                break;

            case R.id.ll_post_comment:
                openComments();
                break;

            case R.id.ll_post_follow:
                if (userBean != null) {
                    if (checkLoggedIn()) {
                        requestFollow(userBean.getUser_id(), followState);
                    }
                }
                break;
            case R.id.ll_post_seeding:
                if (articleDetail != null) {
                    if (checkLoggedIn()) {
                        requestSeeding(articleDetail.getPost_id(), seedingState);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void back(View v) {
        super.back(v);
    }

    /**
     * Handles the owner's menu items; each closes the popup first, then either confirms deletion
     * (action 2) or opens sharing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_delete:
                if (actionPopup != null) {
                    actionPopup.dismiss();
                }
                showConfirm(postId, "确定删除此帖子吗？", 2);
                break;

            case R.id.menu_share:
                if (actionPopup != null) {
                    actionPopup.dismiss();
                }
                showShare();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Answers that came while paused were missed, so follow and seeding are free again.
        followRequestPending = false;
        seedingRequestPending = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareManager != null)
            shareManager.clearContext();
        // A loaded share bitmap is released when the activity ends, the shared logo bitmap is
        // left alone, and the reference is cleared.
        if (shareBitmap != null) {
            if (shareBitmap != ((BitmapDrawable) getResources().getDrawable(R.drawable.cyc_logo)).getBitmap())
                shareBitmap.recycle();
            shareBitmap = null;
        }
        AppInitializer.logEvent("ComShowMoodActivity");
    }

    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep a
     * finished activity alive; once it is gone, messages are dropped.
     */
    public static class MainHandler extends Handler {
        WeakReference<ComShowMoodActivity> activityRef;

        MainHandler(ComShowMoodActivity activity) {
            activityRef = new WeakReference<ComShowMoodActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ComShowMoodActivity host = activityRef.get();
            if (host == null) return;
            switch (msg.what) {
                case 1845:
                    host.onAuthChecked(msg);
                    break;
                case 1846:
                case 1847:
                    host.showToastMessage(msg);
                    break;
            }
        }
    }

    /**
     * Central dispatcher for request replies and adapter events, keyed by msg.what. Several reply
     * handlers share helpers, and the follow and seeding replies clear their pending flags before
     * updating the UI.
     */
    public void onEventMainThread(Message msg) {

        switch (msg.what) {
            case 1:
                onCommentsRefresh(msg);
                break;

            case 2:
                showRewardPopup();
                break;

            case 3:
                requestReward(msg);
                break;

            case 6:
                onShareBitmapLoaded(msg);
                break;

            // A login-required reply releases both pending flags and the spinner before opening
            // login with request 110, so the buttons work again after returning.
            case 12:
                followRequestPending = false;
                seedingRequestPending = false;
                hideLoading();
                startActivityForResult(new Intent(this, LoginActivity.class), 110);
                break;

            case 1580:
                onCommentLoadFailed(msg);
                break;

            case 1581:
                onPostDetailLoaded(msg);
                break;

            case 1582:
            case 1583:
                onLoadError(msg);
                break;

            case 1584:
                openUserProfile(msg);
                break;

            case 1585:
                onPostDeleted();
                break;

            case 1586:
                onDeletePostFailed(msg);
                break;

            case 1590:
                onLikesFailed(msg);
                break;

            case 1591:
                onCommentsLoaded(msg);
                break;

            case 1592:
            case 1593:
                onPostLoadFailed(msg);
                break;

            case 1597:
                onCommentDeleted(msg);
                break;

            case 1598:
            case 1599:
                handleToast(msg);
                break;

            case 1614:
                followRequestPending = false;
                onFollowToggled(msg);
                break;

            case 1615:
            case 1616:
                followRequestPending = false;
                onToastOnly(msg);
                break;

            case 1617:
                seedingRequestPending = false;
                onSeedingToggled(msg);
                break;

            case 1618:
            case 1619:
                seedingRequestPending = false;
                onPostToast(msg);
                break;

            case 1620:
                onLikeListLoaded(msg);
                break;

            case 1621:
                resetLikeLoading();
                break;

            case 1622:
            case 1623:
                onCommentFailed(msg);
                break;

            case 1780://用户剩余瓜子数量
                // msg.obj must be a numeric String here, because Integer.parseInt throws on
                // anything else.
                rewardPopup.setRemainingSeeds(Integer.parseInt((String) msg.obj));
                break;
            case 1781:
            case 1782:
                rewardPopup.dismiss();
                break;
            case 1786://投食成功
                onRewardLoaded(msg);
                break;
            case 1787://投食失败
            case 1788:
                // On these replies the popup is marked submitted and a failure toast is shown,
                // while the popup stays open.
                rewardPopup.setSubmitted(true);
                toastController.showToast("投食失败~");
                break;
        }
    }


    /**
     * Clears both loading indicators, the swipe spinner and the progress bar, whichever is
     * showing.
     */
    private void hideRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (loadProgressBar != null && loadProgressBar.getVisibility() == View.VISIBLE) {
            loadProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * msg.obj is a Boolean. When it is false and likes were never loaded, the first like page is
     * requested before the list is redrawn.
     */
    private void onCommentsRefresh(Message msg) {
        boolean own = (Boolean) msg.obj;
        if (own)
            adapter.notifyDataSetChanged();
        else {
            if (likes == null)
                requestLikeList();
            adapter.notifyDataSetChanged();
        }
    }

    //加载帖子正文数据
    private void requestPostDetail() {
        // The progress bar appears only when no swipe refresh is running, so only one indicator
        // shows at a time.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            if (loadProgressBar != null && loadProgressBar.getVisibility() != View.VISIBLE) {
                loadProgressBar.setVisibility(View.VISIBLE);
            }
        }

        if (postParams == null)
            postParams = new HashMap<>();
        postParams.put("id", postId);
        postParams.put("ver", "20.0");

        if (postRequester == null) {
            postRequester = PostDetailHandler.create();
        }
        postRequester.send("GET", "c=ugc&a=getPost", postParams, "ComShowMoodActivity");
    }

    /**
     * Sets loading before sending; the page window is commentOffset and commentPageSize, e.g.
     * start "10", nums "5" for the third page.
     */
    private void requestCommentList() {
        loading = true;

        if (commentParams == null)
            commentParams = new HashMap<>();
        commentParams.put("start", "" + commentOffset);
        commentParams.put("nums", "" + commentPageSize);
        commentParams.put("post_id", postId);
        commentParams.put("is_get_detail", "1");

        if (commentRequester == null) {
            commentRequester = CommentHandler.create();
        }
        commentRequester.send("GET", "c=ugc&a=getCommentList", commentParams, "ComShowMoodActivity");
    }


    /**
     * Removes currentComment from the local list instead of reloading; any exception, such as
     * comments still being null, is printed and the list is left unchanged.
     */
    private void onCommentDeleted(Message msg) {
        showToastMessage(msg);
        try {
            comments.remove(currentComment);
            adapter.setComments(comments);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The deleted id goes out on the "com.sellavan.app.comm.del" action, so any registered receiver can
     * react before this page closes.
     */
    private void onPostDeleted() {
        hideLoading();
        // Action 3 gives a dialog with only an OK button, which sets RESULT_OK and finishes this
        // page.
        showConfirm("", "删除帖子成功，离开此页面！", 3);
        broadcastDelete(postId);
    }


    /**
     * Needs articleDetail and userBean to be loaded. Type 3 builds its text from CurLiveInfo's
     * host name plus the link; every other type uses the post author's username.
     */
    private void buildShareContent(int type) {
        String title;
        String content;
        String image = articleDetail.getFigure();
        String url = "http://www.shop.example/zhizhi.php?id=" + postId;

        title = userBean.getUsername() + "的吱吱";

        if (type == 3) {
            content = CurLiveInfo.getHostName() + "的吱吱 链接：" + url + "，快来一起看看" + CurLiveInfo.getHostName()
                    + "分享的示例商城新鲜事吧!";
        } else {
            content = "快来一起看看" + userBean.getUsername() + "分享的示例商城新鲜事吧!";
        }

        shareBean = new ShareBean(0, title, content, url, image);
    }


    private void broadcastDelete(String postId) {
        Intent intent = new Intent("com.sellavan.app.comm.del");
        intent.putExtra("del_post_id", postId);
        LogUtil.log("Post_Broadcast", "sendBroadcastMsg");
        sendBroadcast(intent);
    }

    /**
     * Reuses commentRequester, so the delete reply arrives through the same message path as
     * comment pages.
     */
    private void deleteComment(String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", commentId);

        if (commentRequester == null) {
            commentRequester = CommentHandler.create();
        }
        commentRequester.send("GET", "c=ugc&a=delComment", params, "ComShowMoodActivity");
    }


    /**
     * A state of "1" sends act "-1" and logs a cancel event; any other state sends act "1". The
     * pending flag is raised only after the analytics event, immediately before sending.
     */
    private void requestFollow(String followedUserId, String state) {
        // A second tap before the answer would send the same change again.
        if (followRequestPending) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("user_id", followedUserId);
        Map<String, Object> maps = new HashMap<>();
        if ("1".equals(state)) {
            params.put("act", "-1");
            maps.put(getString(R.string.key_zizi_operation), getString(R.string.value_zizi_cancel_concern));
        } else {
            params.put("act", "1");
            maps.put(getString(R.string.key_zizi_operation), getString(R.string.value_zizi_concern));
        }
        AnalyticsHelper.trackEvent(this, R.string.eventid_zizi_concern, R.string.label_zizi_post_detail, maps);

        if (followRequester == null) {
            followRequester = FollowHandler.create();
        }
        followRequestPending = true;
        followRequester.send("POST", "c=ugc&a=toFollow", params, "ComShowMoodActivity");
    }

    /**
     * Same guard and act rule as requestFollow, but it goes through likeRequester with the post
     * id.
     */
    private void requestSeeding(String postId, String state) {
        if (seedingRequestPending) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        Map<String, Object> maps = new HashMap<>();
        params.put("post_id", postId);
        if ("1".equals(state)) {
            params.put("act", "-1");
            maps.put(getString(R.string.key_zizi_operation), getString(R.string.value_zizi_cancel_seeding));
        } else {
            params.put("act", "1");
            maps.put(getString(R.string.key_zizi_operation), getString(R.string.value_zizi_seeding));
        }
        AnalyticsHelper.trackEvent(this, R.string.eventid_zizi_seeding, R.string.label_zizi_post_detail, maps);

        if (likeRequester == null) {
            likeRequester = LikeCallbackHandler.create();
        }
        seedingRequestPending = true;
        likeRequester.send("POST", "c=ugc&a=toLike", params, "ComShowMoodActivity");
    }


    /**
     * Product and reward data are replaced only when their keys are present, so earlier values are
     * kept otherwise. A missing user leaves ownerId unchanged and passes a null follow state,
     * which bindPostState turns into "-1".
     */
    private void onPostDetailLoaded(Message msg) {
        hideRefresh();
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }

        Bundle bundle = msg.getData();
        articleDetail = (CommArticleDetailBean) bundle.getSerializable("post_data");
        if (bundle.containsKey("product_data"))
            products = (List<CommProductBean>) bundle.getSerializable("product_data");
        if (bundle.containsKey("reward_data"))
            rewardInfo = (CommRewardBean) bundle.getSerializable("reward_data");

        userBean = (CommUserBean) bundle.getSerializable("user_data");

        if (userBean != null) {
            ownerId = userBean.getUser_id();
            updateRightButton();
        }

        bindPostState(articleDetail.getIs_like(), userBean != null ? userBean.getIs_followed() : null);
        adapter.setArticle(articleDetail, products, userBean, rewardInfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * Anything other than "1" is stored as "-1" (for example "0" or null becomes "-1"); the
     * parameters shadow the fields, hence the qualified assignments.
     */
    private void bindPostState(String seedingState, String followState) {
        ComShowMoodActivity.this.seedingState = "1".equals(seedingState) ? seedingState : "-1";
        this.followState = "1".equals(followState) ? followState : "-1";

        if (operationLayout != null && operationLayout.getVisibility() != View.VISIBLE)
            operationLayout.setVisibility(View.VISIBLE);

        if ("1".equals(seedingState)) {
            ivPostSeeding.setImageResource(R.drawable.post_seeding_icon);
            tvPostSeeding.setText(getResources().getString(R.string.comm_grassed));
        } else {
            ivPostSeeding.setImageResource(R.drawable.post_unseeding_icon);
            tvPostSeeding.setText(getResources().getString(R.string.comm_grass));
        }

        if ("1".equals(followState)) {
            ivPostFollow.setImageResource(R.drawable.post_attention_icon);
            tvPostFollow.setText(getResources().getString(R.string.comm_followed));
        } else {
            ivPostFollow.setImageResource(R.drawable.post_unattention_icon);
            tvPostFollow.setText(getResources().getString(R.string.comm_like));
        }
    }

    /**
     * Loads the image synchronously on a new thread at 150×150 and posts the result, possibly
     * null, as message 6 with the share type in arg1, which onShareBitmapLoaded picks up.
     */
    public void loadShareImage(final String url, final int type) {
        new Thread() {
            @Override
            public void run() {
                ImageSize mImageSize = new ImageSize(150, 150);
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url, mImageSize);
                EventBusHelper.getInstance().sendMessage(6, bitmap, type, 0);
            }
        }.start();
    }

    /**
     * Dims the window to 0.8 while the menu is open; the dismiss listener is set again on each
     * call and restores full opacity.
     */
    public void showActionPopup() {
        if (actionPopup == null) {
            actionPopup = new MoodMenuPopup(this, ComShowMoodActivity.this);
        }
        actionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setWindowAlpha(ComShowMoodActivity.this, 1.0f);
            }
        });

        WindowUtils.setWindowAlpha(ComShowMoodActivity.this, 0.8f);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        WindowUtils.showPopupWindow(findViewById(R.id.btn_ok), actionPopup, height);
    }

    /**
     * 分享
     */
    public void showShare() {
        LogUtil.log("popupwindow", "显示");
        TCAgent.onPageStart(ComShowMoodActivity.this, "share");
        if (sharePopup == null)
            sharePopup = new SharePopupWindow(this, this, false, R.string.eventid_share, R.string.label_name_comm);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.log("popupwindow", "消失");
                TCAgent.onPageEnd(ComShowMoodActivity.this, "share");
            }
        });
        sharePopup.showAtLocation((View) findViewById(R.id.rl_comm_detail), Gravity.BOTTOM, 0, 0);
    }

    /**
     * msg.obj must be the finished parameter map; the reply comes back on the reward message
     * codes.
     */
    private void requestReward(Message msg) {
        Map<String, String> params = (Map<String, String>) msg.obj;
        RewardHandler.newInstance().send("POST", "c=ugc&a=rewardPost", params, "ComShowMoodActivity");
    }

    /**
     * 展示打赏弹框，未登录时跳转登录
     */
    private void showRewardPopup() {
        if (PreferenceHelper.isLogin()) {
            if (rewardPopup == null) {
                rewardPopup = new RewardPopup(ComShowMoodActivity.this, postId);
                rewardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowUtils.setWindowAlpha(ComShowMoodActivity.this, 1.0f);
                    }
                });
            } else {
                // An existing popup is reused and only refreshes its points before being shown
                // again.
                rewardPopup.loadPoints();
            }
            WindowUtils.setWindowAlpha(this, 0.5f);
            rewardPopup.showAtLocation((View) findViewById(R.id.rl_comm_detail), Gravity.BOTTOM, 0, 0);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 110);
        }
    }

    /**
     * Flips the local follow state and its icon and text from the current value; nothing changes
     * if the view is null.
     */
    private void onFollowToggled(Message msg) {
        if (ivPostFollow != null) {
            if ("1".equals(followState)) {
                toastController.showToast("已取消关注");
                followState = "-1";
                ivPostFollow.setImageResource(R.drawable.post_unattention_icon);
                tvPostFollow.setText(getResources().getString(R.string.comm_like));
            } else {
                toastController.showToast("关注成功啦");
                followState = "1";
                ivPostFollow.setImageResource(R.drawable.post_attention_icon);
                tvPostFollow.setText(getResources().getString(R.string.comm_followed));
            }
        }
    }


    /**
     * Same flip as onFollowToggled, applied to the seeding state and its views.
     */
    private void onSeedingToggled(Message msg) {
        if (ivPostSeeding != null) {
            if ("1".equals(seedingState)) {
                toastController.showToast("已取消种草");
                seedingState = "-1";
                ivPostSeeding.setImageResource(R.drawable.post_unseeding_icon);
                tvPostSeeding.setText(getResources().getString(R.string.comm_grass));
            } else {
                toastController.showToast("种草成功啦");
                seedingState = "1";
                ivPostSeeding.setImageResource(R.drawable.post_seeding_icon);
                tvPostSeeding.setText(getResources().getString(R.string.comm_grassed));
            }
        }
    }

    /**
     * Like pages use their own offset and size but share the loading flag with comment pages.
     */
    private void requestLikeList() {
        loading = true;

        if (likeParams == null)
            likeParams = new HashMap<>();
        likeParams.put("start", "" + likeOffset);
        likeParams.put("nums", "" + likePageSize);
        likeParams.put("post_id", postId);

        if (likeListRequester == null) {
            likeListRequester = LikeListHandler.create();
        }
        likeListRequester.send("GET", "c=ugc&a=getLikeList", likeParams, "ComShowMoodActivity");
    }


    private void handleToast(Message msg) {
        showToastMessage(msg);
    }


    /**
     * Shows the error overlay with the data-error image and stops every loading indicator.
     */
    private void onLoadError(Message msg) {
        hideRefresh();
        showToastMessage(msg);
        if (errorLayout.getVisibility() != View.VISIBLE) {
            errorLayout.setVisibility(View.VISIBLE);
            hintIv.setImageResource(R.drawable.comm_data_error_bg);
        }
    }

    /**
     * Ends comment paging. With offset 0 the comment section is cleared; otherwise the footer is
     * set to (false, true), the same footer a short page produces.
     */
    private void onLikesFailed(Message msg) {
        loading = false;
        hasMoreComments = false;
        if (commentOffset == 0) {
            adapter.setComments(null);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setFooterState(false, true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A page counts as full when its size is a non-zero multiple of likePageSize: 30 items means
     * more may follow, while 12 or 0 items end paging. Page 0 replaces the list and later pages
     * append.
     */
    private void onLikeListLoaded(Message msg) {
        loading = false;

        if (likes == null)
            likes = new ArrayList<>();

        if (likeOffset == 0 && !likes.isEmpty()) {
            likes.clear();
        }

        List<CommLikeBean> result = (List<CommLikeBean>) msg.obj;
        if (result.size() != 0 && result.size() % likePageSize == 0) {
            hasMoreLikes = true;
            adapter.setFooterState(true, true);
        } else {
            hasMoreLikes = false;
            adapter.setFooterState(false, true);
        }

        likes.addAll(result);

        adapter.setLikes(likes);

        adapter.notifyDataSetChanged();
    }

    /**
     * Ends like paging without rolling back the offset: with offset 0 the like section is cleared,
     * otherwise the footer is set to (false, true).
     */
    private void resetLikeLoading() {
        loading = false;
        hasMoreLikes = false;
        if (likeOffset == 0) {
            adapter.setLikes(null);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setFooterState(false, true);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * True only when the post author's id matches the stored user id and the user is logged in.
     */
    private boolean isOwner() {
        return ownerId != null && ownerId.equals(currentUserId) && PreferenceHelper.isLogin();
    }

    /**
     * Failure on a comment page: with offset 0 comments are cleared; otherwise the offset rolls
     * back one page (10 to 5), so the next scroll retries the same page, and the footer is set to
     * (true, false).
     */
    private void onPostLoadFailed(Message msg) {
        showToastMessage(msg);
        loading = false;
        if (commentOffset == 0) {
            adapter.setComments(null);
            adapter.notifyDataSetChanged();
        } else {
            commentOffset -= commentPageSize;
            adapter.setFooterState(true, false);
            adapter.notifyDataSetChanged();
        }
    }

    private void onPostToast(Message msg) {
        showToastMessage(msg);
    }

    /**
     * arg1 equal to 1 selects the network-check message; any other value, or a null msg, selects
     * the retry-later message.
     */
    private void onDeletePostFailed(Message msg) {
        hideLoading();
        if (msg != null && msg.arg1 == 1)
            toastController.showToast("删除帖子失败，请检查网络！");
        else
            toastController.showToast("删除帖子失败啦，请稍后重试！");
    }

    private void onToastOnly(Message msg) {
        showToastMessage(msg);
    }

    /**
     * is_auth "1" or auth_level "0" opens the comment screen, and is_auth "1" is also saved to
     * preferences. Otherwise the verification screen opens with from=2 and type 2 when auth_level
     * is "2", or type 1 for any other level. The local map shadows the field of the same name.
     */
    private void onAuthChecked(Message msg) {
        Map<String, String> postParams = (Map<String, String>) msg.obj;
        String isAuth = postParams.get("is_auth");
        String authLevel = postParams.get("auth_level");

        Intent intent = new Intent();
        if ("1".equals(isAuth) || "0".equals(authLevel)) {
            if ("1".equals(isAuth)) {
                PreferenceHelper.saveValue("userInfo", "is_ugc_auth", Integer.valueOf(1));
            }
            //已实名认证或无需认证，进入评论页面
            intent.setClass(this, CommentsListActivity.class);
            intent.putExtra("postId", postId);
        } else {
            intent.setClass(this, RealNameVerifyActivity.class);
            intent.putExtra("postId", postId);
            intent.putExtra("from", 2);
            if ("2".equals(authLevel)) {
                intent.putExtra("type", 2);
            } else {
                intent.putExtra("type", 1);
            }
        }

        startActivity(intent);
    }


    /**
     * Shows the error overlay with the no-data image.
     */
    private void onCommentLoadFailed(Message msg) {
        hideRefresh();
        showToastMessage(msg);
        if (errorLayout.getVisibility() != View.VISIBLE) {
            errorLayout.setVisibility(View.VISIBLE);
            hintIv.setImageResource(R.drawable.comm_comment_no_data_bg);
        }
    }

    /**
     * Same paging rule as likes with commentPageSize: 5 comments means more may follow, while 3 or
     * 0 end paging. Page 0 replaces the list and later pages append.
     */
    private void onCommentsLoaded(Message msg) {
        loading = false;

        if (comments == null)
            comments = new ArrayList<CommCommentBean>();

        if (commentOffset == 0 && !comments.isEmpty())
            comments.clear();

        List<CommCommentBean> periodComments = (List<CommCommentBean>) msg.obj;
        if (periodComments.size() != 0 && periodComments.size() % commentPageSize == 0) {
            hasMoreComments = true;
            adapter.setFooterState(true, true);
        } else {
            hasMoreComments = false;
            adapter.setFooterState(false, true);
        }

        comments.addAll(periodComments);

        adapter.setComments(comments);
        adapter.notifyDataSetChanged();
    }

    /**
     * arg1 carries the remaining seed count shown in the dialog; the positive button opens the
     * ranking screen with type 1 and this post's id.
     */
    private void onRewardLoaded(final Message msg) {
        CommRewardBean rewardBean = (CommRewardBean) msg.obj;
        adapter.setReward(rewardBean);

        final int seedCount = msg.arg1;

        rewardPopup.setSubmitted(true);
        rewardPopup.dismiss();
        CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder(this);
        dialogBuilder.setMessage("还有瓜子:" + seedCount + "个");
        dialogBuilder.setPositiveButton("投食榜", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //进入投食榜
                Intent intent = new Intent(ComShowMoodActivity.this, RewardRankingActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("post_id", postId);

                startActivity(intent);
            }
        });
        dialogBuilder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CommonDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Falls back to the logo when the download gave null, so the following onShareDone call takes
     * the share branch and does not download again.
     */
    private void onShareBitmapLoaded(Message msg) {
        Object result = msg.obj;
        if (result != null) {
            shareBitmap = (Bitmap) result;
        }

        if (shareBitmap == null) {
            shareBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cyc_logo)).getBitmap();
        }

        // 加载分享图片完成后(不论成功与否)，才进行下一步
        onShareDone(msg.arg1);
    }

    /**
     * Failure on a like page: with offset 0 likes are cleared; otherwise likeOffset rolls back one
     * page (60 to 30) and the footer is set to (true, false).
     */
    private void onCommentFailed(Message msg) {
        showToastMessage(msg);
        loading = false;
        if (likeOffset == 0) {
            adapter.setLikes(null);
            adapter.notifyDataSetChanged();
        } else {
            likeOffset -= likePageSize;
            adapter.setFooterState(true, false);
            adapter.notifyDataSetChanged();
        }
    }

    private void hideLoading() {
        if (loadProgressBar != null && loadProgressBar.getVisibility() != View.GONE) {
            loadProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false and opens login with request 110 when the user is not logged in, so callers
     * simply skip their action.
     */
    private boolean checkLoggedIn() {
        if (PreferenceHelper.isLogin()) {
            return true;
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 110);
            return false;
        }
    }

    private void openUserProfile(Message msg) {
        startActivity(UserInfoDetailActivity.newIntent(this, (String) msg.obj));//查看它人信息
    }

    @Override
    public void onShareDone(int shareType) {
        if (shareBitmap == null && (shareType == 3 || shareType == 4 || shareType == 5)) {
            loadShareImage(articleDetail.getFigure(), shareType);
        } else {
            buildShareContent(shareType);
            shareBean.shareBitmap = shareBitmap;
            try {
                shareManager.share(shareType, shareBean);
            } catch (Exception e) {
                e.printStackTrace();
                onShareFinished(shareType, false);
            }
        }
    }

    /**
     * Uses postRequester, which is created by requestPostDetail, so the post must have been
     * requested before a delete can be sent.
     */
    private void deletePost(String postId) {
        if (loadProgressBar != null && loadProgressBar.getVisibility() != View.VISIBLE) {
            loadProgressBar.setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        postRequester.send("POST", "c=ugc&a=delPost", params, "ComShowMoodActivity");
    }

    @Override
    public void onItemClick(View view, int position, int viewTag) {
        try {
            if (viewTag == 4) {
                int headerCount = pagingState.getTopCount();
                CommProductBean product = products.get(position - headerCount);
                Intent intent = new Intent(this, GoodsDetailsActivity.class);
                intent.putExtra("product_id", product.getB2c_product_id());

                Map<String, Object> mapEvent = new HashMap<>();
                mapEvent.put(getString(R.string.key_name_good_productId), product.getB2c_product_id());
                AnalyticsHelper.trackEvent(this, R.string.eventid_zizi_check_good_detail, R.string.label_name_empty, mapEvent);
                startActivity(intent);
            } else if (viewTag == 6) {
                int commentItemIndex = position - pagingState.getHeaderEnd();
                currentComment = this.comments.get(commentItemIndex);

                if (currentUserId.equals(currentComment.getUser_id())) {
                    if (checkLoggedIn())
                        showConfirm(currentComment.getComment_id(), "确定删除此评论吗？", 1);
                } else {
                    Intent intent = new Intent(this, CommentsListActivity.class);
                    intent.putExtra("postId", postId);
                    intent.putExtra("commentedName", currentComment.getUsername());
                    startActivityForResult(intent, 101);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            TCAgent.onError(this, e);
        }
    }

    @Override
    public void onShareFinished(int shareType, boolean status) {
        LogUtil.log("ComShowMoodActivity", "type==" + shareType + "--" + status);
    }

    /**
     * msg.obj must be a String; a null msg shows nothing.
     */
    private void showToastMessage(Message msg) {
        if (msg != null) toastController.showToast((String) msg.obj);
    }


    /**
     * The owner gets the more icon, which opens the menu; everyone else gets the share icon. Both
     * match the branches in OnClick.
     */
    private void updateRightButton() {
        if (mRightBtn == null) return;
        if (isOwner()) {
            mRightBtn.setImageResource(R.drawable.icon_more);
        } else {
            mRightBtn.setImageResource(R.drawable.comm_share);
        }
        mRightBtn.setVisibility(View.VISIBLE);
    }

    private void openComments() {
        AnalyticsHelper.trackEvent(this, R.string.eventid_zizi_comment, R.string.label_zizi_post_detail);

        // 进入评论页面，未实名认证时先请求接口校验
        MySelfInfo.getInstance().getCache(getApplicationContext());
        // The server check runs only when the cached auth is false and
        // AppInitializer.imageCacheEnabled is set; its reply reaches onAuthChecked through
        // messageHandler.
        if (!MySelfInfo.getInstance().getAuth() && AppInitializer.imageCacheEnabled) {
            UgcAuthHandler.create(messageHandler).send("GET", "c=ugc&a=checkUgcAuth", null, "ComShowMoodActivity");
        } else {
            Intent intent = new Intent();
            intent.setClass(this, CommentsListActivity.class);
            intent.putExtra("postId", postId);
            startActivity(intent);
        }
    }

    /**
     * postTag is a comment id for action 1 and a post id for action 2, and is ignored otherwise.
     * Action 3 gets no cancel button, and the dialog cannot be dismissed by back or by touching
     * outside.
     */
    private void showConfirm(final String postTag, String message, final int action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action == 1) {
                            deleteComment(postTag);
                        } else if (action == 2) {
                            deletePost(postTag);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                        dialog.dismiss();
                    }
                });

        if (action != 3) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }
}
