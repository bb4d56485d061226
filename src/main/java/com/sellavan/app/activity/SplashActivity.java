/*
 * Launch screen that obtains phone-state and storage-read permissions, shows a cached splash
 * image, and then opens the main screen, a linked target or an update. Once permissions are held,
 * initAfterPermission creates the handler and either opens a notification target after 800 ms or
 * checks the network. Offline, it waits 2 s; online, it starts the patch and image downloads and
 * requests the latest version. Version results reach onEventMainThread, and scheduleNextPage holds
 * the page until 3 s after that request before ActivityHandler calls onSplashTimeout. The jumped
 * flag, set by tapping the image, stops the timer and the version handling from navigating a
 * second time.
 */
package com.sellavan.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sellavan.app.bean.SplashImage;
import com.sellavan.app.bean.VersionBean;
import com.sellavan.app.data2.CacheDao;
import com.sellavan.app.net.misc.VersionCheckHandler;
import com.sellavan.app.service.UpdateService;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.LinkRouter;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.dialog.PermissionDialog;
import com.sellavan.app.util.AppInfoUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.NetworkUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.download.ApkDownloader;
import com.sellavan.app.util.permission.PermissionHelper;
import com.sellavan.hxg.R;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导航页
 */
public class SplashActivity extends Activity implements PermissionHelper.PermissionCallbacks {
    private static final int PRINT_REQUSET = 1;
    private static final int PRINT_PERMISSIONS_REQUSET = 2;
    /**
     * Request code handed to showPermissionDialog; a result that returns with it makes
     * onActivityResult check the permissions again.
     */
    private static final int RC_PERMISSIONS = 428;
    /**
     * Minimum time in ms, counted from requestVersion, before scheduleNextPage moves on.
     */
    private final static int SPLASHTIME = 3000;
    private SharedPreferences prefs;
    private ImageView splashImage;
    /**
     * Set only in requestVersion; remainingDelay measures elapsed time from it.
     */
    private long startTime;
    /**
     * Null until initAfterPermission runs. The timer, the notification delay and ApkDownloader all
     * post through it.
     */
    ActivityHandler handler;
    private VersionBean version;
    /**
     * Kept so that onDestroy can recycle the decoded splash image.
     */
    private Bitmap splashBitmap;
    /**
     * The permission set being requested; onPermissionGranted compares the granted count against
     * its length.
     */
    private String[] permissions;
    /**
     * True once the user has tapped the splash image and left through openTarget.
     */
    private boolean jumped = false;
    private ToastHelper<SplashActivity> toastHelper;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PRINT_REQUSET:
                break;
            case RC_PERMISSIONS:
                // On API 23 and later, the set is checked again and the explanation dialog
                // reappears if anything is still missing. Older versions grant permissions at
                // install time and go straight on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                    if (PermissionHelper.hasPermissions(this, permissions)) {
                        initAfterPermission();
                    } else {
                        requestPermissions();
                    }
                } else {
                    initAfterPermission();
                }
                break;
            default:
                break;
        }
    }


    private void startPatchService() {
        LogUtil.info("loadPatchFile", "startService");
        Intent i = new Intent(getApplicationContext(), UpdateService.class);
        i.setAction("downloadpatch");
        startService(i);
    }

    private void startImageService() {
        Intent i = new Intent(getApplicationContext(), UpdateService.class);
        i.setAction("downloadimage");
        startService(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("showWelcome", MODE_PRIVATE);
        toastHelper = new ToastHelper<>(this);

        setContentView(R.layout.splash_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions == null) {
                permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
            }
            if (PermissionHelper.hasPermissions(this, permissions)) {
                initAfterPermission();
            } else {
                PermissionDialog.PermissionBuilder builder =
                        new PermissionDialog.PermissionBuilder(this);

                // The explanation dialog comes first; only its next button triggers the system
                // request. That result returns through onRequestPermissionsResult to
                // onPermissionGranted or onPermissionDenied.
                builder.setNextListener(
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionHelper.requestPermissions(SplashActivity.this, PRINT_PERMISSIONS_REQUSET, permissions);
                                dialog.dismiss();
                            }
                        }
                );

                builder.create().show();
            }
        } else {
            initAfterPermission();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the pixels of the image decoded in loadSplashImage.
        if (splashBitmap != null) {
            splashBitmap.recycle();
            splashBitmap = null;
        }
        // Pairs with the register call in onResume.
        EventBusHelper.getInstance().unregister(this);
        AppInitializer.logEvent(SplashActivity.class.getSimpleName());
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Message message) {
        // 400, 1301 and 1302 all lead to the timed move to the main screen. 1303 carries a
        // VersionBean in obj. Any other code is ignored.
        switch (message.what) {
            case 400:
            case 1301:
            case 1302:
                LogUtil.info("Splash", "10");
                scheduleNextPage();
                break;
            case 1303:
                LogUtil.info("Splash", "11");
                processNewVersion(message);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(getApplicationContext());
        TCAgent.onPageEnd(getApplicationContext(), SplashActivity.class.getSimpleName());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        //Forward results to PermissionHelper
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that PermissionHelper can call onPermissionGranted or onPermissionDenied on
        // this activity.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for the version-check results handled in onEventMainThread.
        EventBusHelper.getInstance().register(this);
        JPushInterface.onResume(getApplicationContext());
        TCAgent.onPageStart(getApplicationContext(), SplashActivity.class.getSimpleName());
        TCAgent.setReportUncaughtExceptions(true);
    }

    private void onSplashTimeout() {
        LogUtil.info("Splash", "7");
        // Skips navigation if a tap on the splash image has already opened a target.
        if (!jumped) {
            goToMain();
        }
    }

    private void initAfterPermission() {
        // Launches that carry notification data skip the network check and the version request
        // entirely.
        final String notificationData = getIntent().getStringExtra("notification_data");
        SharedPreferences.Editor editor = prefs.edit();
        handler = new ActivityHandler(this);
        findSplashView();
        editor.apply();
        AppInitializer.getInstance().initServices(getApplicationContext());
        if (notificationData == null) {
            checkNetworkAndLoad();
        } else {
            // The notification target opens after 800 ms; the splash image loaded above stays
            // visible meanwhile.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openTarget(notificationData);
                }
            }, 800);
        }
    }

    private void findSplashView() {
        splashImage = (ImageView) findViewById(R.id.splash_image);
        loadSplashImage();
    }

    private void checkNetworkAndLoad() {
        LogUtil.info("Splash", "4");
        // Offline launches skip every download and the version check, so the main screen opens
        // after the 2 s delay instead of the 3 s minimum.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            LogUtil.info("Splash", "5");
            Toast.makeText(SplashActivity.this, "亲，网络断开了哦，请检测网络设置~", Toast.LENGTH_SHORT)
                    .show();
            // what 0：等待结束后进入主页
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            startPatchService();
            // Only the version request drives navigation; the two service downloads do not affect
            // when the page moves on.
            requestVersion();
            startImageService();
        }
    }

    private void loadSplashImage() {
        long currentTime = System.currentTimeMillis();
        // Looks up the cached splash for the current time, given in epoch seconds as a string.
        final SplashImage splash = CacheDao.getInstance(getApplicationContext()).getSplashImage(
                currentTime / 1000 + ""
        );

        // Nothing is shown unless a cached entry exists and its file is still on disk.
        if (splash != null && new File(splash.getLocalUrl()).exists()) {
            Display d = getWindowManager().getDefaultDisplay();
            int screenWidth = d.getWidth(), screenHeight = d.getHeight();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only reads the dimensions into options; with inJustDecodeBounds
            // set, BitmapFactory returns no bitmap.
            options.inJustDecodeBounds = true;
            splashBitmap = BitmapFactory.decodeFile(splash.getLocalUrl(), options);

            // Ratios are rounded up: a 2160x3840 image on a 1080x1920 screen gives 2 and 2, so
            // inSampleSize becomes 2.
            int heightRatio = (int) Math.ceil(options.outHeight / (float) screenHeight);
            int widthRatio = (int) Math.ceil(options.outWidth / (float) screenWidth);

            LogUtil.debug("HEIGHRATIO", heightRatio + "");
            LogUtil.debug("WIDTHRATIO", widthRatio + "");

            // Subsampling happens only when both dimensions exceed the screen. A 1080x3840 image
            // on that screen has widthRatio 1 and is decoded at full size.
            if (heightRatio > 1 && widthRatio > 1) {
                options.inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
            }

            options.inJustDecodeBounds = false;
            splashBitmap = BitmapFactory.decodeFile(splash.getLocalUrl(), options);
            splashImage.setImageBitmap(splashBitmap);

            // A tap opens the image's own link and sets jumped, so the timer and version results
            // no longer navigate.
            splashImage.setClickable(true);
            splashImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumped = true;
                    openTarget(splash.getJumpData());
                }
            });
        }
    }

    /**
     * 倒计时剩余时间
     */
    private long remainingDelay(long timeOut) {
        // Example: a reply 1200 ms after requestVersion gives 3000 - 1200 = 1800 ms to wait. After
        // 3500 ms the result is -500, and scheduleNextPage sends the message at once.
        return timeOut - (System.currentTimeMillis() - this.startTime);
    }

    private void processNewVersion(Message message) {
        LogUtil.info("yue", "processNewVersion 1");
        // Stored even when the page has already been left, before the jumped check returns.
        this.version = (VersionBean) message.obj;
        if (jumped) {
            return;
        }
        if (this.version == null) {
            scheduleNextPage();
        } else {
            // "0" marks an optional update; any other value takes the forced path below.
            if (this.version.getIs_force().equals("0")) {
                LogUtil.info("yue", this.version.getVersion());
                String ignoreVersion = this.prefs.getString("ignoreVersion", "");
                // A version the user chose to ignore in the dialog goes straight to the timed
                // exit.
                if (ignoreVersion.equals(this.version.getVersion())) {
                    scheduleNextPage();
                } else {
                    if (splashImage != null) {
                        // A disabled view fires no click, so a tap cannot leave while the update
                        // is offered.
                        splashImage.setEnabled(false);
                    }
                    showUpdateDialogFor(this.version.getVersion());
                }
            } else {
                LogUtil.info("yue", "processNewVersion 3");
                if (splashImage != null) {
                    splashImage.setEnabled(false);
                }
                // No timer is scheduled on the forced path. ActivityHandler routes the
                // downloader's messages to showDownloading, showDownloadComplete and
                // showDownloadFailed, and only the last opens the main screen.
                new ApkDownloader(getApplicationContext(), this.handler, version.getDownload_url(), version.getApk_name());
            }
        }
    }

    private void scheduleNextPage() {
        if (jumped) {
            return;
        }
        // what 0：等待结束后进入主页
        Message message = this.handler.obtainMessage();
        message.what = 0;
        long remain = remainingDelay(SPLASHTIME);
        // A non-positive remainder means the 3 s have already passed, so the message goes out
        // immediately.
        if (remain > 0L) {
            handler.sendMessageDelayed(message, remain);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    private void requestVersion() {
        LogUtil.info("Splash", "9");
        // Starts the 3 s minimum that remainingDelay counts against.
        this.startTime = System.currentTimeMillis();

        Map<String, String> params = new HashMap<>();
        params.put("cyc_version", "" + AppInfoUtils.getVersionCode(this));
        params.put("mobile_os", "android");

        VersionCheckHandler request = VersionCheckHandler.create();
        request.send("GET", "c=app&a=getLastVersion", params, SplashActivity.class.getSimpleName());
    }

    private Dialog showUpdateDialog(final String ignoreVersion) {
        final Dialog dialog = new Dialog(this, R.style.dialog1);
        View textEntryView = View.inflate(this, R.layout.dialog_version_view, null);
        TextView updateText = (TextView) textEntryView.findViewById(R.id.update_tv);
        // Shows the release notes from the VersionBean, with scrolling for long text.
        updateText.setText(version.getMarks());
        updateText.setMovementMethod(ScrollingMovementMethod.getInstance());
        final CheckBox cb = (CheckBox) textEntryView.findViewById(R.id.ignore_checkbox);

        final TextView positiveButton = (TextView) textEntryView.findViewById(R.id.positiveButtonTv);
        final TextView negativeButton = (TextView) textEntryView.findViewById(R.id.negativeButtonTv);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update is handed to UpdateService, and the main screen opens without waiting
                // for it.
                dialog.dismiss();
                startUpdateApk();
                goToMain();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only with the box ticked is this version saved as ignoreVersion. commit writes
                // it synchronously before leaving, and processNewVersion then skips the dialog for
                // the same version string.
                if (cb.isChecked()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("ignoreVersion", ignoreVersion);
                    editor.commit();
                }
                goToMain();
            }
        });

        dialog.setContentView(textEntryView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the dialog, so one of its two buttons must be
        // chosen.
        dialog.setCancelable(false);
        dialog.show();

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Width is set after show, to three quarters of the screen, e.g. 810 px on a 1080 px
        // display.
        p.width = d.getWidth() * 3 / 4;
        dialog.getWindow().setAttributes(p);

        return dialog;
    }

    private void showUpdateDialogFor(String ignoreVersion) {


        showUpdateDialog(ignoreVersion);
    }

    private void goToMain() {
        LogUtil.info("Splash", "8");
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash screen from the back stack.
        finish();
    }

    protected void startUpdateApk() {
        Intent i = new Intent(getApplicationContext(), UpdateService.class);
        i.setAction("updateapk");
        Bundle bundle = new Bundle();
        // Reads the version stored by processNewVersion; this is only reached from the update
        // dialog, which is shown only for a non-null version.
        bundle.putString("downloadUrl", version.getDownload_url());
        bundle.putString("apkname", version.getApk_name());
        i.putExtras(bundle);
        startService(i);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        LogUtil.info("SplashActivity", perms.size() + " permissions granted.");

        // Continues only when every requested permission was granted, e.g. 2 of 2; a partial grant
        // does not start initialization here.
        if (permissions != null && permissions.length == perms.size()) {
            initAfterPermission();
        }

    }

    /**
     * 打开目标
     */
    public void openTarget(final String urlData) {
        LinkRouter.Builder builder = new LinkRouter.Builder(this);
        // The JSON from the notification or from the cached splash entry decides the target.
        builder.setJson(urlData);
        LinkRouter linkRouter = builder.build();
        Intent intent = linkRouter.build();
        // Without a usable target, the launch falls back to the main screen.
        if (intent == null) {
            goToMain();
            return;
        }
        // Marks the opened page as launched from the splash screen.
        intent.putExtra("splash", "true");
        startActivity(intent);
        finish();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        LogUtil.info("SplashActivity", perms.size() + " permissions denied.");
        // Any denial shows the explanation dialog again; the listener passed there finishes this
        // screen.
        requestPermissions();

    }


    private void requestPermissions() {
        PermissionHelper.showPermissionDialog(this, getString(R.string.permission_main),
                getString(R.string.permission_title),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        finish();
                    }
                },
                RC_PERMISSIONS);
    }

    /**
     * Static, holding only a weak reference, so pending delayed messages do not keep a destroyed
     * activity alive. Messages that arrive after the activity is collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        WeakReference<SplashActivity> activityRef;

        ActivityHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 启动页等待结束
                case 0:
                    activity.onSplashTimeout();
                    break;
                case 1754:
                    activity.showDownloading();
                    break;
                case 1756:
                    activity.showDownloadFailed();
                    break;
                case 1755:
                    activity.showDownloadComplete();
                    break;
                default:
                    break;
            }
        }
    }

    private void showDownloading() {
        toastHelper.showToast("新版APP下载中...");
    }

    private void showDownloadFailed() {
        toastHelper.showToast("新版APP下载失败 -_-!!");
        // A failed forced download still lets the user into the app.
        goToMain();
    }

    private void showDownloadComplete() {
        // Only a toast: the page stays on the splash screen after a completed download.
        toastHelper.showToast("新版APP下载完成，快来安装吧！");
    }
}
