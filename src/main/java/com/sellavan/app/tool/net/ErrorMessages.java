/*
 * Turns a failure object into a localized message from the app resources and records its category
 * code for the calling thread. getErrorMessage must run first on a thread. getErrorType then
 * reports the code stored there, so each thread sees only its own last classification.
 */
package com.sellavan.app.tool.net;

import com.sellavan.app.MyApplication;
import com.sellavan.hxg.R;

import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.json.JSONException;

public class ErrorMessages {

    // 0：未知错误，1：网络错误，2：数据错误
    private static int errorType;

    /**
     * Holds the code chosen by the latest getErrorMessage call on each thread, so concurrent
     * callers do not overwrite one another's result.
     */
    private static final ThreadLocal<Integer> threadErrorType = new ThreadLocal<Integer>();

    public static String getErrorMessage(Object error) {
        // This local shadows the static errorType, so only the thread-local below receives the
        // result. A type that no branch matches keeps 0.
        int errorType = 0;
        String errorMessage;
        if (error == null) {
            errorType = 0;
            errorMessage = MyApplication.getInstance().getResources().getString(R.string.error_unknown);
        } else if (error instanceof JSONException) {
            errorType = 2;
            errorMessage = MyApplication.getInstance().getResources().getString(R.string.error_parse);
        } else if (error instanceof UnknownHostException) {
            errorType = 1;
            errorMessage = MyApplication.getInstance().getResources().getString(R.string.error_network_no_connection);
        } else if (error instanceof UnknownServiceException) {
            errorType = 1;
            errorMessage = MyApplication.getInstance().getResources().getString(R.string.error_network_no_connection);
        } else if (error instanceof SocketTimeoutException) {
            errorType = 1;
            errorMessage = MyApplication.getInstance().getResources().getString(R.string.error_time_out);
        } else if (error instanceof ConnectException) {
            errorType = 1;
            errorMessage = MyApplication.getInstance().getResources().getString(R.string.error_network_no_connection);
        } else if (error instanceof BindException) {
            errorType = 1;
            errorMessage = MyApplication.getInstance().getResources().getString(R.string.error_network_no_server);
        } else if (error instanceof SocketException) {
            errorType = 1;
            errorMessage = MyApplication.getInstance().getResources().getString(R.string.error_network_no_server);
        } else if (error instanceof HttpRetryException) {
            errorType = 2;
            errorMessage = MyApplication.getInstance().getResources().getString(R.string.error_unknown);
        } else {
            errorMessage = MyApplication.getInstance().getResources().getString(R.string.error_unknown);
        }
        threadErrorType.set(errorType);
        return errorMessage;
    }

    public static int getErrorType() {
        // Null means this thread never called getErrorMessage, and the static field is returned
        // instead.
        Integer type = threadErrorType.get();
        return type == null ? errorType : type;
    }

}
