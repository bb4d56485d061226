package com.sellavan.app.tool.qrcode;

/**
 * Result callbacks of a QR code load (see QrCodeTask).
 */
public class QrCodeLoader {

    public interface Callback<T> {
        /**
         * data is the image URI of the code, or null when there is no content to encode.
         */
        void onCodeLoaded(T data);

        void onLoadFailed();
    }
}
