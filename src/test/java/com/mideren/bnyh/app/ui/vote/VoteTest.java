/*
 * Drives the vote screens under Robolectric against StubServer. Each test resets the server, the
 * EducationStart helpers and the login state in setUp, may log in through the app's own account
 * service, and opens an Activity with extras. It then waits for asynchronous loads with until, and
 * checks views, started intents, toasts and dialogs. What the back end keeps is read back from
 * StubServer.state() JSON (the vote options and the first user's balance), so a test can confirm
 * that a click changed server data and not only the screen. The expected order is setUp, then
 * login when needed, then opening screens.
 */
package com.mideren.bnyh.app.ui.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.loper7.layout.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.ui.mine.ui.wallet.RechargeActivity;
import com.mideren.bnyh.app.ui.vote.ui.NoticeDetailactivity;
import com.mideren.bnyh.app.ui.vote.ui.VoteFileUploadActivity;
import com.mideren.bnyh.app.ui.vote.ui.VoteSplashActivity;
import com.mideren.bnyh.app.ui.vote.ui.votedetail.VoteDetailActivity;
import com.mideren.bnyh.app.ui.vote.ui.voteend.VoteResultActivity;
import com.mideren.bnyh.app.ui.vote.ui.voteing.VoteRuleActivity;
import com.mideren.bnyh.app.ui.vote.ui.voteing.VoteingActivity;
import com.mideren.bnyh.app.ui.vote.ui.votelist.VoteListActivity;
import com.mideren.bnyh.app.ui.vote.ui.votelist.adapter.VoteingAdapter;
import com.mideren.bnyh.app.widget.dialog.BottomShareDialog;
import com.zenrizo.energyresources.extension.AppExtensionKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.net.eldatia.zjt.EducationStart;
import stub.backend.StubServer;

