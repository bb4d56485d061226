/*
 * Wraps an AlertDialog whose positive button opens this app's details page in system Settings. It
 * uses startActivityForResult on the given target, so the caller's result callback receives the
 * request code. Instances come only from the nested Builder, which collects the texts, a
 * negative-button listener and the request code. Empty button texts fall back to the platform OK
 * and Cancel strings.
 */
package com.sellavan.app.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

public class SettingsDialog {
    private AlertDialog dialog;

    private SettingsDialog(final Object target, final Context context, String message, String title, String positiveText, String negativeText, DialogInterface.OnClickListener listener, int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);

        if (TextUtils.isEmpty(positiveText)) {
            positiveText = context.getString(android.R.string.ok);
        }

        if (TextUtils.isEmpty(negativeText)) {
            negativeText = context.getString(android.R.string.cancel);
        }

        // The Builder's default of -1 lands here, so an unset code becomes 3249; setRequestCode(0)
        // also gives 3249.
        final int code = requestCode <= 0 ? 3249 : requestCode;

        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Show the system permission Settings page
                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package-scheme URI with this app's name makes Settings open this app's own
                // page.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                startForResult(target, intent, code);
            }
        });
        // With a null listener the button still dismisses the dialog.
        builder.setNegativeButton(negativeText, listener);
        dialog = builder.create();
    }

    /**
     * 开始 Activity 跳转，包括那些过时的类型判断，无所谓，不用管。
     */
    private void startForResult(Object target, Intent intent, int requestCode) {
        // A target of any other type starts nothing, so the click only dismisses the dialog.
        if (target instanceof Activity) {
            ((Activity) target).startActivityForResult(intent, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).startActivityForResult(intent, requestCode);
        } else if (target instanceof android.app.Fragment)
            ((android.app.Fragment) target).startActivityForResult(intent, requestCode);
    }

    /**
     * 弹出设置对话框
     */
    public void show() {
        dialog.show();
    }

    /**
     * 设置对话框的建造者
     */
    public static class Builder {
        private Object target;
        private Context context;
        private String message, title, positiveText, negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * -1 means unset, and the dialog constructor turns it into 3249.
         */
        private int requestCode = -1;

        /**
         * The Builder accepts only an Activity, so target and context are always the same object.
         */
        public Builder(Activity activity, String message) {
            target = activity;
            context = activity;
            this.message = message;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public SettingsDialog build() {
            return new SettingsDialog(target, context, message, title, positiveText, negativeText, negativeListener, requestCode);
        }
    }
}
