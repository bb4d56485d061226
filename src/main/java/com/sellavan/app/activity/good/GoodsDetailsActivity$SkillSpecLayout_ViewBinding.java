/*
 * Connects a GoodsDetailsActivity.SkillSpecLayout holder to seven views under a root: an image, a
 * time text, a progress container with its ProgressBar and percent text, and two price texts. The
 * constructor resolves them in declaration order, and each lookup checks both that the view is
 * present and its class. A failure throws before the later fields are set. unbind is valid once;
 * it nulls the target and all seven fields so the holder stops referencing the view tree.
 */
package com.sellavan.app.activity.good;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodsDetailsActivity$SkillSpecLayout_ViewBinding implements Unbinder {
    private GoodsDetailsActivity.SkillSpecLayout target;

    public GoodsDetailsActivity$SkillSpecLayout_ViewBinding(GoodsDetailsActivity.SkillSpecLayout skillSpecLayout, View view) {
        this.target = skillSpecLayout;
        skillSpecLayout.ivSkillGroup = Utils.findRequiredViewAsType(view, R.id.iv_skill_group, "field 'ivSkillGroup'", ImageView.class);
        skillSpecLayout.timeTv = Utils.findRequiredViewAsType(view, R.id.tv_good_skill_time, "field 'timeTv'", TextView.class);
        skillSpecLayout.progressLayout = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'progressLayout'", LinearLayout.class);
        // findRequiredViewAsType casts to ProgressBar, so a different widget at skill_progress_bar
        // fails here at bind time rather than later when the holder uses it.
        skillSpecLayout.progressBar = Utils.findRequiredViewAsType(view, R.id.skill_progress_bar, "field 'progressBar'", ProgressBar.class);
        skillSpecLayout.percentTv = Utils.findRequiredViewAsType(view, R.id.tv_percent, "field 'percentTv'", TextView.class);
        skillSpecLayout.skillPriceTv = Utils.findRequiredViewAsType(view, R.id.tv_good_skill_price, "field 'skillPriceTv'", TextView.class);
        skillSpecLayout.originPriceTv = Utils.findRequiredViewAsType(view, R.id.tv_good_origin_price, "field 'originPriceTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsDetailsActivity.SkillSpecLayout skillSpecLayout = this.target;
        if (skillSpecLayout != null) {
            this.target = null;
            skillSpecLayout.ivSkillGroup = null;
            skillSpecLayout.timeTv = null;
            skillSpecLayout.progressLayout = null;
            skillSpecLayout.progressBar = null;
            skillSpecLayout.percentTv = null;
            skillSpecLayout.skillPriceTv = null;
            skillSpecLayout.originPriceTv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
