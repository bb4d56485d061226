package com.sellavan.app.run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.shop.ShopServer;

/** Starts the stand-in shop server and the app from its launcher, as a user would, under Robolectric. */
public final class AppRun {
    public static ShopServer server;

    private AppRun() {
    }

    /** One stand-in server per test JVM; the app's base-URL setting points at it. */
    public static ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.base_url", server.baseUrl());
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants what SplashActivity asks for, as the user would in the system dialog. */
    public static void grantStartPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The launcher's intent for this package, started the way the home screen starts it. */
    public static ActivityController<Activity> launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return startActivity(intent);
    }

    /**
     * Starts the screen as the system does (create, start, resume in one go). The stand-in answers only after that,
     * as over a real network: the app subscribes to its answers in onResume.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startActivity(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            synchronized (server().state()) {
                return Robolectric.buildActivity(type, intent).setup();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Lets the main looper and the clock run (network answers arrive on other threads) until done, or fails after 20 s. */
    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
