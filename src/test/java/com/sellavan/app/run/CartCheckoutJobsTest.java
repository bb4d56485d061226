/*
 * Drives the cart tab and checkout end to end under Robolectric. Each test logs in a fresh user,
 * fills the cart through the app's own SkuCountHandler and opens MainActivity on the cart tab,
 * then taps through checkout, the pickers and payment. Assertions read both the screens and the
 * server's per-user state (cart, addresses, coupons, orders, trades), which tests also edit
 * directly to force cases such as a stock shortfall. Every started controller goes into opened so
 * closeAll can tear it down. follow must run before returnResult, because it stores the request
 * code that returnResult hands back.
 */
package com.sellavan.app.run;

import static com.sellavan.app.run.AppRun.tap;
import static com.sellavan.app.run.AppRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.b_2;
import com.google.gson.JsonObject;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.cart.CartAcountActivity;
import com.sellavan.app.activity.cart.PayFinishActivity;
import com.sellavan.app.activity.good.GoodChangeActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.activity.user.AddressListActivity;
import com.sellavan.app.activity.user.CouponListActivity;
import com.sellavan.app.activity.user.order.OrderListActivity;
import com.sellavan.app.data.cart.SkuCountHandler;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.shop.State;

/** Jobs J42-J54: the cart tab, checkout, coupon and address at checkout, submitting, paying and the result page. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutJobsTest {
    /**
     * Controllers in start order; main() searches it from the newest end.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Root view of the cart fragment found by tag fragment_item_3; set by openCart and read for
     * the totals and buttons.
     */
    private View cart;
    /**
     * The cart's RecyclerView of lines; row(String) searches only this list.
     */
    private RecyclerView lines;
    /**
     * The server-side record for the logged-in phone; tests change its cart, addresses and coupons
     * directly and assert on its orders and trades.
     */
    private State.User user;
    /**
     * Request code of the last screen started for a result, written by follow and passed back by
     * returnResult.
     */
    private int request;

    @Before
    public void fresh() {
        AppRun.fresh();
        AppRun.grantStartPermissions();
        // the app keeps one Toast for its process; each test is a fresh process
        ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
    }

    @After
    public void closeAll() {
        // Pause, stop and destroy follow the order a device runs when a screen goes away.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Clearing lets a test call closeAll midway, before a second user's checkout, without
        // @After stopping the same controllers again.
        opened.clear();
    }

    @Test
    public void cartTabShowsEachShopsLinesAndTotals() {
        // Each item is product:sku:nums; here 2 of sku 10071, 1 of 10091 and 1 of 10011.
        openCart("13916000001", "1007:10071:2", "1009:10091:1", "1001:10011:1");
        row("山泉高山绿茶");
        row("木棉纯棉四件套");
        assertEquals("420.00", text(cart, R.id.tv_cart_total));
        assertEquals("20.0", text(cart, R.id.tv_freight_total));
    }

    @Test
    public void tickingALineOrAllOfThemChangesTheTotal() {
        openCart("13916000002", "1007:10071:2", "1009:10091:1");
        // Unticking the tea line drops its share from the total, and the server copy of the line
        // then has is_select 0.
        tap(row("山泉高山绿茶").findViewById(R.id.cb_cart_good_select));
        AppRun.runUntil(() -> "259.00".equals(text(cart, R.id.tv_cart_total)));
        assertEquals(0, line("10071").get("is_select").getAsInt());
        // cb_cart_select ticks every line again: 331.00 − 259.00 = 72.00, the same figure the
        // stock test shows for the tea line alone.
        tap(cart.findViewById(R.id.cb_cart_select));
        AppRun.runUntil(() -> "331.00".equals(text(cart, R.id.tv_cart_total)));
    }

    @Test
    public void plusAndMinusChangeTheQuantityWithinStockAndLimit() {
        openCart("13916000003", "1007:10071:2", "1002:10021:3");
        // Adding one to the tea line takes it from 2 to 3, as the quantity text then shows.
        tap(row("山泉高山绿茶").findViewById(R.id.btn_good_add));
        AppRun.runUntil(() -> "405.00".equals(text(cart, R.id.tv_cart_total)));
        assertEquals("3", ((TextView) row("山泉高山绿茶").findViewById(R.id.tv_cart_num)).getText().toString());
        // The cream line already holds 3, so another add is refused with the per-person limit
        // toast.
        tap(row("花间修护面霜").findViewById(R.id.btn_good_add));
        AppRun.runUntil(() -> "该商品每人限购3件".equals(ShadowToast.getTextOfLatestToast()));
        // One less leaves 2, which the server's cart line confirms below.
        tap(row("花间修护面霜").findViewById(R.id.btn_good_sub));
        AppRun.runUntil(() -> "306.00".equals(text(cart, R.id.tv_cart_total)));
        assertEquals(2, line("10021").get("nums").getAsInt());
    }

    @Test
    public void linesBeyondStockAreGreyedOutLeftOutOfTheTotalAndCleared() {
        openCart("13916000006", "1007:10071:2", "1006:10061:1");
        // Raising the stored quantity to 61 puts the nut box beyond its stock; leaving the cart
        // tab and coming back reloads the cart with the edited line.
        line("10061").addProperty("nums", 61);
        tap(main().findViewById(R.id.lay_menu_home));
        tap(main().findViewById(R.id.lay_menu_cart));
        // Only the tea line counts now, at 72.00, while the nut box shows its invalid label.
        AppRun.runUntil(() -> "72.00".equals(text(cart, R.id.tv_cart_total)));
        assertEquals(View.VISIBLE, row("山泉坚果礼盒").findViewById(R.id.tv_good_invalid).getVisibility());
        // The clear button sits at the list's end, so each poll scrolls to the last position until
        // its text shows.
        AppRun.runUntil(() -> {
            lines.scrollToPosition(lines.getAdapter().getItemCount() - 1);
            return shows(lines, "清除失效商品");
        });
        tap(find(lines, R.id.tv_cart_clear));
        // Confirming the dialog removes the greyed line, leaving one line in the server cart.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.runUntil(() -> !shows(lines, "山泉坚果礼盒"));
        assertEquals(1, user.cart.size());
    }

    @Test
    public void checkoutShowsTheSelectedLinesTheDefaultAddressAndTotals() {
        // 张三's address is the default (is_default 1), so it fills the consignee without any
        // choice.
        Activity checkout = checkout("13916000007", "1007:10071:2", "1009:10091:1");
        assertEquals("张三", text(checkout, R.id.tv_acount_consignee));
        assertEquals("￥341.00", text(checkout, R.id.tv_pay_total));
        assertEquals("+ ￥10.00", text(checkout, R.id.tv_freight_free));
        // each shop's 小计 is its selected goods before discounts: 2 x 48.00 and 1 x 399.00
        ListView shops = checkout.findViewById(R.id.lv_order);
        assertTrue(text(shops.getChildAt(0), R.id.tv_order_pay).contains("小计￥96.00("));
        assertTrue(text(shops.getChildAt(1), R.id.tv_order_pay).contains("小计￥399.00("));
        ListView pays = checkout.findViewById(R.id.lv_pay_list);
        // One row per pay type; payWith relies on this order, 支付宝 first and 货到付款 second.
        assertEquals(2, pays.getChildCount());
        assertTrue(shows(pays.getChildAt(0), "支付宝") && shows(pays.getChildAt(1), "货到付款"));
    }

    @Test
    public void pastTheShopsMinimumATradeGoodPickedInTheCartJoinsItAndTheProductPageListsTheOffer() {
        // Two teas give 96.00, below the shop's 100.00 minimum, so the cart shows the offer's
        // hint; one more tea makes 144.00 and the row's wording changes.
        openCart("13916000016", "1007:10071:2");
        AppRun.runUntil(() -> shows(lines, "商品满100.00元可换购商品"));
        tap(row("山泉高山绿茶").findViewById(R.id.btn_good_add));
        row("已满100.00元，可享受换购活动");
        // The last controller opened is the main screen; it is kept so it can be paused while the
        // trade screen is up and resumed afterwards.
        ActivityController<?> mainScreen = opened.get(opened.size() - 1);
        tap(find(row("已满100.00元，可享受换购活动"), R.id.tv_go_change));
        // Paused by hand, as a device would when the trade screen covers it.
        mainScreen.pause();
        Activity trade = follow(main(), GoodChangeActivity.class);
        ListView goods = trade.findViewById(R.id.lv_list);
        AppRun.runUntil(() -> goods.getChildCount() > 0);
        View honeyTea = row(goods, "山泉蜂蜜柚子茶");
        // a trade good's row has no quantity buttons: they sit in ll_edit, which the offer's rows hide
        assertFalse(honeyTea.findViewById(R.id.btn_good_add).isShown() || honeyTea.findViewById(R.id.btn_good_sub).isShown());
        tap(honeyTea.findViewById(R.id.cb_cart_good_select));
        assertTrue(text(trade, R.id.tv_change_num).endsWith("已选1/1件"));
        // the figure the cart hands over is the shop's selected goods before discounts (3 x 48.00), worded without claiming the minimum
        assertTrue(text(trade, R.id.tv_change_num).startsWith("本店商品原价合计￥144.00，"));
        // Confirming finishes the trade screen and stores the chosen good 711 under key 2 in the
        // user's trades.
        tap(trade.findViewById(R.id.btn_change_confirm));
        AppRun.runUntil(trade::isFinishing);
        assertEquals(Collections.singletonList("711"), user.trades.get("2"));
        // The trade screen's controller is taken out of opened and torn down before the main
        // screen resumes, so the cart reloads with the traded good.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        mainScreen.resume();
        AppRun.runUntil(() -> shows(lines, "已换购商品"));
        View line = row("山泉蜂蜜柚子茶");
        // The traded good shows as its own line at 9.90 with quantity 1.
        assertTrue(shows(line, "￥9.90") && shows(line, "× 1"));

        // The line's picture opens the product page, which lists the shop's offer; its row opens
        // the offer list in a view-only form.
        tap(line.findViewById(R.id.iv_cart_item_pic));
        mainScreen.pause();
        Activity product = open(AppRun.nextStarted());
        AppRun.runUntil(() -> shows(product.getWindow().getDecorView(), "山泉旗舰店满100元，可加价换购1件"));
        tap(product.findViewById(R.id.rl_change));
        Activity offer = open(AppRun.nextStarted());
        ListView offered = offer.findViewById(R.id.lv_list);
        AppRun.runUntil(() -> offered.getChildCount() > 0);
        // Here the rows have no tick boxes and the count bar is hidden; tapping a row opens that
        // good's product page with product_id 1005.
        assertEquals(View.GONE, row(offered, "山泉海苔脆片").findViewById(R.id.cb_cart_good_select).getVisibility());
        assertEquals(View.GONE, offer.findViewById(R.id.ll_change_num).getVisibility());
        tap(row(offered, "山泉海苔脆片").findViewById(R.id.rl_content));
        Intent snack = AppRun.nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), snack.getComponent().getClassName());
        assertEquals("1005", snack.getStringExtra("product_id"));
    }

    @Test
    public void aCouponChosenAtCheckoutLowersThePayTotalAndCanBeCancelled() {
        Activity checkout = checkout("13916000008", "1007:10071:2", "1009:10091:1");
        // Coupons are added after the checkout has loaded, and the picker fetches them when
        // opened: 501 is for any shop, 300.00 minimum, 50.00 off; 502 is for supplier code 2,
        // 100.00 minimum, 20.00 off.
        user.coupons.add(coupon("501", "0", "300.00", "50.00"));
        user.coupons.add(coupon("502", "2", "100.00", "20.00"));
        tap(checkout.findViewById(R.id.ib_user_coupon));
        Activity coupons = follow(checkout, CouponListActivity.class);
        ListView list = coupons.findViewById(R.id.lv_coupon);
        AppRun.runUntil(() -> list.getAdapter().getCount() == 3);
        // Tapping row 1 leaves the picker open; tapping row 0 finishes it, as returnResult
        // asserts.
        tapRow(list, 1);
        assertFalse(coupons.isFinishing());
        tapRow(list, 0);
        returnResult(checkout, coupons);
        // 341.00 − 50.00 = 291.00, coupon 501's amount off the pay total; cancelling the coupon
        // restores 341.00.
        AppRun.runUntil(() -> "￥291.00".equals(text(checkout, R.id.tv_pay_total)));
        assertEquals("- ￥50.00", text(checkout, R.id.tv_detail_coupon));
        tap(checkout.findViewById(R.id.btn_coupon_cancel));
        AppRun.runUntil(() -> "￥341.00".equals(text(checkout, R.id.tv_pay_total)));
    }

    @Test
    public void anotherAddressChosenAtCheckoutIsShownAndUsed() {
        Activity checkout = checkout("13916000009", "1007:10071:2");
        // The address row opens the address list for a result; row 1 holds 李四, the non-default
        // address openCart added.
        tap(checkout.findViewById(R.id.rl_account_address));
        Activity addresses = follow(checkout, AddressListActivity.class);
        ListView list = addresses.findViewById(R.id.lv_list);
        AppRun.runUntil(() -> list.getAdapter().getCount() == 2);
        tapRow(list, 1);
        returnResult(checkout, addresses);
        assertEquals("李四", text(checkout, R.id.tv_acount_consignee));
        // Type 21 is the second pay row; the stored order's buyer field shows the chosen address
        // reached the server.
        payWith(checkout, "21");
        AppRun.runUntil(() -> !user.orders.isEmpty());
        assertEquals("李四", user.orders.get(0).get("buyer").getAsString());
    }

    @Test
    public void cashOnDeliverySplitsTheOrderPerShopEmptiesTheCartAndOpensTheOrderList() {
        Activity checkout = checkout("13916000010", "1007:10071:2", "1009:10091:1");
        payWith(checkout, "21");
        // Cash on delivery has no payment step: the toast confirms the order and the order list
        // opens.
        AppRun.runUntil(() -> "货到付款下单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OrderListActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        // Two shops give two orders that share one order_trade_no, and the server cart ends empty.
        assertEquals(2, user.orders.size());
        assertEquals(user.orders.get(0).get("order_trade_no"), user.orders.get(1).get("order_trade_no"));
        assertTrue(user.cart.isEmpty());
    }

    @Test
    public void submitIsRefusedWithoutAnAddressAndALineSoldOutMeanwhileLeadsBackToMain() {
        openCart("13916000011", "1007:10071:2");
        // Removing the addresses after the cart loaded leaves the checkout with no consignee,
        // shown as the 请填写 placeholder.
        user.addresses.clear();
        Activity checkout = goCheckout();
        assertEquals("请填写", text(checkout, R.id.tv_acount_consignee));
        // Submitting is refused on the screen with a toast, and no order reaches the server.
        tap(checkout.findViewById(R.id.btn_acount_commit));
        assertEquals("请填写收货信息！", ShadowToast.getTextOfLatestToast());
        assertTrue(user.orders.isEmpty());
        // Closes the first user's screens before starting over with another phone in the same
        // test.
        closeAll();
        checkout = checkout("13916000015", "1007:10071:2");
        // Raising the stored quantity after the checkout loaded makes the line run short only at
        // submit time, which the app answers with the stock dialog.
        line("10071").addProperty("nums", 81);
        payWith(checkout, "21");
        AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("部分商品库存不足，请返回购物车重新选择", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The dialog's OK starts MainActivity from the checkout, and still no order was stored.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(MainActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertTrue(user.orders.isEmpty());
    }

    @Test
    public void alipayLeftUnpaidGoesToTheOrderListAndPaidToTheResultPage() {
        Activity checkout = checkout("13916000012", "1007:10071:2");
        // Type 3 is the first pay row, 支付宝; in this first run the payment reports failure, the
        // order stays unpaid with is_pay 0 and the order list opens.
        payWith(checkout, "3");
        AppRun.runUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OrderListActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertEquals("0", user.orders.get(0).get("is_pay").getAsString());
        closeAll();
        // b_2.setNextResult is given 9000 before the second checkout; that run reports success and
        // starts PayFinishActivity with the order's trade_no.
        b_2.setNextResult("9000");
        checkout = checkout("13916000013", "1009:10091:1");
        payWith(checkout, "3");
        AppRun.runUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent finish = AppRun.nextStarted();
        assertEquals(PayFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(user.orders.get(0).get("order_trade_no").getAsString(), finish.getStringExtra("trade_no"));
    }

    @Test
    public void payResultPageShowsTheTotalAndRecommendsProductsToOpen() {
        Activity checkout = checkout("13916000014", "1007:10071:2");
        payWith(checkout, "21");
        AppRun.runUntil(() -> !user.orders.isEmpty());
        // The result page is opened straight from the stored order's trade number rather than
        // through the payment flow.
        Activity finish = open(new Intent(AppRun.app(), PayFinishActivity.class).putExtra("trade_no", user.orders.get(0).get("order_trade_no").getAsString()));
        RecyclerView list = finish.findViewById(R.id.rcv_pay_goods);
        tap(row(list, "花间保湿精华水"));
        // The page shows 82.00 and the pay type; the recommended product opens with product_id
        // 1001 and 查看订单 opens the order list.
        assertTrue(shows(list, "82.00") && shows(list, "货到付款"));
        Intent detail = AppRun.nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("product_id"));
        tap(row(list, "查看订单").findViewById(R.id.tv_check_order));
        assertEquals(OrderListActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    // ---- the way there

    /** Logs in, puts "product:sku:nums" lines in the cart through the app's handler, opens the cart tab. */
    private void openCart(String phone, String... items) {
        // The user record is then read from the server state by the same phone.
        AppRun.logIn(phone, "secret");
        user = AppRun.server().state().userByPhone(phone);
        // Two addresses: id 1 for 张三 as the default (is_default 1) and id 2 for 李四.
        user.addresses.add(address("1", "张三", "1"));
        user.addresses.add(address("2", "李四", "0"));
        for (String item : items) {
            String[] p = item.split(":");
            // Events is created before the request is sent and stopped after waiting for event
            // 1203, so each add is answered before the next one is sent.
            AppRun.Events events = new AppRun.Events();
            SkuCountHandler.create().send("POST", "c=buy&a=addCart", AppRun.params("product_id", p[0], "sku_id", p[1], "nums", p[2]), "CartCheckoutJobsTest");
            events.await(1203);
            events.stop();
        }
        // MainActivity opens on its default tab; tapping the cart menu item brings up the cart
        // fragment, then found by its tag.
        open(new Intent(AppRun.app(), MainActivity.class));
        tap(main().findViewById(R.id.lay_menu_cart));
        cart = main().getSupportFragmentManager().findFragmentByTag("fragment_item_3").getView();
        lines = cart.findViewById(R.id.rcv_cart);
        // The edit button turning visible is the sign that the cart has loaded.
        AppRun.runUntil(() -> cart.findViewById(R.id.btn_cart_edit).getVisibility() == View.VISIBLE);
    }

    /** Opens the cart, then "结算" opens the checkout, which loads the selected lines. */
    private Activity checkout(String phone, String... items) {
        openCart(phone, items);
        return goCheckout();
    }

    private Activity goCheckout() {
        // btn_cart_pay (结算) asks for the checkout, which is then started through Robolectric and
        // kept in opened.
        tap(cart.findViewById(R.id.btn_cart_pay));
        Activity checkout = open(AppRun.nextStarted());
        assertTrue(checkout instanceof CartAcountActivity);
        // menu_bottom shows once the checkout has answered.
        AppRun.runUntil(() -> checkout.findViewById(R.id.menu_bottom).getVisibility() == View.VISIBLE);
        return checkout;
    }

    /** Taps the pay type's row, scrolled into view, then submits. */
    private void payWith(Activity checkout, String payTypeId) {
        ListView pays = checkout.findViewById(R.id.lv_pay_list);
        // Only "3" maps to row 0 (支付宝); any other id, such as "21", maps to row 1 (货到付款).
        int at = payTypeId.equals("3") ? 0 : 1;
        // a reload (after an address or coupon is chosen) shows the progress circle until the checkout answers
        AppRun.runUntil(() -> pays.getChildCount() == 2 && pays.isShown() && !checkout.findViewById(R.id.progress).isShown());
        assertTrue(shows(AppRun.row(pays, at), at == 0 ? "支付宝" : "货到付款"));
        tapRow(pays, at);
        // Waits for the chosen row's tick to show before submitting, so the commit carries that
        // pay type.
        AppRun.runUntil(() -> pays.getChildCount() == 2 && pays.getChildAt(at).findViewById(R.id.iv_pay_sure).getVisibility() == View.VISIBLE);
        tap(checkout.findViewById(R.id.btn_acount_commit));
    }

    private MainActivity main() {
        // Searching from the newest controller returns the latest main screen when one was
        // reopened; the loop has no lower bound and expects a MainActivity in opened.
        for (int i = opened.size() - 1; ; i--) if (opened.get(i).get() instanceof MainActivity) return (MainActivity) opened.get(i).get();
    }

    private Activity open(Intent intent) {
        // Every opened screen is recorded so closeAll can destroy it.
        ActivityController<Activity> c = AppRun.startActivity(intent);
        opened.add(c);
        return c.get();
    }

    /** The screen the caller started for a result. */
    private Activity follow(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult started;
        // Results started without a component, as implicit intents are, are skipped until one
        // names a screen class.
        do started = shadowOf(from).getNextStartedActivityForResult();
        while (started.intent.getComponent() == null);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Saved for returnResult, which is to be called for the same caller after this.
        request = started.requestCode;
        return open(started.intent);
    }

    /** Hands the finished screen's result back to the screen that asked for it, as the system does. */
    private void returnResult(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // Delivers the finished screen's result code and intent to the caller under the recorded
        // request code.
        shadowOf(to).callOnActivityResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Idling the main looper runs whatever the caller posts in response, so its views are
        // updated before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject line(String sku) {
        // Returns the live JsonObject in the server cart, so edits through it change what the
        // server answers later.
        for (JsonObject l : user.cart) if (l.get("sku_id").getAsString().equals(sku)) return l;
        throw new AssertionError("no line " + sku);
    }

    private JsonObject address(String id, String name, String isDefault) {
        // consignee_id joins the user id and the local id as strings, e.g. user id 77 and id 2
        // give 772.
        return json("user_id", user.userId, "consignee_id", user.userId + id, "area_id", "131", "name", name,
                "address", "北京市朝阳区" + id + "号", "phone", "1380000000" + id, "is_default", isDefault);
    }

    /** A usable coupon of the user's, as receiving one leaves it; supplier "0" is for any shop. */
    private static JsonObject coupon(String id, String supplier, String minimum, String price) {
        // Seconds since the epoch; the coupon is valid from a minute ago until a day from now
        // (86400 seconds).
        long now = System.currentTimeMillis() / 1000;
        return json("coupon_id", id, "coupon_sn", "C" + id, "coupon_type", "3", "minimum", minimum, "price", price, "status", "1",
                "status_name", "未使用", "supplier", "", "supplier_code", supplier, "start_time", "" + (now - 60), "expire_time", "" + (now + 86400));
    }

    private static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        // Arguments alternate key and value; an odd count throws on the missing last value.
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private View row(String text) {
        return row(lines, text);
    }

    /** The list's item view that shows the text, scrolling down the list to it. */
    private static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        int[] next = {0};
        AppRun.runUntil(() -> {
            // If several children show the text, the last one wins.
            for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) found[0] = list.getChildAt(i);
            // Each poll scrolls one position further, wrapping with the modulus; Math.max(1, ...)
            // keeps the modulus nonzero when the adapter is empty.
            if (found[0] == null && list.getAdapter() != null) list.scrollToPosition(next[0]++ % Math.max(1, list.getAdapter().getItemCount()));
            return found[0] != null;
        });
        return found[0];
    }

    /** The list's row that shows the text, scrolling the list to it. */
    private static View row(ListView list, String text) {
        View[] found = new View[1];
        int[] next = {0};
        AppRun.runUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) found[0] = list.getChildAt(i);
            // setSelection walks the ListView through its rows the same wrapping way.
            if (found[0] == null) list.setSelection(next[0]++ % Math.max(1, list.getCount()));
            return found[0] != null;
        });
        return found[0];
    }

    private static View find(View root, int id) {
        View v = root.findViewById(id);
        // Answers null when the view is absent or not shown, so a hidden view is never returned.
        return v != null && v.isShown() ? v : null;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView and NullPointerException when it
        // is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * True when root or a visible descendant is a TextView whose whole text equals the given text;
     * a hidden ancestor hides all below it.
     */
    private static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }
}
