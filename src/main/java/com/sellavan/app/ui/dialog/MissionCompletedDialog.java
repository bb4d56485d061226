/*
 * Announces a finished daily mission. The builder takes a mission type code, and create() maps it
 * to a message, builds the dialog and shows it at once. MissionCompletedBuilder only gives Builder
 * another name and adds nothing.
 */
package com.sellavan.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shown when a daily mission is done; create() shows it.
 */
public class MissionCompletedDialog extends AlertDialog {

    protected MissionCompletedDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String missionType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMissionType(String missionType) {
            this.missionType = missionType;
            return this;
        }

        /**
         * Unlike the other dialog builders in this package, this create() already calls show(), so
         * callers must not show the returned dialog again. Any type other than "001", "002" or
         * "003", including null, gets the generic message, because the comparisons call equals on
         * the literal.
         */
        public MissionCompletedDialog create() {
            String message;
            if ("001".equals(missionType)) {
                message = "吱吱打卡完成，积分+5";
            } else if ("002".equals(missionType)) {
                message = "看每日新品完成，积分+5";
            } else if ("003".equals(missionType)) {
                message = "帖子被加精，积分+30";
            } else {
                message = "每日任务完成";
            }
            MissionCompletedDialog dialog = new MissionCompletedDialog(context);
            dialog.setTitle("任务完成");
            dialog.setMessage(message);
            dialog.setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
            dialog.show();
            return dialog;
        }
    }

    public static class MissionCompletedBuilder extends Builder {
        public MissionCompletedBuilder(Context context) {
            super(context);
        }
    }
}
