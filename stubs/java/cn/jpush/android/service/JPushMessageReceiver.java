// Stand-in for the JPush Android client (not served by any registry): the receiver for tag/alias results of the numbered setTags/setAlias calls.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        List<String> tags = intent.getStringArrayListExtra(JPushInterface.EXTRA_TAGS);
        // The error code is always 0 here; the real SDK passes the server's result code.
        JPushMessage message = new JPushMessage(intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0), 0,
                intent.getStringExtra(JPushInterface.EXTRA_ALIAS), tags == null ? null : new HashSet<>(tags));
        if (tags == null) {
            onAliasOperatorResult(context, message);
        } else {
            onTagOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {}

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {}

    public void onAliasOperatorResult(Context context, JPushMessage message) {}

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {}
}
