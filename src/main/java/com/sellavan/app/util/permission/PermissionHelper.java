/*
 * Wraps the runtime permission flow. Checks go through ContextCompat, requests go to an Activity
 * or a Fragment, and returned results are sorted into granted and denied lists for receivers that
 * implement PermissionCallbacks. Results reach those callbacks only if the Activity or Fragment
 * forwards its own onRequestPermissionsResult here, passing itself or other implementers as
 * receivers. When permission is refused, showPermissionDialog offers the app's settings page
 * through SettingsDialog.
 */
package com.sellavan.app.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helper: checks, requests, and hands the results to a PermissionCallbacks.
 */
public class PermissionHelper {

    /**
     * Used when the caller gives no request code; the result then arrives with requestCode 100 and
     * must be matched against that value.
     */
    private static final int DEFAULT_REQUEST_CODE = 100;

    public interface PermissionCallbacks {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }

    /**
     * With no perms at all, the loop is skipped and the method returns true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when every permission is held; otherwise requests them and returns false.
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String... perms) {
        // The request then goes out for every permission passed in, including any that are already
        // granted.
        if (hasPermissions(activity, perms)) {
            return true;
        }
        requestPermissions(activity, requestCode, perms);
        return false;
    }

    public static void requestPermissions(Activity activity, String... perms) {
        requestPermissions(activity, DEFAULT_REQUEST_CODE, perms);
    }

    /**
     * target is an Activity or a Fragment.
     */
    public static void requestPermissions(Object target, int requestCode, String... perms) {
        // Fragment is checked first because it is not an Activity. Any other target is cast to
        // Activity, so passing another type throws ClassCastException.
        if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) target, perms, requestCode);
        }
    }

    /**
     * Splits the result into granted and denied lists and reports each non-empty list to the
     * receivers that implement PermissionCallbacks.
     */
    public static void dispatchResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Both arrays are indexed together, so grantResults must be at least as long as
        // permissions. Example: [CAMERA, STORAGE] with [GRANTED, DENIED] gives granted [CAMERA]
        // and denied [STORAGE], so each receiver gets one call of each kind.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            // Receivers that don't implement the interface are skipped silently; every implementer
            // gets the same two list objects.
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            // An empty result, as when the system interrupts the request, calls neither method.
            if (!granted.isEmpty()) {
                callbacks.onPermissionGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionDenied(requestCode, denied);
            }
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        dispatchResult(requestCode, permissions, grantResults, receivers);
    }

    /**
     * Explains why the permissions are needed and offers the app's system settings page, opened
     * for result with requestCode.
     */
    public static void showPermissionDialog(Activity activity, String message, String title, String positiveText,
                                            String negativeText, DialogInterface.OnClickListener negativeListener, int requestCode) {
        new SettingsDialog.Builder(activity, message)
                .setTitle(title)
                .setPositiveText(positiveText)
                .setNegativeButton(negativeText, negativeListener)
                .setRequestCode(requestCode)
                .build()
                .show();
    }

    public static void showPermissionDeniedDialog(Activity activity, String message, String title, String positiveText,
                                                  String negativeText, DialogInterface.OnClickListener negativeListener, int requestCode) {
        // Shows the same settings dialog as showPermissionDialog under another name.
        showPermissionDialog(activity, message, title, positiveText, negativeText, negativeListener, requestCode);
    }
}