/** The vote screens, started as the app starts them and driven against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {
    /**
     * Comma-separated banner URLs passed as the "banners" extra; the splash screen forwards this
     * exact string and the list screen turns it into two banner pages.
     */
    private static final String BANNERS = "http://cdn.example/files/vote_banner_1.png,http://cdn.example/files/vote_banner_2.png";

    @Before
    public void setUp() throws Exception {
        // The server is started before its state is reset, so every test begins from the same
        // seeded activities, options and users.
        StubServer.start();
        StubServer.reset();
        EducationStart.reset();
        // Logging out here makes a test that never calls login run signed out, as the result and
        // notice tests do.
        LoginManager.getInstance().loginOut();
        // Clearing the share title lets the splash test wait for it to become non-empty once the
        // screen has loaded its share text.
        AppExtensionKt.setSHARETILE("");
    }

    /**
     * Posts the login form through the app's own service and error transformer, and on success
     * stores the returned bean in LoginManager; the subscription completes asynchronously, so
     * until polls isLogin before returning.
     */
    private static void login() throws Exception {
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", "13800000001");
        form.put("password", "123456");
        ServiceFactory.createService(FactoryInters.class).accountLogin(form)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(bean -> LoginManager.getInstance().syncLogin(bean));
        until(() -> LoginManager.getInstance().isLogin());
    }

    /**
     * After loopUntil reports done, the main looper is idled so UI work posted by the same
     * response (adapter updates, dialogs) has run before the caller asserts.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        EducationStart.loopUntil(done);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Extras come as key, value pairs: open(X, "id", "101", "type", "1") puts id=101 and type=1.
     * An odd count throws at extras[i + 1], and only String extras are possible, so screens
     * needing a boolean build their Intent directly. setup() takes the Activity through create,
     * start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Casts to TextView, which also covers EditText; an unknown id gives a NullPointerException
     * and a non-text view a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Each call pops the next started Intent from the shadow, so two calls check two successive
     * launches, and a screen that launched nothing fails at assertNotNull.
     */
    private static Intent next(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Linear scan of vote.options by id, returning null when absent; callers chain getString on
     * the result, so a missing id fails with a NullPointerException.
     */
    private static JSONObject option(String id) {
        for (Object o : StubServer.state().getJSONObject("vote").getJSONArray("options")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Reads the balance of the first entry in users, which the gift test treats as the logged-in
     * account's balance.
     */
    private static String balance() {
        return StubServer.state().getJSONArray("users").getJSONObject(0).getString("balance");
    }

    /** Confirms the alert dialog shown last. */
    private static void confirm() {
        // Relies on the latest dialog having a dialog_btn_submit view; clicking it runs whatever
        // the screen attached to confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_submit).performClick();
    }

    /** A screen's private field, for what it keeps without showing. */
    private static String field(Object screen, String name) {
        // getDeclaredField searches only the screen's own class, not superclasses; String.valueOf
        // turns a null field into "null", so until checks on it simply keep waiting.
        try {
            Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return String.valueOf(field.get(screen));
        } catch (ReflectiveOperationException e) {
            // A reflective failure becomes an AssertionError so the test fails instead of needing
            // a checked exception.
            throw new AssertionError(e);
        }
    }

    private static ViewGroup content(Activity screen) {
        // android.R.id.content holds the Activity layout plus anything added on top of it, such as
        // the share sheet found by the splash test as the last child.
        return screen.findViewById(android.R.id.content);
    }

    @Test
    public void splashSharesTheAgreementThenOpensTheList() throws Exception {
        VoteSplashActivity splash = open(VoteSplashActivity.class);
        // The share title and description arrive with the splash data, so the test waits for the
        // title before checking both.
        until(() -> !AppExtensionKt.getSHARETILE().isEmpty());
        assertEquals("邻里投票", AppExtensionKt.getSHARETILE());
        assertEquals("为你喜欢的作品投上一票", AppExtensionKt.getSHAREDESC());
        splash.findViewById(R.id.img_share).performClick();
        // The share sheet is attached as the newest child of the content frame rather than shown
        // as a dialog, so the last child is taken.
        View shown = content(splash).getChildAt(content(splash).getChildCount() - 1);
        assertTrue(String.valueOf(shown), shown instanceof BottomShareDialog);

        // Confirming starts the list with the banners string unchanged and finishes the splash so
        // it is not left on the back stack.
        splash.findViewById(R.id.btnOk).performClick();
        assertEquals(BANNERS, next(splash, VoteListActivity.class).getStringExtra("banners"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listShowsBannersNoticesAndTheActivitiesOfThreeTabs() throws Exception {
        login();
        VoteListActivity list = open(VoteListActivity.class, "banners", BANNERS);
        // The banner widget's first child is a ViewPager with one page per comma-separated URL,
        // hence 2 for BANNERS.
        ViewPager banner = (ViewPager) ((ViewGroup) list.findViewById(R.id.banner_top)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("报名中", tabs.getTabAt(2).getText().toString());

        ViewGroup marquee = list.findViewById(R.id.simpleMarqueeView);
        // Notices load asynchronously into the marquee; exactly one is seeded, and clicking it
        // passes its title and publisher to the detail screen.
        until(() -> marquee.getChildCount() > 0);
        assertEquals(1, marquee.getChildCount());
        marquee.performClick();
        Intent notice = next(list, NoticeDetailactivity.class);
        assertEquals("投票活动上线啦", notice.getStringExtra("title"));
        assertEquals("社区居委会", notice.getStringExtra("publish"));

        String[] titles = {"最美阳台评选", "社区才艺大赛", "书法作品征集"};
        // A null entry means that tab's rows hide the vote button (GONE); otherwise the button
        // shows the given label.
        String[] buttons = {"进入投票", null, "点击报名"};
        // Each tab is selected and the looper idled so its fragment exists;
        // getFragments().get(tab) assumes the fragment manager holds them in tab order.
        for (int tab = 0; tab < 3; tab++) {
            ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(tab);
            ShadowLooper.idleMainLooper();
            RecyclerView rows = list.getSupportFragmentManager().getFragments().get(tab).requireView().findViewById(R.id.recyclerView);
            until(() -> rows.getAdapter().getItemCount() > 0);
            View row = EducationStart.row(rows, 0);
            assertEquals(titles[tab], text(row, R.id.tvTitle));
            assertEquals(buttons[tab] == null ? View.GONE : View.VISIBLE, row.findViewById(R.id.tvVote).getVisibility());
            if (buttons[tab] != null) {
                assertEquals(buttons[tab], text(row, R.id.tvVote));
            }
            // Only the first tab's button is clicked, checking that the row's id, admin flag, gift
            // flag and type reach the voting screen.
            if (tab == 0) {
                row.findViewById(R.id.tvVote).performClick();
                Intent voting = next(list, VoteingActivity.class);
                assertEquals("11", voting.getStringExtra("id"));
                assertEquals("1", voting.getStringExtra("is_admin"));
                assertTrue(voting.getBooleanExtra("is_gift", false));
                assertEquals("1", voting.getStringExtra("type"));
            }
        }
    }

    /**
     * Built by hand because is_gift is a boolean extra; it waits for both the summary and the
     * option list, since they load by separate requests.
     */
    private static VoteingActivity voting() throws Exception {
        Intent intent = new Intent().putExtra("id", "11").putExtra("is_admin", "1").putExtra("is_gift", true).putExtra("type", "1");
        VoteingActivity voting = Robolectric.buildActivity(VoteingActivity.class, intent).setup().get();
        RecyclerView rows = voting.findViewById(R.id.recyclerView);
        until(() -> text(voting, R.id.tvSum).length() > 0 && rows.getAdapter().getItemCount() > 0);
        return voting;
    }

    @Test
    public void votingShowsSummaryCountdownTopThreeRankingAndSearch() throws Exception {
        login();
        VoteingActivity voting = voting();
        assertEquals("39", text(voting, R.id.tvSum));
        String time = text(voting, R.id.tvTime);
        assertTrue(time.endsWith("秒"));
        // Advancing the looper one second must tick the countdown, so its text differs from the
        // reading before.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(time, text(voting, R.id.tvTime));
        assertEquals("李四", text(voting, R.id.tvName1));
        assertEquals("20票", text(voting, R.id.tvSum1));
        assertEquals("王五", text(voting, R.id.tvName3));

        // Tabs: the personal list, then the activity's prize levels with their places so far.
        LinearLayout levels = voting.findViewById(R.id.llType);
        // Three children: the personal list tab followed by the activity's two prize levels.
        until(() -> levels.getChildCount() == 3);
        assertEquals("二等奖", ((TextView) levels.getChildAt(2)).getText().toString());
        levels.getChildAt(2).performClick();
        // A prize level replaces the list with text lines of place, title and votes; choosing the
        // first tab shows the list again.
        assertEquals("1 阳光花园            12票\n2 阳台菜园            7票", text(voting, R.id.tvContent));
        levels.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, voting.findViewById(R.id.recyclerView).getVisibility());

        // Two options a row, most votes first; the option still in review is not listed.
        RecyclerView rows = voting.findViewById(R.id.recyclerView);
        // Options are paired two per row, so the seeded options give two rows plus the footer;
        // with an odd count the last row's second half is INVISIBLE.
        assertEquals("two rows and the no-more footer", 3, rows.getAdapter().getItemCount());
        View row = EducationStart.row(rows, 0);
        assertEquals("绿萝小窝", text(row, R.id.tvTitle));
        assertEquals("阳光花园", text(row, R.id.tvTitle1));
        assertEquals(View.INVISIBLE, EducationStart.row(rows, 1).findViewById(R.id.llContent1).getVisibility());
        row.findViewById(R.id.llContent1).performClick();
        // The option opens for a result with request code 100, which lets the detail screen report
        // a vote back.
        ShadowActivity.IntentForResult detail = shadowOf(voting).getNextStartedActivityForResult();
        assertEquals(VoteDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("101", detail.intent.getStringExtra("id"));
        assertEquals(100, detail.requestCode);
        // A next page of one option fills the half row and adds no row.
        voting.getGetActivity(new ArrayList<>(((VoteingAdapter) rows.getAdapter()).getAllData().subList(0, 1)));
        ShadowLooper.idleMainLooper();
        assertEquals("two rows and the no-more footer", 3, rows.getAdapter().getItemCount());
        assertEquals("绿萝小窝", text(EducationStart.row(rows, 1), R.id.tvTitle1));

        ((EditText) voting.findViewById(R.id.etSearch)).setText("菜园");
        RecyclerView found = voting.findViewById(R.id.recyclerView);
        until(() -> found.getAdapter().getItemCount() == 2 && "阳台菜园".equals(text(EducationStart.row(found, 0), R.id.tvTitle)));
        assertEquals("7票", text(EducationStart.row(found, 0), R.id.tvSum));
        // No match: the list shows its empty hint.
        ((EditText) voting.findViewById(R.id.etSearch)).setText("无此项");
        // With no match the adapter holds only the empty view, so its single row is checked for
        // base_empty_text.
        until(() -> found.getAdapter().getItemCount() == 1 && EducationStart.row(found, 0).findViewById(R.id.base_empty_text) != null);
        assertEquals("暂无投票", text(EducationStart.row(found, 0), R.id.base_empty_text));
    }

    @Test
    public void votesUseTheDailyChancesAndGiftsSpendTheBalanceOrLeadToRecharge() throws Exception {
        login();
        VoteingActivity voting = voting();
        RecyclerView rows = voting.findViewById(R.id.recyclerView);
        // Three daily chances: each successful vote reports the chances left (2, then 1, then 0),
        // and the fourth attempt ends in a toast instead of a dialog.
        EducationStart.row(rows, 0).findViewById(R.id.btnVote).performClick();
        until(() -> voting.findViewById(R.id.tv_content) != null);
        assertEquals("您投票已成功，还有2次机会！是否继续投票？", text(voting, R.id.tv_content));
        // The row count updates in place from 20 to 21; after three votes the server keeps 23 for
        // option 102.
        assertEquals("21票", text(EducationStart.row(rows, 0), R.id.tvSum));
        for (int left = 1; left >= 0; left--) {
            voting.findViewById(R.id.btnenter).performClick();
            String expected = "您投票已成功，还有" + left + "次机会！是否继续投票？";
            until(() -> voting.findViewById(R.id.tv_content) != null && expected.equals(text(voting, R.id.tv_content)));
            assertEquals(expected, text(voting, R.id.tv_content));
        }
        voting.findViewById(R.id.btnenter).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("今日投票次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals("23", option("102").getString("show_num"));

        // A flower (1.00, 2 votes) for the second option of the row.
        EducationStart.row(rows, 0).findViewById(R.id.btnSend1).performClick();
        until(() -> voting.findViewById(R.id.llList) != null && ((ViewGroup) voting.findViewById(R.id.llList)).getChildCount() == 2);
        voting.findViewById(R.id.tvSubmit).performClick();
        assertEquals("确认后将直接扣除余额", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content)).getText().toString());
        ShadowToast.reset();
        confirm();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // The flower adds 2 votes, 12 to 14, and costs 1.00, taking the balance from 20.00 to
        // 19.00.
        assertEquals("14票", text(EducationStart.row(rows, 0), R.id.tvSum1));
        assertEquals("19.00", balance());

        // Two trophies (10.00 each) cost more than is left: the balance stays and recharge opens.
        EducationStart.row(rows, 0).findViewById(R.id.btnSend1).performClick();
        until(() -> voting.findViewById(R.id.llList) != null && ((ViewGroup) voting.findViewById(R.id.llList)).getChildCount() == 2);
        ViewGroup gifts = voting.findViewById(R.id.llList);
        gifts.getChildAt(1).performClick();
        // Selecting the trophy and pressing add makes two trophies: 2 × 10.00 = 20.0 yuan and 60
        // votes, more than the 19.00 left.
        gifts.getChildAt(1).findViewById(R.id.tvAdd).performClick();
        assertEquals("共计：20.0元  60票", text(voting, R.id.tvPrice));
        voting.findViewById(R.id.tvSubmit).performClick();
        confirm();
        until(() -> shadowOf(voting).peekNextStartedActivity() != null);
        // With too little balance the screen opens recharge with type "balance", while the server
        // balance and option 101's count stay unchanged.
        assertEquals("balance", next(voting, RechargeActivity.class).getStringExtra("type"));
        assertEquals("19.00", balance());
        assertEquals("14", option("101").getString("show_num"));
    }

    @Test
    public void aClearedGiftCountCountsUpFromZero() throws Exception {
        login();
        VoteingActivity voting = voting();
        EducationStart.row(voting.findViewById(R.id.recyclerView), 0).findViewById(R.id.btnSend1).performClick();
        until(() -> voting.findViewById(R.id.llList) != null && ((ViewGroup) voting.findViewById(R.id.llList)).getChildCount() == 2);
        View flower = ((ViewGroup) voting.findViewById(R.id.llList)).getChildAt(0);
        ((EditText) flower.findViewById(R.id.etSum)).setText("");
        flower.findViewById(R.id.tvAdd).performClick();
        assertEquals("1", text(flower, R.id.etSum));
        assertEquals("共计：1.0元  2票", text(voting, R.id.tvPrice));
    }

    @Test
    public void optionDetailShowsImagesTextOrVideoAndVotes() throws Exception {
        login();
        VoteDetailActivity detail = open(VoteDetailActivity.class, "id", "101", "type", "1");
        until(() -> text(detail, R.id.tvTitle).length() > 0);
        // The title is shown with its group in brackets before the option name, with the vote
        // count and place below it.
        assertEquals("[一组]阳光花园", text(detail, R.id.tvTitle));
        assertEquals("12票", text(detail, R.id.tvPs));
        assertEquals("2名", text(detail, R.id.tvpm));
        assertEquals(2, ((GridView) detail.findViewById(R.id.gridViewForScrollview)).getAdapter().getCount());

        // A vote raises the count from 12 to 13 and sets result code 1 with data 1, which the
        // voting screen receives for request 100.
        detail.findViewById(R.id.btnVote).performClick();
        until(() -> text(detail, R.id.tvPs).startsWith("当前得票"));
        assertEquals("当前得票：13票", text(detail, R.id.tvPs));
        assertEquals(1, shadowOf(detail).getResultCode());
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("data", 0));
        // The gift sheet lists the option's activity's gifts.
        detail.findViewById(R.id.btnSend).performClick();
        until(() -> detail.findViewById(R.id.llList) != null);
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.llList)).getChildCount());

        // Type 3 options show their content as text rather than an image grid.
        VoteDetailActivity text = open(VoteDetailActivity.class, "id", "103", "type", "3");
        until(() -> text(text, R.id.tvContent).length() > 0);
        assertEquals("http://cdn.example/files/opt_103_a.png", text(text, R.id.tvContent));

        // A type 4 option plays video; with is_gift false the toolbar and the send button are
        // GONE.
        Intent video = new Intent().putExtra("id", "121").putExtra("type", "4").putExtra("is_gift", false);
        VoteDetailActivity player = Robolectric.buildActivity(VoteDetailActivity.class, video).setup().get();
        com.dl7.player.media.IjkPlayerView view = player.findViewById(R.id.mVideoView);
        until(() -> "二胡独奏".equals(text(player, R.id.tvTitle)));
        // The player position must advance by exactly 1000 ms for each second of looper time.
        int at = view.getCurPosition();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(at + 1000, view.getCurPosition());
        assertEquals(View.GONE, player.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btnSend).getVisibility());
    }

    @Test
    public void rulesLeadToSignUpWhereAnEntryIsCheckedUploadedAndEdited() throws Exception {
        login();
        VoteRuleActivity rule = open(VoteRuleActivity.class, "id", "13", "type", "3");
        assertEquals("报名参与", text(rule, R.id.btnOk));
        // The button is clicked only after the screen has stored activity type 3 from the server,
        // so that type, with the id, is forwarded to sign-up and the rule screen finishes.
        until(() -> "3".equals(field(rule, "mActivityType")));
        rule.findViewById(R.id.btnOk).performClick();
        Intent signUp = next(rule, VoteFileUploadActivity.class);
        assertEquals("13", signUp.getStringExtra("id"));
        assertEquals("3", signUp.getStringExtra("type"));
        assertTrue(rule.isFinishing());

        // The seeded entry came back from review with feedback.
        VoteFileUploadActivity form = Robolectric.buildActivity(VoteFileUploadActivity.class, signUp).setup().get();
        until(() -> text(form, R.id.tv_feedback).length() > 0);
        assertEquals("封面不清晰，请重新上传", text(form, R.id.tv_feedback));
        assertEquals("确认修改", text(form, R.id.btnOk));
        assertEquals("上联：春回大地 下联：福满人间", text(form, R.id.etContent));

        ((EditText) form.findViewById(R.id.etTitle)).setText("");
        form.findViewById(R.id.btnOk).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etTitle)).setText("春满人间");

        // A new cover, as the picker hands it back (request 2), uploaded.
        File cover = File.createTempFile("cover", ".png");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(cover.getPath());
        shadowOf(form).callOnActivityResult(2, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        until(() -> field(form, "mIconUrl").endsWith(cover.getName()));
        ShadowToast.reset();
        // Submitting saves the new title and cover on entry 131, sets its status to "0" and
        // finishes the form; reopening shows the in-review state.
        form.findViewById(R.id.btnOk).performClick();
        until(() -> form.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject entry = option("131");
        assertEquals("春满人间", entry.getString("title"));
        assertTrue(entry.getString("icon").endsWith(cover.getName()));
        assertEquals("0", entry.getString("status"));

        VoteFileUploadActivity again = Robolectric.buildActivity(VoteFileUploadActivity.class, signUp).setup().get();
        until(() -> text(again, R.id.tv_feedback).length() > 0);
        assertEquals("审核中", text(again, R.id.tv_feedback));
    }

    @Test
    public void resultsListThePlacesOfAnEndedActivity() throws Exception {
        // Results load without login; each prize level is a row listing its places.
        VoteResultActivity result = open(VoteResultActivity.class, "id", "12", "name", "社区才艺大赛", "banners", BANNERS);
        assertEquals("社区才艺大赛", text(result, R.id.tvTitle));
        RecyclerView levels = result.findViewById(R.id.recyclerview);
        until(() -> levels.getAdapter().getItemCount() == 2);
        assertEquals("冠军：", text(EducationStart.row(levels, 0), R.id.tvTitle));
        assertEquals("第1名：京剧选段", text(EducationStart.row(levels, 0), R.id.tvContent).trim());
        assertEquals("第1名：二胡独奏", text(EducationStart.row(levels, 1), R.id.tvContent).trim());
    }

    @Test
    public void noticeShowsItsPublisherAndTime() {
        // The publisher and time extras are shown with label prefixes, and the title bar is found
        // under the tvTitle id.
        NoticeDetailactivity notice = open(NoticeDetailactivity.class, "title", "投票活动上线啦", "data", "<p>上线</p>",
                "publish", "社区居委会", "publish_time", "2024-03-01");
        assertEquals("发布人：社区居委会", text(notice, R.id.tvName));
        assertEquals("发布时间：2024-03-01", text(notice, R.id.tvTime));
        assertNotNull((TitleBar) notice.findViewById(R.id.tvTitle));
    }
}
