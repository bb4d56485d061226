/*
 * Singleton that sends either an alias or a tag set to JPush under a request number, then logs
 * each asynchronous result. dispatch chooses between alias and tags. The four handle methods are
 * the entry points for result callbacks and differ only in the label they pass to log.
 */
package com.sellavan.app.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.sellavan.app.util.LogUtil;

import java.util.Set;

/**
 * Sends tag/alias requests to JPush; their results come back through MyJPushMessageReceiver and are logged
 * under their request number.
 */
public class JPushResultDispatcher {
    private static final String TAG = "JPushResult";
    public static int sequence;
    public static int requestCode;
    private static JPushResultDispatcher instance;

    /** type 2 = set; enabled: set the alias userId, otherwise set the tags. */
    public static class PushConfig {
        public int type;
        public Set<String> tags;
        public boolean enabled;
        public String userId;
    }

    /**
     * Lazily creates the single instance. The method is synchronized so that two threads calling
     * it first at the same time still share one instance.
     */
    public static synchronized JPushResultDispatcher getInstance() {
        if (instance == null) {
            instance = new JPushResultDispatcher();
        }
        return instance;
    }

    /**
     * Only config.enabled is consulted: true sends userId as the alias, false sends the tag set.
     * The sequence passed here comes back in JPushMessage.getSequence(), which the log line prints
     * to match a result to its request.
     */
    public void dispatch(Context context, int sequence, PushConfig config) {
        if (config.enabled) {
            JPushInterface.setAlias(context, sequence, config.userId);
        } else {
            JPushInterface.setTags(context, sequence, config.tags);
        }
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        log("alias", message);
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        log("tag check", message);
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        log("mobile number", message);
    }

    public void handleTagResult(Context context, JPushMessage message) {
        log("tags", message);
    }

    /**
     * Writes one line per result, e.g. "alias request 3: code 0, alias u1, tags null". Alias and
     * tags are concatenated as they are, so absent values print as null.
     */
    private static void log(String kind, JPushMessage message) {
        LogUtil.log(TAG, kind + " request " + message.getSequence() + ": code " + message.getErrorCode()
                + ", alias " + message.getAlias() + ", tags " + message.getTags());
    }
}
