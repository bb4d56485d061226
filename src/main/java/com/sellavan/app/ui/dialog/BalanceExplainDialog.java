/*
 * Builds a fixed informational AlertDialog about the wallet balance. The builder only carries the
 * Context, and create() sets a constant title, message and one button, but does not show the
 * dialog, so the caller must call show().
 */
package com.sellavan.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Explains what the wallet balance is and how it pays for orders.
 */
public class BalanceExplainDialog extends AlertDialog {

    protected BalanceExplainDialog(Context context) {
        super(context);
    }

    public static class BalanceExplainBuilder {
        private Context context;

        public BalanceExplainBuilder(Context context) {
            this.context = context;
        }

        public BalanceExplainDialog create() {
            BalanceExplainDialog dialog = new BalanceExplainDialog(context);
            dialog.setTitle("余额说明");
            dialog.setMessage("余额可在结算时抵扣订单金额，打开“使用余额”即可。");
            // A null listener leaves the button with AlertDialog's default click behaviour, which
            // is to dismiss the dialog.
            dialog.setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
            return dialog;
        }
    }
}
