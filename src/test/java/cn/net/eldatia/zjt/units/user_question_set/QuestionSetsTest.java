/*
 * Tests of the question-set shop: the catalogue, the sales page, the details page of an owned set
 * and the list of the user's own sets. Before each test the stub back end is reset, set qs3 is
 * owned through ShopPages, and the education module is started. Each test opens a unit page
 * through ShopPages, waits with waitFor until the asynchronous loads fill its views, then reads
 * texts or clicks. Clicks are checked through the Intent they start and the BaseUnit parcel it
 * carries, whose constructParam is JSON.
 */
package cn.net.eldatia.zjt.units.user_question_set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Collections;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.QuestionSetBean;
import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.zjt.units.ShopPages;
import cn.net.eldatia.zjt.units.user_question_set.page.UserQuestionSetDetailsActivity;
import cn.net.eldatia.zjt.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.eldatia.zjt.units.user_question_set_list.page.QuestionSetListFragment;
import cn.net.eldatia.zjt.units.user_question_set_list.page.UserQuestionSetListActivity;
import cn.net.eldatia.zjt.units.user_transaction.page.UserTransactionActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionSetsTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        // qs3 is the set later treated as owned: the catalogue marks it as owned, it opens the
        // details page, and it is the only entry in the user's list.
        ShopPages.own("qs3");
        EducationStart.run("7");
    }

    /** ButterKnife's click debouncing waits for the main looper; let it run before the next test. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void catalogueShowsEachSubjectsSetsAndOpensTheSalesPage() throws Exception {
        Activity list = ShopPages.open(ShopPages.host(), "user_question_set_list", "{}");
        assertTrue(list instanceof UserQuestionSetListActivity);
        // Prices exist only once the subjects' sets are fetched, so the wait is on the two price
        // labels rather than on the titles.
        ShopPages.waitFor(() -> ShopPages.texts(list, R.id.tv_price).size() == 2);
        // Subject s1 holds the owned set, s2 the one for sale at its default plan's price.
        assertEquals(Arrays.asList("题库", "行测专项练习", "申论精选题库"), ShopPages.texts(list, R.id.tv_title));
        assertEquals(Arrays.asList("已拥有", "￥25.50"), ShopPages.texts(list, R.id.tv_price));
        // A page whose view is made again, as the pager does for a page it let go, lists its sets again.
        FragmentManager pages = ((UserQuestionSetListActivity) list).getSupportFragmentManager();
        // The first QuestionSetListFragment in the manager is the first subject's page; get()
        // throws if none has been added.
        Fragment first = pages.getFragments().stream().filter(f -> f instanceof QuestionSetListFragment).findFirst().get();
        // Detach then attach destroys and rebuilds only the fragment's view; commitNow applies
        // each step at once, so getView() below is already the new view.
        pages.beginTransaction().detach(first).commitNow();
        pages.beginTransaction().attach(first).commitNow();
        // The rebuilt page holds one set, so the wait is for a single price inside that fragment's
        // view, not the whole screen.
        ShopPages.waitFor(() -> ShopPages.texts(first.getView(), R.id.tv_price).size() == 1);
        assertEquals(Collections.singletonList("已拥有"), ShopPages.texts(first.getView(), R.id.tv_price));

        // Lets the debouncer release before the row click, otherwise the tap is dropped.
        ShadowLooper.idleMainLooper();
        findRow(list, "申论精选题库").performClick();
        Activity sales = ShopPages.started(list);
        assertTrue(sales instanceof UserQuestionSetShoppingGuideActivity);
        // The sales page receives the set number through its unit's constructParam.
        assertEquals("qs2", JSON.parseObject(((BaseUnitActivity) sales).unit.constructParam).getString("no"));
    }

    /** The clickable row that holds the title. */
    private static android.view.View findRow(Activity page, String title) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the title, ignoring case; the
        // first match is taken, and get(0) throws if nothing matches.
        page.getWindow().getDecorView().findViewsWithText(found, title, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View row = found.get(0);
        // The text view itself is usually not clickable, so the loop climbs to the nearest
        // clickable ancestor, which is the row that handles the tap.
        while (!row.isClickable()) {
            row = (android.view.View) row.getParent();
        }
        return row;
    }

    @Test
    public void salesPageCountsAViewFavouritesSharesAndBuysThePlan() throws Exception {
        Activity sales = ShopPages.open(ShopPages.host(), "user_question_set", "{\"no\":\"qs2\"}");
        assertTrue(sales instanceof UserQuestionSetShoppingGuideActivity);
        TextView views = sales.findViewById(R.id.tv_view);
        ShopPages.waitFor(() -> views.getText().length() > 0);
        // After a reset the server counts this visit as the first view.
        assertEquals("1人浏览过", views.getText().toString());
        assertEquals("申论精选题库", ((TextView) sales.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("￥25.50", ((TextView) sales.findViewById(R.id.tv_price)).getText().toString());
        ViewPager tabs = sales.findViewById(R.id.vp_content);
        assertEquals("题库介绍", tabs.getAdapter().getPageTitle(0));
        // instantiateItem hands back the pager's fragment for tab 0, whose WebView gets the
        // introduction through loadDataWithBaseURL.
        WebView intro = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView().findViewById(R.id.webview);
        // The recorded data is the introduction wrapped in a full html document, not the bare
        // paragraph.
        assertEquals("<html><head></head><body><p>申论真题</p></body></html>", shadowOf(intro).getLastLoadDataWithBaseURL().data);

        sales.findViewById(R.id.iv_topbar_right).performClick();
        // Favouriting updates Pdu.dp asynchronously, so the test waits for qs2 and then asserts
        // the whole list is exactly [qs2].
        ShopPages.waitFor(() -> Pdu.dp.getJsonArray("p.user.favorite.question_set").contains("qs2"));
        assertEquals(Collections.singletonList("qs2"), Pdu.dp.getJsonArray("p.user.favorite.question_set"));

        sales.findViewById(R.id.iv_topbar_right_1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Idling first lets the debouncer release after the share click, so the buy tap goes
        // through.
        ShadowLooper.idleMainLooper();
        sales.findViewById(R.id.btn_buy).performClick();
        Intent buy = shadowOf(sales).getNextStartedActivity();
        assertEquals(UserTransactionActivity.class.getName(), buy.getComponent().getClassName());
        BaseUnit unit = buy.getParcelableExtra("unit");
        // Both sides are parsed into JSON objects so key order in constructParam does not matter.
        assertEquals(JSON.parseObject("{\"action\":\"transaction\",\"product\":\"qs2\",\"case\":\"c21\"}"), JSON.parseObject(unit.constructParam));
    }

    @Test
    public void ownedSetOpensWithExerciseAndExamTabs() throws Exception {
        Activity owned = ShopPages.open(ShopPages.host(), "user_question_set", "{\"no\":\"qs3\"}");
        // For an owned set the same unit opens the details page instead of the sales page.
        assertTrue(owned instanceof UserQuestionSetDetailsActivity);
        ViewPager pager = owned.findViewById(R.id.vp_content);
        assertEquals("练习", pager.getAdapter().getPageTitle(0));
        assertEquals("考试", pager.getAdapter().getPageTitle(1));
        // The exam tab lists the exam group; the practice-only volume (pattern 0) is left out.
        ShopPages.waitFor(() -> ShopPages.shows(owned, "模拟考试"));
        assertTrue(ShopPages.shows(owned, "模拟考试"));
        assertTrue(ShopPages.shows(owned, "言语理解专项"));
        // The volume's practice button opens its exercises.
        assertTrue(ShopPages.texts(owned, R.id.tv_done).get(0).startsWith("已做："));
        owned.findViewById(R.id.fl_exercise).performClick();
        // getNextStartedActivity consumes the started Intent, so only the exercise page's Intent
        // is read here.
        BaseUnit practice = shadowOf(owned).getNextStartedActivity().getParcelableExtra("unit");
        assertEquals("exer_doexercise", practice.unitKey);
        assertEquals("qv31", JSON.parseObject(practice.constructParam).getString("qvid"));
    }

    @Test
    public void mySetsListOnlyTheOwnedOnes() throws Exception {
        Activity mine = ShopPages.open(ShopPages.host(), "user_question_set_center", "{}");
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // The adapter's data is read right after the page opens with no wait, so the owned sets
        // must already be in place once setup returns.
        List<?> sets = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(1, sets.size());
        assertEquals("qs3", ((QuestionSetBean) sets.get(0)).no);
    }
}
