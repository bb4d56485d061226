/*
 * Encodes a string as a 400 by 400 QR code on a new thread, writes it as a PNG into the app cache
 * and hands the file URI, or a failure, to the callback. The result is delivered through a handler
 * on the main looper. Each load call starts its own thread, and the task's content, context and
 * callback are fixed by the constructor.
 */
package com.sellavan.app.tool.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Encodes content as a QR code on a background thread, saves it as a PNG in the cache folder and
 * reports its file URI to the callback on the main thread.
 */
public class QrCodeTask {
    private static final int SIZE = 400;

    private final QrCodeLoader.Callback<String> callback;
    private final Context context;
    private final String content;
    /**
     * Bound to the main looper at construction, so results posted from the worker thread run on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public QrCodeTask(QrCodeLoader.Callback<String> callback, Context context, String content) {
        this.callback = callback;
        this.context = context;
        this.content = content;
    }

    public void load() {
        // Null or empty content skips encoding entirely. onCodeLoaded(null) is then called
        // directly on the caller's thread rather than posted, and onLoadFailed is not used.
        if (TextUtils.isEmpty(content)) {
            callback.onCodeLoaded(null);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                String uri = null;
                try {
                    BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
                    int[] pixels = new int[SIZE * SIZE];
                    for (int y = 0; y < SIZE; y++) {
                        for (int x = 0; x < SIZE; x++) {
                            // BitMatrix is read as (x, y) and stored row-major at y * SIZE + x,
                            // e.g. x 5, y 2 lands at 2 * 400 + 5 = 805.
                            pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                        }
                    }
                    // RGB_565 carries no alpha, which is enough for pure black and white pixels.
                    Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.RGB_565);
                    // The file is named by content.hashCode(), so loading the same content
                    // rewrites the same file, and two contents with equal hashes share one file
                    // name.
                    File file = new File(context.getCacheDir(), "qrcode_" + content.hashCode() + ".png");
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    uri = "file://" + file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final String result = uri;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onCodeLoaded(result);
                        } else {
                            callback.onLoadFailed();
                        }
                    }
                });
            }
        }.start();
    }
}
