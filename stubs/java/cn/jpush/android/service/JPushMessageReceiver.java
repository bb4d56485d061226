// Stand-in for the JPush Android client (not served by any registry): the receiver for tag/alias/mobile-number results; the stand-in sends none.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}

    public void onTagOperatorResult(Context context, JPushMessage message) {}

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {}

    public void onAliasOperatorResult(Context context, JPushMessage message) {}

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {}
}
