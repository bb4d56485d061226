// Stand-in for the Alipay SDK's PayTask (not served by any registry): pay answers "6001" (cancelled, unpaid) unless a test set the next status with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class b_2 {
    private static String nextStatus;

    public b_2(Activity activity) {}

    /** Test hook: the status ("9000" paid, "8000" pending, ...) the next pay call answers. */
    public static synchronized void setNextResult(String resultStatus) {
        nextStatus = resultStatus;
    }

    private static synchronized String takeStatus() {
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;
        return status;
    }

    public String a(String orderInfo, boolean showLoading) {
        String status = takeStatus();
        String memo = "6001".equals(status) ? "用户取消" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
