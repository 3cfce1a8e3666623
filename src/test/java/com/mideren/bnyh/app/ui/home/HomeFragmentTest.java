/*
 * Hosts HomeFragment inside a bare AppCompatActivity and checks, against StubServer's seeded data,
 * what the home tab displays and which activity each tap starts. HomeScreens.reset runs before
 * every test, so each test starts signed out in site 1. open() builds the host, commits the
 * fragment synchronously and then polls until the exam list, the category tabs, the banner pages
 * and the first house list have all loaded, so every test calls open() before touching any view.
 * The test that needs a signed-in user calls HomeScreens.login() before open(). The private
 * finders look the views up again on every call because pages and their lists are created
 * asynchronously.
 */
package com.mideren.bnyh.app.ui.home;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mideren.bnyh.app.bean.HouseBean;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.home.ui.ChooseCityActivity;
import com.mideren.bnyh.app.ui.home.ui.HomeFragment;
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeActivity;
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeDetailsActivity;
import com.mideren.bnyh.app.ui.home.ui.search.SearchActivity;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty;
import com.mideren.bnyh.app.ui.nearby.ui.NearInfoAty;
import com.mideren.bnyh.app.ui.web.CommonWebActivity;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The home tab in a plain host screen against the back-end stand-in: what it shows, where its
 * banner and buttons lead.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Kept so that shadowOf(host) can read the intents that the fragment's clicks start.
     */
    private AppCompatActivity host;
    private View home;

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
    }

    private void open() throws Exception {
        // setup() drives the activity through create, start and resume, so the fragment added
        // below is attached to a live host; the app theme is applied before the fragment inflates
        // its layout.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        HomeFragment fragment = HomeFragment.Companion.newInstance();
        // commitNow attaches the fragment synchronously, which is why getView() on the next line
        // already returns the inflated view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        home = fragment.getView();
        // Each condition is a separate asynchronous load. houses() is checked for null before its
        // adapter because the house pager has no page until its categories arrive. until gives up
        // silently after about 5 s, so a load that never finishes shows up as a failed assertion
        // further on.
        until(() -> exams().getAdapter().getItemCount() > 0 && tabs().getTabCount() > 0
                && pager().getChildCount() > 0 && houses() != null && houses().getAdapter().getItemCount() > 0);
    }

    private RecyclerView exams() {
        return home.findViewById(R.id.recycler_exam);
    }

    private TabLayout tabs() {
        return home.findViewById(R.id.tabLayout);
    }

    private ViewPager pager() {
        // The code relies on the banner view's first child being its ViewPager; the banner's pages
        // are that pager's children.
        return ((ViewPager) ((MZBannerView) home.findViewById(R.id.banner_top)).getChildAt(0));
    }

    private RecyclerView houses() {
        ViewPager houseTabs = home.findViewById(R.id.viewPager);
        // Returns null while the house category pager has created no page yet; otherwise it
        // returns the list on the first page, which belongs to the first tab.
        return houseTabs.getChildCount() == 0 ? null : houseTabs.getChildAt(0).findViewById(R.id.recyclerView);
    }

    /**
     * Assumes every list on this screen uses RecyclerArrayAdapter; the cast throws if a list's
     * adapter is of another kind.
     */
    private static RecyclerArrayAdapter<?> items(RecyclerView list) {
        return (RecyclerArrayAdapter<?>) list.getAdapter();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCitysBannersNoticeHousesEducationAndUnreadCount() throws Exception {
        // Signing in before open() means the fragment loads as a signed-in user, which is the only
        // way the unread count becomes visible.
        HomeScreens.login();
        open();
        assertEquals("郑州", text(R.id.tv_location));
        // Three banner entries come from the seeded data; bannerTapsRouteByType relies on the same
        // three pages.
        assertEquals(3, pager().getAdapter().getCount());
        assertEquals("端午社区活动报名", text(R.id.tv_top_zixun));
        assertEquals(2, tabs().getTabCount());
        assertEquals("二手房", tabs().getTabAt(0).getText().toString());
        // The first tab lists the category's houses for sale.
        assertEquals("h1", ((HouseBean.ListBean) items(houses()).getItem(0)).getId());
        assertEquals(1, items(houses()).getCount());
        assertEquals(2, items(exams()).getCount());
        assertEquals(1, items(home.findViewById(R.id.recycler_school)).getCount());
        // Five courses: a full page of four and a padded one, with a dot each.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.coursePager)).getAdapter().getCount());
        assertEquals(2, ((android.view.ViewGroup) home.findViewById(R.id.linear_dian)).getChildCount());
        // The unread count arrives after the other loads, so it is polled rather than asserted
        // straight away.
        until(() -> home.findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
        assertEquals("2", text(R.id.tv_count));
    }

    @Test
    public void bannerTapsRouteByType() throws Exception {
        open();
        // With no animation and the default off-screen limit of one page, selecting the middle
        // page makes the pager keep all three pages as children.
        pager().setCurrentItem(1, false);
        until(() -> pager().getChildCount() == 3);
        // Keyed by target class because the order of the pager's children need not match the order
        // of the banner data.
        Map<String, Intent> started = new HashMap<>();
        for (int i = 0; i < pager().getChildCount(); i++) {
            pager().getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // before the next click.
            Intent intent = shadowOf(host).getNextStartedActivity();
            started.put(intent.getComponent().getClassName(), intent);
        }
        assertEquals("http://service.example/activity",
                started.get(CommonWebActivity.class.getName()).getStringExtra("url"));
        assertEquals("a2", started.get(NoticeDetailsActivity.class.getName()).getStringExtra("id"));
        // The house banner opens the house detail with type 2; the default of 0 would show that no
        // type extra was sent.
        assertEquals(2, started.get(BuyHouseDetailAty.class.getName()).getIntExtra("type", 0));
    }

    @Test
    public void buttonsOpenTheirScreensAndGuestsGetALoginPrompt() throws Exception {
        // No login here, so the fragment loads as a guest.
        open();
        // Signed out: no unread count, and the points mall asks to sign in first.
        assertEquals(View.GONE, home.findViewById(R.id.tv_count).getVisibility());
        home.findViewById(R.id.daohang_btn_fx).performClick();
        // The guest tap starts no activity and shows a dialog instead.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Parallel arrays: button i must start screen i, and each click is expected to start
        // exactly one activity.
        int[] buttons = {R.id.daohang_btn_gjgd, R.id.tv_location, R.id.btn_search, R.id.linear_top_zixun};
        Class<?>[] screens = {NearInfoAty.class, ChooseCityActivity.class, SearchActivity.class, NoticeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
