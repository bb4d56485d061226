/*
 * Builds the notice shown before a permission request. The builder keeps the listener for the
 * single "next" button, and create() builds a dialog with a fixed title and message that the user
 * can leave only through that button. The caller shows it.
 */
package com.sellavan.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user which permissions the app asks for before the system request; "next" goes on.
 */
public class PermissionDialog extends AlertDialog {

    protected PermissionDialog(Context context) {
        super(context);
    }

    public static class PermissionBuilder {
        private Context context;
        private DialogInterface.OnClickListener nextListener;

        public PermissionBuilder(Context context) {
            this.context = context;
        }

        public PermissionBuilder setNextListener(DialogInterface.OnClickListener listener) {
            nextListener = listener;
            return this;
        }

        public PermissionDialog create() {
            PermissionDialog dialog = new PermissionDialog(context);
            dialog.setTitle("权限申请");
            dialog.setMessage("应用需要读取手机状态和存储权限，用于识别设备和缓存图片。");
            dialog.setButton(BUTTON_POSITIVE, "下一步", nextListener);
            // Because it is not cancelable, the back key and taps outside do not dismiss it. With
            // a null nextListener the button still closes the dialog, but nothing else happens.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
