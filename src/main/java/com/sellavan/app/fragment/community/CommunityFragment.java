/*
 * Hosts the community screen: a header with an icon, a message button with an unread badge, and a
 * tab row whose community tab shows a CommunityChannelFragment in the fl_show_view container.
 * Fragments are managed through a child FragmentManager, and switchFragment uses currentTab and
 * previousTab to build "fragment_comm_N" tags and to decide what to add, show or hide. loadData
 * creates or reuses the channel fragment and reports a daily mission. Messages in
 * onEventMainThread open the login screen for result 110 or show a mission-completed dialog. After
 * a successful login, and whenever this fragment is unhidden, the channel page is refreshed unless
 * the live subscript is visible.
 */
package com.sellavan.app.fragment.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.news.NewsTypesActivity;
import com.sellavan.app.bean.DayMissionBean;
import com.sellavan.app.net.DayMissionApi;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.ui.dialog.MissionCompletedDialog;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

public class CommunityFragment extends BaseFragment {

    /**
     * These view fields are assigned and cleared by CommunityFragment_ViewBinding.
     */
    ImageView ownIconIV;
    TextView msgNumView;
    RelativeLayout mTabLiveLayout;
    TextView mTabLiveTv;
    TextView liveSubScript;
    RelativeLayout mTabCommLayout;
    TextView mTabCommTv;
    TextView commSubscript;


    private FragmentActivity activity;
    //Fragment对象
    private CommunityChannelFragment channelFragment;

    //外部fragment管理器，用于管理内部的fragment
    private FragmentManager fragmentManager;
    /**
     * Both values are appended to "fragment_comm_" to form fragment tags. The community paths set
     * currentTab to 0, and onTabSwitched sets it to 1 for any other tab.
     */
    private int currentTab = 0;
    private int previousTab = 0;
    /**
     * The count is kept so that initView can apply it if setUnreadCount ran before the views were
     * bound.
     */
    private String unreadCount = "0";
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CommunityFragment.
     */
    public static CommunityFragment newInstance(String param1, String param2) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by the binding's click listeners. The own icon only records an analytics event, the
     * message icon records one and opens NewsTypesActivity, and the community tab switches to the
     * channel page.
     */
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.own_icon_iv:
                AnalyticsHelper.trackEvent(activity,
                        R.string.eventid_cyc_ai_robot);
                break;
            case R.id.message_icon_iv:

                AnalyticsHelper.trackEvent(activity,
                        R.string.eventid_message_btn, R.string.label_name_zhizhi);

                Intent intent = new Intent(activity, NewsTypesActivity.class);
                startActivity(intent);
                break;

