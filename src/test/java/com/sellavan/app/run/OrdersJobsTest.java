/*
 * Drives the app's order, refund, complaint and feedback screens under Robolectric, starting from
 * the Me tab of a freshly reset app with a logged-in user whose orders are put straight into the
 * server's State. Each test seeds orders with order(), opens screens by tapping and then starting
 * whatever intent the app queued (open, show, started), waits on the looper with AppRun.runUntil,
 * and checks both the views and the server-side JSON. Controllers go into opened in start order,
 * so close() can tear them down newest first. Server JSON objects handed back by order() are live,
 * so a test can change one (a status, a reply) and the app sees the change on its next request.
 */
package com.sellavan.app.run;

import static com.sellavan.app.run.AppRun.tap;
import static com.sellavan.app.run.AppRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.RefundRecordActivity;
import com.sellavan.app.activity.user.complain.*;
import com.sellavan.app.activity.user.order.*;
import com.sellavan.app.net.OrderRefundApi;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import stub.shop.State;

/** Section F: the user's orders, refunds, complaints and feedback, from the Me tab against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
    /**
     * Every controller started by show(), oldest first; every one except the last has been paused,
     * which close() relies on.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The server-side record of the user logged in by logIn(), used to seed orders and to check
     * what the app changed.
     */
    private State.User user;

    @Before
    public void start() {
        // Resets the app before permissions are granted, so the grant is made on the fresh state.
        AppRun.fresh();
        AppRun.grantStartPermissions();
    }

    /** Closes the screens, the top one still resumed, the ones below it paused when the next one opened. */
    @After
    public void close() {
        // Only the last controller gets pause(), since show() already paused each lower one when
        // the next screen opened.
        for (int i = opened.size() - 1; i >= 0; i--) (i == opened.size() - 1 ? opened.get(i).pause() : opened.get(i)).stop().destroy();
    }

    @Test
    public void ordersByStatusFromTheMeTab() {
        // Each test logs in with its own phone number, so the seeded orders of one test never show
        // in another.
        logIn("13900170001");
        // Order lines are "product:sku:count"; the first two arguments are the pay flag and the
        // status, which the list shows as, e.g., 0/0 unpaid, 1/0 to ship, 1/1 shipped, 1/2 done
        // and 1/3 closed.
        order("0", "0", "1001:10011:1");
        order("1", "0", "1005:10051:2");
        order("1", "1", "1007:10071:1");
        order("1", "2", "1009:10091:1");
        // The Me tab's to-receive button opens the list filtered to the single shipped order.
        tap(meTab().findViewById(R.id.lay_btn_order_status3));
        OrderListActivity list = open(OrderListActivity.class);
        ListView lv = list.findViewById(R.id.lv_order);
        AppRun.runUntil(() -> rows(lv) == 1);
        assertEquals("已发货", text(row(lv, 0), R.id.order_status_tv));
        tap(list.findViewById(R.id.tab1));
        AppRun.runUntil(() -> rows(lv) == 4);
        // Rows come newest first, so the four orders seeded above appear in reverse: the 1/2 order
        // made last is row 0, the unpaid one made first is row 3.
        String[] all = {"交易完成", "已发货", "待发货", "待支付"};
        for (int i = 0; i < 4; i++) assertEquals(all[i], text(row(lv, i), R.id.order_status_tv));
        // The list's own tabs are numbered one higher than orderList()'s indexes: tab1 is all,
        // tab2 is unpaid.
        tap(list.findViewById(R.id.tab2));
        AppRun.runUntil(() -> rows(lv) == 1 && "待支付".equals(text(row(lv, 0), R.id.order_status_tv)));
    }

    @Test
    public void searchMyOrdersByProductAndFindNothingForAnUnknownWord() {
        logIn("13900170002");
        order("1", "0", "1007:10071:1");
        order("1", "0", "1009:10091:1");
        ListView lv = orderList(0);
        AppRun.runUntil(() -> rows(lv) == 2);
        // The search icon belongs to the list screen, reached through the list view's root.
        tap(lv.getRootView().findViewById(R.id.iv_search));
        OrderSearchActivity search = open(OrderSearchActivity.class);
        ListView found = search.findViewById(R.id.lv_order);
        ((EditText) search.findViewById(R.id.header_edit)).setText(" 绿茶 ");
        tap(search.findViewById(R.id.header_search));
        // The keyword is padded with spaces, and still exactly one of the two orders (product
        // 1007) matches.
        AppRun.runUntil(() -> rows(found) == 1);
        assertTrue(text(row(found, 0), R.id.product_name_tv).contains("山泉高山绿茶"));
        ((EditText) search.findViewById(R.id.header_edit)).setText("没有的东西");
        tap(search.findViewById(R.id.header_search));
        // The error image may not exist until the empty result has been drawn, hence the null
        // check before isShown().
        AppRun.runUntil(() -> search.findViewById(R.id.error_msg_show_img) != null && search.findViewById(R.id.error_msg_show_img).isShown());
        assertEquals(0, rows(found));
    }

    @Test
    public void orderDetailShowsGoodsAndCopiesTheNumber() {
        logIn("13900170003");
        // Two lines: 2 × product 1007 and 1 × product 1005; with 1005 at ￥19.90 the total ￥91.90
        // puts 1007 at ￥36.00 each.
        JsonObject o = order("1", "0", "1007:10071:2", "1005:10051:1");
        OrderDetailActivity detail = detailFromList(0);
        // Waiting on the shown order number ties the check to this order's details having loaded.
        AppRun.runUntil(() -> o.get("order_sn").getAsString().equals(text(detail, R.id.tv_detail_order_sn)));
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_order_detail)).getAdapter().getCount());
        assertEquals("￥91.90", text(detail, R.id.tv_detail_total));
        tap(detail.findViewById(R.id.copy_tv));
        ClipboardManager clip = (ClipboardManager) AppRun.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(o.get("order_sn").getAsString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Detail rows follow the order's lines, so row 1 is product 1005.
        tapRow(detail.findViewById(R.id.lv_order_detail), 1);
        assertEquals("1005", started(GoodsDetailsActivity.class).getStringExtra("product_id"));
    }

    @Test
    public void confirmReceiptFromTheListAndTheDetailAndAStaleOneIsRefused() {
        logIn("13900170004");
        JsonObject first = order("1", "1", "1001:10011:1");
        JsonObject stale = order("1", "1", "1002:10021:1");
        JsonObject other = order("1", "1", "1003:10031:1");
        // Tab 3 lists newest first: row 0 is other, row 1 stale, row 2 first.
        ListView lv = orderList(3);
        AppRun.runUntil(() -> rows(lv) == 3);
        // Marks stale as received on the server only, so the list still offers confirmation but
        // the server turns it down.
        stale.addProperty("status", "2");
        tap(AppRun.row(lv, 1).findViewById(R.id.order_receiver_tv));
        confirm();
        AppRun.runUntil(() -> "该订单不能确认收货".equals(ShadowToast.getTextOfLatestToast()));
        tap(AppRun.row(lv, 0).findViewById(R.id.order_receiver_tv));
        confirm();
        AppRun.runUntil(() -> rows(lv) == 2);
        // Confirming row 0 (other) drops it from the to-receive list and sets its server status to
        // "2".
        assertEquals("2", other.get("status").getAsString());

        // A freshly opened to-receive list has first on top, since the other two are no longer
        // status "1"; its detail offers the same confirmation through the bottom button.
        OrderDetailActivity detail = detailFromList(3);
        AppRun.runUntil(() -> "确认收货".equals(text(detail, R.id.btn_detail_cancel)));
        tap(detail.findViewById(R.id.btn_detail_cancel));
        confirm();
        AppRun.runUntil(detail::isFinishing);
        assertEquals("2", first.get("status").getAsString());
    }

    @Test
    public void deleteAnUnpaidOrderFromItsDetailAndAClosedOneFromTheList() {
        logIn("13900170005");
        // A closed order (status "3") made first, then an unpaid one, so the unpaid one is row 0
        // of the all-orders list.
        order("1", "3", "1006:10061:1");
        JsonObject unpaid = order("0", "0", "1008:10081:1");
        OrderDetailActivity detail = detailFromList(0);
        AppRun.runUntil(() -> "删除订单".equals(text(detail, R.id.btn_detail_cancel)));
        tap(detail.findViewById(R.id.btn_detail_cancel));
        confirm();
        AppRun.runUntil(detail::isFinishing);
        // Deleting from the detail removes the unpaid order from the server's list, not only from
        // the screen.
        assertTrue(!user.orders.contains(unpaid));

        ListView lv = orderList(0);
        AppRun.runUntil(() -> rows(lv) == 1);
        assertEquals("订单失效", text(row(lv, 0), R.id.order_status_tv));
        // For a closed order the row's action button deletes it.
        tap(AppRun.row(lv, 0).findViewById(R.id.order_pay_check_delete_tv));
        confirm();
        AppRun.runUntil(() -> rows(lv) == 0);
        assertTrue(user.orders.isEmpty());
    }

    @Test
    public void logisticsOfAShippedOrderFromTheListAndFromItsDetail() {
        logIn("13900170006");
        JsonObject shipped = order("1", "1", "1011:10111:1");
        // A finished order is added so tab 3 has to leave it out and keep only the shipped one.
        order("1", "2", "1010:10101:1");
        ListView lv = orderList(3);
        AppRun.runUntil(() -> rows(lv) == 1);
        // On a shipped row the action button reads as the logistics link.
        assertEquals("查看物流", text(row(lv, 0), R.id.order_pay_check_delete_tv));
        tap(AppRun.row(lv, 0).findViewById(R.id.order_pay_check_delete_tv));
        OrderLogisticsActivity logistics = open(OrderLogisticsActivity.class);
        AppRun.runUntil(() -> ((ListView) logistics.findViewById(R.id.lv_logistics)).getCount() == 1);
        assertEquals("顺丰速运", text(logistics, R.id.tv_express_company));
        assertEquals(shipped.get("transport_no").getAsString(), text(logistics, R.id.tv_detail_waybill1));

        OrderDetailActivity detail = detailFromList(3);
        AppRun.runUntil(() -> "查看物流".equals(text(detail, R.id.btn_logistics3)));
        // From the detail, tapping the waybill row also opens logistics.
        tap(detail.findViewById(R.id.ll_waybill_num));
        OrderLogisticsActivity again = open(OrderLogisticsActivity.class);
        AppRun.runUntil(() -> ((ListView) again.findViewById(R.id.lv_logistics)).getCount() == 1);
    }

    @Test
    public void refundPartOfAnOrderThenSeeItsRecordAndFillInTheReturnWaybill() {
        logIn("13900170007");
        // Same order as in the detail test: row 0 of the refund screen is product 1007 with 2
        // units.
        order("1", "0", "1007:10071:2", "1005:10051:1");
        OrderDetailActivity detail = detailFromList(0);
        AppRun.runUntil(() -> detail.findViewById(R.id.btn_request_refund).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.btn_request_refund));
        OrderRefundActivity refund = open(OrderRefundActivity.class);
        ListView skus = refund.findViewById(R.id.lv_order_refund);
        AppRun.runUntil(() -> skus.getAdapter() != null && skus.getAdapter().getCount() == 2);
        // Checks run in turn: the reason is checked before the counts, so an empty form gets the
        // reason toast first.
        tap(refund.findViewById(R.id.btn_refund_commit));
        assertEquals("退款理由不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.tv_question_describe)).setText("买多了");
        tap(refund.findViewById(R.id.btn_refund_commit));
        assertEquals("请添加退款商品数量!", ShadowToast.getTextOfLatestToast());
        // Two taps raise row 0 to its 2 ordered units; the third is refused with the over-quantity
        // toast.
        for (int i = 0; i < 2; i++) tap(AppRun.row(skus, 0).findViewById(R.id.btn_refund_add));
        tap(AppRun.row(skus, 0).findViewById(R.id.btn_refund_add));
        assertEquals("申请数量不能大于商品数量！", ShadowToast.getTextOfLatestToast());
        // A valid request moves on to the refund records screen.
        tap(refund.findViewById(R.id.btn_refund_commit));

        RefundRecordActivity records = open(RefundRecordActivity.class);
        ListView lv = records.findViewById(R.id.lv_refund_record);
        AppRun.runUntil(() -> lv.getCount() == 1);
        assertTrue(text(lv.getAdapter().getView(0, null, lv), R.id.feedback_status_tv).contains("待审核"));
        tapRow(lv, 0);
        RefundRecordDetailActivity rd = open(RefundRecordDetailActivity.class);
        // The refund is 2 × ￥36.00 = ￥72.00, matching 91.90 − 19.90.
        AppRun.runUntil(() -> "退款金额：￥72.00".equals(text(rd, R.id.product_price_tv)));
        assertEquals("x 2", text(rd, R.id.product_num_tv));

        // An empty waybill number is refused before anything is sent.
        waybill(rd, 1, "");
        assertEquals("请填写正确的退货运单号！", ShadowToast.getTextOfLatestToast());
        // Carrier position 1 in the spinner is the one the screen then shows as the return
        // carrier.
        waybill(rd, 1, "SF1001");
        AppRun.runUntil(() -> "修改信息成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("退货快递：顺丰速运", text(rd, R.id.refund_transport_name_tv));
        // The waybill is stored on the first refund of the user's first order on the server.
        JsonObject record = user.orders.get(0).getAsJsonArray("refunds").get(0).getAsJsonObject();
        assertEquals("SF1001", record.get("refund_transport_no").getAsString());
    }

    @Test
    public void allMyRefundsFromTheMeTabAndNoneForANewUser() {
        logIn("13900170008");
        View me = meTab();
        tap(me.findViewById(R.id.lay_btn_order_status4));
        open(OrderRefundListActivity.class);
        // A user with no refunds gets a toast instead of rows.
        AppRun.runUntil(() -> "并没有退款信息，谢谢你的支持！".equals(ShadowToast.getTextOfLatestToast()));

        // Puts one refund on each of two fresh shipped orders straight through the refund API; the
        // sku is the middle field of the line.
        for (String line : new String[]{"1001:10011:1", "1009:10091:1"}) refund(order("1", "1", line), line.split(":")[1]);
        tap(me.findViewById(R.id.lay_btn_order_status4));
        OrderRefundListActivity refunds = open(OrderRefundListActivity.class);
        ListView lv = refunds.findViewById(R.id.list_view);
        AppRun.runUntil(() -> rows(lv) == 2);
        // Newest first: the refund on product 1009 (made second) is row 0, the one on 1001 row 1.
        assertEquals("木棉纯棉四件套", text(lv.getAdapter().getView(0, null, lv), R.id.product_name_tv));
        tapRow(lv, 1);
        RefundRecordDetailActivity rd = open(RefundRecordDetailActivity.class);
        AppRun.runUntil(() -> "花间保湿精华水".equals(text(rd, R.id.product_name_tv)));
    }

    @Test
    public void complainAboutAnOrderThenSeeTheComplaintAndItsReply() {
        logIn("13900170009");
        order("1", "1", "1006:10061:1");
        OrderDetailActivity detail = detailFromList(0);
        // Waits for both the complaint button and the order number, so the report screen opens for
        // a loaded order.
        AppRun.runUntil(() -> detail.findViewById(R.id.top_right).getVisibility() == View.VISIBLE && !text(detail, R.id.tv_detail_order_sn).isEmpty());
        tap(detail.findViewById(R.id.top_right));
        ReportSuggestActivity report = open(ReportSuggestActivity.class);
        tap(report.findViewById(R.id.commit_btn));
        // An empty complaint is refused with a toast before anything is sent.
        assertEquals("请输入吐槽信息(●'◡'●)", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.suggest_text)).setText("快递太慢了");
        tap(report.findViewById(R.id.commit_btn));
        AppRun.runUntil(report::isFinishing);
        JsonObject reply = new JsonObject();
        reply.addProperty("reply", "已催促商家发货");
        reply.addProperty("add_time", System.currentTimeMillis() / 1000);
        // Adds a reply to the stored complaint on the server, as if answered, before the feedback
        // list loads it.
        user.suggests.get(0).getAsJsonArray("reply").add(reply);

        tap(meTab().findViewById(R.id.lay_btn_feedback));
        ListView lv = open(FeedbackActivity.class).findViewById(R.id.list_view);
        // Also waits for a laid-out child, since tapRow needs a real row on screen.
        AppRun.runUntil(() -> rows(lv) == 1 && lv.getChildCount() > 0);
        tapRow(lv, 0);
        ComplainReplyActivity replies = open(ComplainReplyActivity.class);
        AppRun.runUntil(() -> replies.findViewById(R.id.reply_content_layout).getVisibility() == View.VISIBLE);
        assertEquals("我的吐槽：快递太慢了", text(replies, R.id.cp_sug_text_key));
        // Replies are added as child TextViews, the first reply at index 0.
        TextView first = (TextView) ((ViewGroup) replies.findViewById(R.id.reply_content_layout)).getChildAt(0);
        assertEquals("客服回复：已催促商家发货", first.getText().toString());
    }

    @Test
    public void sendFeedbackToTheAppButNotAnEmptyOne() {
        logIn("13900170010");
        tap(meTab().findViewById(R.id.lay_btn_feedback));
        FeedbackActivity feedback = open(FeedbackActivity.class);
        ViewPager pager = feedback.findViewById(R.id.feed_back_view_pager);
        // Tab 1 of the feedback screen is the suggestion page.
        tap(((TabLayout) feedback.findViewById(R.id.feed_back_tab_layout)).getTabAt(1).view);
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem gives back the fragment the pager already holds for page 1, so its view
        // is the page on screen.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        tap(page.findViewById(R.id.commit_btn));
        assertEquals("请输入建议信息(●'◡'●)", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.suggest_text)).setText("希望增加夜间模式");
        tap(page.findViewById(R.id.commit_btn));
        AppRun.runUntil(feedback::isFinishing);
        assertEquals("提交成功，谢谢您的建议！", ShadowToast.getTextOfLatestToast());
        // The text reaches the server's feedback list unchanged.
        assertEquals("希望增加夜间模式", user.feedbacks.get(0).get("content").getAsString());
    }

    @Test
    public void anExpiredSessionSendsTheOrderListToLogin() {
        logIn("13900170011");
        order("1", "0", "1001:10011:1");
        // The Me tab is opened before the token is spoiled so the tab itself loads while logged
        // in.
        View me = meTab();
        // Overwrites the stored session token, so the next order request is rejected as expired.
        PreferenceHelper.saveString("userInfo", "cyc_tk", "expired");
        tap(me.findViewById(R.id.tv_btn_all_orders));
        open(OrderListActivity.class);
        AppRun.runUntil(() -> started(LoginActivity.class) != null);
    }

    /**
     * Every user shares the password "secret"; the server record is looked up by phone after the
     * login.
     */
    private void logIn(String phone) {
        AppRun.logIn(phone, "secret");
        user = AppRun.server().state().userByPhone(phone);
    }

    /**
     * Returns the server's own JSON object, so later changes to it are seen by the app.
     */
    private JsonObject order(String isPay, String status, String... lines) {
        return AppRun.server().state().addOrder(user, isPay, status, lines);
    }

    /** Asks for a refund of one of the order's goods through the app's refund request. */
    private static void refund(JsonObject o, String sku) {
        // Events is made before the request is sent; await(3) and stop() follow, so the caller
        // goes on only after that wait.
        AppRun.Events events = new AppRun.Events();
        OrderRefundApi.newInstance().send("POST", "c=i&a=addRefundBatch", AppRun.params("order_sn", o.get("order_sn").getAsString(),
                "refund_info", "[{\"sku_id\":\"" + sku + "\",\"nums\":\"1\"}]", "reason", "不想要了", "refund_transport_type", "0", "refund_transport_no", ""), "test");
        events.await(3);
        events.stop();
    }

    /**
     * Each call starts a new MainActivity on top of opened and switches to the user tab, whose
     * fragment is tagged "fragment_item_4".
     */
    private View meTab() {
        MainActivity main = openScreen(MainActivity.class);
        tap(main.findViewById(R.id.lay_menu_user));
        return main.getSupportFragmentManager().findFragmentByTag("fragment_item_4").getView();
    }

    /** The order list at a tab (0 all, 1 unpaid, 2 to ship, 3 to receive, 4 done), opened from the Me tab. */
    private ListView orderList(int item) {
        // Index matches the javadoc's tab order; index 4 (done) uses the status5 button.
        int[] buttons = {R.id.tv_btn_all_orders, R.id.lay_btn_order_status1, R.id.lay_btn_order_status2, R.id.lay_btn_order_status3, R.id.lay_btn_order_status5};
        tap(meTab().findViewById(buttons[item]));
        return open(OrderListActivity.class).findViewById(R.id.lv_order);
    }

    private OrderDetailActivity detailFromList(int item) {
        ListView lv = orderList(item);
        // Waits for at least one row, then opens the top (newest) one.
        AppRun.runUntil(() -> rows(lv) > 0);
        tapRow(lv, 0);
        return open(OrderDetailActivity.class);
    }

    /** Opens the return-waybill dialog, picks the carrier at the position, types the number and confirms. */
    private void waybill(RefundRecordDetailActivity rd, int carrier, String no) {
        tap(rd.findViewById(R.id.update_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.transport_name_spinner)).setSelection(carrier);
        // Runs the spinner's posted selection callback before the number is typed and confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.transport_no_edt)).setText(no);
        tap(dialog.findViewById(R.id.positive_btn));
    }

    private static void confirm() {
        // Lets the pending dialog be shown before its button is looked up.
        AppRun.idle();
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private <T extends Activity> T openScreen(Class<T> type) {
        return show(new Intent(AppRun.app(), type));
    }

    /** Starts the screen over the one on top, which pauses as on a device. */
    private <T extends Activity> T show(Intent intent) {
        // Pauses the screen below without stopping it; close() stops it later.
        if (!opened.isEmpty()) opened.get(opened.size() - 1).pause();
        ActivityController<T> c = AppRun.startActivity(intent);
        opened.add(c);
        return c.get();
    }

    /** Opens the screen of this kind the app started last, as the system would. */
    private <T extends Activity> T open(Class<T> type) {
        // A one-slot array, because the lambda can only capture an effectively final variable yet
        // must hand out the intent it found.
        Intent[] intent = new Intent[1];
        AppRun.runUntil(() -> (intent[0] = started(type)) != null);
        return show(intent[0]);
    }

    private static Intent started(Class<?> type) {
        // Consumes the started intents in turn, dropping ones for other screens, until one names
        // the class; returns null when the queue runs out.
        for (Intent i; (i = AppRun.nextStarted()) != null; ) if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        return null;
    }

    private static int rows(ListView lv) {
        // A ListView with footers wraps its adapter, whose count then includes them, so footers
        // (such as a load-more row) are taken off; no adapter counts as 0 rows.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    private static View row(ListView lv, int i) {
        // Builds a fresh row view from the adapter with no recycled view, so it can be read
        // whether or not that row is on screen.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(Object in, int id) {
        // Accepts either a screen or a view as the place to look up the TextView by id.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
