/*
 * Opens a customer-service conversation screen, first making the g.a setup call when
 * AppInitializer.meChatReady is still false. openCustomerService turns the value into a type code
 * and openChat checks the shared flag. initAndOpen's callback either sets the flag and continues
 * into startChat, or clears the flag and shows a network-error toast. startChat fills a
 * client-info map from the userInfo preferences, gets an Intent from k, adds the value and type as
 * extras and starts it.
 */
package com.sellavan.app.tool;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import b.c.a.o.g;
import b.c.a.o.k;

import com.sellavan.app.activity.user.customer.CustomizedMQConversationActivity;
import com.sellavan.app.util.LogUtil;
import com.meiqia.core.z0.l;

import java.util.HashMap;

public class CustomerServiceHelper {
    public static void openCustomerService(Context context, String value) {
        // A null context is ignored without any error.
        if (context == null) {
            return;
        }

        // Type 1 marks a non-empty value and type 0 a null or empty one; the value itself is
        // passed on unchanged either way.
        if (value != null && !TextUtils.isEmpty(value)) {
            openChat(context, value, 1);
        } else {
            openChat(context, value, 0);
        }
    }

    private static void initAndOpen(final Context context, final String value, final int type) {
        // The setup call gets the application context, while the callbacks still use the caller's
        // context for the toast and for startActivity.
        final Context appContext = context.getApplicationContext();
        g.a(appContext, "YOUR_MEIQIA_APP_KEY", new l() {

            @Override
            public void a(String s) {
                LogUtil.log("AppInit", "initMeChat success");
                AppInitializer.meChatReady = true;
                startChat(context, value, type);

            }

            @Override
            public void a(int errorCode, String msg) {
                LogUtil.log("AppInit", "initMeChat fail");
                AppInitializer.meChatReady = false;
                Toast.makeText(context, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void startChat(Context context, String value, int type) {
        // Missing fields fall back to placeholder values.
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("username", "游客");
        String phone = sharedPreferences.getString("phone", "无");
        String avatar = sharedPreferences.getString("avatar", "无");
        String userId = sharedPreferences.getString("user_id", "无");
        HashMap<String, String> clientInfo = new HashMap<String, String>();
        clientInfo.put("用户ID", userId);
        clientInfo.put("name", userName);
        clientInfo.put("avatar", avatar);
        clientInfo.put("tel", phone);
        // Adds a fixed channel entry that marks the client as Android.
        clientInfo.put("渠道", "安卓");
        k meChatHelper = new k(context, CustomizedMQConversationActivity.class);
        meChatHelper.a(clientInfo);
        meChatHelper.a(userId);
        
        final Intent intent = meChatHelper.a();
        // Extras are added to the Intent that k returned, under the keys cyc_value and cyc_type,
        // so the conversation activity receives both.
        intent.putExtra("cyc_value", value);
        intent.putExtra("cyc_type", type);

        context.startActivity(intent);
    }

    private static void openChat(final Context context, final String value, final int type) {
        if (AppInitializer.meChatReady) {// 美洽已初始化则直接打开会话
            startChat(context, value, type);
        } else {
            initAndOpen(context, value, type);
        }
    }
}
