/*
 * Shows short toasts through one shared Toast object and checks login, registration and
 * password-change fields. Each check tests its fields in order, toasts a prompt for the first
 * empty one and returns false, or returns true when none is empty. Only the empty string counts as
 * empty, so null fields pass.
 */
package com.sellavan.app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Shared across calls, so a new message replaces the text of the current toast instead of
     * queuing another one.
     */
    private static Toast toast;

    public static void showToast(Context ctx, String message) {
        if (message == null) {
            return;
        }
        if (toast == null) {
            // The shared toast keeps the first caller's context and reuses it for every later
            // message.
            toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static boolean checkLogin(Context ctx, String phone, String password) {
        if ("".equals(phone)) {
            showToast(ctx, "请输入手机号！");
            return false;
        } else if ("".equals(password)) {
            showToast(ctx, "请输入密码！");
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkRegister(Context ctx, String phone, String validationCode, String password) {
        if ("".equals(phone)) {
            showToast(ctx, "请输入手机号！");
            return false;
        } else if ("".equals(validationCode)) {
            showToast(ctx, "请输入验证码！");
            return false;
        } else if ("".equals(password)) {
            showToast(ctx, "请输入密码!");
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkChangePassword(Context ctx, String old, String newPassword) {
        if ("".equals(old)) {
            showToast(ctx, "请输入旧密码!");
            return false;
        } else if ("".equals(newPassword)) {
            showToast(ctx, "请输入新密码!");
            return false;
        } else {
            return true;
        }
    }
}
