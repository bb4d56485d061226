package com.sellavan.app.run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.app.data2.CacheDao;
import com.sellavan.app.request.login.LoginStatusHandler;
import com.sellavan.app.request.login.RegisterHandler;
import com.sellavan.app.util.MessageEncoder;
import com.sellavan.app.util.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * Each test is a fresh process, but some statics outlive a Robolectric test (bus subscribers, the DAO's
     * database, FileProvider's roots, ButterKnife's click debounce): start each test from a fresh app, the server up, storage mounted.
     */
    public static void fresh() {
        server();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(CacheDao.class, "instance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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

    /** Lets the main looper and the clock run (network answers arrive on other threads) until done, or fails after 60 s. */
    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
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

    /** Lets the main looper run what is due, a frame's layout included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The one tap of the tests: the view, scrolled into sight by its scrolling ancestors, must be one a user can
     * tap. What the tap opens joins the event bus before the stand-in answers, as over a network.
     */
    public static void tap(View v) {
        View at = tappable(v);
        if (!at.isClickable()) {
            throw new AssertionError(describe(at) + " can't be tapped: not clickable");
        }
        settle(at::performClick);
    }

    /** Holds a finger on the view's middle past the long-press timeout, then lifts it. */
    public static void longPress(View v) {
        View at = tappable(v);
        float x = at.getWidth() / 2f, y = at.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        settle(() -> {
            at.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
            at.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        });
    }

    /** Taps the row at this position (headers counted) as the list has laid it out, scrolling the list to it first. */
    public static void tapRow(AdapterView<?> list, int position) {
        View row = row(list, position);
        settle(() -> list.performItemClick(row, position, list.getItemIdAtPosition(position)));
    }

    /** The row view at this position, laid out by the list and tappable. */
    public static View row(AdapterView<?> list, int position) {
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null && list instanceof AbsListView) {
            ((AbsListView) list).setSelection(position);
            idle();
            row = list.getChildAt(position - list.getFirstVisiblePosition());
        }
        if (row == null) {
            throw new AssertionError("row " + position + " of " + describe(list) + " is not laid out");
        }
        return tappable(row);
    }

    private static void settle(Runnable tap) {
        synchronized (server().state()) {
            tap.run();
            idle();
        }
    }

    /** Fails, naming the view and its screen, unless the view is shown, sized, enabled and on the window. */
    private static View tappable(View v) {
        if (v == null) {
            throw new AssertionError("no view to tap");
        }
        animateScrolls(v.getRootView());
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        String fault = !v.isShown() ? "not shown" : v.getWidth() == 0 || v.getHeight() == 0 ? "no size"
                : !v.isEnabled() ? "not enabled" : !v.getGlobalVisibleRect(new Rect()) ? "off the window" : null;
        if (fault != null) {
            throw new AssertionError(describe(v) + " can't be tapped: " + fault);
        }
        return v;
    }

    /**
     * Robolectric draws no frame, so a scroll that a view advances in computeScroll() (as drawing calls it: a ViewPager's
     * page change after a tab tap) never moves on. Let frames pass, calling computeScroll() through the window's views
     * as a drawn frame does, while any view still scrolls (each frame first runs what is due on the main looper).
     */
    private static void animateScrolls(View root) {
        int frame = 0;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        } while (computeScroll(root) && ++frame < 40);
    }

    /** Calls computeScroll() on the view and its descendants; true if one of them scrolled. */
    private static boolean computeScroll(View v) {
        int x = v.getScrollX(), y = v.getScrollY();
        v.computeScroll();
        boolean moved = x != v.getScrollX() || y != v.getScrollY();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) moved |= computeScroll(((ViewGroup) v).getChildAt(i));
        }
        return moved;
    }

    private static String describe(View v) {
        String id = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        Context c = v.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return id + " on " + c.getClass().getSimpleName();
    }

    public static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Registers the phone by SMS code and logs in with the password, through the app's handlers; returns the user id. */
    public static String logIn(String phone, String password) {
        Events events = new Events();
        RegisterHandler.getInstance().send("POST", "c=login&a=regSmsVerify2", params("phone", phone), "RegisterActivity");
        events.await(1010);
        String encoded = MessageEncoder.encode(password);
        RegisterHandler.getInstance().send("POST", "c=login&a=regAndLogin", params("phone", phone,
                "sms_code", server().smsCode(phone), "password", encoded, "repassword", encoded), "RegisterActivity");
        events.await(1012);
        LoginStatusHandler.getInstance().send("POST", "c=login&a=checkLogin", params("phone", phone, "password", encoded),
                "LoginActivity", password);
        events.await(1001);
        events.stop();
        return PreferenceHelper.getPrefString("userInfo", "user_id");
    }

    /** The app's event-bus messages, as a screen would receive them. */
    public static final class Events {
        private final List<Message> got = new ArrayList<>();

        public Events() {
            EventBus.getDefault().register(this);
        }

        public void onEventMainThread(Message message) {
            got.add(Message.obtain(message));
        }

        /** The first message of one of these kinds; the ones before it are dropped. */
        public Message await(int... whats) {
            Message[] found = new Message[1];
            runUntil(() -> {
                while (!got.isEmpty()) {
                    Message m = got.remove(0);
                    for (int w : whats) {
                        if (m.what == w) {
                            found[0] = m;
                            return true;
                        }
                    }
                }
                return false;
            });
            return found[0];
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}
