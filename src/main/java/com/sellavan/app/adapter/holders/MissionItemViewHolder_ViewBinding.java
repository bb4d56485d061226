/*
 * Fills a MissionItemViewHolder's six fields from the inflated row and clears them on unbind.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class MissionItemViewHolder_ViewBinding implements Unbinder {
  private MissionItemViewHolder target;

  public MissionItemViewHolder_ViewBinding(MissionItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, naming the field in
    // the message, so the layout must hold all six views.
    target.missionIconIv = Utils.findRequiredViewAsType(source, R.id.iv_mission_icon, "field 'missionIconIv'", ImageView.class);
    target.missionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_mission_name, "field 'missionNameTv'", TextView.class);
    target.missionScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_mission_score, "field 'missionScoreTv'", TextView.class);
    target.missionStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_mission_status, "field 'missionStatusTv'", TextView.class);
    target.missionStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_mission_status, "field 'missionStatusIv'", ImageView.class);
    // The background must be a LinearLayout, since the holder sets alternating backgrounds on it.
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.lay_mission_bg, "field 'bgLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MissionItemViewHolder target = this.target;
    // The first unbind nulls target, so any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views.
    target.missionIconIv = null;
    target.missionNameTv = null;
    target.missionScoreTv = null;
    target.missionStatusTv = null;
    target.missionStatusIv = null;
    target.bgLayout = null;
  }
}
