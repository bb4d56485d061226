/*
 * Robolectric tests that drive the home and category tabs of MainActivity and the screens their
 * taps start: the home feed, search, search results, product lists, channels and sale lists. Each
 * test begins from setUp, which resets the app through AppRun, grants the start permissions and
 * opens MainActivity; every screen opened goes into `opened` so closeScreens can tear it down.
 * Views are found by their visible text through find and shows, and feed cells by scrolling each
 * adapter position in cellWhere. Started screens are read back as Intents from AppRun.nextStarted,
 * then often opened to check which products their lists show.
 */
package com.sellavan.app.run;

import static com.sellavan.app.run.AppRun.tap;
import static com.sellavan.app.run.AppRun.tapRow;
import static com.sellavan.app.run.AppRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.android.material.tabs.TabLayout;
import com.sellavan.app.activity.HotKeyActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.MoreChannelActivity;
import com.sellavan.app.activity.community.ZiziSubjectActivity;
import com.sellavan.app.activity.news.NewsTypesActivity;
import com.sellavan.app.activity.good.GoodAndBrandActivity;
import com.sellavan.app.activity.good.GoodsDetailH5Activity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.activity.good.GoodsListGroupActivity;
import com.sellavan.app.activity.good.GoodsListSeckillActivity;
import com.sellavan.app.data2.CacheDao;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J22-J32: the home feed, search, product and shop lists, the category tab's lists, channels and sale lists, from the Home and Category tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeDiscoveryJobsTest {
    /**
     * Controllers in the order open created them; closeScreens walks this list backwards, so the
     * last screen opened is destroyed first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;

    /**
     * The reset must come before the permission grant and the launch, so MainActivity starts with
     * empty state and the permissions already held.
     */
    @Before
    public void setUp() {
        AppRun.fresh();
        AppRun.grantStartPermissions();
        main = this.<MainActivity>open(new Intent(AppRun.app(), MainActivity.class));
    }

    @After
    public void closeScreens() {
        // Screens that are already destroyed are skipped, so each controller is paused, stopped
        // and destroyed at most once.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void j22_homeFeedPagesRefreshesItsListsAndItsCellsOpenTheirScreens() {
        // homeFeed returns only after the adapter holds more than 20 items, so count is the size
        // of the first loaded page.
        RecyclerView feed = homeFeed();
        int count = feed.getAdapter().getItemCount();
        // Scrolling to the last item asks for the next page; the wait ends once the item count
        // rises above the count taken before the scroll.
        feed.smoothScrollToPosition(count - 1);
        AppRun.runUntil(() -> feed.getAdapter().getItemCount() > count);
        assertTrue(shows(cell(feed, "木棉珊瑚绒毯"), "木棉珊瑚绒毯"));
        // Once the feed has loaded, the home info saved in preferences contains the hot_info key.
        assertTrue(PreferenceHelper.getHomeInfo().contains("hot_info"));

        // The refresh button is taken from the first cell that has it; a null label means any such
        // cell will do, and each wait ends when the new product name shows in a cell.
        tap(inCell(feed, R.id.iv_hot_refresh, null));
        AppRun.runUntil(() -> cell(feed, "花间修护面霜") != null);
        tap(inCell(feed, R.id.iv_new_refresh, null));
        AppRun.runUntil(() -> cell(feed, "山泉坚果礼盒") != null);

        tap(cell(feed, "山泉坚果礼盒"));
        // nextStarted yields the Intent the last tap started, so this and the two checks below
        // refer to the product cell's tap only.
        Intent detail = AppRun.nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra("product_id"));

        tap(inCell(feed, R.id.tv_check_more, null));
        Intent news = AppRun.nextStarted();
        // The "check more" link passes the is_new filter as its value extra, and the list it opens
        // must show the first product but not the second.
        assertEquals("{'is_new':1}", news.getStringExtra("value"));
        assertListShows(news, "花间修护面霜", "花间保湿精华水");

        tap(main.findViewById(R.id.header_tv));
        assertEquals(HotKeyActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        tap(main.findViewById(R.id.right_btn));
        assertEquals(NewsTypesActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void j22_j31_channelStripShowsTheSeedsChannelsAndATapOpensItsLink() {
        RecyclerView feed = homeFeed();
        // Each channel name must show somewhere in the feed; cell scrolls through positions until
        // one cell contains it.
        for (String name : new String[]{"美妆", "食品", "家居", "积分"}) assertTrue(shows(cell(feed, name), name));
        // taker climbs from the text up to the nearest ancestor with a click listener, since the
        // label itself may not be clickable.
        tap(taker(cell(feed, "家居"), "家居"));
        assertListShows(AppRun.nextStarted(), "木棉纯棉四件套", "山泉高山绿茶");
    }

    @Test
    public void j23_homeSendsTheFirstFixAndKeepsItsCityCode() {
        // Waiting for the feed guarantees the home fragment is created and its location fields are
        // set before reflection reads them.
        homeFeed();
        BDLocationListener listener = ReflectionHelpers.getField(homeFragment(), "locationListener");
        // The location client's started field is set directly before the listener is called by
        // hand with a built fix.
        ReflectionHelpers.setField(ReflectionHelpers.getField(homeFragment(), "locationClient"), "started", true);
        listener.onReceiveLocation(ReflectionHelpers.callConstructor(BDLocation.class,
                ReflectionHelpers.ClassParameter.from(double.class, 31.2), ReflectionHelpers.ClassParameter.from(double.class, 121.5)));
        // The test has no assert of its own; its only check is this wait for the stored location
        // code.
        AppRun.runUntil(() -> "289".equals(PreferenceHelper.getPrefString("locationInfo", "code")));
    }

    @Test
    public void j24_topicCellOpensTheTopicListWhoseItemsOpenTheirPages() {
        RecyclerView feed = homeFeed();
        tap(inCell(feed, R.id.ll_zizi_view, null));
        Intent intent = AppRun.nextStarted();
        assertEquals(ZiziSubjectActivity.class.getName(), intent.getComponent().getClassName());
        // The topic screen is opened from the Intent the cell started, and its list is searched
        // under the fl_zizi_subject root.
        ZiziSubjectActivity topics = open(intent);
        View root = topics.findViewById(R.id.fl_zizi_subject);
        AppRun.runUntil(() -> shows(root, "晒单有礼"));
        tap(taker(root, "晒单有礼"));
        Intent page = AppRun.nextStarted();
        assertEquals(GoodsDetailH5Activity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void j25_searchShowsHotWordsSuggestsAndKeepsHistory() {
        HotKeyActivity search = openSearch();
        EditText field = search.findViewById(R.id.header_edit);
        field.setText("山泉");
        // Typing into the field is enough to request suggestions; the wait ends when the tips list
        // shows the product name.
        AppRun.runUntil(() -> shows(search.findViewById(R.id.lv_search_tips), "山泉坚果礼盒"));
        AbsListView tips = search.findViewById(R.id.lv_search_tips);
        // rowShowing gives the adapter position, headers counted, which tapRow needs for a list
        // row.
        tapRow(tips, rowShowing(tips, "山泉坚果礼盒"));
        Intent results = AppRun.nextStarted();
        assertEquals(GoodAndBrandActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("山泉坚果礼盒", results.getStringExtra("keyword"));
        // Picking a suggestion both starts the results screen with that word and finishes the
        // search screen.
        assertTrue(search.isFinishing());

        HotKeyActivity again = openSearch();
        // A second search screen lists the picked word in its history, which the clear button must
        // empty in the hotkey cache and hide.
        assertTrue(shows(again.findViewById(R.id.fl_history), "山泉坚果礼盒"));
        tap(again.findViewById(R.id.clearBtn));
        assertEquals(0, CacheDao.getInstance(AppRun.app()).getHotkeys(1, 100).size());
        assertEquals(View.GONE, again.findViewById(R.id.user_content).getVisibility());
    }

    @Test
    public void j25_aWordWithoutSuggestionsShowsTheHotWordsAgain() {
        HotKeyActivity search = openSearch();
        EditText field = search.findViewById(R.id.header_edit);
        field.setText("没有");
        // For a word with no suggestions, the hot word area turns visible again and the tips list
        // stays hidden.
        AppRun.runUntil(() -> search.findViewById(R.id.ll_search_word).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.lv_search_tips).getVisibility());
    }

    @Test
    public void j26_j27_searchResultsSortByPriceAndListTheShops() {
        GoodAndBrandActivity results = searchFor("山泉");
        RecyclerView list = results.findViewById(R.id.good_recyclerView);
        AppRun.runUntil(() -> shows(list, "山泉海苔脆片"));
        assertEquals("山泉", ((TextView) results.findViewById(R.id.tv_title)).getText().toString());
        // The price button toggles the order: the first tap brings one product to the top, a
        // second tap brings the other back to the top.
        tap(results.findViewById(R.id.lay_btn_price));
        AppRun.runUntil(() -> "山泉坚果礼盒".equals(firstProduct(list)));
        tap(results.findViewById(R.id.lay_btn_price));
        AppRun.runUntil(() -> "山泉海苔脆片".equals(firstProduct(list)));

        // The shop tab loads its own list in rcv_good_brand, separate from the product list.
        tap(results.findViewById(R.id.tv_tab_shop));
        View shops = results.findViewById(R.id.rcv_good_brand);
        AppRun.runUntil(() -> shows(shops, "山泉旗舰店"));
    }

    @Test
    public void j26_aSearchWithoutProductsShowsTheEmptyList() {
        GoodAndBrandActivity results = searchFor("没有");
        // An empty result is checked through the latest toast text and the product list being
        // gone.
        AppRun.runUntil(() -> "没有相关商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, results.findViewById(R.id.good_recyclerView).getVisibility());
    }

    @Test
    public void j28_j29_j30_categoryBrandAndShopTapsOpenTheirProductLists() {
        // Index 1 selects the fragment tagged fragment_item_1, the screen shown after tapping the
        // category menu.
        View category = tab(R.id.lay_menu_type, 1);
        AppRun.runUntil(() -> shows(category, "彩妆"));
        tap(taker(category.findViewById(R.id.categorySecondRecyclerView), "彩妆"));
        assertListShows(AppRun.nextStarted(), "花间丝绒口红", "花间保湿精华水");

        TabLayout tabs = category.findViewById(R.id.category_tab_layout);
        // Tabs 1 and 2 of the category TabLayout list brands and shops; each tap waits for its
        // first name to show before tapping it.
        tap(tabs.getTabAt(1).view);
        AppRun.runUntil(() -> shows(category, "木棉"));
        tap(taker(category, "木棉"));
        assertListShows(AppRun.nextStarted(), "木棉纯棉四件套", "山泉海苔脆片");
        tap(tabs.getTabAt(2).view);
        AppRun.runUntil(() -> shows(category, "山泉旗舰店"));
        tap(taker(category, "山泉旗舰店"));
        assertListShows(AppRun.nextStarted(), "山泉海苔脆片", "木棉纯棉四件套");
    }

    @Test
    public void j31_allChannelsOpenTheirLinks() {
        RecyclerView feed = homeFeed();
        // a link with option 6, as the home ad's page hands it to the app
        EventBusHelper.getInstance().sendMessage(1514, "{\"option\":6,\"type\":0,\"value\":\"{}\"}");
        idle();
        Intent intent = AppRun.nextStarted();
        assertEquals(MoreChannelActivity.class.getName(), intent.getComponent().getClassName());
        MoreChannelActivity channels = open(intent);
        View root = channels.findViewById(android.R.id.content);
        AppRun.runUntil(() -> shows(root, "家居"));
        tap(taker(root, "家居"));
        assertListShows(AppRun.nextStarted(), "木棉纯棉四件套", "山泉高山绿茶");
    }

    @Test
    public void j32_flashSaleAndGroupBuyListsOpenTheirProducts() {
        RecyclerView feed = homeFeed();
        // Both sale cells hold a tv_more view, so the label picks the cell, first the flash sale
        // one, then the group buy one.
        tap(inCell(feed, R.id.tv_more, "今日闪购"));
        Intent intent = AppRun.nextStarted();
        assertEquals(GoodsListSeckillActivity.class.getName(), intent.getComponent().getClassName());
        GoodsListSeckillActivity sale = open(intent);
        View list = sale.findViewById(R.id.live_list_view);
        AppRun.runUntil(() -> shows(list, "花间修护面霜"));
        tap(taker(list, "花间修护面霜"));
        Intent detail = AppRun.nextStarted();
        assertEquals("1002", detail.getStringExtra("product_id"));
        // A product opened from the flash sale list carries isSeckill set to true, and one from
        // the group list carries isGroup.
        assertTrue(detail.getBooleanExtra("isSeckill", false));

        tap(inCell(feed, R.id.tv_more, "今日拼团"));
        intent = AppRun.nextStarted();
        assertEquals(GoodsListGroupActivity.class.getName(), intent.getComponent().getClassName());
        GoodsListGroupActivity group = open(intent);
        View groupList = group.findViewById(R.id.live_list_view);
        AppRun.runUntil(() -> shows(groupList, "山泉高山绿茶"));
        tap(taker(groupList, "山泉高山绿茶"));
        assertTrue(AppRun.nextStarted().getBooleanExtra("isGroup", false));
    }

    @Test
    public void j32_noFlashSaleToComeShowsAnEmptyList() {
        // The sale list is opened directly with tagType 2; the wait ends when the loader is no
        // longer visible, after which the product must be absent.
        Intent intent = new Intent(AppRun.app(), GoodsListSeckillActivity.class).putExtra("tagType", 2);
        GoodsListSeckillActivity sale = open(intent);
        AppRun.runUntil(() -> sale.findViewById(R.id.loader_progress).getVisibility() != View.VISIBLE);
        assertTrue(!shows(sale.findViewById(R.id.live_list_view), "花间修护面霜"));
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        // The cast to T is unchecked, so the caller's expected type must match the Intent's
        // activity class or the failure appears where the result is used.
        ActivityController<T> c = AppRun.startActivity(intent);
        opened.add(c);
        return c.get();
    }

    private Fragment homeFragment() {
        // The home tab's fragment is looked up by its tag, fragment_item_0.
        return main.getSupportFragmentManager().findFragmentByTag("fragment_item_0");
    }

    private RecyclerView homeFeed() {
        RecyclerView feed = homeFragment().getView().findViewById(R.id.recyclerView_channel);
        // Most tests rely on this wait: more than 20 items means the feed's first page has loaded.
        AppRun.runUntil(() -> feed.getAdapter().getItemCount() > 20);
        return feed;
    }

    private View tab(int menuId, int index) {
        // The feed must load before the menu tap, so the home fragment is settled when the other
        // tab is chosen.
        homeFeed();
        idle();
        tap(main.findViewById(menuId));
        return main.getSupportFragmentManager().findFragmentByTag("fragment_item_" + index).getView();
    }

    private HotKeyActivity openSearch() {
        homeFeed();
        // Drains every Intent started while the home screen loaded, so the next nextStarted is the
        // one the header tap starts.
        while (AppRun.nextStarted() != null) {
            // screens the start opened on the way
        }
        tap(main.findViewById(R.id.header_tv));
        HotKeyActivity search = open(AppRun.nextStarted());
        // The search screen counts as ready once its hot word flow layout shows a known word.
        AppRun.runUntil(() -> shows(search.findViewById(R.id.flowLayout), "绿茶"));
        return search;
    }

    private GoodAndBrandActivity searchFor(String word) {
        HotKeyActivity search = openSearch();
        ((EditText) search.findViewById(R.id.header_edit)).setText(word);
        tap(search.findViewById(R.id.header_search));
        // Opens the Intent the search button started, which the caller treats as the results
        // screen.
        return open(AppRun.nextStarted());
    }

    /** Opens the product list and waits for a product that must show, then checks one that must not. */
    private void assertListShows(Intent intent, String shown, String notShown) {
        assertEquals(GoodAndBrandActivity.class.getName(), intent.getComponent().getClassName());
        GoodAndBrandActivity list = open(intent);
        View products = list.findViewById(R.id.good_recyclerView);
        AppRun.runUntil(() -> shows(products, shown));
        // The absent product is checked only after the shown one has appeared, so a list that had
        // not loaded yet cannot pass.
        assertTrue(!shows(products, notShown));
    }

    /** The name of the first product row the list shows. */
    private static String firstProduct(RecyclerView list) {
        // Rows 0 to 3 are checked in order against the four known names; the first position whose
        // row shows any of them decides the result. For example, if row 0 shows none and row 1
        // shows the second name, that name is returned.
        String[] names = {"山泉海苔脆片", "山泉坚果礼盒", "山泉高山绿茶", "山泉蜂蜜柚子茶"};
        for (int p = 0; p < 4; p++) {
            // A position that is not laid out gives null, which find treats as showing nothing.
            View row = list.getLayoutManager().findViewByPosition(p);
            for (String n : names) if (shows(row, n)) return n;
        }
        return null;
    }

    /** The feed's first cell (item view) that passes the check, scrolling along the feed; null if none. */
    private static View cellWhere(RecyclerView feed, Predicate<View> check) {
        for (int p = 0; p < feed.getAdapter().getItemCount(); p++) {
            // Scrolling to each position and running idle lets the holder be laid out; a position
            // whose holder is still null is skipped. The feed is left scrolled to the cell found,
            // or to the end when none matches.
            feed.scrollToPosition(p);
            idle();
            RecyclerView.ViewHolder h = feed.findViewHolderForAdapterPosition(p);
            if (h != null && check.test(h.itemView)) return h.itemView;
        }
        return null;
    }

    private static View cell(RecyclerView feed, String text) {
        return cellWhere(feed, v -> shows(v, text));
    }

    /** The view with this id in the first feed cell that has it (and shows the label, if given). */
    private static View inCell(RecyclerView feed, int id, String label) {
        idle();
        // The id check comes first so the label is looked for only in cells that hold the view.
        View c = cellWhere(feed, v -> v.findViewById(id) != null && (label == null || shows(v, label)));
        if (c == null) throw new AssertionError("no cell with view " + id);
        return c.findViewById(id);
    }

    /** The view that takes a tap on the text: the nearest one with a click listener (a list's rows go through tapRow). */
    private static View taker(View root, String text) {
        idle();
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        // The cast is safe only because the loop throws before climbing past a parent that is not
        // a View.
        for (View at = v; ; at = (View) at.getParent()) {
            if (at.hasOnClickListeners()) return at;
            ViewParent parent = at.getParent();
            // Rows of an AbsListView take taps through the list's item click, so climbing into the
            // list is stopped with a pointer to tapRow.
            if (parent instanceof AbsListView) throw new AssertionError(text + " is a row of a list: tap it with tapRow");
            if (!(parent instanceof View)) throw new AssertionError("nothing takes the tap on " + text);
        }
    }

    /** The list position (headers counted) of the laid-out row that shows the text. */
    private static int rowShowing(AbsListView list, String text) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child indexes count from the first visible row: with the first visible position at
            // 2, child 1 is position 3.
            if (shows(list.getChildAt(i), text)) return list.getFirstVisiblePosition() + i;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View find(View root, String text) {
        // A hidden or gone view hides its whole subtree, so text under it never counts as shown.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // The match is on the exact full text of any TextView, EditText included; the search is
        // depth first, so the first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = find(((ViewGroup) root).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) {
        return find(root, text) != null;
    }
}
