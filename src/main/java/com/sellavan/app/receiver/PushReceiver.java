/*
 * Handles JPush broadcast intents by action. Custom messages and received notifications are parsed
 * from their JSON extra and stored as notification records. An opened notification marks its
 * record read, then either routes straight to a target screen or starts the splash screen with the
 * extra attached. After each store or read-mark it broadcasts "com.sellavan.app.notification" so
 * listeners can refresh. Other actions are only logged.
 */
package com.sellavan.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.SplashActivity;
import com.sellavan.app.bean.NotificationMsgBean;
import com.sellavan.app.data2.CacheDao;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.LinkRouter;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.hxg.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras nothing can be read, so the intent is dropped before its action is
        // checked.
        if (bundle == null) return;
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtil.info("PushReceiver", "收到了消息 EXTRA_TITLE："+bundle.getString("cn.jpush.android.TITLE"));
            LogUtil.info("PushReceiver", "收到了消息 EXTRA_EXTRA："+bundle.getString("cn.jpush.android.EXTRA"));
            LogUtil.info("PushReceiver", "收到了消息 EXTRA_MSG_ID："+bundle.getString("cn.jpush.android.MSG_ID"));
            // Custom messages use pushType 2. saveNotificationMessage then takes the title from
            // TITLE and the id from MSG_ID, or from the payload's post_id.
            saveNotificationMessage(context, bundle, 2);
        }else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.info("PushReceiver", "收到了通知");
            LogUtil.info("PushReceiver", "收到了通知 EXTRA_ALERT："+bundle.getString("cn.jpush.android.ALERT"));
            LogUtil.info("PushReceiver", "收到了通知 EXTRA_EXTRA："+bundle.getString("cn.jpush.android.EXTRA"));
            LogUtil.info("PushReceiver", "收到了通知 EXTRA_NOTIFICATION_ID："+bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            // pushType 1 stores the notification id as the record id. That is the same value
            // markMessageRead receives when this notification is opened.
            saveNotificationMessage(context, bundle, 1);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil.info("PushReceiver", "用户点击打开了通知");
            LogUtil.info("PushReceiver", "收到了通知："+bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            LogUtil.info("PushReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + extra);
            // The int notification id is turned into a string, which matches the id format saved
            // for pushType 1 records.
            markMessageRead(context,bundle.getInt("cn.jpush.android.NOTIFICATION_ID")+"");
            // With debugEnabled set, the splash screen is skipped and the extra is routed
            // directly. Otherwise the raw extra JSON goes to SplashActivity under
            // "notification_data".
            if(AppInitializer.debugEnabled) {
                openNotificationTarget(context, extra);
            } else {
                Intent splashIntent = new Intent(context, SplashActivity.class);
                splashIntent.putExtra("notification_data", extra);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // Activity.
                splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(splashIntent);
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtil.info("PushReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else {
            LogUtil.warn("PushReceiver", "Unhandled intent - " + intent.getAction());
        }
    }

    private void openNotificationTarget(Context context, String extras) {
        try {
            // The extra JSON and two string resources go into LinkRouter. If it yields a null
            // intent, MainActivity opens instead. Any exception thrown while building or starting
            // is swallowed.
            LinkRouter.Builder builder = new LinkRouter.Builder(context);
            builder.setJson(extras);
            builder.setTarget(R.string.eventid_good_detail, R.string.label_name_message_cencel);
            Intent intent = builder.build().build();
            if (intent == null) {
                openMainActivity(new Intent(), context);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("notification", true);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    private void markMessageRead(Context context, String messageId) {
        CacheDao dao = CacheDao.getInstance(context);
        dao.markNotiMsgRead(messageId);
        // Tells "com.sellavan.app.notification" listeners that stored messages changed.
        context.sendBroadcast(new Intent("com.sellavan.app.notification"));
    }

    /**
     * @param pushType 1-通知, 2-自定义消息
     */
    private void saveNotificationMessage(Context context, Bundle bundle, int pushType) {
        // A malformed extra, or one missing option, type or value, throws JSONException. That
        // skips both the save and the broadcast, and only a stack trace is printed.
        try {
            JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            LogUtil.info("PushReceiver", jsonObject.toString());
            int option = jsonObject.getInt("option");
            int type = jsonObject.getInt("type");
            String value = jsonObject.getString("value");
            // The timestamp is the receipt time formatted as "yyyy-MM-dd HH:mm", not a time taken
            // from the payload.
            String timestamp = DateUtils.format2(System.currentTimeMillis(),"yyyy-MM-dd HH:mm");
            String id = "";
            String title ;
            if (pushType == 1){
                title = bundle.getString("cn.jpush.android.ALERT");
                id = bundle.getInt("cn.jpush.android.NOTIFICATION_ID")+"";
            } else {
                title = bundle.getString("cn.jpush.android.TITLE");
                // For option 5 with type 1, value is itself a JSON string and its post_id becomes
                // the record id. For example, value {"post_id":"42"} gives id "42".
                if (option == 5 && type == 1){
                    JSONObject jo = new JSONObject(value);
                    id = jo.getString("post_id");
                }else{
                    id = bundle.getString("cn.jpush.android.MSG_ID");
                }
            }

            String user_id = "";
            // user_id stays empty when nobody is logged in, so records saved then carry no user.
            if ( PreferenceHelper.isLogin()){
                user_id = PreferenceHelper.getPrefString("userInfo", "user_id");
            }
            NotificationMsgBean dto = new NotificationMsgBean(option,type,value,title,timestamp,id,user_id);

            // The same option 5/type 1 case, keyed by post_id, goes to saveOrUpdateNotiMsg. All
            // other messages go to insertNotiMsg.
            if(option == 5 && type == 1){
                CacheDao.getInstance(context).saveOrUpdateNotiMsg(dto);
            }else{
                CacheDao.getInstance(context).insertNotiMsg(dto);
            }
            context.sendBroadcast(new Intent("com.sellavan.app.notification"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * This is the fallback when LinkRouter yields no intent. The intent's class and flags are set
     * here, and setFlags replaces any earlier flags.
     */
    private void openMainActivity(Intent intent, Context context) {
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
