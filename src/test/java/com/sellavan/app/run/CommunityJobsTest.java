/*
 * Exercises the community screens under Robolectric: post lists and details, likes, comments,
 * following, rewards, image saving and publishing. Each test starts from MainActivity's Community
 * tab or from a user page. Screens the app starts are picked up as intents and started by
 * open(Class), which first pauses the screen underneath and records it in paused. close then
 * pauses only what is still running before it stops and destroys, newest first. Several steps hold
 * the server state's lock while the app acts, and tests seed or read that state directly, such as
 * points, orders and posts.
 */
package com.sellavan.app.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.sellavan.app.run.AppRun.tap;
import static com.sellavan.app.run.AppRun.tapRow;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.community.ComShowMoodActivity;
import com.sellavan.app.activity.community.ChoiceGoodsActivity;
import com.sellavan.app.activity.community.CommentsListActivity;
import com.sellavan.app.activity.community.FansListActivity;
import com.sellavan.app.activity.community.RealNameVerifyActivity;
import com.sellavan.app.activity.community.RewardRankingActivity;
import com.sellavan.app.activity.community.UploadActivity;
import com.sellavan.app.activity.community.UserInfoDetailActivity;
import com.sellavan.app.activity.good.GoodPostListActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.ImageShowActivity;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.dialog.CommonDialog;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Community jobs J79-J93, from the Community tab against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    /**
     * Controllers in start order; close walks it backwards.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Controllers already paused, so close and the manual resumes never pause a screen twice; a
     * test that resumes one removes it here first.
     */
    private final Set<ActivityController<? extends Activity>> paused = new HashSet<>();
    /**
     * Set by communityList and used by openUpload to tap the Community tab again.
     */
    private MainActivity main;

    @Before
    public void start() {
        AppRun.fresh();
        AppRun.grantStartPermissions();
        AppInitializer.imageCacheEnabled = true;
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Screens paused when something opened over them skip the pause and go straight to
            // stop and destroy.
            if (!paused.contains(opened.get(i))) opened.get(i).pause();
            opened.get(i).stop().destroy();
        }
    }

    @Test
    public void browsePostsAndOpenOneWithCommentsAndItsProduct() {
        RecyclerView list = communityList();
        // Only checks that this post is listed before another one is opened.
        rowShowing(list, "坚果礼盒开箱");
        tap(rowShowing(list, "花间精华水用完一瓶，补水效果很稳"));
        RecyclerView body = open(ComShowMoodActivity.class).findViewById(R.id.show_mood_recyclerView);
        // The detail list holds the author, the text, the attached product and both seeded
        // comments.
        for (String text : new String[]{"小鹿", "花间精华水用完一瓶", "花间保湿精华水", "求链接，想入", "我也在用，确实好"}) rowShowing(body, text);
        // the comments tab (the one shown) keeps the comments
        tap(rowShowing(body, R.id.mood_comment_click_layout));
        rowShowing(body, "求链接，想入");
    }

    @Test
    public void likeUnlikeAndLikeAgainFromTheListThenSeeTheLikerInThePost() {
        AppRun.logIn("13800001802", "pass1802");
        RecyclerView list = communityList();
        // seed: 5 likes; like, unlike, like again
        for (String n : new String[]{"6", "5", "6"}) {
            View heart = rowShowing(list, "换了纯棉四件套").findViewById(R.id.like_click_layout);
            tap(heart);
            // Waits until the count shows the expected value: 5 + 1 = 6, back to 5, then 6.
            AppRun.runUntil(() -> n.equals(((TextView) rowShowing(list, "换了纯棉四件套").findViewById(R.id.like_tv)).getText().toString()));
        }
        tap(rowShowing(list, "换了纯棉四件套"));
        RecyclerView body = open(ComShowMoodActivity.class).findViewById(R.id.show_mood_recyclerView);
        View likers = rowShowing(body, R.id.mood_like_click_layout);
        tap(likers);
        View liker = rowShowing(body, "用户1802");
        // the liker's slot opens their page
        for (int id : new int[]{R.id.ta_like_layout_1, R.id.ta_like_layout_2, R.id.ta_like_layout_3, R.id.ta_like_layout_4, R.id.ta_like_layout_5}) {
            View slot = liker.findViewById(id);
            if (slot.getVisibility() == View.VISIBLE && shows(slot, "用户1802")) {
                tap(slot);
                break;
            }
        }
        UserInfoDetailActivity page = open(UserInfoDetailActivity.class);
        AppRun.runUntil(() -> shows(page.findViewById(R.id.tv_username), "用户1802"));
    }

    @Test
    public void likeWhileLoggedOutAsksToLogIn() {
        RecyclerView list = communityList();
        tap(rowShowing(list, "海苔脆片配绿茶").findViewById(R.id.like_click_layout));
        // Without a login the like tap starts LoginActivity, whose type open asserts.
        open(LoginActivity.class);
    }

    @Test
    public void commentAfterRealNameVerificationThenDeleteTheComment() {
        AppRun.logIn("13800001803", "pass1803");
        ComShowMoodActivity detail = openPost("海苔脆片配绿茶");
        tap(detail.findViewById(R.id.ll_post_comment));
        RealNameVerifyActivity verify = open(RealNameVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) verify.findViewById(R.id.et_id_card)).setText("110105194912310021");
        // The first id number is rejected and shows the error line; the next one, differing only
        // in its last character, is accepted.
        tap(verify.findViewById(R.id.btn_commit_verify));
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tv_id_card_error).getVisibility());
        ((EditText) verify.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        tap(verify.findViewById(R.id.btn_commit_verify));
        CommentsListActivity comments = open(CommentsListActivity.class);
        // Passing verification sets isUgcAuth to 1 on the server's user record.
        assertEquals(1, AppRun.server().state().userByPhone("13800001803").isUgcAuth);
        ListView lines = comments.findViewById(R.id.list);
        // The send box is used only after the list's progress bar hides.
        AppRun.runUntil(() -> !comments.findViewById(R.id.progressbar).isShown());
        ((EditText) comments.findViewById(R.id.comment_edit)).setText("好吃，已下单");
        tap(comments.findViewById(R.id.voice_or_send));
        AppRun.runUntil(() -> shows(lines, "好吃，已下单"));
        // Tapping the new comment in row 0 asks for delete confirmation; OK then removes it from
        // the list.
        tapRow(lines, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        AppRun.runUntil(() -> !shows(lines, "好吃，已下单"));
    }

    @Test
    public void publishATextPostAfterSkippingVerificationThenDeleteIt() {
        AppRun.logIn("13800001804", "pass1804");
        UploadActivity upload = openUpload();
        GridView channels = upload.findViewById(R.id.gv_channel_list);
        ((EditText) upload.findViewById(R.id.et_upload_text)).setText("好 用");
        // Three characters, space included, are refused with the minimum-length toast.
        tap(upload.findViewById(R.id.tv_right_btn));
        assertEquals("文字描述请不要少于5个字噢~", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.et_upload_text)).setText("记忆枕睡了一周，颈椎舒服");
        // A channel is picked before publishing; the first is taken.
        tapRow(channels, 0);
        tap(upload.findViewById(R.id.tv_right_btn));
        Intent back = awaitStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The app goes back to MainActivity with from = 10, and the test starts that intent itself
        // to read the newest list.
        assertEquals(10, back.getIntExtra("from", 0));
        AppRun.runUntil(upload::isFinishing);
        // The returned intent is started through startScreen, under the state lock, and the
        // Community fragment's pager is read again.
        ActivityController<MainActivity> again = startScreen(back);
        opened.add(again);
        View community = again.get().getSupportFragmentManager().findFragmentByTag("fragment_item_2").getView();
        ViewPager pager = community.findViewById(R.id.vp_post_channel);
        AppRun.runUntil(() -> pager.getAdapter().getCount() > 1 && page(pager, 0).findViewById(R.id.article_list_view) != null);
        RecyclerView newest = page(pager, 0).findViewById(R.id.article_list_view);
        tap(rowShowing(newest, "记忆枕睡了一周，颈椎舒服"));
        // J90: the author deletes it from the post's menu; the list drops it
        ComShowMoodActivity detail = open(ComShowMoodActivity.class);
        rowShowing(detail.findViewById(R.id.show_mood_recyclerView), "记忆枕睡了一周");
        // btn_ok opens the author's popup menu; its delete item asks for confirmation, and the
        // server's answer shows a dialog with the success message.
        tap(detail.findViewById(R.id.btn_ok));
        tap(shadowOf(AppRun.app()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_delete));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AppRun.runUntil(() -> "删除帖子成功，离开此页面！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The list read before opening the post then drops the deleted row.
        AppRun.runUntil(() -> !shows(newest, "记忆枕睡了一周，颈椎舒服"));
    }

    @Test
    public void followTheAuthorThenSeeTheFollowerOnTheirPage() {
        AppRun.logIn("13800001805", "pass1805");
        ComShowMoodActivity detail = openPost("坚果礼盒开箱");
        tap(detail.findViewById(R.id.ll_post_follow));
        TextView follow = detail.findViewById(R.id.tv_post_follow);
        // The follow label turns to 已关注 once the server answers.
        AppRun.runUntil(() -> "已关注".equals(follow.getText().toString()));
        View author = rowShowing(detail.findViewById(R.id.show_mood_recyclerView), "阿福");
        tap(author.findViewById(R.id.mood_author_icon_iv));
        UserInfoDetailActivity page = open(UserInfoDetailActivity.class);
        TextView fans = page.findViewById(R.id.tv_fans_num);
        // The author's fans count shows 1, the follower just added.
        AppRun.runUntil(() -> "1".equals(fans.getText().toString()));
        RecyclerView posts = page.findViewById(R.id.rv_zhizhi_list);
        rowShowing(posts, "坚果礼盒开箱");
        rowShowing(posts, "海苔脆片配绿茶");
        ViewPager tabs = page.findViewById(R.id.vp_list);
        // the pager holds the posts page only, so 直播 leaves it there
        tap(page.findViewById(R.id.rl_live));
        tap(page.findViewById(R.id.rl_post));
        assertEquals(0, tabs.getCurrentItem());
        tap(page.findViewById(R.id.ll_fans));
        FansListActivity fansList = open(FansListActivity.class);
        AppRun.runUntil(() -> shows(fansList.findViewById(R.id.lv_fans), "用户1805"));
        // The follow button on the author's page, read while the fans list is up.
        TextView unfollow = page.findViewById(R.id.tv_follow);
        fansList.finish();
        // The fans list is finished and the author's page below is resumed by hand; removing it
        // from paused first lets close pause it again at the end.
        paused.remove(opened.get(opened.size() - 2));
        opened.get(opened.size() - 2).resume();
        // The label before the tap is kept so the wait ends on any change.
        String followed = unfollow.getText().toString();
        tap(unfollow);
        AppRun.runUntil(() -> !followed.equals(unfollow.getText().toString()));
    }

    @Test
    public void rewardAPostWithPointsThenSeeTheRanking() {
        AppRun.logIn("13800001806", "pass1806");
        ComShowMoodActivity detail = openPost("丝绒口红正红色试色");
        // Points are set after the post opened, so the popup reads 30 when it loads them.
        AppRun.server().state().userByPhone("13800001806").points = 30;
        tap(detail.findViewById(R.id.ll_post_reward));
        View popup = shadowOf(AppRun.app()).getLatestPopupWindow().getContentView();
        TextView seeds = popup.findViewById(R.id.pop_tv_reward_seeds);
        AppRun.runUntil(() -> "还有瓜子:30个".equals(seeds.getText().toString()));
        GridView gifts = popup.findViewById(R.id.gv_reward_gift);
        tap(AppRun.row(gifts, 3).findViewById(R.id.gift_icon_iv));
        tap(popup.findViewById(R.id.tv_reward_ok));
        // Gift 3 costs more than the 30 points and is refused; gift 1 is chosen next.
        assertEquals("瓜子数不足,请重新选择!", ShadowToast.getTextOfLatestToast());
        tap(AppRun.row(gifts, 1).findViewById(R.id.gift_icon_iv));
        // a second tap on OK before the server answers the first sends nothing more
        synchronized (AppRun.server().state()) {
            // Both taps happen while the test holds the state object's lock.
            tap(popup.findViewById(R.id.tv_reward_ok));
            tap(popup.findViewById(R.id.tv_reward_ok));
        }
        AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        // 30 − 20 = 10 points spent, one charge for gift 1, which the ranking also shows as 10 for
        // this user.
        assertEquals(20, AppRun.server().state().userByPhone("13800001806").points);
        CommonDialog done = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(done.getWindow().getDecorView(), "还有瓜子:20个"));
        tap(done.getButton(AlertDialog.BUTTON_POSITIVE));
        RewardRankingActivity ranking = open(RewardRankingActivity.class);
        AppRun.runUntil(() -> shows(ranking.findViewById(R.id.lv_rewards), "用户1806") && shows(ranking.findViewById(R.id.lv_rewards), "10"));
    }

    @Test
    public void viewAPostImageFullScreenAndSaveIt() {
        ComShowMoodActivity detail = openPost("坚果礼盒开箱");
        View image = rowShowing(detail.findViewById(R.id.show_mood_recyclerView), R.id.mood_img);
        tap(image);
        ImageShowActivity show = open(ImageShowActivity.class);
        // The viewer shows its long-press hint on opening.
        assertEquals("长按可以保存美图哦~", ShadowToast.getTextOfLatestToast());
        ViewPager pages = show.findViewById(R.id.view_pager);
        View photo = pages.getChildAt(0);
        AppRun.longPress(photo);
        AppRun.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存在"));
        // The toast text after the prefix is taken as the saved file's path, and the file must not
        // be empty.
        String path = ShadowToast.getTextOfLatestToast().substring("图片保存在".length());
        assertTrue(new java.io.File(path).length() > 0);
    }

    @Test
    public void postsAboutAProductOpenFromThePostsStripOfItsPage() {
        ComShowMoodActivity detail = openPost("花间精华水用完一瓶");
        View product = rowShowing(detail.findViewById(R.id.show_mood_recyclerView), "花间保湿精华水");
        tap(product);
        GoodsDetailsActivity page = open(GoodsDetailsActivity.class);
        ViewGroup strip = page.findViewById(R.id.ll_post);
        // Once loaded, the strip ends with a 更多 entry; its last child is tapped to open the
        // product's full post list.
        AppRun.runUntil(() -> shows(page.findViewById(R.id.hsv_post), "更多"));
        assertTrue(shows(strip, "丝绒口红正红色试色") && shows(strip, "花间精华水用完一瓶"));
        tap(strip.getChildAt(strip.getChildCount() - 1));
        RecyclerView list = open(GoodPostListActivity.class).findViewById(R.id.article_list_view);
        rowShowing(list, "丝绒口红正红色试色");
        rowShowing(list, "花间精华水用完一瓶");
    }

    @Test
    public void myPageWithoutPostsShowsMyNameAndCountsAndAnEmptyFollowingList() {
        AppRun.logIn("13800001807", "pass1807");
        ActivityController<MainActivity> c = startScreen(new Intent(AppRun.app(), MainActivity.class));
        opened.add(c);
        tap(c.get().findViewById(R.id.lay_menu_user));
        View me = c.get().getSupportFragmentManager().findFragmentByTag("fragment_item_4").getView();
        tap(me.findViewById(R.id.iv_user_icon));
        UserInfoDetailActivity page = open(UserInfoDetailActivity.class);
        AppRun.runUntil(() -> shows(page.findViewById(R.id.tv_username), "用户1807"));
        // A user with no posts or follows shows 0 and 0, and the following list shows its empty
        // image.
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_focus_num)).getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_fans_num)).getText().toString());
        tap(page.findViewById(R.id.ll_focus));
        FansListActivity following = open(FansListActivity.class);
        AppRun.runUntil(() -> following.findViewById(R.id.fans_no_resouce_iv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void publishAPostWithOneOfMyBoughtGoodsAttached() {
        AppRun.logIn("13800001808", "pass1808");
        // Adds an order for one good, 1011:10111:1, so the goods picker has one row to offer.
        AppRun.server().state().addOrder(AppRun.server().state().userByPhone("13800001808"), "1", "2", "1011:10111:1");
        UploadActivity upload = openUpload();
        GridView channels = upload.findViewById(R.id.gv_channel_list);
        tap(upload.findViewById(R.id.btn_choice_goods));
        // The request is peeked, not taken, so open can still consume it; it is kept to route the
        // result back.
        Intent request = shadowOf(upload).peekNextStartedActivityForResult().intent;
        ChoiceGoodsActivity choice = open(ChoiceGoodsActivity.class);
        ListView goods = choice.findViewById(R.id.lv_choice_goods);
        AppRun.runUntil(() -> goods.getChildCount() == 1 && shows(goods.getChildAt(0), "木棉记忆枕"));
        tapRow(goods, 0);
        tap(choice.findViewById(R.id.tv_right_btn));
        assertTrue(choice.isFinishing());
        // receiveResult hands the picker's result to the publish screen for that request.
        shadowOf(upload).receiveResult(request, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        ActivityController<? extends Activity> below = opened.get(opened.size() - 2);
        paused.remove(below);
        // The publish screen, paused while the picker was up, is dropped from paused and resumed.
        below.resume();
        ((EditText) upload.findViewById(R.id.et_upload_text)).setText("记忆枕睡了一周，颈椎舒服");
        tapRow(channels, 0);
        tap(upload.findViewById(R.id.tv_right_btn));
        AppRun.runUntil(upload::isFinishing);
        // The newest post on the server carries product 1011 in its product_data.
        JsonObject post = AppRun.server().state().posts.get(AppRun.server().state().posts.size() - 1);
        assertEquals("1011", post.getAsJsonArray("product_data").get(0).getAsJsonObject().get("product_id").getAsString());
    }

    // ---- helpers ----

    /** Opens MainActivity, taps the Community tab and answers the newest-posts list. */
    private RecyclerView communityList() {
        // Started through startScreen, under the state lock.
        ActivityController<MainActivity> c = startScreen(new Intent(AppRun.app(), MainActivity.class));
        opened.add(c);
        main = c.get();
        tap(main.findViewById(R.id.lay_menu_community));
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("fragment_item_2");
        View community = f.getView();
        ViewPager pager = community.findViewById(R.id.vp_post_channel);
        // Waits until the pager has more than one channel and the first page's fragment has made
        // its list.
        AppRun.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1 && page(pager, 0).findViewById(R.id.article_list_view) != null);
        return page(pager, 0).findViewById(R.id.article_list_view);
    }

    private static View page(ViewPager pager, int index) {
        // A fragment whose view is not yet created yields an empty placeholder View, so
        // findViewById answers null instead of throwing.
        View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return v == null ? new View(pager.getContext()) : v;
    }

    /** Scrolls the list until a row shows the text, and answers that row. */
    private static View rowShowing(RecyclerView list, String text) {
        View[] found = new View[1];
        AppRun.runUntil(() -> {
            // Walks every adapter position, scrolling to it and idling so its holder is bound,
            // until one shows the text.
            for (int p = 0; p < list.getAdapter().getItemCount() && found[0] == null; p++) {
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
                // Holders for positions not laid out are null and are skipped.
                if (h != null && shows(h.itemView, text)) found[0] = h.itemView;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the Community tab while on it, puts off the real-name check and answers the publish screen, its channels loaded. */
    private UploadActivity openUpload() {
        communityList();
        // A second tap on the tab while on it starts the real-name check; btn_commit_late puts it
        // off and the publish screen opens.
        tap(main.findViewById(R.id.lay_menu_community));
        RealNameVerifyActivity verify = open(RealNameVerifyActivity.class);
        tap(verify.findViewById(R.id.btn_commit_late));
        UploadActivity upload = open(UploadActivity.class);
        GridView channels = upload.findViewById(R.id.gv_channel_list);
        AppRun.runUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 2);
        // idle lets the grid lay out every cell, checked next, so tapRow on channel 0 finds a
        // child.
        AppRun.idle();
        assertEquals("every channel laid out", channels.getAdapter().getCount(), channels.getChildCount());
        return upload;
    }

    /** Opens the Community tab and the post whose row shows the text. */
    private ComShowMoodActivity openPost(String text) {
        tap(rowShowing(communityList(), text));
        ComShowMoodActivity detail = open(ComShowMoodActivity.class);
        // Waits until the detail shows the same text, a sign that it has loaded.
        rowShowing(detail.findViewById(R.id.show_mood_recyclerView), text);
        return detail;
    }

    private static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        AppRun.runUntil(() -> {
            next[0] = AppRun.nextStarted();
            // Intents without a component are printed and skipped; only one that names a screen
            // class ends the wait.
            if (next[0] != null && next[0].getComponent() == null) {
                System.out.println("skipped " + next[0]);
                next[0] = null;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Scrolls the list until a row holds a view with this id, and answers that view. */
    private static View rowShowing(RecyclerView list, int id) {
        View[] found = new View[1];
        AppRun.runUntil(() -> {
            for (int p = 0; p < list.getAdapter().getItemCount() && found[0] == null; p++) {
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
                // Takes the first bound row whose item has a view with this id.
                if (h != null) found[0] = h.itemView.findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the screen the app asks for next, which must be of this type. */
    private <T extends Activity> T open(Class<T> type) {
        Intent next = awaitStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // the screen underneath pauses, as on a device, and so leaves the event bus
        ActivityController<? extends Activity> below = opened.get(opened.size() - 1);
        // paused.add answers false for a screen already paused, so each is paused once; a
        // finishing screen is not paused.
        if (!below.get().isFinishing() && paused.add(below)) below.pause();
        ActivityController<T> c = AppRun.startActivity(next);
        opened.add(c);
        return c.get();
    }

    /** Starts a screen the way the app's own intent would, and lets it settle before the stand-in answers. */
    private static <T extends Activity> ActivityController<T> startScreen(Intent intent) {
        synchronized (AppRun.server().state()) {
            ActivityController<T> c = AppRun.startActivity(intent);
            AppRun.idle();
            return c;
        }
    }

    private static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        // Unlike the cart test's exact match, this matches any TextView whose text contains the
        // given text, so part of a post's text finds its row.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
