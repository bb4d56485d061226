/*
 * Process-wide uncaught-exception handler, kept as a lazily created singleton. init must run with
 * a context before any crash, because that context is later used for a toast and for starting
 * CrashActivity. On a crash, a helper thread shows the toast and opens CrashActivity with the
 * throwable. The crashing thread then writes a crash log, waits 1.3 seconds and exits through
 * AppManager. The previously installed handler receives only null throwables, and only if one
 * existed.
 */
package com.sellavan.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.sellavan.app.activity.CrashActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private static volatile CrashHandler instance = null;

    public static CrashHandler getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads without locking on every call.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx) {
        this.context = ctx;
        // The prior handler is saved before being replaced so that uncaughtException can still
        // delegate to it.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable throwable) {
        // handleException returns false only for a null throwable; otherwise execution falls
        // through to logging and exit.
        if (!handleException(throwable) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
            return;
        }
        FileLogger.write("crash", throwable);
        try {
            // The wait gives the helper thread time to show its toast and start CrashActivity
            // before exitApp runs.
            Thread.sleep(1300L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppManager.exitApp();
    }

    private Boolean handleException(final Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        new Thread() {
            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                super.run();
                // A new thread has no Looper and Toast needs one. Looper.loop keeps this thread
                // processing messages so the toast can appear.
                Looper.prepare();
                Toast.makeText(CrashHandler.this.context, "\u5e7b\u7bb1\u8d2d\u51fa\u73b0\u5d29\u6e83\u5f02\u5e38\uff0c\u5c06\u9000\u51fa", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(CrashHandler.this.context, CrashActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Throwable is Serializable, so it travels as an extra under the key throwable.
                intent.putExtra("throwable", throwable);
                CrashHandler.this.context.startActivity(intent);
                Looper.loop();
            }
        }.start();
        return true;
    }
}
