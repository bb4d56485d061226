/*
 * Shows a system AlertDialog with the platform's OK and Cancel labels. OK calls
 * ConfirmDialogListener and Cancel calls the optional OnCancelClickListener. Both buttons dismiss
 * the dialog after their callback, while dismissing it with the back key or an outside tap calls
 * neither.
 */
package com.sellavan.app.util.window;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Yes/cancel confirmation. The cancel listener may be null.
 */
public class ConfirmDialog {

    public interface ConfirmDialogListener {
        void onClickYes();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public static void show(Activity activity, String message, final ConfirmDialogListener listener,
                            final OnCancelClickListener cancelListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike cancelListener, listener has no null check, so it must be
                        // supplied.
                        listener.onClickYes();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onCancelClick();
                        }
                    }
                })
                .show();
    }
}
