/*
 * Drives a filter screen made of a three-row list (price, works, category), hot/new toggle buttons
 * and a switch, all mirroring one shared ScreenInfoBean. Tapping a row opens a child panel inside
 * the fl_choose frame: ChooseFragment for rows 0 and 1, FilterTypeItemFragment for row 2, with
 * only one shown at a time. The panel reports back through onChooseResult, which refreshes that
 * row and hides the panel. Reset reinitialises the bean and redraws every control, while back and
 * confirm post event 1401 through EventBusHelper with null or the current bean. initView must run
 * before setScreenInfo or updateViews, since they index the list rows and use the adapter it
 * creates.
 */
package com.sellavan.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellavan.app.adapter.ScreenAdapter;
import com.sellavan.app.bean.filter.ScreenBean;
import com.sellavan.app.bean.filter.ScreenInfoBean;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class ScreenFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    /**
     * Fields without modifiers are assigned by ScreenFragment_ViewBinding, so they stay null until
     * binding runs and become null again after unbind.
     */
    SwitchButton sbShowGood;
    TextView sureBtn;
    TextView mTitleTv;
    Button btn_hot_goods;
    Button btn_new_goods;
    ListView mListView;
    FrameLayout mScreenLayout;
    /**
     * Set in onAttach; used for analytics calls and to read button colours.
     */
    private AppCompatActivity activity;
    /**
     * Child manager that hosts the two detail panels in the fl_choose frame; fetched in onCreate
     * so it exists before any row is tapped.
     */
    private FragmentManager childFragmentManager;
    /**
     * Created on the first tap of row 0 or 1 and reused afterwards.
     */
    private ChooseFragment chooseFragment;
    private FilterTypeItemFragment filterTypeFragment;//显示面板
    private ScreenAdapter<ScreenBean> adapter;//listview适配器
    /**
     * Holds three rows after initScreenList; index 0 is price, 1 works and 2 category, matching
     * the positions used in onItemClick, updateViews and onChooseResult.
     */
    List<ScreenBean> screenBeans = new ArrayList<>();//筛选列表数据
    /**
     * Parallel to defaultValues: entry i of each array builds row i.
     */
    private String[] titles = {"价格","作品","类别"};//筛选项目标题
    private String[] defaultValues = {"不限", "全部", "全部"};//项目默认值

    /**
     * Source of every control's state on this screen; the same reference is passed to the child
     * panels and posted on confirm.
     */
    ScreenInfoBean screenInfo = new ScreenInfoBean();
    @Override
    protected int getLayoutId() {
        return R.layout.goodslist_screen;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returns false to opt out of the base class's event-bus flag; this fragment only posts
        // messages through EventBusHelper.
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException here.
        this.activity = (AppCompatActivity)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 处理点击事件
     */
    public void OnClick(View view) {
        // Click dispatcher shared by the five views bound in ScreenFragment_ViewBinding.
        switch (view.getId()) {
            case R.id.btn_back: {
                // Back posts event 1401 with no payload, while confirm below posts the same code
                // with screenInfo, so a receiver tells them apart by whether the payload is null.
                EventBusHelper.getInstance().sendMessage(1401, null);
                break;
            }
            case R.id.btn_reset: {
                // Restores the bean's defaults, then updateViews pushes those values into the
                // switch, the list rows and the hot/new buttons.
                screenInfo.initData();
                updateViews();
                break;
            }
            case R.id.tv_right_btn: {
                EventBusHelper.getInstance().sendMessage(1401, screenInfo);
                break;
            }
            case R.id.btn_hot_goods:
                // Hot and new act as a three-state toggle on is_hot: "1" highlights hot, "0"
                // highlights new, "-1" highlights neither. Tapping hot while it is "1" clears it
                // to "-1"; otherwise it sets "1", which also deselects new.
                AnalyticsHelper.trackEvent(activity, R.string.eventid_list_scree_request, R.string.label_name_best_seller);
                if (screenInfo.getIs_hot().equals("1")) {
                    screenInfo.setIs_hot("-1");
                } else {
                    screenInfo.setIs_hot("1");
                }
                updateHotButtons();
                break;
            case R.id.btn_new_goods:
                AnalyticsHelper.trackEvent(activity, R.string.eventid_list_scree_request, R.string.label_name_new_product);
                // Mirror of the hot case: tapping new while is_hot is "1" moves it to "0", and
                // tapping again returns it to "-1".
                if (screenInfo.getIs_hot().equals("0")) {
                    screenInfo.setIs_hot("-1");
                } else {
                    screenInfo.setIs_hot("0");
                }
                updateHotButtons();
                break;
        }
    }

    /**
     * 赋值列表
     */
    public void setScreenInfo(ScreenInfoBean screenInfo) {
        // Replaces the shared bean by reference, so later edits on this screen change the caller's
        // object; the view must already be built because updateViews indexes the rows.
        this.screenInfo = screenInfo;
        updateViews();
    }

    /**
     * 更新界面
     */
    private void updateViews() {
        // Rebuilds every control from screenInfo; a criteria id of "-1" marks that criterion as
        // unset, so its row is drawn unselected while its name is still shown.
        if (screenInfo.getIs_get_favourable().equals("1")) {
            sbShowGood.setChecked(true);
        } else {
            sbShowGood.setChecked(false);
        }

        if (!(screenInfo.getCriteriaPriceId()).equals("-1")) {
            screenBeans.get(0).setIsSelect(true);
        } else {
            screenBeans.get(0).setIsSelect(false);
        }
        screenBeans.get(0).setScreenValue(screenInfo.getCriteriaPriceName());

        if (!(screenInfo.getCriteriaBrandId()).equals("-1")) {
            screenBeans.get(1).setIsSelect(true);
        } else {
            screenBeans.get(1).setIsSelect(false);
        }
        screenBeans.get(1).setScreenValue(screenInfo.getCriteriabrandName());

        if (!(screenInfo.getCriteriaParentTypeId()).equals("-1")) {
            screenBeans.get(2).setIsSelect(true);
        } else {
            screenBeans.get(2).setIsSelect(false);
        }
        screenBeans.get(2).setScreenValue(screenInfo.getCriteriaTypeName());

        updateHotButtons();
        // Rows are changed in place, so the list only redraws after this notify.
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击项目，显示切换界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The container is made visible before a panel is shown, so both panels share the
            // fl_choose frame.
            mScreenLayout.setVisibility(View.VISIBLE);
            switch (position) {
                // Position 0 falls through into case 1: price logs its own event and then takes
                // the ChooseFragment path; the position check keeps row 0 from also logging the
                // title event. For position 0 this leads to setCriteria(0, screenInfo).
                case 0:
                    AnalyticsHelper.trackEvent(activity, R.string.eventid_list_scree_request, R.string.label_name_price);
                case 1:
                    if (position == 1) {
                        AnalyticsHelper.trackEvent(activity, R.string.eventid_list_scree_request, R.string.label_name_title);
                    }
                    if(chooseFragment == null) {
                        chooseFragment = new ChooseFragment();
                    }
                    // The position tells the reused panel which criterion to edit, and the panel
                    // receives the live bean.
                    chooseFragment.setCriteria(position, screenInfo);
                    showChooseFragment();
                    break;
                case 2:
                    AnalyticsHelper.trackEvent(activity, R.string.eventid_list_scree_request, R.string.label_name_category);
                    if(filterTypeFragment == null) {
                        filterTypeFragment = new FilterTypeItemFragment();
                    }
                    // The category panel is handed the current bean before it is shown.
                    filterTypeFragment.updateScreenInfo(screenInfo);
                    showFilterTypeFragment();
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from building or showing a panel is printed and swallowed, so the tap
            // does not crash the screen.
            e.printStackTrace();
        }
    }

    /**
     * 切换到筛选详情面板
     */
    public void showChooseFragment() {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // A fragment can be added only once; later calls just show the existing instance.
        if (! chooseFragment.isAdded()) { // 先判断是否被add过
            transaction.add(R.id.fl_choose, chooseFragment, "choose");
        }
        transaction.show(chooseFragment);
        // Hides the category panel so that only one panel is visible inside fl_choose at a time.
        if (filterTypeFragment != null && filterTypeFragment.isAdded() && filterTypeFragment.isVisible()) {
            transaction.hide(filterTypeFragment);
        }
        // Each show is pushed on the back stack, so the system back key reverses it.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 切换到类别面板
     */
    public void showFilterTypeFragment() {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (! filterTypeFragment.isAdded()) { // 先判断是否被add过
            transaction.add(R.id.fl_choose, filterTypeFragment, "choose");
        }
        transaction.show(filterTypeFragment);
        // Mirror of showChooseFragment with the two panels' roles swapped.
        if (chooseFragment != null && chooseFragment.isAdded() && chooseFragment.isVisible()) {
            transaction.hide(chooseFragment);
        }
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 处理筛选单个详情项目的确认结果
     * @param mode 模式
     */
    public void onChooseResult(int mode, ScreenInfoBean screenInfoBean) {
        // Mode matches the row position: 0 and 1 come from ChooseFragment, 2 from the category
        // panel. A non-null bean refreshes that row's flag and text from the shared screenInfo; a
        // null bean skips the refresh, but the panel is hidden either way.
        switch (mode) {
            case 0:
                if (screenInfoBean != null) {
                    if (!(screenInfo.getCriteriaPriceId()).equals("-1")) {
                        screenBeans.get(0).setIsSelect(true);
                    } else {
                        screenBeans.get(0).setIsSelect(false);
                    }
                    screenBeans.get(0).setScreenValue(screenInfo.getCriteriaPriceName());
                    adapter.notifyDataSetChanged();
                }
                hideFragment(chooseFragment);
                break;
            case 1:
                if (screenInfoBean != null) {
                    if (!(screenInfo.getCriteriaBrandId()).equals("-1")) {
                        screenBeans.get(1).setIsSelect(true);
                    } else {
                        screenBeans.get(1).setIsSelect(false);
                    }
                    screenBeans.get(1).setScreenValue(screenInfo.getCriteriabrandName());
                    adapter.notifyDataSetChanged();
                }
                hideFragment(chooseFragment);
                break;
            case 2:
                if (screenInfoBean != null) {
                    if (!(screenInfo.getCriteriaParentTypeId()).equals("-1")) {
                        screenBeans.get(2).setIsSelect(true);
                    } else {
                        screenBeans.get(2).setIsSelect(false);
                    }
                    screenBeans.get(2).setScreenValue(screenInfo.getCriteriaTypeName());
                    adapter.notifyDataSetChanged();
                }
                hideFragment(filterTypeFragment);
            default:
                break;
        }
    }

    /**
     * 更新按钮显示
     */
    private void updateHotButtons() {
        // Each is_hot value has one style set; any value other than "-1", "0" or "1" leaves the
        // buttons as they were.
        if (screenInfo.getIs_hot().equals("-1")) {
            btn_hot_goods.setBackgroundResource(R.drawable.new_black_background_btn);
            btn_new_goods.setBackgroundResource(R.drawable.new_black_background_btn);
            btn_hot_goods.setTextColor(activity.getResources().getColor(R.color.tv_color_black));
            btn_new_goods.setTextColor(activity.getResources().getColor(R.color.tv_color_black));
        } else if (screenInfo.getIs_hot().equals("0")) {
            btn_hot_goods.setBackgroundResource(R.drawable.new_black_background_btn);
            btn_new_goods.setBackgroundResource(R.drawable.new_red_background_btn);
            btn_hot_goods.setTextColor(activity.getResources().getColor(R.color.tv_color_black));
            btn_new_goods.setTextColor(activity.getResources().getColor(R.color.tv_color_red));
        } else if (screenInfo.getIs_hot().equals("1")) {
            btn_hot_goods.setBackgroundResource(R.drawable.new_red_background_btn);
            btn_new_goods.setBackgroundResource(R.drawable.new_black_background_btn);
            btn_hot_goods.setTextColor(activity.getResources().getColor(R.color.tv_color_red));
            btn_new_goods.setTextColor(activity.getResources().getColor(R.color.tv_color_black));
        }
    }
    /**
     * 初始化控件
     */
    @Override
    protected void initView(View view) {
        // Consuming every touch on the root stops taps from reaching views drawn underneath this
        // screen.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }

        });

        // The title bar's right button serves as the confirm button on this screen.
        sureBtn.setVisibility(View.VISIBLE);
        sureBtn.setText("确定");
        mTitleTv.setText("筛选");
        // Must run before setAdapter, since it creates the adapter.
        initScreenList();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        sbShowGood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch writes is_get_favourable as "1" or "-1", the same two values
                // updateViews reads back.
                if (isChecked) {
                    LogUtil.debug("screen", "Is_get_favourable == 1");
                    screenInfo.setIs_get_favourable("1");
                } else {
                    LogUtil.debug("screen", "Is_get_favourable == -1");
                    screenInfo.setIs_get_favourable("-1");
                }
            }
        });
    }

    /**
     * 初始化筛选项目列表
     */
    private void initScreenList() {

        // Starts at the current size, so a recreated view does not duplicate rows: the first call
        // adds 3 rows, and later calls add none and just wrap the existing list in a new adapter.
        for(int i = screenBeans.size(); i < titles.length; i ++) {
            ScreenBean screenBean = new ScreenBean(defaultValues[i], titles[i]);
            screenBeans.add(screenBean);
        }

        adapter = new ScreenAdapter<>(screenBeans);

    }
    /**
     * Hides without removing, so the panel keeps its instance and the show methods can display it
     * again; the hide is also pushed on the back stack.
     */
    public void hideFragment(Fragment fragment) {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.hide(fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
