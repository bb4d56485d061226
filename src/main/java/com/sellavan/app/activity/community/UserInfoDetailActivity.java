/*
 * Shows a community user's profile page: a header with counts, a follow button and a ViewPager
 * holding that user's post list. initParams reads the user id from the intent and works out
 * whether the viewer is that user (userType 1) or someone else (2), and initViews and the follow
 * flow then read that value. loadData builds the pager and sends a GET request through
 * UserCenterHandler. Results come back as Messages to onEventMainThread, which dispatches on what
 * to bind the user, fill the post list, flip the follow state or report errors. The follow toggle
 * sends a POST and blocks repeat taps with followRequestPending until an answer or onResume clears
 * it.
 */
package com.sellavan.app.activity.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Optional;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.emotion.FragmentListAdapter;
import com.sellavan.app.bean.community.CommPostBean;
import com.sellavan.app.bean.community.CommUserBean;
import com.sellavan.app.bean.community.CommUserListBean;
import com.sellavan.app.fragment.community.UserPostListFragment;
import com.sellavan.app.community.UserCenterHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.image.ImageOptions;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户中心详细页
 */

public class UserInfoDetailActivity extends BasicActivity {
    /**
     * TAG is also the request tag passed to networkClient.send and the event name logged in
     * onDestroy.
     */
    private static final String TAG = UserInfoDetailActivity.class.getSimpleName();
    ProgressBar progress;

    LinearLayout llHeadBg; //个人头背景
    ImageView iv_user_head; //用户头像
    TextView tv_username; //用户名
    TextView tv_focus_num; //关注数
    TextView tv_fans_num; //粉丝数
    TextView tvRewardNum; //打赏数
    TextView tvFollow; //是否关注
    TextView tv_post_num; //帖子
    TextView tv_live_num; //直播
    TextView tv_post_line; //帖子 跟随
    TextView tv_live_line; //直播 跟随
    ViewPager vp_list; //帖子和直播切换
    LinearLayout ll_list_tab; //tab 伴随滑动

    private FragmentManager fragmentManager;
    private ImageLoader imageLoader;
    private CommUserListBean userListBean;
    private CommUserBean userBean;
    private List<CommPostBean> postList;

    /**
     * Replaced in initParams by the "user_id" extra that newIntent puts in, then sent with every
     * profile load and passed on to the fans and reward pages.
     */
    private String userId = ""; // 自己查看详情，就是本人，他查看时为ta人
    /**
     * Set only by resolveUserType; the value 1 needs both a matching id and a logged-in session.
     */
    private int userType; //用户类型 1：本人查看 2：别人查看
    /**
     * Created in loadUserData and reused by toggleFollow, which clears it before refilling, so
     * toggleFollow relies on loadUserData having run first.
     */
    private Map<String, String> requestParams;
    /**
     * Used only to work out the page number sent to analytics in loadUserData: 0 / 5 + 1 = 1.
     */
    private int currentPage = 0;
    private int pageSize = 5;

    private ToastHelper<UserInfoDetailActivity> toastHelper;
    //fragment show
    private List<Fragment> fragments;
    private FragmentListAdapter pagerAdapter;
    private UserPostListFragment postListFragment; //帖子
    private UserCenterHandler networkClient;
    /**
     * True from sending a follow POST until message 2, 10, 11 or 12 arrives or the activity
     * resumes; while it is true toggleFollow returns at once, so a double tap sends one request.
     */
    private boolean followRequestPending;

    /**
     * Puts the id under the same "user_id" key that initParams reads back.
     */
    public static Intent newIntent(Context c, String userId) {
        Intent i = new Intent(c, UserInfoDetailActivity.class);
        i.putExtra("user_id", userId);
        return i;
    }

