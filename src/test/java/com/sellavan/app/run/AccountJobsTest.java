/*
 * Drives the account screens end to end under Robolectric. Each test reaches a screen from
 * MainActivity's Me tab or the profile, taps views through AppRun.tap, and types into fields. It
 * then waits with AppRun.runUntil for a toast, a finished screen or a change in the server's
 * state. Screens the app starts are read with AppRun.nextStarted and opened through open(), which
 * records every controller so that close() can tear them down in reverse. Robolectric hands no
 * result from a finished screen to the one that asked for it, so returnResult passes it back.
 * @Before resets app statics, grants the launch permissions and clears LoginActivity's static
 * instance.
 */
package com.sellavan.app.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.sellavan.app.run.AppRun.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.util.MessageEncoder;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.hxg.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs J12-J21: logging in (SMS code, password, third party), registering, passwords, phone, profile, avatar, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Controllers in the order they were opened. Tests that finish a screen early may pause or
     * remove its entry.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The MainActivity built by the latest meTab call. It receives the login result in the SMS
     * test.
     */
    private MainActivity main;

    @Before
    public void fresh() {
        AppRun.fresh();
        AppRun.grantStartPermissions();
        // LoginActivity keeps a static currentInstance. It is cleared here along with the statics
        // that AppRun.fresh resets.
        ReflectionHelpers.setStaticField(LoginActivity.class, "currentInstance", null);
    }

    @After
    public void close() {
        // Newest first, so each screen is paused, stopped and destroyed before the one beneath it.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    @Test
    public void smsCodeFromTheMeTabRegistersAndLogsIn() {
        // Logged out, so the Me tab header button leads to the login screen.
        View me = meTab();
        tap(me.findViewById(R.id.btn_login_register));
        Intent gate = AppRun.nextStarted();
        Activity login = open(gate);
        TextView code = login.findViewById(R.id.btn_sms_code);
        // With no phone entered, the code button only shows the enter-phone toast.
        tap(code);
        assertTrue(ShadowToast.showedToast("请输入手机号码~"));
        type(login, R.id.et_phone, "13700000001");
        tap(code);
        // After a valid phone, the button turns into a disabled countdown; "59 秒" is its text once
        // the first second has passed.
        AppRun.runUntil(() -> "59 秒".equals(code.getText().toString()));
        assertFalse(code.isEnabled());
        assertTrue(ShadowToast.showedToast("验证码已发送至13700000001"));
        // Sixty simulated seconds run the countdown out, and the button gets its label back and is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue("获取验证码".equals(code.getText().toString()) && code.isEnabled());

        tap(login.findViewById(R.id.btn_sms_login));
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        // A wrong code is sent and refused. The real one comes from the server's record for the
        // phone.
        type(login, R.id.et_sms_code, "000000");
        tap(login.findViewById(R.id.btn_sms_login));
        AppRun.runUntil(() -> ShadowToast.showedToast("验证码错误"));
        type(login, R.id.et_sms_code, AppRun.server().smsCode("13700000001"));
        tap(login.findViewById(R.id.btn_sms_login));
        AppRun.runUntil(login::isFinishing);
        // A successful SMS login finishes the screen with RESULT_OK. It stores the user id the
        // server gave the phone and broadcasts that id as the push alias extra.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(PreferenceHelper.isLogin());
        String userId = AppRun.server().state().userByPhone("13700000001").userId;
        assertEquals(userId, PreferenceHelper.getPrefString("userInfo", "user_id"));
        assertTrue(shadowOf(AppRun.app()).getBroadcastIntents().stream().anyMatch(i -> userId.equals(i.getStringExtra(JPushInterface.EXTRA_ALIAS))));

        // The result goes back to MainActivity, which reloads the header. Here the name is 用户
        // followed by the phone's last four digits, 0001, as 用户0070 is for 13700000070 below.
        returnResult(main, gate, login);
        TextView name = me.findViewById(R.id.btn_login_register);
        AppRun.runUntil(() -> "用户0001".equals(name.getText().toString()));
    }

    @Test
    public void qqWeiboAndWechatButtonsEndInTheirNotInstalledPaths() {
        tap(meTab().findViewById(R.id.btn_login_register));
        Activity login = open(AppRun.nextStarted());
        // No QQ, Weibo or WeChat client is present under Robolectric. Each button ends in its own
        // failure toast, and the screen stays open and logged out.
        tap(login.findViewById(R.id.login_qq));
        AppRun.runUntil(() -> ShadowToast.showedToast("授权失败"));
        tap(login.findViewById(R.id.login_weibo));
        AppRun.runUntil(() -> ShadowToast.showedToast("Auth exception : Weibo is not available on this device"));
        tap(login.findViewById(R.id.iv_login_weixin));
        assertTrue(ShadowToast.showedToast(login.getString(R.string.wechat_app_no_exist)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertFalse(PreferenceHelper.isLogin());
    }

    @Test
    public void passwordChangeWithTheOldPasswordLogsOutAndOpensPasswordLogin() {
        // Logs in and opens the profile with "old30" as the password.
        Activity info = profile("13700000030", "old30");
        tap(info.findViewById(R.id.rel_reset_password));
        // The positive button of the reset dialog picks the change-with-old-password path. The
        // negative one picks forgotten password.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity reset = open(AppRun.nextStarted());
        tap(reset.findViewById(R.id.btn_reset_save));
        assertTrue(ShadowToast.showedToast("请输入旧密码!"));
        type(reset, R.id.et_old_pwd, "wrong");
        type(reset, R.id.et_newpwd, "new30");
        // After the eye toggle, the new-password field has the masked password input type.
        tap(reset.findViewById(R.id.iv_password_status));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((TextView) reset.findViewById(R.id.et_newpwd)).getInputType());
        tap(reset.findViewById(R.id.btn_reset_save));
        // A wrong old password is refused by the server, and the user stays logged in.
        AppRun.runUntil(() -> ShadowToast.showedToast("原密码错误"));
        assertTrue(PreferenceHelper.isLogin());

        // The right old password changes it. The server then holds the MessageEncoder form of
        // "new30", the app logs out, and the login screen opens on password login.
        Activity login = changePassword(info, "old30", "new30");
        assertFalse(PreferenceHelper.isLogin());
        assertEquals(MessageEncoder.encode("new30"), AppRun.server().state().userByPhone("13700000030").password);
        assertTrue(login.findViewById(R.id.btn_pwd_login).isShown());
    }

    @Test
    public void passwordLoginChecksThePasswordAndKeepsNoCopyOfIt() {
        // The login screen that follows the password change is where this test starts.
        Activity login = changePassword(profile("13700000020", "old20"), "old20", "new20");
        tap(login.findViewById(R.id.btn_pwd_login));
        // With an empty phone field, the phone toast shows first.
        assertTrue(ShadowToast.showedToast("请输入手机号！"));
        type(login, R.id.et_username, "13700000020");
        type(login, R.id.et_password, "old20");
        tap(login.findViewById(R.id.btn_pwd_login));
        // The password from before the change is refused.
        AppRun.runUntil(() -> ShadowToast.showedToast("密码错误"));
        type(login, R.id.et_password, "new20");
        tap(login.findViewById(R.id.iv_password_status));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((TextView) login.findViewById(R.id.et_password)).getInputType());
        // the handler takes the password as its tag only after sending: the answer waits for that (AppRun.tap holds it back)
        tap(login.findViewById(R.id.btn_pwd_login));
        // The new password finishes the login with RESULT_OK. The stored "password" pref stays the
        // empty string.
        AppRun.runUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(PreferenceHelper.isLogin());
        assertEquals("", PreferenceHelper.getPrefString("userInfo", "password"));
    }

    @Test
    public void registerFromTheLoginGateOfTheMeTabsCouponsWithPhoneAndPassword() {
        // Registers 13700000040 and then logs out, so the number is taken while the app is logged
        // out.
        AppRun.logIn("13700000040", "old40");
        PreferenceHelper.logout();
        // Coupons on the Me tab need a login, so tapping them opens the login screen.
        tap(meTab().findViewById(R.id.lay_btn_coupon));
        Activity login = open(AppRun.nextStarted());
        tap(login.findViewById(R.id.btn_register));
        Intent request = AppRun.nextStarted();
        // The login screen is paused, as it would be under the register screen opened on top of
        // it.
        opened.get(opened.size() - 1).pause();
        Activity register = open(request);
        type(register, R.id.et_phone, "13700000040");
        tap(register.findViewById(R.id.btn_getcode));
        AppRun.runUntil(() -> "59 秒".equals(text(register, R.id.btn_getcode)));
        type(register, R.id.et_smscode, AppRun.server().smsCode("13700000040"));
        type(register, R.id.et_newpassword, "pwd41");
        tap(register.findViewById(R.id.btn_save));
        // The taken number gets a code but is refused at save.
        AppRun.runUntil(() -> ShadowToast.showedToast("该手机号已注册，请直接登录"));

        type(register, R.id.et_phone, "13700000041");
        // The countdown from the first request must run out before the code button can be used for
        // the new number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        tap(register.findViewById(R.id.btn_getcode));
        AppRun.runUntil(() -> ShadowToast.showedToast("验证码已发送至13700000041"));
        type(register, R.id.et_smscode, AppRun.server().smsCode("13700000041"));
        tap(register.findViewById(R.id.btn_save));
        AppRun.runUntil(register::isFinishing);
        // Once register's OK result reaches the login screen, login finishes with RESULT_OK as
        // well. The app is then logged in as the new user, and the server holds the encoded
        // "pwd41".
        returnResult(login, request, register);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(AppRun.server().state().userByPhone("13700000041").userId, PreferenceHelper.getPrefString("userInfo", "user_id"));
        assertEquals(MessageEncoder.encode("pwd41"), AppRun.server().state().userByPhone("13700000041").password);
    }

    @Test
    public void forgottenPasswordIsResetByPhoneAfterALoginAndLeadsToPasswordLogin() {
        View me = meTab();
        tap(me.findViewById(R.id.btn_login_register));
        Activity login = open(AppRun.nextStarted());
        // An SMS login with an unknown phone registers it, as in the first test.
        type(login, R.id.et_phone, "13700000050");
        tap(login.findViewById(R.id.btn_sms_code));
        // Waits until the server has a code for the phone before reading it.
        AppRun.runUntil(() -> AppRun.server().smsCode("13700000050") != null);
        type(login, R.id.et_sms_code, AppRun.server().smsCode("13700000050"));
        tap(login.findViewById(R.id.btn_sms_login));
        AppRun.runUntil(login::isFinishing);
        // The finished login screen is torn down now and dropped from the list, so close() does
        // not repeat it.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // a user takes longer than a second to reach the forget screen: the login screen's last countdown tick,
        // still queued, passes before it joins the bus (it takes any code 13 as its own countdown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Now logged in, the same header opens the profile.
        tap(me.findViewById(R.id.btn_login_register));
        Activity info = open(AppRun.nextStarted());
        AppRun.runUntil(() -> "13700000050".equals(text(info, R.id.tv_user_account)));

        tap(info.findViewById(R.id.rel_reset_password));
        // The negative button leads to the forgotten-password screen.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        Activity forget = open(AppRun.nextStarted());
        assertEquals("忘记密码", text(forget, R.id.tv_title));
        tap(forget.findViewById(R.id.btn_getcode));
        // With no phone entered, only the fill-in-phone toast shows.
        assertTrue(ShadowToast.showedToast("请先填写手机号！"));
        type(forget, R.id.et_phone, "13700000050");
        tap(forget.findViewById(R.id.btn_getcode));
        AppRun.runUntil(() -> "59 秒".equals(text(forget, R.id.btn_getcode)));
        type(forget, R.id.et_smscode, "000000");
        type(forget, R.id.et_newpassword, "new50");
        tap(forget.findViewById(R.id.iv_password_status));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((TextView) forget.findViewById(R.id.et_newpassword)).getInputType());
        tap(forget.findViewById(R.id.btn_save));
        // A wrong code is refused before any password is changed.
        AppRun.runUntil(() -> ShadowToast.showedToast("验证码错误"));
        type(forget, R.id.et_smscode, AppRun.server().smsCode("13700000050"));
        tap(forget.findViewById(R.id.btn_save));
        // The real code resets the password on the server.
        AppRun.runUntil(forget::isFinishing);
        assertTrue(ShadowToast.showedToast("密码重置成功，请重新登录！"));
        assertEquals(MessageEncoder.encode("new50"), AppRun.server().state().userByPhone("13700000050").password);
        // The app then starts LoginActivity on its password login.
        Intent next = AppRun.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(open(next).findViewById(R.id.btn_pwd_login).isShown());
    }

    @Test
    public void phoneIsBoundToANewNumberFromTheProfile() {
        // Takes 13700000061 for another account, then logs in as 13700000060.
        AppRun.logIn("13700000061", "pwd61");
        Activity info = profile("13700000060", "pwd60");
        tap(info.findViewById(R.id.rel_bind_phone));
        Intent request = AppRun.nextStarted();
        Activity bind = open(request);
        type(bind, R.id.et_phone, "13700000061");
        tap(bind.findViewById(R.id.btn_getcode));
        // A number bound to another account is refused when the code is requested.
        AppRun.runUntil(() -> ShadowToast.showedToast("该手机号已绑定其他账号"));
        type(bind, R.id.et_phone, "13700000062");
        tap(bind.findViewById(R.id.btn_getcode));
        AppRun.runUntil(() -> "59 秒".equals(text(bind, R.id.btn_getcode)));
        tap(bind.findViewById(R.id.btn_bing_commit));
        // Committing without a code shows only the fill-in-code toast.
        assertTrue(ShadowToast.showedToast("请填写验证码！"));
        type(bind, R.id.et_reg_smscode, AppRun.server().smsCode("13700000062"));
        tap(bind.findViewById(R.id.btn_bing_commit));
        AppRun.runUntil(bind::isFinishing);
        // A successful bind stores the new phone in prefs before the profile gets the result.
        assertEquals("13700000062", PreferenceHelper.getPrefString("userInfo", "phone"));
        returnResult(info, request, bind);
        // The profile shows the new number after the result comes back.
        AppRun.runUntil(() -> "13700000062".equals(text(info, R.id.tv_user_account)));
    }

    @Test
    public void profileIsShownAndEdited() {
        Activity info = profile("13700000070", "pwd70");
        // The initial name follows the same pattern as above: 用户 plus the last four digits 0070.
        assertEquals("用户0070", text(info, R.id.tv_user_name));
        tap(info.findViewById(R.id.tv_right_btn));
        Intent request = AppRun.nextStarted();
        Activity edit = open(request);
        assertEquals("用户0070", text(edit, R.id.tv_user_name));
        type(edit, R.id.tv_user_name, "");
        tap(edit.findViewById(R.id.tv_right_btn));
        // An empty nickname is refused at save.
        AppRun.runUntil(() -> ShadowToast.showedToast("昵称不能为空"));
        type(edit, R.id.tv_user_name, "小七");
        type(edit, R.id.tv_user_email, "seven@example.com");
        type(edit, R.id.tv_user_qq, "70707");
        tap(edit.findViewById(R.id.tv_right_btn));
        // Name, email and QQ are saved together, and the new name reaches the "username" pref.
        AppRun.runUntil(edit::isFinishing);
        assertEquals("小七", PreferenceHelper.getPrefString("userInfo", "username"));
        returnResult(info, request, edit);
        // The profile refreshes all three fields once the edit result comes back.
        AppRun.runUntil(() -> "小七".equals(text(info, R.id.tv_user_name)));
        assertEquals("seven@example.com", text(info, R.id.tv_user_email));
        assertEquals("70707", text(info, R.id.tv_user_qq));
    }

    @Test
    public void avatarPickedAndCroppedIsUploadedAndSaved() throws Exception {
        // The avatar flow also needs the camera permission.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA);
        Activity info = profile("13700000080", "pwd80");
        tap(info.findViewById(R.id.rl_user_head));
        Intent pick = AppRun.nextStarted();
        // The picker screen, opened here, has finished by itself (returnResult asserts it). Its
        // result carries no selection, which ends in the upload-failed toast.
        returnResult(info, pick, open(pick));
        assertTrue(ShadowToast.showedToast("哎呦，上传头像失败~"));

        tap(info.findViewById(R.id.rl_user_head));
        pick = AppRun.nextStarted();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        // A real 8x8 JPEG is written where the picker's "select_result" list points.
        Files.write(photo.toPath(), jpeg());
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, picked);
        // A picked photo makes the app start the system crop action, with an output Uri.
        Intent crop = AppRun.nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropped image is written to that Uri's path, as the crop screen would write it.
        Files.write(new File(out.getPath()).toPath(), jpeg());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload succeeds. The server stores an "upload/avatar_" path, and the prefs hold the
        // same value.
        AppRun.runUntil(() -> ShadowToast.showedToast("头像更换成功啦~"));
        String avatar = AppRun.server().state().userByPhone("13700000080").avatar;
        assertTrue(avatar.contains("upload/avatar_"));
        assertEquals(avatar, PreferenceHelper.getPrefString("userInfo", "avatar"));
    }

    @Test
    public void logoutFromSettingsClearsTheAccountAndThePushAlias() {
        AppRun.logIn("13700000090", "pwd90");
        // btn_ok on the Me tab opens settings.
        tap(meTab().findViewById(R.id.btn_ok));
        Activity settings = open(AppRun.nextStarted());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_logout).getVisibility());
        tap(settings.findViewById(R.id.btn_logout));
        // The negative button cancels logout, and the user stays logged in.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(PreferenceHelper.isLogin());
        tap(settings.findViewById(R.id.btn_logout));
        // The positive button logs out, clears the user id, finishes settings and starts
        // MainActivity with "from" set to 4.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        assertFalse(PreferenceHelper.isLogin());
        assertEquals("", PreferenceHelper.getPrefString("userInfo", "user_id"));
        Intent home = AppRun.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(4, home.getIntExtra("from", 0));
        // The alias reset reports through a log under the "push set alias" tag once the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("push set alias").stream().anyMatch(l -> l.msg.equals("设置用户:返回:0")));
    }

    /** Logged in, then Me tab -> header -> the profile, loaded. */
    private Activity profile(String phone, String password) {
        // AppRun.logIn registers the phone if needed and logs in, so each caller gets its own
        // account.
        AppRun.logIn(phone, password);
        tap(meTab().findViewById(R.id.btn_login_register));
        Activity info = open(AppRun.nextStarted());
        // The account field is filled only when the profile's data has loaded.
        AppRun.runUntil(() -> phone.equals(text(info, R.id.tv_user_account)));
        return info;
    }

    /** Profile -> "修改密码" -> "使用原密码修改": changes the password; answers the login screen the app then opens. */
    private Activity changePassword(Activity info, String old, String now) {
        tap(info.findViewById(R.id.rel_reset_password));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity reset = open(AppRun.nextStarted());
        type(reset, R.id.et_old_pwd, old);
        type(reset, R.id.et_newpwd, now);
        tap(reset.findViewById(R.id.btn_reset_save));
        AppRun.runUntil(reset::isFinishing);
        Intent next = AppRun.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Callers see a "type" of 2 open the login screen with password login shown.
        assertEquals(2, next.getIntExtra("type", 1));
        return open(next);
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8x8 bitmap compressed to JPEG at quality 90 gives a small image that decodes as a
        // real file.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** MainActivity as the app opens it, on its Me tab; answers the tab's view. */
    private View meTab() {
        // Holding the server's state lock keeps its answers back until MainActivity is set up and
        // the Me tab is tapped. This matches how AppRun.startActivity and tap hold them.
        synchronized (AppRun.server().state()) {
            ActivityController<MainActivity> c = AppRun.startActivity(new Intent(AppRun.app(), MainActivity.class));
            opened.add(c);
            main = c.get();
            shadowOf(Looper.getMainLooper()).idle();
            tap(main.findViewById(R.id.lay_menu_user));
        }
        // The Me tab's fragment is found by its tag "fragment_item_4".
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("fragment_item_4");
        return f.getView();
    }

    private <T extends Activity> T open(Intent intent) {
        // Every opened screen is recorded so that close() tears it down.
        ActivityController<T> c = AppRun.startActivity(intent);
        opened.add(c);
        return c.get();
    }

    /** Hands the finished screen's result back to the screen that asked for it, as the system does. */
    private static void returnResult(Activity to, Intent request, Activity from) {
        assertTrue(from.isFinishing());
        // Passes the finished screen's result code and data to the asker's onActivityResult, then
        // idles so its work runs.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without taps or key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the latest AlertDialog and presses the given button through AppRun.tap, which fails if
     * the button can't be tapped.
     */
    private static void dialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(dialog.getButton(which));
    }
}
