/*
 * Drives the product page and its related screens under Robolectric, beginning from a MainActivity
 * started before each test on a freshly reset app. openProduct() scrolls the home feed until a
 * cell with the given text is visible, taps it and starts the GoodsDetailsActivity intent the app
 * queued; start() and back() keep the controllers in opened as a stack. Tests then read the page's
 * views, the latest popup or dialog, toasts, SharedPreferences and the logged-in user's
 * server-side State to check prices, freight, cart, favourites, coupons, sharing and footprints.
 */
package com.sellavan.app.run;

import static com.sellavan.app.run.AppRun.tap;
import static com.sellavan.app.run.AppRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.cart.CartAcountActivity;
import com.sellavan.app.activity.good.CollectListActivity;
import com.sellavan.app.activity.good.FootPrintListActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.shop.State;

/** Product jobs J33-J41: the product page opened from the home feed, its popups, favourites and footprints. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /**
     * Stack of started controllers; the last is on top and back() pops it.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * The first screen, started in openMain(); the feed and the Me tab are both reached through
     * it.
     */
    private MainActivity main;

    @Before
    public void openMain() {
        AppRun.fresh();
        AppRun.grantStartPermissions();
        // Started through start() so MainActivity is the bottom of the opened stack.
        main = start(new Intent(AppRun.app(), MainActivity.class));
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    @Test
    public void detailShowsPriceGalleryCouponsAndFreightAndIsKeptAsAFootprint() {
        GoodsDetailsActivity detail = openProduct("花间保湿精华水");
        // The sale price shows once the product's details have loaded.
        AppRun.runUntil(() -> "￥89.00".equals(text(detail, R.id.tv_good_price)));
        assertEquals("￥128.00", text(detail, R.id.tv_origin_price));
        // The gallery counter reads first of two images.
        assertEquals("1/2", text(detail, R.id.tv_goods_nums_show));
        assertEquals("由自营发货", text(detail, R.id.tv_label_server));
        // With no chosen area the page shows a default area plus the freight and the free-shipping
        // threshold.
        assertEquals("送至\t北京\t北京\t地区\n需邮费￥10.00，该商家订单满99.00包邮", text(detail, R.id.tv_address));
        assertTrue(shows(page(detail), "100-20") && shows(page(detail), "200-40"));
        // Viewing product 1001 alone records it as the only footprint.
        assertEquals("1001", prefs("footprint").getString("key_footprint", ""));
        tap(detail.findViewById(R.id.rl_server_explain));
        assertTrue(popup().isShowing() && shows(popup().getContentView(), "服务说明"));
        tap(popup().getContentView().findViewById(R.id.iv_close));
        assertFalse(popup().isShowing());
    }

    @Test
    public void flashSaleCellOpensTheProductAtItsSalePriceWhileTheSaleRuns() {
        // The flash-sale cell is found by its price text, since openProduct matches any exact
        // text.
        GoodsDetailsActivity detail = openProduct("￥59.00");
        AppRun.runUntil(() -> shows(page(detail), "已抢0%"));
        assertTrue(shows(page(detail), "￥59.00") && shows(page(detail), "￥139.00"));
        assertTrue(detail.findViewById(R.id.tv_btn_addCart).isEnabled());
    }

    @Test
    public void pickingProvinceAndCityShowsTheirFreightButAProvinceAloneChangesNothing() {
        GoodsDetailsActivity detail = openProduct("花间保湿精华水");
        AppRun.runUntil(() -> text(detail, R.id.tv_address).startsWith("送至\t北京"));
        tap(detail.findViewById(R.id.tv_address));
        AbsListView areas = popup().getContentView().findViewById(R.id.address_base_list);
        // The area popup starts with three provinces; picking the third shows its single city.
        AppRun.runUntil(() -> areas.getCount() == 3);
        tapRow(areas, 2);
        AppRun.runUntil(() -> areas.getCount() == 1 && shows(areas, "广州"));
        tapRow(areas, 0);
        tap(popup().getContentView().findViewById(R.id.pop_save));
        AppRun.runUntil(() -> text(detail, R.id.tv_address).startsWith("送至\t广东\t广州\t地区\n需邮费￥10.00"));
        // Saving a province with a city updates the freight line and stores the city's code.
        assertEquals("257", prefs("locationInfo").getString("select_code", ""));

        tap(detail.findViewById(R.id.tv_address));
        AppRun.runUntil(() -> areas.getCount() == 3);
        // Picking a province with no city and saving closes the popup but leaves the stored code
        // unchanged.
        tapRow(areas, 0);
        tap(popup().getContentView().findViewById(R.id.pop_save));
        assertFalse(popup().isShowing());
        assertEquals("257", prefs("locationInfo").getString("select_code", ""));

        tap(detail.findViewById(R.id.tv_address));
        assertTrue(popup().isShowing());
        tap(popup().getContentView().findViewById(R.id.pop_close));
        assertFalse(popup().isShowing());
    }

    @Test
    public void addsTheChosenSkuAndCountToTheCartAndShowsTheBadgeWithinTheLimit() {
        State.User user = logIn("13800001501");
        GoodsDetailsActivity detail = openProduct("花间保湿精华水");
        AppRun.runUntil(() -> "￥89.00".equals(text(detail, R.id.tv_good_price)));
        tap(detail.findViewById(R.id.tv_btn_addCart));
        View sku = popup().getContentView();
        // Chooses the "200ml" option by its text, then raises the count from 1 to 2.
        tap(find(sku, "200ml"));
        tap(sku.findViewById(R.id.btn_good_add));
        assertEquals("2", ((TextView) sku.findViewById(R.id.tv_cart_num)).getText().toString());
        tap(sku.findViewById(R.id.tv_btn_ok));
        TextView badge = detail.findViewById(R.id.tv_cart_num);
        // The badge counts cart lines, so one line with 2 units reads "1".
        AppRun.runUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        assertEquals("添加成功，看看其他商品吧！", ShadowToast.getTextOfLatestToast());
        // The server cart holds the chosen sku with the chosen count.
        assertEquals("10012", user.cart.get(0).get("sku_id").getAsString());
        assertEquals(2, user.cart.get(0).get("nums").getAsInt());
        assertEquals("已选择：200ml", text(detail, R.id.btn_choose_type));
        tap(detail.findViewById(R.id.lay_btn_goCart));
        View cart = detail.findViewById(R.id.cart_parent_view);
        AppRun.runUntil(() -> shows(cart, "花间保湿精华水") && shows(cart, "200ml"));
        // Back closes the cart panel opened inside the product screen instead of leaving the
        // screen.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.getSupportFragmentManager().findFragmentByTag("One").isVisible());
        assertEquals(View.GONE, cart.getVisibility());

        tap(detail.findViewById(R.id.btn_choose_type));
        // Whether the reopened popup keeps the earlier 2 or starts again at 1, five presses go
        // past the limit of 5, which is refused with a toast and the count stays 5.
        for (int i = 0; i < 5; i++) tap(sku.findViewById(R.id.btn_good_add));
        assertEquals("最多购买5个", ShadowToast.getTextOfLatestToast());
        assertEquals("5", ((TextView) sku.findViewById(R.id.tv_cart_num)).getText().toString());
    }

    @Test
    public void guestAddingToTheCartIsToldToLogIn() {
        GoodsDetailsActivity detail = openProduct("花间保湿精华水");
        AppRun.runUntil(() -> "￥89.00".equals(text(detail, R.id.tv_good_price)));
        tap(detail.findViewById(R.id.tv_btn_addCart));
        // With nobody logged in, confirming the sku popup ends in the expired-login toast.
        tap(popup().getContentView().findViewById(R.id.tv_btn_ok));
        AppRun.runUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyNowOpensTheCheckoutWithTheSkuAndCountWhichItsButtonsChange() {
        logIn("13800001502");
        GoodsDetailsActivity detail = openProduct("山泉海苔脆片");
        AppRun.runUntil(() -> "￥19.90".equals(text(detail, R.id.tv_good_price)));
        // The one-item-free-shipping button shows only for products that offer it, as this one
        // does.
        View buyNow = detail.findViewById(R.id.tv_btn_support_free_delivery);
        assertEquals(View.VISIBLE, buyNow.getVisibility());
        tap(buyNow);
        TextView ok = popup().getContentView().findViewById(R.id.tv_btn_ok);
        assertEquals("“一件包邮”购买", ok.getText().toString());
        tap(ok);
        // The checkout intent carries the sku id and the count chosen in the popup.
        Intent checkout = AppRun.nextStarted();
        assertEquals(CartAcountActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("10051", checkout.getStringExtra("sku_id"));
        assertEquals("1", checkout.getStringExtra("nums"));
        Activity review = start(checkout);
        AppRun.runUntil(() -> shows(review.getWindow().getDecorView(), "￥19.90"));
        // the count's + and - reload the checkout with the new count, which goes no lower than 1
        tap(AppRun.row(review.findViewById(R.id.lv_order), 0).findViewById(R.id.ib_add_good));
        // Each reload changes the total by one unit price: 49.80 − 29.90 = 19.90.
        AppRun.runUntil(() -> "￥49.80".equals(text(review, R.id.tv_pay_total)));
        tap(AppRun.row(review.findViewById(R.id.lv_order), 0).findViewById(R.id.ib_sub_good));
        AppRun.runUntil(() -> "￥29.90".equals(text(review, R.id.tv_pay_total)));
        tap(AppRun.row(review.findViewById(R.id.lv_order), 0).findViewById(R.id.ib_sub_good));
        // At a count of 1 the minus button is refused with a toast.
        assertEquals("商品数量不能少于1个！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteThenUnfavouriteAndAGuestIsOfferedTheLogin() {
        GoodsDetailsActivity guest = openProduct("花间保湿精华水");
        AppRun.runUntil(() -> "￥89.00".equals(text(guest, R.id.tv_good_price)));
        tap(guest.findViewById(R.id.lay_btn_collect));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The guest is offered the login in a dialog; the negative button dismisses it and back()
        // leaves the page.
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        back();

        State.User user = logIn("13800001503");
        GoodsDetailsActivity detail = openProduct("花间保湿精华水");
        AppRun.runUntil(() -> "￥89.00".equals(text(detail, R.id.tv_good_price)));
        tap(detail.findViewById(R.id.lay_btn_collect));
        AppRun.runUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Favouriting adds the product id to the server's list; tapping again removes it.
        assertEquals("[1001]", user.favs.toString());
        tap(detail.findViewById(R.id.lay_btn_collect));
        AppRun.runUntil(() -> user.favs.isEmpty() && "已经取消收藏啦o(*≧▽≦)ツ".equals(ShadowToast.getTextOfLatestToast()));
        tap(detail.findViewById(R.id.btn_back));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void favouritesListShowsTheProductsAndUnfavouritesTheTappedOne() {
        State.User user = logIn("13800001504");
        // Favourites are seeded straight on the server before the list is opened.
        user.favs.add("1001");
        user.favs.add("1007");
        CollectListActivity list = fromMeTab(R.id.lay_btn_collect);
        AbsListView grid = list.findViewById(R.id.gv_collect);
        AppRun.runUntil(() -> grid.getCount() == 2 && shows(grid, "山泉高山绿茶"));
        // The second cell is product 1007; un-favouriting it leaves only 1001.
        View second = grid.getChildAt(1);
        tap(second.findViewById(R.id.btn_uncollected));
        AppRun.runUntil(() -> grid.getCount() == 1 && shows(grid, "花间保湿精华水"));
        assertEquals("[1001]", user.favs.toString());
        tapRow(grid, 0);
        // Tapping a remaining cell starts the product screen for its id.
        assertEquals("1001", AppRun.nextStarted().getStringExtra("product_id"));
    }

    @Test
    public void favouritesListLoggedOutOpensTheLogin() {
        start(new Intent(AppRun.app(), CollectListActivity.class));
        // A logged-out user sent to the list is redirected to the login screen; intents for other
        // screens are skipped.
        AppRun.runUntil(() -> {
            Intent next = AppRun.nextStarted();
            return next != null && next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void receivesAShopCouponOnceFromTheCouponPopup() {
        State.User user = logIn("13800001505");
        GoodsDetailsActivity detail = openProduct("花间保湿精华水");
        AppRun.runUntil(() -> shows(page(detail), "100-20"));
        // The clickable coupon row is two levels above the first coupon's text view.
        tap((View) detail.findViewById(R.id.tv_coupon1).getParent().getParent());
        AppRun.runUntil(() -> popup() != null && popup().isShowing());
        AbsListView coupons = popup().getContentView().findViewById(R.id.lv_popup_coupon);
        AppRun.runUntil(() -> coupons.getCount() == 2 && shows(coupons, "满200元可用"));
        tapRow(coupons, 0);
        AppRun.runUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first coupon taken is stored on the server; a second tap on it is refused and adds
        // nothing.
        assertEquals("1", user.coupons.get(0).get("coupon_act_id").getAsString());
        tapRow(coupons, 0);
        AppRun.runUntil(() -> "您已经领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, user.coupons.size());
        tap(popup().getContentView().findViewById(R.id.iv_close_coupon_popup));
        assertFalse(popup().isShowing());
    }

    @Test
    public void sharePanelReportsMissingAppsAndShowsTheLinkAsQrCode() {
        GoodsDetailsActivity detail = openProduct("花间保湿精华水");
        AppRun.runUntil(() -> "￥89.00".equals(text(detail, R.id.tv_good_price)));
        // Each pair is a share target's view id name and the toast expected when it can't share;
        // ids are looked up by name at run time.
        String[][] targets = {{"tv_share_wechat", "未安装微信"}, {"tv_share_qq", "QQ分享失败"}};
        for (String[] target : targets) {
            tap(detail.findViewById(R.id.btn_ok));
            tap(popup().getContentView().findViewById(detail.getResources().getIdentifier(target[0], "id", detail.getPackageName())));
            AppRun.runUntil(() -> target[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        tap(detail.findViewById(R.id.btn_ok));
        tap(popup().getContentView().findViewById(R.id.tv_share_qrcode));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void footprintsListTheViewedProductsNewestFirstDropOnesGoneAndClear() {
        openProduct("花间保湿精华水");
        back();
        openProduct("山泉海苔脆片");
        back();
        String stored = prefs("footprint").getString("key_footprint", "");
        // Appends the id of a product that doesn't exist, so the list has to drop it.
        prefs("footprint").edit().putString("key_footprint", stored + "|9999").commit();
        FootPrintListActivity list = fromMeTab(R.id.lay_btn_footprint);
        AbsListView grid = list.findViewById(R.id.gv_collect);
        AppRun.runUntil(() -> grid.getCount() == 2);
        // Newest first: the product viewed last is cell 0.
        assertTrue(shows(grid.getChildAt(0), "山泉海苔脆片") && shows(grid.getChildAt(1), "花间保湿精华水"));
        // After loading, the stored list holds only the two known ids, newest first, with at most
        // one trailing separator.
        assertTrue(prefs("footprint").getString("key_footprint", "").matches("1005\\|1001\\|?"));

        tap(list.findViewById(R.id.tv_right_btn));
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Clearing removes the footprint key, not only its value, and hides the clear button.
        assertEquals(null, prefs("footprint").getString("key_footprint", null));
        assertEquals(View.GONE, list.findViewById(R.id.tv_right_btn).getVisibility());
    }

    /** Taps the product's text (name, or price for a flash-sale cell) in the home feed and starts the screen the app asked for. */
    private GoodsDetailsActivity openProduct(String name) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("fragment_item_0");
        RecyclerView feed = home.getView().findViewById(R.id.recyclerView_channel);
        // Waits for more than 20 feed items so the search has the whole feed to scan.
        AppRun.runUntil(() -> feed.getAdapter().getItemCount() > 20);
        TextView cell = null;
        // Scrolls from the last position back towards the first and checks the visible cells after
        // each scroll until one shows the exact text.
        for (int pos = feed.getAdapter().getItemCount() - 1; cell == null && pos >= 0; pos--) {
            feed.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            cell = find(feed, name);
        }
        View item = cell;
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        tap(item);
        // The tap must have queued a product screen intent, which is then started.
        Intent intent = AppRun.nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** Starts the screen over the one on top, which pauses and stops as the system does. */
    private <T extends Activity> T start(Intent intent) {
        ActivityController<? extends Activity> below = opened.isEmpty() ? null : opened.get(opened.size() - 1);
        ActivityController<T> c;
        // Holds the monitor of the server's State for the whole switch, so any code synchronizing
        // on that object waits until the new screen is up and the looper has idled.
        synchronized (AppRun.server().state()) {
            if (below != null) below.pause();
            c = AppRun.startActivity(intent);
            // The screen below is stopped only after the new one has started, matching the order
            // the system uses.
            if (below != null) below.stop();
            shadowOf(Looper.getMainLooper()).idle();
        }
        opened.add(c);
        return c.get();
    }

    /** Leaves the top screen; the one below comes back. */
    /** The Me tab's entry opens the screen. */
    private <T extends Activity> T fromMeTab(int entry) {
        tap(main.findViewById(R.id.lay_menu_user));
        // Drains the intents queued so far, so the next one read is from the entry tap.
        while (AppRun.nextStarted() != null) {
        }
        tap(main.findViewById(entry));
        return start(AppRun.nextStarted());
    }

    private void back() {
        // Pops the top screen and brings back the one now on top through restart and resume.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        opened.get(opened.size() - 1).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static State.User logIn(String phone) {
        AppRun.logIn(phone, "secret");
        return AppRun.server().state().userByPhone(phone);
    }

    private static PopupWindow popup() {
        // The latest popup window shown anywhere in the app; tests read and close popups through
        // it.
        return shadowOf(AppRun.app()).getLatestPopupWindow();
    }

    private static android.content.SharedPreferences prefs(String name) {
        return AppRun.app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static View page(Activity a) {
        return a.findViewById(R.id.good_detail_view);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView find(View root, String text) {
        // Skips any subtree that isn't VISIBLE, so hidden or gone text never matches.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Exact text match; the first match in depth-first child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) {
        // True when some visible TextView under root has exactly this text.
        return find(root, text) != null;
    }
}
