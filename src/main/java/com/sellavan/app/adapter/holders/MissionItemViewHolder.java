/*
 * Row holder for one daily mission: icon, name, formatted score, a status text and icon, and an
 * alternating background. create inflates the row and bind fills it from a DayMissionStyleBean.
 * The status and mission id together decide the texts and whether the row is enabled, and the
 * three-argument bind may also attach a click callback.
 */
package com.sellavan.app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.DayMissionStyleBean;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.hxg.R;

public class MissionItemViewHolder extends BaseViewHolder<DayMissionStyleBean> {
    ImageView missionIconIv;
    TextView missionNameTv;
    TextView missionScoreTv;
    TextView missionStatusTv;
    ImageView missionStatusIv;
    LinearLayout bgLayout;

    public MissionItemViewHolder(View itemView) {
        super(itemView);
    }
    public static MissionItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_mission_item, parent, false);
        return new MissionItemViewHolder(view);
    }

    public void bind(final int position, DayMissionStyleBean bean, final OnItemClickListener listener) {
        bind(position, bean);
        // With a null listener no handler is set, so a recycled row keeps whatever click listener
        // it had before.
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    public void bind(int position, DayMissionStyleBean objectBean) {
        missionIconIv.setImageResource(objectBean.getMissionIconId());
        missionNameTv.setText(objectBean.getMissionName());
        // The score is formatted into the mission_value_score string resource.
        missionScoreTv.setText(itemView.getContext().getString(R.string.mission_value_score, objectBean.getMissionScore()));

        // Odd positions get the completed background: position 1 gives 2 % 2 = 0, while position 0
        // gives 1. The background follows row order, not mission status.
        if((position+1) % 2 == 0){
            bgLayout.setBackgroundResource(R.drawable.bg_mission_completed);
        }else{
            bgLayout.setBackgroundResource(R.drawable.bg_mission_progressing);
        }

        // Status 1 shows the completed text and disables the row; any other value shows the
        // check-in prompt and enables it.
        if(objectBean.getMissionStatus() == 1){ //已完成
            missionStatusTv.setText("今日\n已完成");
            missionStatusIv.setImageResource(R.drawable.icon_mission_completed);
            itemView.setEnabled(false);
        }else{
            missionStatusTv.setText("去打卡");
            missionStatusIv.setImageResource(R.drawable.icon_mission_progressing);
            itemView.setEnabled(true);
        }

        // Runs after the status check, so mission "003" always ends enabled with the post prompt,
        // even when its status is 1.
        if("003".equals(objectBean.getMissionId())){ //每日发帖
            missionStatusTv.setText("去发帖");
            missionStatusIv.setImageResource(R.drawable.icon_mission_progressing);
            itemView.setEnabled(true);
        }
    }
}
