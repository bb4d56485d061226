package com.sellavan.app.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.sellavan.app.activity.community.RealNameVerifyActivity;
import com.sellavan.app.activity.community.UploadActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.bean.live.MySelfInfo;
import com.sellavan.app.data2.CacheDao;
import com.sellavan.app.fragment.CartFragment;
import com.sellavan.app.fragment.HomeFragment;
import com.sellavan.app.fragment.UserFragment;
import com.sellavan.app.fragment.category.CategoryFragment;
import com.sellavan.app.fragment.community.CommunityFragment;
import com.sellavan.app.community.UgcAuthHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.permission.PermissionHelper;
import com.sellavan.hxg.R;
import com.tendcloud.tenddata.TCAgent;

import corer.me.showcase.ShowCaseView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class MainActivity extends BasicActivity {

    private long lastBackPressTime;
    private ToastHelper<MainActivity> toast;

    @Override
    protected int getLayoutId() {
        return R.layout.main_view;
    }

    @Override
    protected void initParams() {
        AppInitializer.debugEnabled = true;
        // The handler must exist before startPublish can pass it on.
        handler = new MainHandler(this);
        toast = new ToastHelper<MainActivity>(this);
        // This registration is paired with unregisterReceiver in onDestroy.
        registerNotifyReceiver();
        TCAgent.setReportUncaughtExceptions(true);
        // showFragment needs fragmentManager, so it must be set before any tab switch.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("TestLogin", "MainActivity--onActivityResult1");
        // Request code 1 is also the code given to the denied-permission dialog. Returning with it
        // re-checks the permissions instead of calling super.
        if (requestCode == PERMISSION_SEND_REQUEST_CODE) {
            if (PermissionHelper.hasPermissions(this, publishPermissions)) {
                onPermissionsReady();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        AppInitializer.debugEnabled = false;
        AppInitializer.logEvent("MainActivity");
        unregisterReceiver(notifyReceiver);
        super.onDestroy();
    }

    /**
     * Dispatches on message.what. 6001 opens login, 1845 runs the auth handling, and 1771, 1772,
     * 1846 and 1847 show message.obj as a toast.
     */
    public void onEventMainThread(Message message) {
        switch (message.what) {
            case 1770:
                break;
            case 6001:
                startLoginActivity();
                break;
            case 1845:
                handleAuthMessage(message);
                break;
            case 1771:
            case 1772:
                showMessage(message);
                break;
            case 1846:
            case 1847:
                showMessage(message);
                break;
            default:
                break;
        }
    }

    private void startLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * message.obj must be a Map with String values. An is_auth of "1" or an auth_level of "0" goes
     * straight to upload, and is_auth "1" is also saved to preferences. Otherwise the verify
     * screen opens with from=1, and with type 1 or 2 only for matching auth_level values.
     */
    private void handleAuthMessage(final Message message) {
        Map map = (Map) message.obj;
        String isAuth = (String) map.get("is_auth");
        String authLevel = (String) map.get("auth_level");
        Intent intent = new Intent();
        if ("1".equals(isAuth) || "0".equals(authLevel)) {
            if ("1".equals(isAuth)) {
                PreferenceHelper.saveValue("userInfo", "is_ugc_auth", 1);
            }
            intent.setClass(this, UploadActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(this, RealNameVerifyActivity.class);
            intent.putExtra("from", 1);
            if ("1".equals(authLevel)) {
                intent.putExtra("type", 1);
            } else if ("2".equals(authLevel)) {
                intent.putExtra("type", 2);
            }
            startActivity(intent);
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive. Messages arriving after
     * it is collected are dropped.
     */
    public static class MainHandler extends Handler {
        WeakReference<MainActivity> activityRef;

        MainHandler(MainActivity activity) {
            this.activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1845:
                    activity.handleAuthMessage(msg);
                    break;
                case 1846:
                case 1847:
                    activity.showMessage(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null obj is ignored. A non-null obj must be a String or the cast fails.
     */
    private void showMessage(Message message) {
        if (message.obj != null) {
            toast.showToast((String) message.obj);
        }
    }

    /**
     * Back first closes the publish panel if it is showing. On the home tab, a second press within
     * 2000 ms finishes the activity. On any other tab it returns to home instead of leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPublishRootView != null && mPublishRootView.getVisibility() == View.VISIBLE) {
                mPublishRootView.setVisibility(View.GONE);
                return true;
            }
            if (homeFragment != null && homeFragment.isVisible()) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    toast.showToast("再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    this.finish();
                }
            } else {
                switchToHome();
                menuIcons[0].setImageResource(selectedIconIds[0]);
                menuIcons[1].setImageResource(normalIconIds[1]);
                menuIcons[2].setImageResource(normalIconIds[2]);
                menuIcons[3].setImageResource(normalIconIds[3]);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.log("TestLogin", "MainActivity--onNewIntent");
        // handleLaunchIntent reads getIntent(), so the new intent must be stored first.
        setIntent(intent);
        handleLaunchIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(getApplicationContext());
        TCAgent.onPageEnd(getApplicationContext(), MainActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(getApplicationContext());
        TCAgent.onPageStart(getApplicationContext(), MainActivity.class.getSimpleName());
    }

    private static final int PERMISSION_SEND_REQUEST_CODE = 1;

    private HomeFragment homeFragment;
    private CartFragment cartFragment;
    private CategoryFragment categoryFragment;
    private UserFragment userFragment;
    private CommunityFragment communityFragment;

    private Handler handler;
    private FragmentManager fragmentManager;

    private String[] publishPermissions;

    /**
     * The text, icon and drawable arrays are parallel by tab: 0 home, 1 type, 2 community, 3 cart,
     * 4 user. Community uses the same drawable in both states.
     */
    private int[] menuTextIds = new int[]{R.id.main_home_tv, R.id.main_type_tv,
            R.id.main_community_tv, R.id.main_cart_tv,
            R.id.main_user_tv};

    private int[] menuIconIds = new int[]{R.id.iv_menu_home, R.id.iv_menu_type,
            R.id.iv_menu_community, R.id.iv_menu_cart, R.id.iv_menu_user};

    private ImageView[] menuIcons = new ImageView[5];
    private TextView[] menuTexts = new TextView[5];
    private int[] selectedIconIds = new int[]{R.drawable.main_home_press,
            R.drawable.main_type_press, R.drawable.main_community, R.drawable.main_cart_press,
            R.drawable.main_user_press};
    private int[] normalIconIds = new int[]{R.drawable.main_home, R.drawable.main_type,
            R.drawable.main_community, R.drawable.main_cart, R.drawable.main_user};

    private int currentTab = 0;
    private int lastTab = 0;

    private void initMenu() {
        for (int i = 0; i < menuIcons.length; i++) {
            menuIcons[i] = (ImageView) findViewById(menuIconIds[i]);
        }

        // Bounded by menuIcons.length, so both arrays must keep the same length.
        for (int i = 0; i < menuIcons.length; i++) {
            menuTexts[i] = (TextView) findViewById(menuTextIds[i]);
        }

        // 设置默认选中的菜单
        menuIcons[0].setImageResource(selectedIconIds[0]);
        menuTexts[0].setTextColor(getResources().getColor(R.color.red_theme));

        // Both indexes start at home, so handleLaunchIntent then only switches when the extra asks
        // for another tab.
        currentTab = 0;
        lastTab = 0;

        handleLaunchIntent();
    }

    /**
     * 菜单及发布面板点击
     */
    public void OnClick(View v) {
        // Receives every bound click from the menu bar and the publish panel.
        switch (v.getId()) {
            case R.id.lay_menu_cart: // 购物车
                AnalyticsHelper.trackEvent(this, R.string.eventid_navbar, R.string.label_name_shopping_cart);
                AnalyticsHelper.trackEvent(this, R.string.eventid_go_cart, R.string.label_name_main_nav);
                AnalyticsHelper.trackEvent(this, R.string.eventid_menu_cart);
                switchToCart();
                break;
            case R.id.lay_menu_community:
                LogUtil.log("LLCC", "onclick -- lay_menu_community");
                // Tapping community while it is already the current tab starts publishing instead
                // of switching. A user who is not logged in is sent to login for result 110, which
                // onActivityResult passes to the superclass.
                if (lastTab == 2) {
                    LogUtil.log("LLCC", "onclick -- last_item == 2");
                    // The cached user info is reloaded before the login flag is read.
                    MySelfInfo.getInstance().getCache(getApplicationContext());
                    if (MySelfInfo.getInstance().getLogin()) {
                        startPublish();
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivityForResult(intent, 110);
                    }
                } else {
                    LogUtil.log("LLCC", "onclick -- last_item == 1");
                    switchToCommunity(1);
                }
                break;
            case R.id.lay_menu_home: // 首页
                AnalyticsHelper.trackEvent(this, R.string.eventid_navbar, R.string.label_name_homepage);
                AnalyticsHelper.trackEvent(this, R.string.eventid_menu_main);
                switchToHome();
                break;
            case R.id.lay_menu_type: // 分类
                AnalyticsHelper.trackEvent(this, R.string.eventid_navbar, R.string.label_name_type);
                AnalyticsHelper.trackEvent(this, R.string.eventid_menu_type);
                switchToType();
                break;
            case R.id.lay_menu_user: // 用户
                AnalyticsHelper.trackEvent(this, R.string.eventid_navbar, R.string.label_name_personal_center);
                AnalyticsHelper.trackEvent(this, R.string.eventid_menu_user);
                switchToUser();
                break;
            case R.id.ll_publish_post:// 发贴
                startPublish();
                break;
            case R.id.ll_publish_live:// 直播
                // The permission list is built on the first live-publish tap. onPermissionGranted
                // compares against it and does nothing while it is null.
                if (publishPermissions == null) {
                    publishPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                }
                toast.showToast("尚不支持");
                break;
            case R.id.ll_publish_cancel:
                mPublishRootView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Without UGC auth, and only while imageCacheEnabled is set, an auth check is sent with this
     * activity's handler. Otherwise upload opens directly. The panel is hidden in both cases.
     */
    private void startPublish() {
        AnalyticsHelper.trackEvent(this, R.string.eventid_zizi_list_publish);
        MySelfInfo.getInstance().getCache(getApplicationContext());
        if (!MySelfInfo.getInstance().getAuth() && AppInitializer.imageCacheEnabled) {
            UgcAuthHandler.create(handler).send("GET", "c=ugc&a=checkUgcAuth", null, "MainActivity");
        } else {
            Intent intent = new Intent(MainActivity.this, UploadActivity.class);
            startActivity(intent);
        }
        mPublishRootView.setVisibility(View.GONE);
    }

    private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.sellavan.app.notification".equals(intent.getAction())) {
                refreshBadges();
            }
        }
    };

    /**
     * Does nothing until at least one badge-holding fragment exists. Counts above 99 are capped,
     * e.g. 42 shows "42" and 150 shows "99+". Fragments created later receive the count when they
     * are built.
     */
    private void refreshBadges() {
        if (homeFragment != null || userFragment != null || communityFragment != null) {
            int count = CacheDao.getInstance(getApplicationContext()).getUnreadCount();
            if (count <= 99) {
                if (homeFragment != null) {
                    homeFragment.setMsgNum("" + count);
                }
                if (userFragment != null) {
                    userFragment.setMsgNum("" + count);
                }
                if (communityFragment != null) {
                    communityFragment.setUnreadCount("" + count);
                }

            } else {
                if (homeFragment != null) {
                    homeFragment.setMsgNum("99+");
                }
                if (userFragment != null) {
                    userFragment.setMsgNum("99+");
                }
                if (communityFragment != null) {
                    communityFragment.setUnreadCount("99+");
                }

            }
        }
    }

    /**
     * Shows the guide anchored to the user tab only when checkFirstDanmakuHint() returns true.
     * Returns whether it was shown.
     */
    private boolean showCaseGuide() {
        if (PreferenceHelper.checkFirstDanmakuHint()) {
            View customView = LayoutInflater.from(this).inflate(R.layout.showcase_content_one, null, false);
            View overlayTargetView = findViewById(R.id.lay_menu_user);

            final ShowCaseView.c_2 builder = new ShowCaseView.c_2(this);
            builder.a(new corer.me.showcase.b.b_2(customView));
            builder.a(new corer.me.showcase.d.a_2(this));

            final ShowCaseView showCaseView = builder.a(overlayTargetView);
            View finishButton = customView.findViewById(R.id.show_case_button);
            finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCaseView.c();
                }
            });
            showCaseView.b(this);
            return true;
        }
        return false;
    }

    /**
     * Reads the "from" extra; when it is missing, 5 is used, which opens home. Values outside 0 to
     * 10 leave the current tab unchanged.
     */
    public void handleLaunchIntent() {
        int fromFlag = getIntent().getIntExtra("from", 5);
        LogUtil.log("from", fromFlag + "");
        switch (fromFlag) {
            case 0:
                switchToUser();
                break;
            case 1:
                switchToCart();
                break;
            case 2:
                switchToHome();
                break;
            case 3:
                switchToUser();
                break;
            case 4:
                switchToHome();
                break;
            case 5:
                switchToHome();
                break;
            case 6:
                switchToType();
                break;
            case 7:
                switchToCart();
                break;
            case 8:
                switchToCommunity(2);
                break;
            case 9:
                switchToCommunity(0);
                break;
            case 10:
                switchToCommunity(3);
                break;
            default:
                break;
        }
    }

    /**
     * type is applied only to an existing fragment and only when it is 2 or 3. A newly created
     * fragment ignores it. The guide is attempted on every switch, but it shows only when the
     * preference check allows it.
     */
    private void switchToCommunity(int type) {
        currentTab = 2;
        if (communityFragment == null) {
            LogUtil.log("LLCC", "onclick -- goCommunityView == 1");
            communityFragment = CommunityFragment.newInstance("", "");
        } else {
            if (type == 2 || type == 3) {
                LogUtil.log("LLCC", "onclick -- goCommunityView == 2");
                communityFragment.onTabSwitched(type);
            } else {
                LogUtil.log("LLCC", "onclick -- goCommunityView == 3");
            }
        }
        showFragment(communityFragment);
        showCaseGuide();
    }

    /**
     * If home is already the last tab, showFragment would change nothing. In that case a fragment
     * is only created and shown the first time.
     */
    private void switchToHome() {
        currentTab = 0;
        if (currentTab == lastTab) {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                // Badges are pushed before showing so the new fragment starts with the current
                // unread count.
                refreshBadges();
                showFragment(homeFragment);
            }
        } else {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                refreshBadges();
            }
            showFragment(homeFragment);
        }
    }

    private void switchToType() {
        currentTab = 1;
        if (categoryFragment == null) {
            categoryFragment = new CategoryFragment();
        }
        showFragment(categoryFragment);
    }

    /**
     * An existing cart reloads and redraws each time the tab is opened.
     */
    public void switchToCart() {
        currentTab = 3;
        if (cartFragment == null) {
            cartFragment = CartFragment.newInstance("1");
        } else {
            cartFragment.reloadCart();
            cartFragment.resetEditMode();
        }
        showFragment(cartFragment);
    }

    /**
     * An existing UserFragment is refreshed on every visit.
     */
    private void switchToUser() {
        currentTab = 4;
        if (userFragment == null) {
            userFragment = new UserFragment();
            refreshBadges();
        } else {
            userFragment.refreshUserInfo();
        }
        showFragment(userFragment);
    }

    public void registerNotifyReceiver() {
        IntentFilter notifyFilter = new IntentFilter();
        notifyFilter.addAction("com.sellavan.app.notification");
        registerReceiver(notifyReceiver, notifyFilter);
    }

    /**
     * Callers must set currentTab before calling this; lastTab is only moved to currentTab at the
     * end. Fragments are tagged "fragment_item_" + tab index when added, so the previous one can
     * be found by tag. If the target fragment is already added and visible, no transaction is
     * committed.
     */
    public void showFragment(Fragment fragment) {
        LogUtil.log("LLCC", "onclick -- replaceFragment ");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment lastFragment = null;
        // When the tab has not changed, nothing is hidden, so showing the same fragment twice is
        // harmless.
        if (lastTab != currentTab) {
            lastFragment = fragmentManager.findFragmentByTag("fragment_item_" + lastTab);
        }

        // A first add is committed together with hiding the previous tab, so both changes are
        // applied as one step.
        if (!fragment.isAdded()) {
            try {
                fragmentTransaction.add(R.id.show_layout, fragment, "fragment_item_" + currentTab);
            } catch (Exception e) {
                e.printStackTrace();
                TCAgent.onError(this, e);
            }

            fragmentTransaction.show(fragment);

            // 从首页切出时加入返回栈
            if (lastTab == 0)
                fragmentTransaction.addToBackStack(null);

            if (lastFragment != null) {
                fragmentTransaction.hide(lastFragment);
            }

            fragmentTransaction.commit();
        } else if (fragment.isHidden()) {
            if (lastFragment != null) {
                fragmentTransaction.hide(lastFragment);
            }
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        }
        // Tab indexes 0 to 4 address the parallel icon and text arrays, so currentTab and lastTab
        // must stay in that range.
        if (lastTab != currentTab) {
            menuIcons[lastTab].setImageResource(normalIconIds[lastTab]);
            menuIcons[currentTab].setImageResource(selectedIconIds[currentTab]);
            menuTexts[lastTab].setTextColor(getResources().getColor(R.color.black_dark_tv));
            // The community tab marks selection with the animated background rather than red text.
            // Leaving it fades the background out, and entering it makes the background visible
            // before fading it in.
            if (lastTab == 2) {
                animateCommunityBg(false);
            }
            if (currentTab == 2) {
                communityBgViewPressed.setVisibility(View.VISIBLE);
                animateCommunityBg(true);
            } else {
                menuTexts[currentTab].setTextColor(getResources().getColor(R.color.red_theme));
            }
            lastTab = currentTab;
        }
    }

    RelativeLayout communityBgView;
    RelativeLayout communityBgViewPressed;

    /**
     * Fades and scales the pressed background from its centre over 500 ms. Visibility is set at
     * the end, so a hidden background becomes GONE only after the fade-out finishes.
     */
    public void animateCommunityBg(final boolean show) {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation;
        ScaleAnimation scaleAnimation;
        if (show) {
            alphaAnimation = new AlphaAnimation(0f, 1f);
            scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            alphaAnimation = new AlphaAnimation(1f, 0f);
            scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(500);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (show) {
                    communityBgViewPressed.setVisibility(View.VISIBLE);
                } else {
                    communityBgViewPressed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        communityBgViewPressed.startAnimation(animationSet);
    }

    // 发布选择面板
    FrameLayout mPublishRootView;

    /**
     * The panel starts hidden. Its touch listener consumes every touch so taps on the mask do not
     * reach views beneath it.
     */
    private void initPublishMask() {
        mPublishRootView.setVisibility(View.GONE);
        mPublishRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void initViews() {
        initMenu();
        initPublishMask();
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        LogUtil.log("onPermissionGranted", perms.size() + " permissions granted.");
        // Publishing proceeds only when the number of granted permissions equals the number
        // requested.
        if (publishPermissions != null && publishPermissions.length == perms.size()) {
            onPermissionsReady();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        LogUtil.log("onPermissionDenied", perms.size() + " permissions denied.");
        PermissionHelper.showPermissionDeniedDialog(this,
                getString(R.string.permission_camera),
                getString(R.string.permission_title),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                null,
                1);    // 请求码与 PERMISSION_SEND_REQUEST_CODE 相同
    }

    private void onPermissionsReady() {
    }

}
