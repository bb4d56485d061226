// Stand-in for the QQ Open SDK, com.tencent.tauth (not served by any registry): the error a sign-in or share reports.
package com.tencent.tauth;

public class UiError {
    private final int errorCode;
    private final String errorMessage;
    private final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