    /**
     * The generated view binding calls this for every clickable view it finds. The follow button
     * first goes through checkLoggedIn, which opens login instead when the user is logged out. The
     * post and live tabs move the pager to items 0 and 1.
     */
    @Optional
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fans: //粉丝
                openFansList(true);
                break;
            case R.id.ll_focus: //关注
                openFansList(false);
                break;
            case R.id.ll_reward: //打赏
                openRewardRanking();
                break;
            case R.id.rl_post: //帖子
                vp_list.setCurrentItem(0, true);
                break;
            case R.id.rl_live: //直播
                vp_list.setCurrentItem(1, true);
                break;
            case R.id.tv_follow: //关注按钮
                if (checkLoggedIn()) {
                    toggleFollow();
                }
                break;
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    protected void loadData() {
        // Fragments must exist before initViewPager builds its adapter from the list, and the
        // request goes out last so that handleListLoaded finds postListFragment in place.
        initFragments(); //初始化 fragment
        initViewPager(); //初始化 ViewPager
        loadUserData(); //拉取网络数据
    }

    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        postListFragment = new UserPostListFragment();//帖子的fragment
        // postList has not been loaded yet, so this first call hands the fragment a null list
        // together with the current userType and userId.
        postListFragment.onPostsLoaded(postList, userType, userId);
        fragments.add(postListFragment);
    }

    private void initViewPager() {
        pagerAdapter = new FragmentListAdapter(fragmentManager, fragments);
        vp_list.setAdapter(pagerAdapter);
        // Keeps one page on each side alive, so switching between neighbouring tabs doesn't
        // rebuild their fragments.
        vp_list.setOffscreenPageLimit(1);
        vp_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    protected void initParams() {
        fragmentManager = getSupportFragmentManager();
        imageLoader = ImageLoader.getInstance();
        userListBean = new CommUserListBean();
        userId = getIntent().getStringExtra("user_id");
        toastHelper = new ToastHelper<>(this);
        // Must come after userId is read, because resolveUserType compares it with the stored
        // login id.
        resolveUserType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                break;
            case 110: // 登录
                if (resultCode == RESULT_OK) {
                    // Logging in can make the viewer the shown user, so userType is worked out
                    // again and the header is restyled the same way initViews does it.
                    resolveUserType();
                    tvFollow.setVisibility(userType == 1 ? View.GONE : View.VISIBLE);
                    llHeadBg.setBackgroundResource(userType == 1 ? R.drawable.comm_user_myhead : R.drawable.comm_detail_bg);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A follow answer that came while paused was missed, so the button is free again.
        followRequestPending = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInitializer.logEvent(TAG);
    }

    /**
     * Message.obj carries a CommUserBean for code 0, a CommUserListBean for 1 and an optional
     * String for 10. Codes 2, 10, 11 and 12 clear followRequestPending; codes 0 and 1 leave it as
     * it is.
     */
    public void onEventMainThread(Message message) {
        switch (message.what) {
            case 0:
                handleUserLoaded(message);
                break;
            case 1:
                handleListLoaded(message);
                break;
            case 2:
                followRequestPending = false;
                toggleFollowLocally();
                break;
            case 10:
                followRequestPending = false;
                handleLoadError(message);
                break;
            case 11:
                followRequestPending = false;
                onServerError();
                break;
            case 12:
                followRequestPending = false;
                onNotLoggedIn();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comm_user_detail_activity;
    }

    @Override
    protected void initViews() {
        tv_post_num.setText("帖子");
        tv_live_num.setText("直播");
        // Reads userType, so it depends on initParams having run resolveUserType. The own profile
        // hides the follow button and uses its own header background.
        if (userType == 1) {
            tvFollow.setVisibility(View.GONE);
            llHeadBg.setBackgroundResource(R.drawable.comm_user_myhead);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            llHeadBg.setBackgroundResource(R.drawable.comm_detail_bg);
        }
    }

    /**
     * 创建ImageGetter
     */
    public Html.ImageGetter createImageGetter() {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                // source is the src attribute of an img tag, parsed as a drawable resource id; a
                // value that is not a number makes Integer.parseInt throw NumberFormatException.
                int resId = Integer.parseInt(source);
                Drawable drawable = getResources().getDrawable(resId);
                // The bounds run from -8 to the intrinsic height, so the drawn box starts 8 pixels
                // above its usual top and is 8 pixels taller.
                drawable.setBounds(0, -8, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        return imgGetter;
    }

    //打开粉丝列表
    private void openFansList(boolean isFans) { // true 表示 粉丝 false 关注
        Intent mIntent = new Intent(this, FansListActivity.class);
        // true (fans) maps to type 2 and false (follows) maps to type 1.
        mIntent.putExtra("type", isFans ? 2 : 1);
        mIntent.putExtra("user_id", userId);
        startActivity(mIntent);
    }

    //打赏榜
    private void openRewardRanking() {
        Intent mIntent = new Intent(this, RewardRankingActivity.class);
        mIntent.putExtra("type", 2);
        mIntent.putExtra("user_id", userId);
        startActivity(mIntent);
    }


    //个人信息
    private void handleUserLoaded(Message message) {
        hideProgress();
        // A profile-only answer hides the pager and the tabs, so only the header is filled, from
        // the CommUserBean.
        vp_list.setVisibility(View.GONE);
        ll_list_tab.setVisibility(View.GONE);
        userBean = (CommUserBean) message.obj;
        bindUserInfo(userBean);
    }

    private void handleListLoaded(Message message) {
        hideProgress();
        vp_list.setVisibility(View.VISIBLE);
        ll_list_tab.setVisibility(View.VISIBLE);
        userListBean = (CommUserListBean) message.obj;
        postList = userListBean.getCommPostBeanList();//帖子列表
        userListBean.getLiveItemBeenList();
        // The user data inside the list answer also rebinds the header. The tab labels then take
        // total_rows from the post and live page objects.
        userBean = userListBean.getCommUserBean();
        bindUserInfo(userBean);
        updateTabCounts(userListBean.getPostPage().getTotal_rows(), userListBean.getLivePage().getTotal_rows());
        // More pages exist while current_page < total_page: page 1 of 3 gives true, and page 3 of
        // 3 gives false.
        boolean liveHasMore = userListBean.getLivePage().getCurrent_page() < userListBean.getLivePage().getTotal_page();
        boolean postHasMore = userListBean.getPostPage().getCurrent_page() < userListBean.getPostPage().getTotal_page();
        LogUtil.debug("hasMore liveHasMore", liveHasMore + "");
        LogUtil.debug("hasMore postHasMore", postHasMore + "");
        // The flag is set before onPostsLoaded so it is already in place when the fragment gets
        // the list.
        postListFragment.setHasMore(postHasMore);
        postListFragment.onPostsLoaded(postList, userType, userId);
        vp_list.setCurrentItem(0, true);
    }


    private void bindUserInfo(CommUserBean userBean) {
        // A null bean leaves the header as it was.
        if (null == userBean) {
            return;
        }
        imageLoader.displayImage(userBean.getAvatar(), iv_user_head, ImageOptions.getDisplayOptions(), null);
        tv_username.setText(userBean.getUsername());
        tv_focus_num.setText(userBean.getWatches());
        tv_fans_num.setText(userBean.getFollowers());
        tvRewardNum.setText(userBean.getBeRewardedNums());
        updateFollowButton(userBean.getIs_followed());
    }

    //数量
    private void updateTabCounts(int postCount, int liveCount) {
        // A tab character separates the label from the count: 12 posts shows as 帖子, a tab, then
        // 12.
        tv_post_num.setText("帖子" + "\t" + postCount);
        tv_live_num.setText("直播" + "\t" + liveCount);
    }

    //TAB切换
    private void selectTab(int position) {

    }

    //关注状态
    private void updateFollowButton(String isFollowed) {
        // Only the exact string "1" counts as followed; "0", null or any other value shows the
        // follow prompt.
        if ("1".equals(isFollowed)) {
            tvFollow.setText(Html.fromHtml(getFollowText(1), createImageGetter(), null));
        } else {
            tvFollow.setText(Html.fromHtml(getFollowText(2), createImageGetter(), null));
        }
    }

    private boolean checkLoggedIn() {
        if (PreferenceHelper.isLogin()) {
            return true;
        } else {
            // Request code 110 sends the login result back to onActivityResult, which updates
            // userType.
            startActivityForResult(new Intent(this, LoginActivity.class), 110);
            return false;
        }
    }

    private void toggleFollow() {
        // Skips the call while a follow request is still outstanding, before any user has loaded,
        // or when the user id is empty.
        if (followRequestPending || null == userBean || "".equals(userBean.getUser_id())) {
            return;
        }
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        // is_followed "0" sends act "1" (follow); any other value, including "1" or null, sends
        // act "-1".
        String toFollowType = "0".equals(userBean.getIs_followed()) ? "1" : "-1";
        Map<String, Object> values = new HashMap<>();
        if ("1".equals(toFollowType)) {
            values.put(getString(R.string.key_zizi_operation), getString(R.string.value_zizi_concern));
        } else {
            values.put(getString(R.string.key_zizi_operation), getString(R.string.value_zizi_cancel_concern));
        }
        AnalyticsHelper.trackEvent(UserInfoDetailActivity.this, R.string.eventid_zizi_concern, R.string.label_zizi_own_post_list, values);
        requestParams.put("user_id", userBean.getUser_id());
        requestParams.put("act", toFollowType);
        if (networkClient == null) {
            networkClient = UserCenterHandler.create();
        }
        // Set just before sending, so a second tap during the request stops at the guard above.
        followRequestPending = true;
        networkClient.send("POST", "c=ugc&a=toFollow", requestParams, TAG);
    }


    private void toggleFollowLocally() {
        // Runs on success code 2 and flips the cached state without fetching again: "0" becomes
        // "1" and any other value becomes "0". The button is then redrawn.
        String follow = userBean.getIs_followed();
        String toFollowType = "0".equals(follow) ? "1" : "0";
        userBean.setIs_followed(toFollowType);
        updateFollowButton(toFollowType);
    }


    //拉取数据
    private void loadUserData() {
        if (null == requestParams) {
            requestParams = new HashMap<>();
        }
        requestParams.put("user_id", userId);
        // The same map is later cleared and refilled by toggleFollow, so these keys live only
        // until the first follow tap.
        requestParams.put("ver", "20.0");
        if (networkClient == null) {
            networkClient = UserCenterHandler.create();
        }
        networkClient.send("GET", "c=ugc&a=userCenter", requestParams, TAG);
        // With currentPage 0 and pageSize 5 this gives 0 / 5 + 1 = 1, which is used as both the
        // key "1" and the value in the analytics map.
        int page = currentPage / pageSize + 1;
        Map<String, Object> values = new HashMap<>();
        values.put(page + "", page);
        // Your own profile and another user's profile send the same two events, but under
        // different labels.
        if (userType == 1) {
            AnalyticsHelper.trackEvent(UserInfoDetailActivity.this,
                    R.string.eventid_zizi_check_detail,
                    R.string.label_zizi_own_detail);
            // 页面浏览事件(自己)
            AnalyticsHelper.trackEvent(UserInfoDetailActivity.this,
                    R.string.eventid_zizi_list,
                    R.string.label_zizi_own_list,
                    values);
        } else {
            // 查看详情事件(他人)
            AnalyticsHelper.trackEvent(UserInfoDetailActivity.this,
                    R.string.eventid_zizi_check_detail,
                    R.string.label_zizi_other_detail);
            // 页面浏览事件(他人)
            AnalyticsHelper.trackEvent(UserInfoDetailActivity.this,
                    R.string.eventid_zizi_list,
                    R.string.label_zizi_other_list,
                    values);
        }
    }

    private void hideProgress() {
        if (progress != null && progress.getVisibility() != View.GONE) {
            progress.setVisibility(View.GONE);
        }
    }

    private void handleLoadError(Message message) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        // obj is cast to String, so an error message must be posted as text; a null obj only hides
        // the spinner.
        if (message.obj != null) {
            toastHelper.showToast((String) message.obj);
        }
    }

    private void resolveUserType() {
        String loginUserId = PreferenceHelper.getPrefString("userInfo", "user_id");
        // A stored id that is missing or different, or a logged-out session, gives type 2.
        if (userId.equals(loginUserId) && PreferenceHelper.isLogin()) {
            userType = 1; // 自己
        } else {
            userType = 2; //他人
        }
    }

    private void onNotLoggedIn() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        toastHelper.showToast("请先登录!");
        // Uses the same request code 110 as checkLoggedIn, so a successful login here also
        // refreshes userType in onActivityResult.
        startActivityForResult(new Intent(this, LoginActivity.class), 110);
    }

    private void onServerError() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        toastHelper.showToast(getResources().getString(R.string.error_server));
    }

    private String getFollowText(int i) {
        // 1 gives the followed label and any other value gives the follow label; each img src is a
        // resource id that createImageGetter resolves.
        if (i == 1) {
            return "<img src='2131231771'/>" + "\t" + "已关注";
        }
        return "<img src='2131231770'/>" + "\t" + "关注";
    }
}
