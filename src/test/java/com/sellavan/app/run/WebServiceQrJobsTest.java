/*
 * Robolectric tests that reach H5 pages, the customer-service centre and chat, and the product
 * share QR dialog by navigating from the home feed as a user would. Screens open through show(),
 * which pauses the current top screen and records its controller in opened; closeScreens then
 * stops and destroys them in reverse order. Tests call each page's JavaScript interface object,
 * registered as "cyc", directly and read the WebView shadow's last loaded URL. started(Class)
 * drains the started-activity queue and keeps the last match. Login state comes from AppRun.logIn,
 * and the session token is read back from PreferenceHelper's "userInfo" store under "cyc_tk".
 */
package com.sellavan.app.run;

import static com.sellavan.app.run.AppRun.tap;
import static com.sellavan.app.run.AppRun.tapRow;
import static com.sellavan.app.run.AppRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.good.GoodsDetailH5Activity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.CouponListActivity;
import com.sellavan.app.activity.user.customer.CustomerServicesCenterActivity;
import com.sellavan.app.activity.user.customer.CustomerServicesH5Activity;
import com.sellavan.app.activity.user.customer.CustomizedMQConversationActivity;
import com.sellavan.app.adapter.home.HomeAdapter;
import com.sellavan.app.share.ShareManager;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.hxg.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J09 H5 activity pages and their JS bridge, J10 customer service, J11 a link as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceQrJobsTest {
    /**
     * The bundled asset page an H5 page loads when the network load fails.
     */
    private static final String FAIL_PAGE = "file:///android_asset/index.html";
    /**
     * Controllers in the order their screens were opened; the last one is the screen on top.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by homeFeed and reused by centreFromOrderDetail to reach the Me tab.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppRun.fresh();
        AppRun.grantStartPermissions();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Only the top screen is still resumed and needs pause first; show() already paused
            // the others. Screens that finished on their own are skipped.
            if (!opened.get(i).get().isDestroyed()) (i == opened.size() - 1 ? opened.get(i).pause() : opened.get(i)).stop().destroy();
        }
    }

    @Test
    public void j09_operationCellOpensThePageWithTheTokenAndTheBridgeLeadsOn() {
        String token = logIn("13900190001");
        // The H5 page opened from the home feed's operation strip is then shown as the top screen.
        GoodsDetailH5Activity page = pageFromOperationCell();
        String url = page.getIntent().getStringExtra("EXTRA_H5_URL");
        assertTrue(url.endsWith("act_2.html"));
        // A logged-in user's token is appended as the cyc_tk query parameter.
        assertEquals(url + "?cyc_tk=" + token, web(page).getLastLoadedUrl());
        assertEquals("活动专场", text(page, R.id.tv_title));
        GoodsDetailH5Activity.JsInterface cyc = bridge(page);

        cyc.getTitleStr("春季特卖");
        // Bridge calls post their work to the main thread, so the looper is idled before the UI is
        // checked.
        idle();
        assertEquals("春季特卖", text(page, R.id.tv_title));
        cyc.gotoCoupon();
        Intent coupons = started(CouponListActivity.class);
        // Coupons opened from the bridge carry fromWhere 2 and check_time 1.
        assertEquals(2, coupons.getIntExtra("fromWhere", 0));
        assertEquals(1, coupons.getIntExtra("check_time", 0));
        // An option 3 payload carries a URL and opens another H5 page with it; the value is a JSON
        // string, hence the double escaping.
        cyc.jumpForAndroid("{\"option\":3,\"type\":0,\"value\":\"{\\\"url\\\":\\\"http://app.shop.example/act/spring.html\\\"}\"}");
        assertEquals("http://app.shop.example/act/spring.html", started(GoodsDetailH5Activity.class).getStringExtra("EXTRA_H5_URL"));
        cyc.jumpForAndroid("{\"option\":1,\"type\":1,\"value\":\"{\\\"id\\\":\\\"1002\\\"}\"}");
        assertEquals("1002", started(GoodsDetailsActivity.class).getStringExtra("product_id"));

        cyc.shareInfo();
        idle();
        PopupWindow panel = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        // The share panel opened from an H5 page hides its QR-code entry.
        assertEquals(View.GONE, panel.getContentView().findViewById(R.id.tv_share_qrcode).getVisibility());
        panel.dismiss();

        cyc.goCart();
        idle();
        assertEquals(1, started(MainActivity.class).getIntExtra("from", -1));
        // goCart opens Main with from=1 and finishes this page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageAsksALoggedOutUserToLogInThenReloadsWithTheNewToken() {
        GoodsDetailH5Activity page = pageFromOperationCell();
        String url = page.getIntent().getStringExtra("EXTRA_H5_URL");
        // With nobody logged in, the URL is loaded without a token.
        assertEquals(url, web(page).getLastLoadedUrl());
        GoodsDetailH5Activity.JsInterface cyc = bridge(page);
        // Code "1" shows its message as a toast, while code "2002" asks for a login for result.
        cyc.openDialog("1", "活动已结束");
        idle();
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());

        cyc.openDialog("2002", "");
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        LoginActivity login = show(asked.intent);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900190002");
        tap(login.findViewById(R.id.btn_sms_code));
        // The looper runs until the server has issued an SMS code for this phone; that code is
        // then typed in.
        AppRun.runUntil(() -> AppRun.server().smsCode("13900190002") != null);
        ((EditText) login.findViewById(R.id.et_sms_code)).setText(AppRun.server().smsCode("13900190002"));
        tap(login.findViewById(R.id.btn_sms_login));
        AppRun.runUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Delivering the login's OK result is what makes the page reload.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, null);
        idle();
        // The reload carries the token the new login stored.
        assertEquals(url + "?cyc_tk=" + PreferenceHelper.getPrefString("userInfo", "cyc_tk"), web(page).getLastLoadedUrl());
    }

    @Test
    public void sessionTimeoutLogsOutAndALoginLeftUnfinishedAsksAgain() {
        logIn("13900190003");
        GoodsDetailH5Activity page = pageFromOperationCell();
        String loaded = web(page).getLastLoadedUrl();
        GoodsDetailH5Activity.JsInterface cyc = bridge(page);
        cyc.sessionTimeout();
        assertFalse(PreferenceHelper.isLogin());
        // sessionTimeout clears the login flag and leaves the stored token empty.
        assertEquals("", PreferenceHelper.getPrefString("userInfo", "cyc_tk"));

        cyc.openDialog("2002", "");
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled login shows the re-login message and does not reload, so the URL stays as it
        // was.
        assertEquals(page.getString(R.string.error_reLogin), ShadowToast.getTextOfLatestToast());
        assertEquals(loaded, web(page).getLastLoadedUrl());
    }

    @Test
    public void linksInThePageCarryTheTokenAndBackWalksThemThenCloses() {
        String token = logIn("13900190004");
        GoodsDetailH5Activity page = pageFromOperationCell();
        String first = web(page).getLastLoadedUrl();
        // An in-page link gets its old cyc_tk value replaced by the current token, and its other
        // parameters are kept.
        web(page).getWebViewClient().shouldOverrideUrlLoading(webView(page), "http://app.shop.example/act/2.html?cyc_tk=old&from=act");
        assertEquals("http://app.shop.example/act/2.html?cyc_tk=" + token + "&from=act", web(page).getLastLoadedUrl());

        tap(page.findViewById(R.id.btn_back));
        // The first back press goes back in the web history; only the second finishes the page.
        assertEquals(first, web(page).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        tap(page.findViewById(R.id.btn_back));
        assertTrue(page.isFinishing());
        // Finishing by back starts no Main screen, so started() finds no match.
        assertEquals(null, started(MainActivity.class));
    }

    @Test
    public void aPageThatFailsShowsTheBundledPageWhoseRetryReloads() throws Exception {
        GoodsDetailH5Activity page = pageFromOperationCell();
        String url = web(page).getLastLoadedUrl();
        // A load error makes the page switch to the bundled fail page.
        web(page).getWebViewClient().onReceivedError(webView(page), -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(FAIL_PAGE, web(page).getLastLoadedUrl());
        // Opening the asset throws if the bundled page is absent, so this proves the fail page
        // exists.
        AppRun.app().getAssets().open("index.html").close();
        // The bundled page's retry calls jumpTo, which reloads the URL that failed.
        bridge(page).jumpTo();
        idle();
        assertEquals(url, web(page).getLastLoadedUrl());
    }

    @Test
    public void j10_orderServiceOpensTheCentreWhoseChatSendsTheOrderNumber() {
        // A paid order with status "0" for a logged-in user; the last argument is passed to the
        // server as it stands.
        String sn = orderOf("13900190005", "0", "1007:10071:1");
        CustomerServicesCenterActivity centre = centreFromOrderDetail(sn);
        assertEquals("http://app.shop.example/service/service.html", web(centre).getLastLoadedUrl());
        assertNotNull(web(centre).getJavascriptInterface("cyc"));
        assertEquals("客服中心", text(centre, R.id.tv_title));

        // With the chat SDK marked not ready, the tap must wait until the flag is set before the
        // chat opens.
        AppInitializer.meChatReady = false;
        tap(centre.findViewById(R.id.btn_ok));
        AppRun.runUntil(() -> AppInitializer.meChatReady);
        Intent chatIntent = started(CustomizedMQConversationActivity.class);
        // The chat intent carries a HashMap of client info holding the user's phone and user id.
        HashMap<?, ?> client = (HashMap<?, ?>) chatIntent.getSerializableExtra("clientInfo");
        assertEquals("13900190005", client.get("tel"));
        assertEquals(PreferenceHelper.getPrefString("userInfo", "user_id"), client.get("用户ID"));
        CustomizedMQConversationActivity chat = show(chatIntent);
        // The send-order-number button is found by its shown text, not by an id.
        tap(find(chat.getWindow().getDecorView(), "发送订单号"));
        // The order number is sent as the first message, after a fixed prefix.
        assertEquals("订单编号：" + sn, chat.sentMessages.get(0).content);
    }

    @Test
    public void anOfflineCentreShowsTheBundledPageAndTheChatOpensAtOnceOnceReady() throws Exception {
        CustomerServicesCenterActivity centre = centreFromOrderDetail(orderOf("13900190006", "1", "1009:10091:1"));
        String url = web(centre).getLastLoadedUrl();
        web(centre).getWebViewClient().onReceivedError(webView(centre), -6, "net::ERR_CONNECTION_REFUSED", url);
        // The centre's fail page is a different bundled asset from the H5 page's.
        assertEquals("file:///android_asset/callcenter/service.html", web(centre).getLastLoadedUrl());
        AppRun.app().getAssets().open("callcenter/service.html").close();
        ((CustomerServicesCenterActivity.JsInterface) web(centre).getJavascriptInterface("cyc")).jumpTo();
        idle();
        assertEquals(url, web(centre).getLastLoadedUrl());

        AppInitializer.meChatReady = true;
        tap(centre.findViewById(R.id.btn_ok));
        // When the SDK is already ready, the chat opens at once with cyc_type 1.
        assertEquals(1, started(CustomizedMQConversationActivity.class).getIntExtra("cyc_type", 0));
    }

    @Test
    public void j10_productServiceOpensTheWebChatWhichCloses() {
        GoodsDetailsActivity detail = productFromHome("花间保湿精华水");
        tap(detail.findViewById(R.id.ll_call_center));
        CustomerServicesH5Activity chat = show(started(CustomerServicesH5Activity.class));
        assertEquals("https://temp-chat.mstatik.com/widget/standalone.html?eid=YOUR_ENTERPRISE_ID", web(chat).getLastLoadedUrl());
        assertEquals("示例商城客服", text(chat, R.id.tv_title));
        tap(chat.findViewById(R.id.btn_ok));
        // The web chat's close button finishes that screen.
        assertTrue(chat.isFinishing());
    }

    @Test
    public void j11_productSharePanelShowsTheProductLinkAsAQrCode() throws Exception {
        GoodsDetailsActivity detail = productFromHome("花间保湿精华水");
        // On the product screen, this button opens the share panel.
        tap(detail.findViewById(R.id.btn_ok));
        PopupWindow panel = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        tap(panel.getContentView().findViewById(R.id.tv_share_qrcode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView qr = dialog.findViewById(R.id.qrcode_iv);
        // The dialog's image becomes a BitmapDrawable once the QR picture has been generated.
        AppRun.runUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        // the picture shown is the one QrCodeTask wrote; its pixels are read back from the file
        File[] png = AppRun.app().getCacheDir().listFiles((dir, name) -> name.startsWith("qrcode_"));
        // ImageIO reads the cached PNG on the JVM; ZXing's reader then decodes the QR code from
        // its RGB pixels.
        BufferedImage image = ImageIO.read(png[0]);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("http://shop.example/index.php?a=p&id=1001", link);
    }

    @Test
    public void aLinkWithNothingToEncodeShowsTheNoCodePicture() {
        GoodsDetailsActivity detail = productFromHome("花间保湿精华水");
        // An empty link leaves nothing to encode, so the dialog shows the no-code picture
        // resource.
        new ShareManager(detail).showMessageDialog("");
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.qrcode_iv);
        assertEquals(R.drawable.share_no_code, shadowOf(qr.getDrawable()).getCreatedFromResId());
    }

    private String logIn(String phone) {
        // Logs in with a fixed password and returns the token stored for the new session.
        AppRun.logIn(phone, "secret");
        return PreferenceHelper.getPrefString("userInfo", "cyc_tk");
    }

    /** A paid order of a logged-in user; answers its number. */
    private String orderOf(String phone, String status, String line) {
        logIn(phone);
        // The order is created server-side for this user with "1", the given status and line; its
        // order_sn is returned.
        JsonObject o = AppRun.server().state().addOrder(AppRun.server().state().userByPhone(phone), "1", status, line);
        return o.get("order_sn").getAsString();
    }

    private RecyclerView homeFeed() {
        main = show(new Intent(AppRun.app(), MainActivity.class));
        RecyclerView feed = main.findViewById(R.id.recyclerView_channel);
        // More than 20 items shows that the feed has loaded from the server.
        AppRun.runUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 20);
        return feed;
    }

    /** Swipes the home feed's operation strip to its second cell and taps it, as a user would. */
    private GoodsDetailH5Activity pageFromOperationCell() {
        RecyclerView feed = homeFeed();
        // Finds the first position whose view type is 9, which the code then expects to bind as an
        // OperationViewHolder.
        int at = IntStream.range(0, feed.getAdapter().getItemCount()).filter(p -> feed.getAdapter().getItemViewType(p) == 9).findFirst().getAsInt();
        feed.scrollToPosition(at);
        // Scrolling binds the holder only after layout, so the looper runs until it is there.
        AppRun.runUntil(() -> feed.findViewHolderForAdapterPosition(at) instanceof HomeAdapter.OperationViewHolder);
        androidx.viewpager.widget.ViewPager cells = ((HomeAdapter.OperationViewHolder) feed.findViewHolderForAdapterPosition(at)).viewPager;
        cells.setCurrentItem(1, false); // the user swipes the strip to its second cell, which then shows in the pager
        idle();
        // The pager's child at index 1 is tapped as the cell now shown.
        tap(cells.getChildAt(1));
        return show(started(GoodsDetailH5Activity.class));
    }

    private GoodsDetailsActivity productFromHome(String name) {
        RecyclerView feed = homeFeed();
        View cell = null;
        // The feed is scrolled from its last position backwards until a shown TextView with the
        // name is bound.
        for (int pos = feed.getAdapter().getItemCount() - 1; cell == null && pos >= 0; pos--) {
            feed.scrollToPosition(pos);
            idle();
            cell = find(feed, name);
        }
        while (cell.getParent() != feed) cell = (View) cell.getParent();
        tap(cell);
        GoodsDetailsActivity detail = show(started(GoodsDetailsActivity.class));
        // The price text showing in the detail view marks the product data as loaded.
        AppRun.runUntil(() -> find(detail.findViewById(R.id.good_detail_view), "￥89.00") != null);
        return detail;
    }

    /** Me tab, all orders, the first order, then its customer-service button. */
    private CustomerServicesCenterActivity centreFromOrderDetail(String sn) {
        homeFeed();
        tap(main.findViewById(R.id.lay_menu_user));
        // The Me tab is opened first so its fragment, tagged fragment_item_4, has a view with the
        // all-orders button.
        tap(main.getSupportFragmentManager().findFragmentByTag("fragment_item_4").getView().findViewById(R.id.tv_btn_all_orders));
        ListView orders = show(AppRun.nextStarted()).findViewById(R.id.lv_order);
        // The list has loaded once it holds more items than its footer views.
        AppRun.runUntil(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > orders.getFooterViewsCount());
        tapRow(orders, 0);
        Activity detail = show(AppRun.nextStarted());
        // The detail screen is ready once it shows this order's number.
        AppRun.runUntil(() -> sn.equals(text(detail, R.id.tv_detail_order_sn)));
        tap(detail.findViewById(R.id.btn_call));
        Intent intent = started(CustomerServicesCenterActivity.class);
        // The centre receives the order number as cyc_value, which the chat later sends.
        assertEquals(sn, intent.getStringExtra("cyc_value"));
        return show(intent);
    }

    private static GoodsDetailH5Activity.JsInterface bridge(GoodsDetailH5Activity page) {
        return (GoodsDetailH5Activity.JsInterface) web(page).getJavascriptInterface("cyc");
    }

    private static ShadowWebView web(Activity screen) {
        return shadowOf(webView(screen));
    }

    private static WebView webView(Activity screen) {
        // The first WebView under the decor view, found depth-first, is taken as the page's.
        return (WebView) search(screen.getWindow().getDecorView(), v -> v instanceof WebView);
    }

    /** A shown TextView under root with this text, or null. */
    private static View find(View root, String text) {
        return search(root, v -> v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View search(View root, Predicate<View> match) {
        // Depth-first, pre-order: the root is tested before its children, and the first match
        // wins.
        if (match.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = search(((ViewGroup) root).getChildAt(i), match);
            if (v != null) return v;
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The last screen of this kind the app started since the last look, or null. */
    private static Intent started(Class<?> type) {
        // The looper is idled first so starts that are still posted are queued before the drain.
        idle();
        Intent found = null;
        // Every intent in the queue is consumed; the last matching one is kept and the others are
        // dropped.
        for (Intent i; (i = AppRun.nextStarted()) != null; ) if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found = i;
        return found;
    }

    /** Starts the screen over the one on top, which pauses as on a device. */
    private <T extends Activity> T show(Intent intent) {
        // Pausing the current top screen before starting the next follows a device's lifecycle;
        // closeScreens relies on only the newest screen being resumed.
        if (!opened.isEmpty()) opened.get(opened.size() - 1).pause();
        ActivityController<T> c = AppRun.startActivity(intent);
        opened.add(c);
        return c.get();
    }
}
