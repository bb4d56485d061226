/*
 * Popup that lists a promotion's rules under a header showing its start and end time. The list is
 * a SimpleAdapter over the data list. fillInfo clears and refills that list in place and then
 * notifies the adapter, so data must stay the same object the adapter was built with. The close
 * icon and the check button both go to the caller's listener, which has to tell them apart by
 * view. fillInfo writes into header views created in initView, so it only works after
 * construction.
 */
package com.sellavan.app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.product.FullCutFreeInfoBean;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.StringUtils;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullCutPopup extends PopupWindow {
    private Context context;
    private TextView startTimeView;
    private TextView endTimeView;
    private ImageView closeIcon;
    private ListView listView;
    private Button checkButton;
    private View.OnClickListener listener;
    private View headerView;
    /**
     * Each row is a map with one key, "full_info", which the adapter binds to tv_full_info.
     */
    private List<Map<String, Object>> data;
    private SimpleAdapter adapter;

    public FullCutPopup(Activity context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }


    /**
     * 初始化视图
     */
    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.good_full_cut_free_popup, null);

        TextView title = (TextView) contentView.findViewById(R.id.tv_popup_title);
        title.setText("促销");
        closeIcon = (ImageView) contentView.findViewById(R.id.iv_close);
        listView = (ListView) contentView.findViewById(R.id.lv_full_cut_free);
        checkButton = (Button) contentView.findViewById(R.id.btn_check_full_good);
        checkButton.setVisibility(View.VISIBLE);
        closeIcon.setOnClickListener(listener);
        checkButton.setOnClickListener(listener);
        headerView = LayoutInflater.from(context).inflate(R.layout.good_full_cut_free_popup_title, null);
        startTimeView = (TextView) headerView.findViewById(R.id.tv_full_start_time);
        endTimeView = (TextView) headerView.findViewById(R.id.tv_full_end_time);
        // The header is added before setAdapter, the order older Android versions require for
        // ListView headers. It also shifts list positions by one.
        listView.addHeaderView(headerView);
        data = new ArrayList<Map<String, Object>>();
        adapter = new SimpleAdapter(context, data, R.layout.good_full_cut_item, new String[]{"full_info"},
                new int[]{R.id.tv_full_info});
        listView.setAdapter(adapter);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.share_popwindow_anim_style);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transtation_bg));
    }


    public void fillInfo(FullCutFreeInfoBean infoBean) {
        // Start and end times arrive in seconds and are scaled to milliseconds before formatting,
        // so 60 becomes 60000.
        String startTime = "开始时间：" + DateUtils.format2(infoBean.getStart_time() * 1000L, "yyyy-MM-dd HH:mm:ss");
        String endTime = "结束时间：" + DateUtils.format2(infoBean.getEnd_time() * 1000L, "yyyy-MM-dd HH:mm:ss");
        startTimeView.setText(startTime);
        endTimeView.setText(endTime);
        Map<String, Object> item = null;
        if (null != data && !data.isEmpty()) {
            data.clear();
        }
        // Each piece of the introduction, cut at the separator given here, becomes one row, in
        // order.
        String[] introductions = StringUtils.split(infoBean.getIntroduction(), "\\r\\n");
        for (int i = 0; i < introductions.length; i++) {
            item = new HashMap<String, Object>();
            item.put("full_info", introductions[i]);
            data.add(item);
        }
        // Needed because rows were changed in the adapter's own list rather than passed in anew.
        adapter.notifyDataSetChanged();
    }


}
