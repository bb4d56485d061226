/*
 * Task center screen that lists three fixed daily missions and marks each finished or not from a
 * status map the server returns. loadData builds the list and, for a logged-in user, requests
 * status; pull-to-refresh, refreshMissions and a successful login also request it. Replies arrive
 * in onEventMainThread: 1795 applies the statuses, 1796 shows an error, and 12 opens LoginActivity
 * with request code Integer.MAX_VALUE, whose result onActivityResult reads. Item taps open the
 * screen for that mission, and the back button asks the host, which must implement OnBackListener,
 * to go back.
 */
package com.sellavan.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.community.UploadActivity;
import com.sellavan.app.activity.good.GoodAndBrandActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.adapter.holders.BaseViewHolder;
import com.sellavan.app.adapter.holders.MissionItemViewHolder;
import com.sellavan.app.adapters.BaseRecyclerAdapter;
import com.sellavan.app.bean.DayMissionBean;
import com.sellavan.app.bean.DayMissionStyleBean;
import com.sellavan.app.net.DayMissionApi;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 任务中心
 */
public class MissionFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Set in onAttach, which throws otherwise, so it is present whenever the fragment is attached.
     */
    private OnBackListener listener;

    private AppCompatActivity activity;

    private DayMissionApi requester;

    private ToastHelper<AppCompatActivity> toaster;

    private MissionAdapter adapter;

    /**
     * One DayMissionStyleBean per mission id. handleMissionStatus edits their status in place, and
     * the adapter is built on this list.
     */
    private List<DayMissionStyleBean> missionStyles;

    RecyclerView mRecyclerView;

    SwipeRefreshLayout mRefreshLayout;

    TextView mTitleTv;

    ProgressBar mProgressView;

    public void OnClick() {
        listener.onBackClick();
    }


    @SuppressWarnings("unchecked")
    private void handleMissionStatus(Message msg) {
        // Stops both the swipe spinner and the progress bar, whichever one started this request.
        mRefreshLayout.setRefreshing(false);
        mProgressView.setVisibility(View.GONE);
        Map<String, DayMissionBean> dayMissions = (Map<String, DayMissionBean>) msg.obj;
        for (DayMissionStyleBean styleBean : missionStyles) {
            // msg.obj must be a Map keyed by mission id. Example: an entry with perDayCount 3 and
            // missionCounts 3 sets status 1 and saves its mission code as done, while counts 2 and
            // 3, or no entry for the id, set 0.
            DayMissionBean missionBean = dayMissions.get(styleBean.getMissionId());
            if (missionBean != null && missionBean.getPerDayCount() == missionBean
                    .getMissionCounts()) {
                styleBean.setMissionStatus(1);
                PreferenceHelper.markMissionDone(missionBean.getMissionCode());
            } else {
                styleBean.setMissionStatus(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends the missions with ids "001" to "003", each with an icon and title, then creates the
     * adapter with this fragment as its item listener.
     */
    private void initMissions() {
        if (missionStyles == null) {
            missionStyles = new ArrayList<>();
        }
        missionStyles.add(new DayMissionStyleBean("001", R.drawable.icon_mission_zhizhi_check_in,
                "吱吱打卡", 5, 0));
        missionStyles.add(new DayMissionStyleBean("002", R.drawable.icon_mission_new_check_in,
                "看每日新品", 5, 0));
        missionStyles.add(new DayMissionStyleBean("003", R.drawable.icon_mission_post_stared,
                "帖子被加精", 30, 0));
        adapter = new MissionAdapter(missionStyles);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void navigateToLogin() {
        mRefreshLayout.setRefreshing(false);
        mProgressView.setVisibility(View.GONE);
        Intent intent = new Intent(activity, LoginActivity.class);
        // Integer.MAX_VALUE is the request code that onActivityResult checks to recognize the
        // login reply.
        startActivityForResult(intent, Integer.MAX_VALUE);
    }

    private void requestMissionStatus() {
        if (requester == null) {
            // Created on the first request and reused afterwards; each send carries the tag
            // "MissionFragment".
            requester = DayMissionApi.newInstance(true);
        }
        String path = "c=mission&a=getMyDayMissionStatus";
        requester.send("GET", path, null, "MissionFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mission;
    }

    @Override
    protected void loadData() {
        // Status is requested only when logged in, but the list itself is built either way.
        if (PreferenceHelper.isLogin()) {
            requestMissionStatus();
        }
        initMissions();
    }

    public void refreshMissions() {
        mProgressView.setVisibility(View.VISIBLE);
        requestMissionStatus();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Integer.MAX_VALUE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK shows the progress bar and fetches status again; any other result
                // toasts a cancel notice.
                mProgressView.setVisibility(View.VISIBLE);
                requestMissionStatus();
            } else {
                toaster.showToast("取消登录");
            }
        }
    }

    public static class MissionAdapter extends BaseRecyclerAdapter<DayMissionStyleBean, BaseViewHolder> {

        public MissionAdapter(List<DayMissionStyleBean> list) {
            super(list);
        }

        /**
         * The cast holds because onCreateViewHolder always makes a MissionItemViewHolder; the
         * inherited listener is passed to each holder.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ((MissionItemViewHolder) holder).bind(position, items.get(position), listener);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MissionItemViewHolder.create(getInflater(parent), parent);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = (AppCompatActivity) context;
        // A host without OnBackListener fails attachment with a RuntimeException.
        if (context instanceof OnBackListener) {
            this.listener = (OnBackListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
        toaster = new ToastHelper<>(activity);
    }


    public void onEventMainThread(Message msg) {
        // While the fragment is hidden, no reply is applied.
        if (isHidden()) return;
        switch (msg.what) {
            case 1795:
                handleMissionStatus(msg);
                break;
            case 1796:
                showError(msg);
                break;
            case 12:
                navigateToLogin();
                break;
        }
    }

    @Override
    protected void initView(View view) {
        mTitleTv.setText("瓜子任务中心");
        mRefreshLayout.setColorSchemeResources(R.color.holo_red_light);
        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestMissionStatus();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
    }

    private void showError(Message msg) {
        mRefreshLayout.setRefreshing(false);
        mProgressView.setVisibility(View.GONE);
        // Only a non-null String obj is shown, but the spinners stop in every case.
        if (msg != null && msg.obj != null) {
            String info = (String) msg.obj;
            toaster.showToast(info);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        List<DayMissionStyleBean> mMissions = adapter.getItems();
        // Out-of-range positions are ignored. "001" opens MainActivity with from=9, "002" opens
        // GoodAndBrandActivity with an is_new filter and the mission flag, "003" opens
        // UploadActivity, and other ids do nothing.
        if (mMissions != null && (position >= 0 && position < mMissions.size())) {
            String id = mMissions.get(position).getMissionId();
            if ("001".equals(id)) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("from", 9);
                startActivity(intent);
            } else if ("002".equals(id)) {
                Intent intent = GoodAndBrandActivity.createIntent(activity, 1);
                intent.putExtra("value", "{\'is_new\':1}");
                intent.putExtra("mission", true);
                startActivity(intent);
            } else if ("003".equals(id)) {
                startActivity(new Intent(activity, UploadActivity.class));
            }
        }
    }

    /**
     * Implemented by the host activity and called when the back button is tapped.
     */
    public interface OnBackListener {
        void onBackClick();
    }
}
