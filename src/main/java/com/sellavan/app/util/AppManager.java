/*
 * Ends the app by killing its own process at once, which skips all lifecycle callbacks.
 */
package com.sellavan.app.util;

public class AppManager {
    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
