/*
 * Offers two routes for a password change as the two buttons of one AlertDialog. The builder
 * stores one listener per route, and create() wires them to the positive and negative buttons
 * under a fixed title. The dialog is not shown until the caller calls show() on the result.
 */
package com.sellavan.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Lets the user choose how to change the password: with the old password or by phone.
 */
public class ChangePwdDialog extends AlertDialog {

    protected ChangePwdDialog(Context context) {
        super(context);
    }

    public static class ChangePwdBuilder {
        private Context context;
        private DialogInterface.OnClickListener usePwdListener;
        private DialogInterface.OnClickListener phoneListener;

        public ChangePwdBuilder(Context context) {
            this.context = context;
        }

        public ChangePwdBuilder setUsePwdListener(DialogInterface.OnClickListener listener) {
            usePwdListener = listener;
            return this;
        }

        public ChangePwdBuilder setPhoneListener(DialogInterface.OnClickListener listener) {
            phoneListener = listener;
            return this;
        }

        /**
         * A listener that was never set stays null, so its button only dismisses the dialog. The
         * dialog has a title and buttons but no message body.
         */
        public ChangePwdDialog create() {
            ChangePwdDialog dialog = new ChangePwdDialog(context);
            dialog.setTitle("修改密码");
            dialog.setButton(BUTTON_POSITIVE, "使用原密码修改", usePwdListener);
            dialog.setButton(BUTTON_NEGATIVE, "通过手机验证修改", phoneListener);
            return dialog;
        }
    }
}
