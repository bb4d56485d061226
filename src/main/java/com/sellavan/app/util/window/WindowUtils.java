/*
 * Window helpers. One sets an activity window's alpha and toggles the dim-behind flag. The others
 * show a PopupWindow under an anchor view. Before Android N this uses showAsDropDown. From N on,
 * the position is computed from the anchor's on-screen coordinates and passed to showAtLocation.
 */
package com.sellavan.app.util.window;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class WindowUtils {

    public static void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        // Exactly 1f counts as opaque and clears dimming; any other value, e.g. 0.5f, adds it.
        if (alpha == 1f) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * 在锚点下方显示弹窗，并处理 Android N 上弹窗的位置和高度
     */
    public static void showPopupWindow(View anchor, PopupWindow popupWindow,int screenHeight){
        showPopupWindowAt(anchor,popupWindow,0,0,screenHeight);
    }

    public static void showPopupWindowAt(View anchor, PopupWindow popupWindow, int x, int y, int screenHeight) {
        // android N的PopupWindow适配
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchor,x,y);
        } else {
            int[] distance = new int[2];
            anchor.getLocationOnScreen(distance);
            // The height is only forced on 7.1, and only when it is MATCH_PARENT or at least the
            // screen height.
            if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N_MR1){
                int windowHeight = popupWindow.getHeight();
                // 设置window强制高度，避免被高度截叭
                if (windowHeight == ViewGroup.LayoutParams.MATCH_PARENT || screenHeight <= windowHeight){
                    // Worked example: screen 1920, anchor top 200, anchor height 100 gives 1620.
                    // The popup then fills from the anchor's bottom edge to the screen bottom.
                    popupWindow.setHeight(screenHeight - distance[1] - anchor.getHeight());
                }
            }
            // The x and y offsets are added to the anchor's left edge and bottom edge.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, distance[0] + x,
                    distance[1] + anchor.getHeight() + y);
        }
    }

}
