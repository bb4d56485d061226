/*
 * Calls the app's request handlers directly, with no screens, and reads their answers from the
 * EventBus through AppRun.Events. register asks for a code, then registers with either the given
 * code or the server's. The tests check login and a token-bearing request, refusal of a wrong code
 * and a wrong password, and the logout that an unknown token causes.
 */
package com.sellavan.app.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellavan.app.bean.UserBean;
import com.sellavan.app.net.UserInfoApi;
import com.sellavan.app.request.login.LoginStatusHandler;
import com.sellavan.app.request.login.RegisterHandler;
import com.sellavan.app.util.MessageEncoder;
import com.sellavan.app.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account actions of the stand-in server, through the app's own request handlers and event bus. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {
    private AppRun.Events events;

    @Before
    public void listen() {
        AppRun.fresh();
        events = new AppRun.Events();
    }

    @After
    public void stopListening() {
        events.stop();
    }

    /** Asks for a code, then registers with the given code, or with the one the server texted when null. */
    private int register(String phone, String password, String smsCode) {
        RegisterHandler.getInstance().send("POST", "c=login&a=regSmsVerify2", AppRun.params("phone", phone), "RegisterActivity");
        // 1010 means the code was sent. Awaiting 1011 as well returns the first answer of either
        // kind.
        assertEquals(1010, events.await(1010, 1011).what);
        // With a null code, the one the server recorded for the phone is used.
        String code = smsCode != null ? smsCode : AppRun.server.smsCode(phone);
        RegisterHandler.getInstance().send("POST", "c=login&a=regAndLogin", AppRun.params("phone", phone, "sms_code", code,
                "password", MessageEncoder.encode(password), "repassword", MessageEncoder.encode(password)), "RegisterActivity");
        // 1012 means registered, 1013 means refused.
        return events.await(1012, 1013).what;
    }

    @Test
    public void registeredUserLogsInAndReadsHisAccount() {
        AppRun.logIn("13800000001", "secret1");
        assertTrue(PreferenceHelper.getPrefString("userInfo", "cyc_tk").length() > 0);

        UserInfoApi.newInstance().send("GET", "c=i&a=getUserInfo", null, "UserFragment");
        // A loaded user arrives as 1715 with a UserBean in obj. The same wait also accepts 1716
        // and 12.
        UserBean user = (UserBean) events.await(1715, 1716, 12).obj;
        assertEquals("13800000001", user.getPhone());
    }

    @Test
    public void wrongSmsCodeAndWrongPasswordAreRefused() {
        // After a wrong code is refused, the same phone still registers with the right code.
        assertEquals(1013, register("13800000002", "secret2", "000000"));
        assertEquals(1012, register("13800000002", "secret2", null));
        LoginStatusHandler.getInstance().send("POST", "c=login&a=checkLogin",
                AppRun.params("phone", "13800000002", "password", MessageEncoder.encode("wrong")), "LoginActivity", "wrong");
        // 1002 is the refusal of a wrong password.
        assertEquals(1002, events.await(1001, 1002).what);
    }

    @Test
    public void accountActionWithoutTokenLogsOut() {
        PreferenceHelper.saveString("userInfo", "cyc_tk", "no-such-token");
        UserInfoApi.newInstance().send("GET", "c=i&a=getUserInfo", null, "UserFragment");
        // An unknown token answers 12 and clears the stored token, which leaves the app logged
        // out.
        assertEquals(12, events.await(1715, 1716, 12).what);
        assertEquals("", PreferenceHelper.getPrefString("userInfo", "cyc_tk"));
        assertFalse(PreferenceHelper.isLogin());
    }
}
