package com.sellavan.app.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.sellavan.app.bean.UserBean;
import com.sellavan.app.net.UserInfoApi;
import com.sellavan.app.request.login.LoginStatusHandler;
import com.sellavan.app.request.login.RegisterHandler;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.MessageEncoder;
import com.sellavan.app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account actions of the stand-in server, through the app's own request handlers and event bus. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {
    private final List<Message> events = new ArrayList<>();

    public void onEventMainThread(Message message) {
        events.add(Message.obtain(message));
    }

    @Before
    public void listen() {
        AppRun.server();
        EventBusHelper.getInstance().register(this);
    }

    @After
    public void stopListening() {
        EventBusHelper.getInstance().unregister(this);
    }

    private Message await(int... whats) {
        final Message[] found = new Message[1];
        AppRun.runUntil(() -> {
            for (Message m : events) {
                for (int w : whats) {
                    if (m.what == w) {
                        found[0] = m;
                        return true;
                    }
                }
            }
            return false;
        });
        events.clear();
        return found[0];
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private void register(String phone, String password, String smsCode) {
        RegisterHandler.getInstance().send("POST", "c=login&a=regSmsVerify2", params("phone", phone), "RegisterActivity");
        assertEquals(1010, await(1010, 1011).what);
        String code = smsCode != null ? smsCode : AppRun.server.smsCode(phone);
        RegisterHandler.getInstance().send("POST", "c=login&a=regAndLogin", params("phone", phone, "sms_code", code,
                "password", MessageEncoder.encode(password), "repassword", MessageEncoder.encode(password)), "RegisterActivity");
    }

    private int login(String phone, String password) {
        LoginStatusHandler.getInstance().send("POST", "c=login&a=checkLogin",
                params("phone", phone, "password", MessageEncoder.encode(password)), "LoginActivity", password);
        return await(1001, 1002).what;
    }

    @Test
    public void registeredUserLogsInAndReadsHisAccount() {
        register("13800000001", "secret1", null);
        assertEquals(1012, await(1012, 1013).what);
        assertEquals(1001, login("13800000001", "secret1"));
        assertTrue(PreferenceHelper.getPrefString("userInfo", "cyc_tk").length() > 0);

        UserInfoApi.newInstance().send("GET", "c=i&a=getUserInfo", null, "UserFragment");
        UserBean user = (UserBean) await(1715, 1716, 12).obj;
        assertEquals("13800000001", user.getPhone());
    }

    @Test
    public void wrongSmsCodeAndWrongPasswordAreRefused() {
        register("13800000002", "secret2", "000000");
        assertEquals(1013, await(1012, 1013).what);
        register("13800000002", "secret2", null);
        assertEquals(1012, await(1012, 1013).what);
        assertEquals(1002, login("13800000002", "wrong"));
    }

    @Test
    public void accountActionWithoutTokenLogsOut() {
        PreferenceHelper.saveString("userInfo", "cyc_tk", "no-such-token");
        UserInfoApi.newInstance().send("GET", "c=i&a=getUserInfo", null, "UserFragment");
        assertEquals(12, await(1715, 1716, 12).what);
        assertEquals("", PreferenceHelper.getPrefString("userInfo", "cyc_tk"));
        assertFalse(PreferenceHelper.isLogin());
    }
}
