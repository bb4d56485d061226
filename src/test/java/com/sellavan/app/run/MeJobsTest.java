/*
 * Logs a user in through AppRun, seeds that user's server records (orders, addresses, coupons,
 * tickets, prizes, wallet) and opens MainActivity on its Me tab, then follows each entry into the
 * screens it starts. Screens are stacked by hand the way the system would do it: open() pauses the
 * screen on top before starting the next one, follow() takes a started-for-result intent and saves
 * its request code, and returnResult() pops that code, resumes the caller and hands it the
 * finished screen's result. Assertions check both views and the server state that the app's
 * requests change. close() destroys every opened controller, pausing first only the one still
 * resumed.
 */
package com.sellavan.app.run;

import static com.sellavan.app.run.AppRun.tap;
import static com.sellavan.app.run.AppRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.user.AddressEditActivity;
import com.sellavan.app.activity.user.AddressListActivity;
import com.sellavan.app.activity.user.CouponExchangeActivity;
import com.sellavan.app.activity.user.ImageShowActivity;
import com.sellavan.app.activity.user.TicketDetailActivity;
import com.sellavan.app.activity.user.balance.BalanceDetailActivity;
import com.sellavan.app.activity.user.prize.PrizeDetailActivity;
import com.sellavan.app.bean.address.AddressItemBean;
import com.sellavan.app.data2.CacheDao;
import com.sellavan.app.activity.news.NotificationListActivity;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stub.shop.State;

