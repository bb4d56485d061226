/*
 * Robolectric tests that drive the splash screen through AppRun: permission grant, version check
 * and update download, the start picture, and hot-patch download. AppRun resets state, launches
 * screens, taps views and pumps the looper until a condition holds. Each test sets server values
 * through State before launching. The @After hook resets the app and puts those values back, so
 * later tests start from the same seed. Services the app asks for are only queued; download work
 * runs only when a test builds UpdateService itself from the queued intent. started() and
 * service() consume their queues in order.
 */
package com.sellavan.app.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.ImageView;

import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.SplashActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.service.UpdateService;
import com.sellavan.hxg.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stub.shop.State;

/** J02-J05: splash routing, version check and update, splash picture, hot patch; from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {
    /**
     * Server-side values that tests change before launch and restoreSeed puts back.
     */
    private State state;

    @Before
    public void setUp() {
        // The server state is read after the reset, so the handle refers to the server as it
        // stands for this test.
        AppRun.fresh();
        state = AppRun.server().state();
    }

    @After
    public void restoreSeed() {
        AppRun.fresh();
        // The seed these tests assume: latest version code 1 named "1.0", not forced, and patch
        // "1".
        state.setLatestVersion(1, "1.0", false);
        state.setHotPatch("1");
        // The start-picture window is given as second offsets from now, as the +2 second wait in
        // the window test shows: one day back to thirty days ahead.
        state.setStartPicWindow(-86400, 2592000);
    }

    @Test
    public void j02_permissionsThenVersionCheckThenMainNoSoonerThan3s() {
        Activity splash = AppRun.launch().get();
        // Accepting the latest alert dialog is what leads the splash to request its permissions.
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The requested names are kept so the result delivered below echoes exactly what was
        // asked.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Permissions are granted before the result arrives, so the activity's own check sees them
        // granted.
        AppRun.grantStartPermissions();
        // Both clocks are sampled because the delay may run on looper time or real time; their sum
        // covers either.
        long clock = SystemClock.uptimeMillis(), wall = System.currentTimeMillis();
        // A new int array is all zeros, which is PERMISSION_GRANTED for every requested
        // permission.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, new int[asked.length]);

        // Service starts are checked in order: the patch download comes before the image download.
        assertEquals("downloadpatch", shadowOf(AppRun.app()).getNextStartedService().getAction());
        assertEquals("downloadimage", shadowOf(AppRun.app()).getNextStartedService().getAction());
        started(MainActivity.class.getName());
        assertTrue(SystemClock.uptimeMillis() - clock + System.currentTimeMillis() - wall >= 3000);
    }

    @Test
    public void j02_pushTapOpensItsTargetWithoutTheVersionCheck() {
        AppRun.grantStartPermissions();
        AppRun.startActivity(new Intent(AppRun.app(), SplashActivity.class)
                .putExtra("notification_data", "{\"option\":1,\"type\":1,\"value\":\"{\\\"id\\\":\\\"1002\\\"}\"}"));
        Intent target = started(GoodsDetailsActivity.class.getName());
        assertEquals("1002", target.getStringExtra("product_id"));
        assertEquals("true", target.getStringExtra("splash"));
        // No service was queued, which shows the version check and downloads were skipped for a
        // push tap.
        assertNull(shadowOf(AppRun.app()).getNextStartedService());
    }

    @Test
    public void j02_offlineStartToastsAndOpensMainAfter2s() {
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            // Every network type the manager reports is replaced by a disconnected entry, so no
            // connection is seen.
            shadowOf(cm).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, n.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        long clock = SystemClock.uptimeMillis();
        launchGranted();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("网络断开"));
        started(MainActivity.class.getName());
        // Only looper uptime is measured here, because the offline path is timed on it.
        assertTrue(SystemClock.uptimeMillis() - clock >= 2000);
        assertNull(shadowOf(AppRun.app()).getNextStartedService());
    }

    @Test
    public void j03_optionalUpdateDownloadsThroughUpdateServiceAndOffersInstall() {
        state.setLatestVersion(2, "2.0", false);
        launchGranted();
        AppRun.tap(updateDialog().findViewById(R.id.positiveButtonTv));
        started(MainActivity.class.getName());

        // The updateapk intent that the app queued is run by hand, since Robolectric does not
        // start services by itself.
        Robolectric.buildService(UpdateService.class, service("updateapk")).create().startCommand(0, 1);
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("com.sellavan.hxg.fileprovider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK file name carries the version name "2.0" set above.
        assertTrue(sdFile("cyc/apkFile/shop-2.0.apk").isFile());
        // A notification with id 1 is expected to be posted while the download runs.
        assertNotNull(shadowOf((NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
    }

    @Test
    public void j03_forcedUpdateDownloadsAtOnceWithoutDialogOrMain() {
        state.setLatestVersion(2, "2.0", true);
        launchGranted();
        assertEquals("com.sellavan.hxg.fileprovider", started(Intent.ACTION_VIEW).getData().getAuthority());
        assertNull(ShadowDialog.getLatestDialog());
        // A forced update starts the install and queues no further activity, so Main does not
        // open.
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void j03_ignoreThisVersionSkipsTheDialogNextTime() {
        state.setLatestVersion(2, "2.0", false);
        launchGranted();
        Dialog dialog = updateDialog();
        // The checkbox is ticked before Cancel so the choice is stored along with the dismissal.
        AppRun.tap(dialog.findViewById(R.id.ignore_checkbox));
        AppRun.tap(dialog.findViewById(R.id.negativeButtonTv));
        started(MainActivity.class.getName());

        AppRun.launch();
        started(MainActivity.class.getName());
        // The latest dialog is still the first one, so the second launch created no update dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void j04_splashPictureIsFetchedThenShownNextLaunchAndTapOpensItsLink() {
        launchGranted();
        // The picture is downloaded on the first launch and is shown only from the next launch on.
        runService(service("downloadimage"));

        ImageView picture = AppRun.launch().get().findViewById(R.id.splash_image);
        // Anything other than the logo resource means the downloaded picture was used.
        assertNotEquals(R.drawable.cyc_logo, shadowOf(picture.getDrawable()).getCreatedFromResId());
        AppRun.tap(picture);
        Intent target = started(GoodsDetailsActivity.class.getName());
        assertEquals("1001", target.getStringExtra("product_id"));
        assertEquals("true", target.getStringExtra("splash"));
    }

    @Test
    public void j04_splashPictureOutsideItsWindowIsNotShown() throws InterruptedException {
        // The end is taken in whole seconds, matching the 2-second end offset passed just below.
        long end = System.currentTimeMillis() / 1000 + 2;
        state.setStartPicWindow(-60, 2);
        launchGranted();
        runService(service("downloadimage"));
        assertTrue(sdFile("cyc/splashImage/start_1").isFile());
        // This waits in real time until the window's end second has passed, so the relaunch falls
        // outside it.
        while (System.currentTimeMillis() / 1000 < end) {
            Thread.sleep(100);
        }

        ImageView picture = AppRun.launch().get().findViewById(R.id.splash_image);
        assertEquals(R.drawable.cyc_logo, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void j05_hotPatchIsDownloadedAndMarked() {
        state.setHotPatch("2");
        launchGranted();
        runService(service("downloadpatch"));
        assertTrue(sdFile("cyc/patchFiles/1.0_patch_patch_2.jar").isFile());
        // PATCH_STATUS 1 marks the patch as downloaded; the default 0 would mean the mark was not
        // written.
        assertEquals(1, AppRun.app().getSharedPreferences("patchInfo", 0).getInt("PATCH_STATUS", 0));
    }

    private static void launchGranted() {
        AppRun.grantStartPermissions();
        AppRun.launch();
    }

    private static File sdFile(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** The optional-update dialog SplashActivity shows once the version check answers. */
    private static Dialog updateDialog() {
        AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The update text view tells the update dialog apart from any other dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.update_tv));
        return ShadowDialog.getLatestDialog();
    }

    /** Runs UpdateService with the intent the app sent until it stops itself. */
    private static void runService(Intent intent) {
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        // The looper is pumped until the service calls stopSelf, which is taken as its download
        // having finished.
        AppRun.runUntil(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static Intent service(String action) {
        // Non-matching intents are consumed and lost, so callers must ask for services in the
        // order they were queued.
        for (Intent i; (i = shadowOf(AppRun.app()).getNextStartedService()) != null; ) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        throw new AssertionError("no service started with " + action);
    }

    /** The next activity the app starts whose class name or action is what. */
    private static Intent started(String what) {
        // A one-slot array carries the match out of the lambda, which cannot assign a local.
        Intent[] hit = new Intent[1];
        AppRun.runUntil(() -> {
            for (Intent i; (i = AppRun.nextStarted()) != null; ) {
                // An intent matches on either its action or its explicit component's class name;
                // earlier non-matching intents are discarded.
                if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }
}
