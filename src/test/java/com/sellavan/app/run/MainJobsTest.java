/*
 * Drives the app under Robolectric through what the system hands it: application start, push
 * notifications and taps on them, an uncaught exception, back keys and tab choices in
 * MainActivity. Each test begins from AppRun.fresh() with start permissions granted, and opens
 * screens through open() so that closeScreens can tear down every one still alive. Pushes go in
 * through JPushInterface's deliver methods, and idle() runs the main looper before anything is
 * checked. Assertions read views, shadow logs, the unread counts in CacheDao or the next intent
 * AppRun saw started.
 */
package com.sellavan.app.run;

import static com.sellavan.app.run.AppRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellavan.app.activity.CrashActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.SplashActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.data2.CacheDao;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.CrashHandler;
import com.sellavan.app.util.StorageHelper;
import com.sellavan.app.util.location.LocationApplication;
import com.sellavan.hxg.R;

import corer.me.showcase.ShowCaseView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J01, J06, J07, J08: application start, push, crash screen and the main tabs, from what the system delivers. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * A push extra whose "value" is itself a JSON string, so it has to be parsed twice; j06
     * expects it to open GoodsDetailsActivity with product_id "88".
     */
    private static final String PRODUCT_LINK = "{\"option\":1,\"type\":1,\"value\":\"{\\\"id\\\":\\\"88\\\"}\"}";
    /**
     * Every controller started through open(), in start order, so that closeScreens can reach each
     * of them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        AppRun.fresh();
        AppRun.grantStartPermissions();
    }

    /** Screens left open would stay on the event bus and take the next test's replies. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Some tests destroy a controller themselves (tapOnPushWhileMainIsGone,
            // fromExtraPicksTheTab), so those are skipped here.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /**
     * T is inferred from the call site; the crash test gives it explicitly as CrashActivity.
     */
    private <T extends Activity> ActivityController<T> open(Intent intent) {
        ActivityController<T> controller = AppRun.startActivity(intent);
        opened.add(controller);
        return controller;
    }

    /**
     * True when any ShadowLog entry under the tag contains the text as a substring, not only an
     * exact match.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * A null from leaves the extra out entirely, which fromExtraPicksTheTab shows lands on tab 0.
     */
    private ActivityController<MainActivity> main(Integer from) {
        Intent intent = new Intent(AppRun.app(), MainActivity.class);
        if (from != null) {
            intent.putExtra("from", from);
        }
        return open(intent);
    }

    /**
     * The tab fragments are looked up by the tags "fragment_item_0" to "fragment_item_4".
     */
    private static Fragment tab(MainActivity main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag("fragment_item_" + index);
    }

    @Test
    public void j01_startInstallsHandlerAndSdksAndSplashTagsPushWithVersion() {
        // Application start has already run before the test body, so these checks read what the
        // application's start-up installed.
        assertTrue(AppRun.app() instanceof LocationApplication);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(AppInitializer.getWxApi());

        // Cleared so that the wait below can only pass once the launch sets it again.
        AppInitializer.meChatReady = false;
        // The package manager's launch intent starts whatever activity is declared as the
        // launcher, as a home-screen tap would.
        open(AppRun.app().getPackageManager().getLaunchIntentForPackage(AppRun.app().getPackageName()));
        // runUntil keeps polling until both the chat flag and the JPush tag log line are present.
        AppRun.runUntil(() -> AppInitializer.meChatReady && logged("JPushResult", "tags [1_0]"));
    }

    @Test
    public void j06_pushIsSavedRaisesBadgeAndTapOpensItsTarget() {
        MainActivity main = main(null).get();
        View badge = main.findViewById(R.id.tv_msg_num);
        // With nothing unread the message badge starts hidden.
        assertEquals(View.GONE, badge.getVisibility());

        JPushInterface.deliverNotification(AppRun.app(), 7, "New arrivals", PRODUCT_LINK);
        idle();
        // One delivered notification is stored as exactly one unread entry.
        assertEquals(1, CacheDao.getInstance(AppRun.app()).getUnreadCount());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Drains every intent started so far, so the next nextStarted() returns only the one
        // caused by the tap.
        while (AppRun.nextStarted() != null) {
        }
        JPushInterface.deliverNotificationOpened(AppRun.app(), 7, "New arrivals", PRODUCT_LINK);
        idle();
        Intent opened = AppRun.nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("88", opened.getStringExtra("product_id"));
        // Opening the notification marks it read, so the count drops back to 0 and the badge hides
        // again.
        assertEquals(0, CacheDao.getInstance(AppRun.app()).getUnreadCount());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void tapOnPushWhileMainIsGoneOpensSplashWithTheLink() {
        // With MainActivity destroyed, the tap has no main screen to go through and must restart
        // from SplashActivity.
        main(null).pause().stop().destroy();
        while (AppRun.nextStarted() != null) {
        }
        JPushInterface.deliverNotificationOpened(AppRun.app(), 8, "Sale", PRODUCT_LINK);
        idle();
        Intent opened = AppRun.nextStarted();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The link is handed on unchanged as notification_data.
        assertEquals(PRODUCT_LINK, opened.getStringExtra("notification_data"));
    }

    @Test
    public void moreThanNinetyNineUnreadShowNinetyNinePlus() {
        MainActivity main = main(null).get();
        // 100 messages, one more than 99, so the count must be capped.
        for (int i = 0; i < 100; i++) {
            JPushInterface.deliverMessage(AppRun.app(), "m" + i, "Message " + i, PRODUCT_LINK);
        }
        idle();
        // The capped text "99+" is read from the home fragment's private msgNum field.
        assertEquals("99+", ReflectionHelpers.getField(tab(main, 0), "msgNum"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_msg_num).getVisibility());
    }

    @Test
    public void loginSetsThePushAliasToTheUserId() {
        String userId = AppRun.logIn("13900000011", "secret");
        // The trailing comma stops a prefix match: for user id "1", "alias 1," does not occur
        // inside "alias 12,".
        AppRun.runUntil(() -> logged("JPushResult", "alias " + userId + ","));
    }

    @Test
    public void j07_uncaughtExceptionIsLoggedShownInCrashActivityAndTheAppExits() throws Exception {
        IllegalStateException boom = new IllegalStateException("boom in test");
        // Calls the installed handler directly on the test thread instead of letting a real
        // exception escape.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        // ShadowProcess records the kill rather than ending the test process, so the checks below
        // still run.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent crash = AppRun.nextStarted();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());

        // The crash log is read from the "cyc/log" folder under the app's cache directory.
        File log = new File(StorageHelper.getCacheDirFile(AppRun.app(), "cyc" + File.separator + "log"), "crash.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("boom in test"));
        // Opens the very intent the handler started, so the screen is built from what the handler
        // passed it.
        CrashActivity screen = this.<CrashActivity>open(crash).get();
        assertTrue(((TextView) screen.findViewById(R.id.contentTextTv)).getText().toString().contains("boom in test"));
    }

    @Test
    public void j08_tabsSwitchBackReturnsHomeAndSecondBackExits() {
        MainActivity main = main(null).get();
        assertTrue(tab(main, 0).isVisible());
        // Menu ids map to tab indices: lay_menu_cart to 3, lay_menu_type to 1.
        AppRun.tap(main.findViewById(R.id.lay_menu_cart));
        assertTrue(tab(main, 3).isVisible());
        assertFalse(tab(main, 0).isVisible());
        AppRun.tap(main.findViewById(R.id.lay_menu_type));
        assertTrue(tab(main, 1).isVisible());

        // Only an ACTION_DOWN event is sent and the same object is reused for each back press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back on a tab other than home switches to home instead of leaving.
        main.dispatchKeyEvent(back);
        idle();
        assertTrue(tab(main, 0).isVisible());
        assertFalse(tab(main, 1).isVisible());
        // The first back on home only shows the toast and does not finish; the next one finishes.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void fromExtraPicksTheTab() {
        // tabOf[from] is the tab expected for each from value 0 to 10; for example from 2 gives
        // tab 0 and from 7 gives tab 3.
        int[] tabOf = {4, 3, 0, 4, 0, 0, 1, 3, 2, 2, 2};
        for (int from = 0; from < tabOf.length; from++) {
            ActivityController<MainActivity> controller = main(from);
            assertTrue("from " + from, tab(controller.get(), tabOf[from]).isVisible());
            // Destroyed before the next round so that only one MainActivity is alive at a time.
            controller.pause().stop().destroy();
        }
        ActivityController<MainActivity> controller = main(null);
        assertTrue(tab(controller.get(), 0).isVisible());
    }

    @Test
    public void firstCommunityVisitShowsTheGuideOnlyOnce() {
        MainActivity main = main(null).get();
        // The guide is expected as the decor view's last child, the view added most recently.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        AppRun.tap(main.findViewById(R.id.lay_menu_community));
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(guide instanceof ShowCaseView);
        // The stored danmaku_hint flag is what keeps the guide from showing a second time.
        assertTrue(AppRun.app().getSharedPreferences("danmaku_setting", 0).getBoolean("danmaku_hint", false));
        // The guide's button takes it off the decor view again.
        AppRun.tap(guide.findViewById(R.id.show_case_button));
        assertNull(guide.getParent());

        // Leaving the community tab and coming back must not add another guide.
        AppRun.tap(main.findViewById(R.id.lay_menu_home));
        AppRun.tap(main.findViewById(R.id.lay_menu_community));
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof ShowCaseView);
    }
}
