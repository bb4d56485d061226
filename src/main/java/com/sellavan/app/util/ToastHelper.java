/*
 * Shows short toasts through one reused Toast: the first call creates it, and later calls swap the
 * text and show it again, so quick messages replace each other. The constructor casts T to
 * Context, so a non-Context argument fails there.
 */
package com.sellavan.app.util;

import android.content.Context;
import android.widget.Toast;

import com.sellavan.app.MyApplication;

import java.lang.ref.WeakReference;

public class ToastHelper<T> {
    private Toast toast;
    private Context context;

    public ToastHelper(T context) {
        this.context = (Context) new WeakReference<>(context).get();
    }

    public void showToast(String msg) {
        // Null text is ignored.
        if(msg == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void showToast(int resId) {
        if (toast == null) {
            String msg = MyApplication.getInstance().getResources().getString(resId);
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }
}
