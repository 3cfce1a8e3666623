/*
 * Drives NoticeActivity and NoticeDetailsActivity directly against StubServer after
 * HomeScreens.reset. The first test waits for the category tabs and both pages' lists, then checks
 * the row layouts and that tapping a row opens the detail screen with the notice id. The second
 * test opens the same notice twice, first as a guest and then after login. It checks praise,
 * collect and share both on screen and in the records read back from StubServer.state().
 */
package com.mideren.bnyh.app.ui.home;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.NoticeBean;
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeActivity;
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeDetailsActivity;
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity;
import com.mideren.bnyh.app.widget.dialog.BottomShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.StubServer;

/** Notices by category, and a notice's page with praise, collect, share and related notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
    }

    /**
     * Casts the list's adapter to RecyclerArrayAdapter so that the tests can read its item count,
     * item and view type.
     */
    private static RecyclerArrayAdapter<?> items(RecyclerView list) {
        return (RecyclerArrayAdapter<?>) list.getAdapter();
    }

    @Test
    public void categoriesAreTabsOfTheirNotices() throws Exception {
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Tabs appear only after the categories load.
        until(() -> tabs.getTabCount() > 0);
        assertEquals("社区通知", tabs.getTabAt(0).getText().toString());
        assertEquals("政策资讯", tabs.getTabAt(1).getText().toString());
        ViewGroup pager = screen.findViewById(R.id.viewPager);
        // With two tabs, both pages sit within the pager's default off-screen limit, so both
        // exist. Each page loads its own list independently, so both counts are awaited.
        until(() -> pager.getChildCount() == 2 && items(list(pager, 0)).getCount() > 0 && items(list(pager, 1)).getCount() > 0);
        // Each tab lists its own category; a notice with pictures gets a row with them.
        RecyclerArrayAdapter<?> community = items(list(pager, 0));
        assertEquals(2, community.getCount());
        assertEquals(0, community.getViewType(0));
        assertEquals(1, community.getViewType(1));
        // The second category's first row uses yet another layout type, 2.
        assertEquals(2, items(list(pager, 1)).getViewType(0));

        // The view holder exists only because the looper idling in until has laid the list out;
        // row 1 is the notice with id a2.
        list(pager, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("a2", details.getStringExtra("id"));
    }

    /**
     * Each page is an EasyRecyclerView; getRecyclerView unwraps the inner list that holds the
     * adapter.
     */
    private static RecyclerView list(ViewGroup pager, int page) {
        return ((EasyRecyclerView) pager.getChildAt(page)).getRecyclerView();
    }

    @Test
    public void praiseCollectShareNeedASignInAndReachTheBackEnd() throws Exception {
        // The same intent is used for the guest screen and the signed-in screen, so both show
        // notice a2.
        Intent intent = new Intent().putExtra("id", "a2");
        NoticeDetailsActivity guest = Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
        TextView sum = guest.findViewById(R.id.tvSum);
        // The praise count text is filled only once the detail has loaded.
        until(() -> sum.getText().length() > 0);
        // A guest is asked to sign in and nothing reaches the back end.
        guest.findViewById(R.id.btnPraise).performClick();
        // Confirming the sign-in prompt leads to LoginActivity rather than to a praise.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        // The seeded state holds one praise, and it is still one, so the guest tap sent nothing.
        assertTrue(StubServer.state().getJSONArray("praises").size() == 1);

        HomeScreens.login();
        // A new screen is built after login so that it loads the detail as the signed-in user.
        NoticeDetailsActivity screen = Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
        TextView praise = screen.findViewById(R.id.btnPraise);
        TextView count = screen.findViewById(R.id.tvSum);
        EasyRecyclerView related = screen.findViewById(R.id.recyclerView);
        until(() -> count.getText().length() > 0 && items(related.getRecyclerView()).getCount() > 0);
        // The one seeded praise is not this user's, so the button still offers to praise.
        assertEquals("1人已点赞", count.getText().toString());
        assertEquals("点赞", praise.getText().toString());
        assertEquals("a1", ((NoticeBean.ListBean) items(related.getRecyclerView()).getItem(0)).getId());
        // The notice body is handed to the WebView through loadDataWithBaseURL, which the shadow
        // records.
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("包粽子"));

        praise.performClick();
        // The label changes only after the back end answers; the count then goes from 1 to 2, and
        // the server holds 2 praises.
        until(() -> praise.getText().toString().equals("已点赞"));
        assertEquals("2人已点赞", count.getText().toString());
        assertEquals(2, StubServer.state().getJSONArray("praises").size());

        screen.findViewById(R.id.btn_collect).performClick();
        until(() -> StubServer.state().getJSONArray("collects").size() == 1);
        JSONObject collect = StubServer.state().getJSONArray("collects").getJSONObject(0);
        assertEquals("a2", collect.getString("articleId"));
        // The record pairs the notice id with the signed-in user's id, 1001.
        assertEquals("1001", collect.getString("userId"));

        screen.findViewById(R.id.btn_share).performClick();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The share dialog is added as the last child of the content view; it starts no activity
        // and does not finish the screen.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof BottomShareDialog);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