            case R.id.comm_tab_layout:
                selectCommTab();
                break;
        }
    }


    public void setUnreadCount(String unreadCount) {
        // The value is stored before the badge is updated. If the views are not bound yet,
        // updateMsgBadge returns early and initView applies the stored value later.
        this.unreadCount = unreadCount;
        updateMsgBadge(unreadCount);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The channel fragment is placed before the mission request is sent.
        createChannelFragment();
        requestDayMissionFinish();
    }

    private void requestDayMissionFinish() {
        // The request is sent only for a logged-in user whose mission "001" is still available.
        if(PreferenceHelper.isLogin() && PreferenceHelper.isMissionAvailable("001")) {
            Map<String, String> params = new HashMap<>();
            params.put("mission_code", "001");

            DayMissionApi.newInstance(false).send("POST", "c=mission&a=finishDayMissionAddPoints",
                    params, "CommunityFragment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        // Fragments are managed with the child manager, so the channel fragment lives inside this
        // fragment rather than directly in the activity.
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;   //拦截触摸事件，不向下层传递
            }
        });
        updateMsgBadge(unreadCount);
        resetTabStyles();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 110 is the request code used when onEventMainThread opens LoginActivity, so a
            // successful login refreshes the current channel.
            case 110:
                if (Activity.RESULT_OK == resultCode) {
                    refreshChannelIfNotLive();
                }

                break;
        }
    }

    private void refreshChannelIfNotLive() {
        //直播角标未显示时刷新频道页
        if(liveSubScript.getVisibility() != View.VISIBLE && channelFragment != null) {
            channelFragment.refreshCurrentChannel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refreshes the channel page under the same conditions as after a
        // login, through refreshIfLoaded, which skips a list that has not loaded yet.
        if (!hidden && liveSubScript.getVisibility() != View.VISIBLE && channelFragment != null) {
            channelFragment.refreshIfLoaded();
        }
    }

    private void updateMsgBadge(String unreadCount) {
        if(msgNumView == null) return ;
        // Any value other than exactly "0", null included, shows the badge.
        if(!"0".equals(unreadCount)){
            msgNumView.setVisibility(View.VISIBLE);
        }else{
            msgNumView.setVisibility(View.GONE);
        }
    }

    //登录跳转、任务完成弹窗
    public void onEventMainThread(Message msg) {
        // Events are ignored while this fragment is not user-visible.
        if (!getUserVisibleHint()) return;

        switch (msg.what) {
            case 122:
                LogUtil.log("TestLogin", "CommunityFragment--onEventMainThread");
                startActivityForResult(new Intent(activity, LoginActivity.class), 110);
                break;
            case 1797:
                // obj is cast to DayMissionBean, and its mission code is passed to the dialog
                // builder before create is called.
                DayMissionBean mDayMissionBean = (DayMissionBean)msg.obj;
                MissionCompletedDialog.MissionCompletedBuilder builder = new MissionCompletedDialog.MissionCompletedBuilder(activity);
                builder.setMissionType(mDayMissionBean.getMissionCode());
                builder.create();
                break;

        }
    }

    /**
     * 切换Tab
     */
    public void onTabSwitched(int tab) {
        // Only tab value 3 takes the community branch. A missing channel fragment is created and
        // shown, a hidden one is shown and refreshed, and a visible one is only refreshed. Any
        // other value sets currentTab to 1 and resets the styles.
        if(3 == tab) {
            currentTab = 0;

            resetTabStyles();

            if (channelFragment == null) {
                channelFragment = new CommunityChannelFragment();
                switchFragment(channelFragment);
            }else if(channelFragment.isHidden()){
                switchFragment(channelFragment);
                channelFragment.refreshCurrentChannel();
            }else{
                previousTab = currentTab;
                channelFragment.refreshCurrentChannel();
            }

        }else{
            currentTab = 1;
            resetTabStyles();
        }
    }

    private void selectCommTab(){
        // The fragment is created lazily. switchFragment then adds it, shows it if hidden, or
        // commits nothing if it is already visible.
        AnalyticsHelper.trackEvent(activity,
                R.string.eventid_zizi_check_list, R.string.label_zizi_hot_list);

        currentTab = 0;

        if(channelFragment == null) {
            channelFragment = new CommunityChannelFragment();
        }

        switchFragment(channelFragment);

        resetTabStyles();
    }

    private void resetTabStyles(){
        // Applies the same style whatever currentTab is: dark text on the community tab and its
        // subscript hidden.
        mTabCommTv.setTextColor(getResources().getColor(R.color.black_dark_tv));
        commSubscript.setVisibility(View.INVISIBLE);

    }

    /**
     * <p>创建首页频道Tab</p>
     */
    private void createChannelFragment(){
        // Reuses the channel fragment already in the container, otherwise creates a new instance.
        Fragment existing = fragmentManager.findFragmentById(R.id.fl_show_view);
        if (existing instanceof CommunityChannelFragment) {
            channelFragment = (CommunityChannelFragment) existing;
        } else {
            channelFragment = new CommunityChannelFragment();
        }
        switchFragment(channelFragment);
    }

    /**
     * 首页各项展示切换
     */
    private void switchFragment(Fragment fragment) {
        // A transaction is committed only if the fragment is not yet added, or is added but
        // hidden. A visible fragment leaves the transaction uncommitted. previousTab is updated in
        // every case.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment previousFragment = null;
        // The previous fragment is looked up only when the tabs differ, so with both at 0 (as on
        // first load) nothing is hidden.
        if(previousTab != currentTab){
            previousFragment = fragmentManager.findFragmentByTag(
                    "fragment_comm_" + previousTab);
        }

        if(!fragment.isAdded()){
            //防止重复添加
            transaction.add(R.id.fl_show_view, fragment, "fragment_comm_" + currentTab);
            transaction.show(fragment);
            if(0 == previousTab)
                transaction.addToBackStack(null);
            if(previousFragment != null)
                transaction.hide(previousFragment);
            transaction.commitAllowingStateLoss();
        }else if(fragment.isHidden()){
            if(previousFragment != null)
                transaction.hide(previousFragment);
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }

        previousTab = currentTab;
    }

}
