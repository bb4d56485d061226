package com.sellavan.app.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.TagAliasCallback;

import com.sellavan.app.util.LogUtil;

import java.util.Set;

/**
 * Sends tag/alias requests to JPush and logs their results, each under its request number.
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

    public static synchronized JPushResultDispatcher getInstance() {
        if (instance == null) {
            instance = new JPushResultDispatcher();
        }
        return instance;
    }

    public void dispatch(Context context, final int sequence, PushConfig config) {
        TagAliasCallback callback = new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                LogUtil.log(TAG, "request " + sequence + ": code " + responseCode + ", alias " + alias + ", tags " + tags);
            }
        };
        if (config.enabled) {
            JPushInterface.setAlias(context, config.userId, callback);
        } else {
            JPushInterface.setTags(context, config.tags, callback);
        }
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        LogUtil.log(TAG, "alias result " + message);
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        LogUtil.log(TAG, "tag check result " + message);
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        LogUtil.log(TAG, "mobile number result " + message);
    }

    public void handleTagResult(Context context, JPushMessage message) {
        LogUtil.log(TAG, "tag result " + message);
    }
}
