/*
 * Opens MainActivity for each test and visits its five bottom tabs, waiting with runUntil until
 * each one shows text loaded from AppRun.server()'s state. tab() taps a menu item, checks that its
 * fragment is visible and returns that fragment's view. shows() searches a view tree for a visible
 * TextView with exactly the given text, and assertShowsAt scrolls a RecyclerView first so the item
 * gets bound. Logged-in cases call AppRun.logIn and edit the user's server state before the tab
 * loads.
 */
package com.sellavan.app.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.data.cart.SkuCountHandler;
import com.sellavan.hxg.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each of MainActivity's five tabs opens from the tab bar and shows what it loaded from the stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Kept so that closeMain can destroy the screen after each test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() {
        AppRun.fresh();
        AppRun.grantStartPermissions();
        // Holds the server state's monitor while the activity starts and the looper idles, so any
        // server code that also locks on that object waits until start-up is over.
        synchronized (AppRun.server().state()) {
            controller = AppRun.startActivity(new Intent(AppRun.app(), MainActivity.class));
            AppRun.idle();
        }
        main = controller.get();
    }

    /** Closes the screen so that its fragments leave the event bus, which outlives a test. */
    @After
    public void closeMain() {
        controller.pause().stop().destroy();
    }

    @Test
    public void homeTabShowsTheFeed() {
        View home = tab(R.id.lay_menu_home, 0);
        RecyclerView feed = home.findViewById(R.id.recyclerView_channel);
        // Waits for more than 20 feed items, then checks the second-to-last one.
        AppRun.runUntil(() -> feed.getAdapter().getItemCount() > 20);
        assertShowsAt(feed, feed.getAdapter().getItemCount() - 2, "木棉羽丝绒被");
    }

    @Test
    public void categoryTabShowsCataloguesBrandsAndShops() {
        View category = tab(R.id.lay_menu_type, 1);
        // Both the first catalogue name and a price have to be shown before the rest is checked.
        AppRun.runUntil(() -> shows(category, "食品茶饮") && shows(category, "￥89.00"));
        // The catalogue list has exactly 3 rows.
        assertEquals(3, ((ListView) category.findViewById(R.id.listView_type)).getCount());
        assertShowsAt(category.findViewById(R.id.categorySecondRecyclerView), 4, "彩妆");

        TabLayout tabs = category.findViewById(R.id.category_tab_layout);
        // Tabs 1 and 2 of the category TabLayout each load their own list, checked by one name
        // from each.
        AppRun.tap(tabs.getTabAt(1).view);
        AppRun.runUntil(() -> shows(category, "山泉"));
        AppRun.tap(tabs.getTabAt(2).view);
        AppRun.runUntil(() -> shows(category, "木棉家居"));
    }

    @Test
    public void communityTabShowsChannelsAndTheirPosts() {
        View community = tab(R.id.lay_menu_community, 2);
        AppRun.runUntil(() -> shows(community, "吃货日记") && shows(community, "活动"));
        ViewPager pager = community.findViewById(R.id.vp_post_channel);
        AppRun.runUntil(() -> shows(page(pager, 0), "晒单有礼"));
        // channel by channel as a user taps along the strip; "活动" (-1) is the activities' page
        String[][] channels = {{"吃货日记", "阿福"}, {"居家好物", "木木"}, {"活动", "晒单有礼"}};
        // Each channel's strip item is found by a tag equal to its name, and its view id is used
        // as the pager index.
        for (String[] channel : channels) {
            View channelTab = community.findViewWithTag(channel[0]);
            AppRun.tap(channelTab);
            // Passes only once the pager has moved to that index and the page's fragment view
            // shows the channel's name.
            AppRun.runUntil(() -> pager.getCurrentItem() == channelTab.getId() && shows(page(pager, channelTab.getId()), channel[1]));
        }
    }

    @Test
    public void cartTabShowsRecommendationsLoggedOutAndTheUsersLinesWhenOpenedAgain() {
        View cart = tab(R.id.lay_menu_cart, 3);
        AppRun.runUntil(() -> shows(cart, "花间保湿精华水"));
        // Logged out, the cart shows recommendations and hides its edit button.
        assertEquals(View.GONE, cart.findViewById(R.id.btn_cart_edit).getVisibility());

        AppRun.logIn("13800000003", "secret3");
        // Added while logged in, so the lines belong to that user.
        addToCart("1007", "10071", 2);
        addToCart("1009", "10091", 1);
        // Switching to home and back to the cart makes the cart load again, now showing the user's
        // lines.
        tab(R.id.lay_menu_home, 0);
        tab(R.id.lay_menu_cart, 3);
        TextView total = cart.findViewById(R.id.tv_cart_total);
        // The total is compared as the exact text "331.00".
        AppRun.runUntil(() -> "331.00".equals(total.getText().toString()));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.btn_cart_edit).getVisibility());
        RecyclerView lines = cart.findViewById(R.id.rcv_cart);
        assertShowsAt(lines, 1, "山泉高山绿茶");
        assertShowsAt(lines, 4, "木棉纯棉四件套");
    }

    @Test
    public void meTabLoggedOutOffersLogin() {
        View me = tab(R.id.lay_menu_user, 4);
        assertEquals("登录/注册", ((TextView) me.findViewById(R.id.btn_login_register)).getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.tv_order_count_status1).getVisibility());
    }

    @Test
    public void meTabLoggedInShowsNameAndOrderCounts() {
        AppRun.logIn("13800000004", "secret4");
        // An order with is_pay "0" and status "0" is added before the tab opens, and it shows as
        // the status1 count "1".
        JsonObject unpaid = new JsonObject();
        unpaid.addProperty("is_pay", "0");
        unpaid.addProperty("status", "0");
        AppRun.server().state().userByPhone("13800000004").orders.add(unpaid);
        View me = tab(R.id.lay_menu_user, 4);
        TextView count = me.findViewById(R.id.tv_order_count_status1);
        AppRun.runUntil(() -> "1".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("用户0004", ((TextView) me.findViewById(R.id.btn_login_register)).getText().toString());
    }

    /** Taps the tab bar item and answers the tab's fragment view. */
    private View tab(int menuId, int index) {
        // Taps first; the fragment with the index tag must be present and visible afterwards.
        AppRun.tap(main.findViewById(menuId));
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("fragment_item_" + index);
        assertTrue(f != null && f.isVisible());
        return f.getView();
    }

    /** Adds to the cart through the product screen's handler. */
    private static void addToCart(String product, String sku, int nums) {
        // Created before the request is sent, so the reply cannot arrive before anything is
        // waiting for it.
        AppRun.Events events = new AppRun.Events();
        SkuCountHandler.create().send("POST", "c=buy&a=addCart",
                AppRun.params("product_id", product, "sku_id", sku, "nums", "" + nums), "MainTabsTest");
        // Blocks until the event numbered 1203 arrives, then stops listening.
        events.await(1203);
        events.stop();
    }

    /** The view of the pager's page (the channel's fragment), or an empty one until it has its view. */
    private static View page(ViewPager pager, int index) {
        // The pager's fragment has no view until it has been created.
        View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        // A bare View never matches in shows() (it is neither a TextView nor a ViewGroup), so
        // runUntil keeps polling instead of failing on null.
        return v == null ? new View(pager.getContext()) : v;
    }

    /** Scrolls the list to the item, which must then show the text. */
    private static void assertShowsAt(RecyclerView list, int position, String text) {
        // A RecyclerView only binds views for positions on screen, so the item is scrolled into
        // place first.
        list.scrollToPosition(position);
        AppRun.runUntil(() -> shows(list, text));
    }

    /** Whether a shown TextView under root has this text. */
    private static boolean shows(View root, String text) {
        // Any GONE or INVISIBLE view hides its whole subtree, because the check repeats at each
        // level of the recursion.
        if (root.getVisibility() != View.VISIBLE) return false;
        // Exact equality, so "5" does not match "15".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
