// Stand-in for the JPush Android client (not served by any registry): no push service; tags and alias are answered locally, and deliver* hands a push to the app's receivers as a broadcast.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";

    public static void setDebugMode(boolean debug) {}

    /**
     * Does nothing here, so no registration id is ever broadcast; the real init starts the JPush
     * service and registers the device.
     */
    public static void init(Context context) {}

    public static void onResume(Context context) {}

    public static void onPause(Context context) {}

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        // Answers code 0 on the main thread for any input without calling a server; the real SDK
        // reports the server's result, which can be an error.
        answer(callback, null, tags);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        answer(callback, alias, null);
    }

    /** The numbered form: the result reaches the app's JPushMessageReceiver (ACTION_RECEIVE_MESSAGE). */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        // The real numbered call sends the request to the JPush server; here the result is
        // broadcast to the app at once.
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putStringArrayListExtra(EXTRA_TAGS, new ArrayList<>(tags));
        send(context, intent);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ALIAS, alias);
        send(context, intent);
    }

    private static void answer(final TagAliasCallback callback, final String alias, final Set<String> tags) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    /** A notification arrives: ACTION_NOTIFICATION_RECEIVED with its id, alert text and extra JSON. */
    public static void deliverNotification(Context context, int notificationId, String alert, String extra) {
        send(context, notification(ACTION_NOTIFICATION_RECEIVED, notificationId, alert, extra));
    }

    /** The user taps that notification: ACTION_NOTIFICATION_OPENED with the same extras. */
    public static void deliverNotificationOpened(Context context, int notificationId, String alert, String extra) {
        send(context, notification(ACTION_NOTIFICATION_OPENED, notificationId, alert, extra));
    }

    /** A custom message arrives: ACTION_MESSAGE_RECEIVED with its id, title and extra JSON. */
    public static void deliverMessage(Context context, String msgId, String title, String extra) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_EXTRA, extra);
        send(context, intent);
    }

    private static Intent notification(String action, int notificationId, String alert, String extra) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_MSG_ID, String.valueOf(notificationId));
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extra);
        return intent;
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