/** Jobs J68-J78: the Me tab's summary and what its entries open: addresses, coupons, tickets, prizes, points, missions, wallet, invitations, messages, settings. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * Controllers in start order; openMe opens MainActivity first, so index 0 is the main screen
     * that main() returns.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The only controller still resumed; open() and returnResult() keep every other one paused.
     */
    private ActivityController<?> resumed;
    /**
     * Request codes saved by follow(), popped last-first by returnResult().
     */
    private final List<Integer> requests = new ArrayList<>();
    /**
     * Stays null when openMe is given no phone.
     */
    private State.User user;
    private View me;

    @Before
    public void fresh() {
        AppRun.fresh();
        AppRun.grantStartPermissions();
    }

    @After
    public void close() {
        // Only the resumed controller still needs pause before stop, because all the others are
        // already paused.
        for (ActivityController<?> c : opened) (c == resumed ? c.pause() : c).stop().destroy();
    }

    @Test
    public void j68_meTabRefreshesEachOrderBadgeWhenShownAgain() {
        openMe("13700000001", () -> {
            // Added inside setup, which runs before MainActivity opens, so the tab's first load
            // already sees them.
            user.orders.add(order("1", "0"));
            user.orders.add(order("1", "6"));
            user.orders.add(order("1", "1"));
        });
        // With is_pay "1", statuses "0" and "6" count toward status2 (2) and status "1" toward
        // status3 (1).
        TextView toShip = me.findViewById(R.id.tv_order_count_status2), toReceive = me.findViewById(R.id.tv_order_count_status3);
        AppRun.runUntil(() -> "2".equals(toShip.getText().toString()));
        assertEquals("1", toReceive.getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.tv_order_count_status1).getVisibility());
        // Added after the first load; switching to home and back must fetch again for the unpaid
        // badge to show.
        user.orders.add(order("0", "0"));
        tap(main().findViewById(R.id.lay_menu_home));
        tap(main().findViewById(R.id.lay_menu_user));
        TextView unpaid = me.findViewById(R.id.tv_order_count_status1);
        AppRun.runUntil(() -> "1".equals(unpaid.getText().toString()) && unpaid.getVisibility() == View.VISIBLE);
    }

    @Test
    public void j69_addressesAreAddedWithTheRegionPickerThenMadeDefaultAndDeleted() {
        openMe("13700000002", null);
        // The list shows the two addresses that openMe seeded.
        Activity list = entry(R.id.lay_btn_address, AddressListActivity.class);
        ListView rows = list.findViewById(R.id.lv_list);
        AppRun.runUntil(() -> rows.getChildCount() == 2);
        assertTrue(shows(rows.getChildAt(0), "张三"));
        tap(list.findViewById(R.id.btn_add_address));
        Activity edit = follow(list, AddressEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_add_consignee)).setText("王五");
        ((EditText) edit.findViewById(R.id.et_contact_way)).setText("13800000009");
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText("建国路8号");
        // Saving before a region is chosen only raises a toast and leaves the screen open.
        tap(edit.findViewById(R.id.btn_address_save));
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        tap(edit.findViewById(R.id.btn_go_select));
        // The region picker is read from the activity's private addressPopup field.
        PopupWindow popup = (PopupWindow) org.robolectric.util.ReflectionHelpers.getField(edit, "addressPopup");
        String parent = "";
        // Each pick returns its code, which becomes the parent for the next level; the first level
        // is matched against the parent code "".
        for (String place : new String[]{"北京", "北京", "朝阳区"}) parent = pick(popup, parent, place);
        tap(popup.getContentView().findViewById(R.id.pop_save));
        // The label joins the picked names, and the repeated 北京 appears once: 北京, 北京, 朝阳区 gives
        // 北京朝阳区.
        assertEquals("北京朝阳区", ((TextView) edit.findViewById(R.id.btn_go_select)).getText().toString());
        // Opening the picker again and closing it leaves the choice as it was.
        tap(edit.findViewById(R.id.btn_go_select));
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(R.id.pop_close));
        assertFalse(popup.isShowing());
        tap(edit.findViewById(R.id.btn_address_save));
        AppRun.runUntil(edit::isFinishing);
        // The new address is the third one on the server, stored as region label plus detail.
        assertEquals("北京朝阳区建国路8号", user.addresses.get(2).get("address").getAsString());
        // Returning the result makes the list load again with 3 rows.
        returnResult(list, edit);
        AppRun.runUntil(() -> rows.getChildCount() == 3);

        // Making the new address default also sets the old default to "0" on the server.
        tap(rows.getChildAt(2).findViewById(R.id.lay_default));
        AppRun.runUntil(() -> "1".equals(user.addresses.get(2).get("is_default").getAsString()));
        assertEquals("0", user.addresses.get(0).get("is_default").getAsString());
        // Deleting needs the positive button of the confirm dialog.
        tap(rows.getChildAt(1).findViewById(R.id.lay_del));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.runUntil(() -> user.addresses.size() == 2 && rows.getChildCount() == 2);
    }

    @Test
    public void j70_couponsShowPerTabAndACodeExchangesForOne() {
        openMe("13700000003", null);
        // Two unused coupons still valid, one used, and one unused that expired 60 seconds ago.
        user.coupons.add(coupon("701", "1", 86400));
        user.coupons.add(coupon("702", "1", 86400));
        user.coupons.add(coupon("703", "2", 86400));
        user.coupons.add(coupon("704", "1", -60));
        Activity coupons = entry(R.id.lay_btn_coupon, null);
        ListView list = coupons.findViewById(R.id.lv_coupon);
        // rows() answers -1 until an adapter is set, so an empty screen cannot pass the wait.
        AppRun.runUntil(() -> rows(list) == 2);
        tap(coupons.findViewById(R.id.tab3));
        AppRun.runUntil(() -> rows(list) == 1);
        tap(coupons.findViewById(R.id.tv_exchange_coupon));
        Activity exchange = follow(coupons, CouponExchangeActivity.class);
        ((EditText) exchange.findViewById(R.id.et_coupon_code)).setText("WRONG1");
        tap(exchange.findViewById(R.id.btn_exchange));
        // A wrong code is rejected with a toast and the screen stays open.
        AppRun.runUntil(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) exchange.findViewById(R.id.et_coupon_code)).setText("newuser40");
        tap(exchange.findViewById(R.id.btn_exchange));
        AppRun.runUntil(exchange::isFinishing);
        // The exchanged coupon is appended to the server list at index 4.
        assertEquals("满200减40", user.coupons.get(4).get("act_name").getAsString());
        returnResult(coupons, exchange);
        // the reload after an exchange shows the usable coupons under their own tab
        AppRun.runUntil(() -> rows(list) == 3);
        // After the reload the first tab is selected again, not the one open before the exchange.
        assertTrue(coupons.findViewById(R.id.tab1).isSelected() && !coupons.findViewById(R.id.tab3).isSelected());
        tap(coupons.findViewById(R.id.tab1));
        AppRun.runUntil(() -> rows(list) == 3);
    }

    @Test
    public void j71_ticketsListByStatusAndOpenTheirQrCode() {
        openMe("13700000004", null);
        // Two tickets with status "1" and one with "2"; only the status-"1" ones are listed.
        user.tickets.add(ticket("801", "电影票", "1"));
        user.tickets.add(ticket("802", "洗车券", "1"));
        user.tickets.add(ticket("803", "旧券", "2"));
        Activity tickets = entry(R.id.lay_btn_ticket, null);
        ListView list = tickets.findViewById(R.id.listView);
        AppRun.runUntil(() -> rows(list) == 2);
        assertTrue(shows(tickets.getWindow().getDecorView(), "洗车券") && shows(tickets.getWindow().getDecorView(), "电影票"));
        assertFalse(shows(tickets.getWindow().getDecorView(), "旧券"));
        // tapRow counts header rows, so the first data row sits at the header count.
        tapRow(list, list.getHeaderViewsCount());
        Activity detail = open(AppRun.nextStarted());
        assertTrue(detail instanceof TicketDetailActivity);
        // The code is the qrcode "123456789" + "801", shown in groups of four: "1234 5678 9801".
        AppRun.runUntil(() -> "1234 5678 9801".equals(((TextView) detail.findViewById(R.id.ticket_code)).getText().toString()));
        tap(detail.findViewById(R.id.ticket_QR_Code));
        // Tapping the QR image opens ImageShowActivity with imgType "ticket".
        Intent big = AppRun.nextStarted();
        assertEquals(ImageShowActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("ticket", big.getStringExtra("imgType"));
    }

    @Test
    public void j72_prizeDeliveryAddressIsPickedFromMyAddresses() {
        openMe("13700000005", null);
        // Prize 901 has status 0 and 902 status 1; the checks below expect the first row to be
        // prize 901.
        user.prizes.add(prize("901", "蓝牙音箱", 0));
        user.prizes.add(prize("902", "保温杯", 1));
        Activity prizes = entry(R.id.lay_btn_prize, null);
        RecyclerView list = prizes.findViewById(R.id.recyclerView_prize);
        AppRun.runUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        tap(list.getChildAt(0));
        Activity detail = open(AppRun.nextStarted());
        assertTrue(detail instanceof PrizeDetailActivity);
        // The address button exists and is shown only once the detail has loaded.
        AppRun.runUntil(() -> detail.findViewById(R.id.btn_address_edit) != null && detail.findViewById(R.id.btn_address_edit).isShown());
        tap(detail.findViewById(R.id.btn_address_edit));
        Activity addresses = follow(detail, AddressListActivity.class);
        ListView rows = addresses.findViewById(R.id.lv_list);
        AppRun.runUntil(() -> rows.getChildCount() == 2);
        // Row 1 is 李四's seeded address; returning it makes the app store receiver and area_id
        // "131" on the prize.
        tapRow(rows, 1);
        returnResult(detail, addresses);
        AppRun.runUntil(() -> "李四".equals(user.prizes.get(0).get("receiver").getAsString()));
        assertEquals("131", user.prizes.get(0).get("area_id").getAsString());
    }

    @Test
    public void j73_j74_pointsShowTheirHistoryAndTheCommunityMissionAddsToThem() {
        openMe("13700000006", null);
        // Visiting the community tab completes a mission worth 5 points on the server.
        tap(main().findViewById(R.id.lay_menu_community));
        AppRun.runUntil(() -> user.points == 5);
        tap(main().findViewById(R.id.lay_menu_user));
        Activity points = entry(R.id.lay_btn_score, null);
        AppRun.runUntil(() -> shows(points.getWindow().getDecorView(), "社区签到"));
        assertTrue(shows(points.getWindow().getDecorView(), "5"));
        tap(points.findViewById(R.id.layout_gain_scores));
        // The text includes a line break and must match exactly.
        AppRun.runUntil(() -> shows(points.findViewById(R.id.mission_rv), "今日\n已完成"));
        RecyclerView missions = points.findViewById(R.id.mission_rv);
        // Checks the done label inside that mission's own row, not just anywhere in the list.
        assertTrue(shows(child(missions, "吱吱打卡"), "今日\n已完成"));
    }

    @Test
    public void j75_walletShowsTheTotalFromTheMeTabAndItsRecords() {
        openMe("13700000007", () -> {
            // Set before MainActivity opens, so the Me tab's first load reads it into its
            // walletAmount field.
            user.wallet = "12.50";
            user.walletLog.add(record("1", "+20.00", "退款到钱包"));
            user.walletLog.add(record("2", "-7.50", "订单抵扣"));
        });
        AppRun.runUntil(() -> "12.50".equals(org.robolectric.util.ReflectionHelpers.getField(fragment(), "walletAmount")));
        Activity wallet = entry(R.id.lay_btn_balance, null);
        // Checked without waiting, so the wallet screen has the total as soon as it opens.
        assertEquals("12.50", ((TextView) wallet.findViewById(R.id.tv_balance_total)).getText().toString());
        tap(wallet.findViewById(R.id.tv_balance_detail));
        Activity detail = open(AppRun.nextStarted());
        assertTrue(detail instanceof BalanceDetailActivity);
        RecyclerView list = detail.findViewById(R.id.rv_balance_detail);
        AppRun.runUntil(() -> shows(list, "-7.50") && shows(list, "+20.00"));
    }

    @Test
    public void j76_invitationShowsTheUsersShareCode() {
        openMe("13700000008", null);
        Activity invite = entry(R.id.lay_btn_invitation, null);
        // The code is "SV" followed by the user id, e.g. "SV42" for user id "42".
        AppRun.runUntil(() -> ("SV" + user.userId).equals(((TextView) invite.findViewById(R.id.tv_invitation_code)).getText().toString()));
    }

    @Test
    public void j77_messageCentreCountsUnreadAndOpensTheirList() {
        openMe("13700000009", null);
        // Both messages carry option 7, so both count under key 7 in the unread counts.
        String link = "{\"option\":7,\"type\":1,\"value\":\"{\\\"title\\\":\\\"回复\\\",\\\"pic\\\":\\\"\\\",\\\"url\\\":\\\"https://m.shop.example/a\\\"}\"}";
        JPushInterface.deliverMessage(AppRun.app(), "n1", "客服回复一", link);
        JPushInterface.deliverMessage(AppRun.app(), "n2", "客服回复二", link);
        // Runs the main looper so the delivered messages are handled before the taps.
        shadowOf(Looper.getMainLooper()).idle();
        // the Me tab's message icon (iv_btn_right) is hidden by the code; Home's 消息 opens the same centre
        tap(main().findViewById(R.id.lay_menu_home));
        tap(main().findViewById(R.id.iv_btn_msg));
        Activity centre = open(AppRun.nextStarted());
        ListView types = centre.findViewById(R.id.lv_list);
        // Row 4 of the centre is a Map holding the latest content and the count as a string.
        Map<?, ?> services = (Map<?, ?>) types.getAdapter().getItem(4);
        assertEquals("客服回复二", services.get("content"));
        assertEquals("2", services.get("count"));
        tapRow(types, 4);
        Activity news = open(AppRun.nextStarted());
        assertTrue(news instanceof NotificationListActivity);
        ListView list = news.findViewById(R.id.lv_news);
        AppRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Opening the list leaves the unread count under key 7 at 2.
        assertEquals(2, CacheDao.getInstance(AppRun.app()).getUnreadCounts().get(7).intValue());
    }

    @Test
    public void j78_settingsClearCacheAfterConfirmAndRateOpensTheMarket() {
        // Logged out: no user and no seeded data.
        openMe(null, null);
        tap(me.findViewById(R.id.btn_ok));
        Activity settings = open(AppRun.nextStarted());
        tap(settings.findViewById(R.id.rel_clean));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The cache label gets text once clearing has finished.
        AppRun.runUntil(() -> ((TextView) settings.findViewById(R.id.tv_clean)).getText().length() > 0);
        tap(settings.findViewById(R.id.tv_btn_grade));
        Intent market = AppRun.nextStarted();
        // The rating intent's data has to contain the app's package name.
        assertTrue(market.getData().toString().contains("com.sellavan.app"));
        tap(settings.findViewById(R.id.Recommend_apps));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.lay_recommend).getVisibility());
    }

    @Test
    public void meEntriesAskForLoginWhenLoggedOut() {
        openMe(null, null);
        tap(me.findViewById(R.id.lay_btn_address));
        // Read from main's shadow rather than AppRun.nextStarted().
        assertEquals("com.sellavan.app.activity.login.LoginActivity", shadowOf(main()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the way there

    /** Logs in (phone null: stays logged out), gives the user two addresses, opens MainActivity's Me tab. */
    private void openMe(String phone, Runnable setup) {
        // With no phone nothing is logged in or seeded, and user stays null.
        if (phone != null) {
            AppRun.logIn(phone, "secret");
            user = AppRun.server().state().userByPhone(phone);
            user.addresses.add(address("1", "张三", "1"));
            user.addresses.add(address("2", "李四", "0"));
            // Runs after the addresses are added but before MainActivity opens, so its data is
            // there for the first load.
            if (setup != null) setup.run();
        }
        open(new Intent(AppRun.app(), MainActivity.class));
        // The tab tap happens while the server state's monitor is held, as in the tab tests'
        // start-up.
        synchronized (AppRun.server().state()) {
            tap(main().findViewById(R.id.lay_menu_user));
        }
        me = fragment().getView();
    }

    /** Taps the Me tab's entry and opens the screen it starts. */
    private Activity entry(int id, Class<?> type) {
        tap(me.findViewById(id));
        Intent intent = AppRun.nextStarted();
        // A null type skips the class check for screens whose class the test does not name.
        if (type != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private androidx.fragment.app.Fragment fragment() {
        return main().getSupportFragmentManager().findFragmentByTag("fragment_item_4");
    }

    private MainActivity main() {
        return (MainActivity) opened.get(0).get();
    }

    /** Opens the screen over the last one, which pauses (and leaves the event bus) as on a device. */
    private Activity open(Intent intent) {
        // resumed is null until something has been opened, so the check on opened also guards it.
        if (!opened.isEmpty()) resumed.pause();
        ActivityController<Activity> c = AppRun.startActivity(intent);
        opened.add(c);
        resumed = c;
        return c.get();
    }

    private Activity follow(Activity from, Class<?> type) {
        // ShadowActivity records each startActivityForResult with its request code.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        requests.add(started.requestCode);
        return open(started.intent);
    }

    private void returnResult(Activity to, Activity from) {
        // A result only counts once the screen has called finish.
        assertTrue(from.isFinishing());
        // Pops the most recent request code, so nested follows must be returned innermost first.
        int request = requests.remove(requests.size() - 1);
        resumed.pause();
        // Resumes the caller's controller and makes it the resumed one; the finished screen stays
        // in opened for close().
        for (ActivityController<?> c : opened) if (c.get() == to) resumed = c.resume();
        // Hands over the result code and data that the finished screen set.
        shadowOf(to).callOnActivityResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the picker's level under the parent code to list the place, taps it and answers its code. */
    private static String pick(PopupWindow popup, String parent, String place) {
        ListView list = popup.getContentView().findViewById(R.id.address_base_list);
        // A one-element array so the lambda can store the index it finds.
        int[] at = {-1};
        AppRun.runUntil(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                AddressItemBean item = (AddressItemBean) list.getAdapter().getItem(i);
                // Matching the parent code as well as the name tells the province 北京 apart from
                // the city 北京; the last match wins.
                if (place.equals(item.getName()) && parent.equals(item.getParent_code())) at[0] = i;
            }
            return at[0] >= 0;
        });
        String code = ((AddressItemBean) list.getAdapter().getItem(at[0])).getCode();
        // Tapping the row loads the next level into the same list.
        tapRow(list, at[0]);
        return code;
    }

    private static View child(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    private static int rows(ListView list) {
        // Header and footer rows are left out of the count; -1 means no adapter yet.
        return list.getAdapter() == null ? -1 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static boolean shows(View root, String text) {
        // A null root counts as not shown, so a missing view or child() returning null does not
        // throw.
        if (root == null || root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    private JsonObject address(String id, String name, String isDefault) {
        // consignee_id is the user id followed by id, and phone is "1380000000" followed by id.
        return json("user_id", user.userId, "consignee_id", user.userId + id, "area_id", "131", "name", name,
                "address", "北京市朝阳区" + id + "号", "phone", "1380000000" + id, "is_default", isDefault);
    }

    private static JsonObject order(String isPay, String status) {
        return json("is_pay", isPay, "status", status);
    }

    private static JsonObject coupon(String id, String status, long expiresIn) {
        // Seconds since the epoch, the unit used by the time fields.
        long now = System.currentTimeMillis() / 1000;
        JsonObject c = json("coupon_id", id, "coupon_sn", "C" + id, "act_name", "券" + id, "coupon_type", "1", "minimum", "100.00", "price", "10.00",
                "status", status, "status_name", "1".equals(status) ? "未使用" : "已使用", "supplier", "", "supplier_code", "0");
        // Valid from one day ago; expiresIn -60 makes the coupon expire one minute ago.
        c.addProperty("start_time", now - 86400);
        c.addProperty("expire_time", now + expiresIn);
        return c;
    }

    private static JsonObject ticket(String id, String name, String status) {
        return json("ticket_id", id, "ticket_name", name, "status", status, "status_name", "1".equals(status) ? "未使用" : "已使用",
                "add_time", "1714521600", "product_id", "1001", "sku_id", "10011", "qrcode", "123456789" + id);
    }

    private static JsonObject prize(String id, String name, int status) {
        JsonObject p = json("prize_record_id", id, "prize_id", "p" + id, "name", name, "product_id", "1001", "figure", "prize_" + id + ".png",
                "virtual_figure", "", "price", "99.00", "nums", "1", "describes", name, "area_id", "0", "receiver", "", "phone", "", "address", "",
                "transport_name", "", "transport_no", "", "transport_status", "", "transport_type", "");
        // Numeric fields are added apart because json() only adds strings.
        p.addProperty("is_virtual", 0);
        p.addProperty("status", status);
        p.addProperty("add_time", System.currentTimeMillis() / 1000);
        return p;
    }

    private JsonObject record(String id, String amount, String desc) {
        JsonObject r = json("record_id", id, "user_id", user.userId, "per_amount", amount, "source_desc", desc);
        r.addProperty("source", 1);
        r.addProperty("add_time", System.currentTimeMillis() / 1000);
        return r;
    }

    private static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        // Reads key and value pairs; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }
}
