/*
 * Tests the house tab fragment hosted in a bare AppCompatActivity, against StubServer's seeded
 * data. open() attaches the fragment and waits for four things to load: the banner adapter, the
 * category tabs, the first list page and its rows. The tests read those views through small lookup
 * helpers. They then check which screen each tap starts by reading the host's next started intent,
 * which is consumed once read. The last test also checks that publishing is gated on sign-in.
 */
package com.mideren.bnyh.app.ui.house;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.HouseBean;
import com.mideren.bnyh.app.ui.home.HomeScreens;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseListAty;
import com.mideren.bnyh.app.ui.house.ui.HouseFragment;
import com.mideren.bnyh.app.ui.house.ui.HouseMapAty;
import com.mideren.bnyh.app.ui.house.ui.SaleHouseAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The house tab in a plain host screen against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HouseFragmentTest {
    /**
     * Every started intent is recorded on this host, so started() and the assertions read
     * navigation from it.
     */
    private AppCompatActivity host;
    /**
     * The fragment's root view, which every lookup helper searches from. It is only valid after
     * open().
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
    }

    private void open() throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is applied after setup, before the fragment inflates its views against it.
        host.setTheme(R.style.AppTheme);
        HouseFragment fragment = HouseFragment.Companion.newInstance();
        // commitNow attaches the fragment at once, so getView() on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        tab = fragment.getView();
        // The list pager builds its pages after the data arrives. houses() is checked for null
        // before its adapter is used, so the wait cannot throw while the page is missing.
        until(() -> banner().getAdapter() != null && tabs().getTabCount() > 0 && houses() != null
                && houses().getAdapter().getItemCount() > 0);
    }

    private ViewPager banner() {
        return tab.findViewById(R.id.imgPager);
    }

    private TabLayout tabs() {
        return tab.findViewById(R.id.tabLayout);
    }

    private RecyclerView houses() {
        ViewPager lists = tab.findViewById(R.id.viewPager);
        // Returns null until the pager holds a page, and otherwise the list inside the first page.
        return lists.getChildCount() == 0 ? null : lists.getChildAt(0).findViewById(R.id.recyclerView);
    }

    private String started() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Returns null when nothing was started. Each call consumes one started intent, so calls
        // must follow the taps in order.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsTheCitysHouseBannersCategoriesAndLists() throws Exception {
        open();
        assertEquals(2, banner().getAdapter().getCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_banner).getVisibility());
        assertEquals(2, ((ViewGroup) tab.findViewById(R.id.linear_dian)).getChildCount());
        assertEquals(2, tabs().getTabCount());
        assertEquals("新房", tabs().getTabAt(1).getText().toString());
        // The seeded data gives two banners with one dot each, two category tabs, and h1 as the
        // first house of the first page.
        assertEquals("h1", ((HouseBean.ListBean) ((RecyclerArrayAdapter<?>) houses().getAdapter()).getItem(0)).getId());
        // The list is laid out in its page: its first row shows and opens the house.
        until(() -> houses().findViewHolderForAdapterPosition(0) != null);
        View row = houses().findViewHolderForAdapterPosition(0).itemView;
        // The first row must be visible with real height, so that the list page is actually laid
        // out in its pager.
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
        assertEquals("h1", shadowOf(host).getNextStartedActivity().getStringExtra("id"));
        // The first banner (type 5) opens its house for sale.
        until(() -> banner().getChildCount() > 0);
        // Banner pages are created lazily, so the wait above is needed before the first page's
        // image can be tapped.
        banner().getChildAt(0).findViewById(R.id.img).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(BuyHouseDetailAty.class.getName(), detail.getComponent().getClassName());
        TextView title = Robolectric.buildActivity(BuyHouseDetailAty.class, detail).setup().get().findViewById(R.id.tv_title);
        // The detail screen loads its title after it is set up, so the text is only compared once
        // it is not empty.
        until(() -> title.length() > 0);
        assertEquals("郑东新区精装两室", title.getText().toString());
    }

    @Test
    public void entriesOpenTheirScreensAndPublishingAsksGuestsToSignIn() throws Exception {
        open();
        tab.findViewById(R.id.ll_tenancy).performClick();
        Intent rent = shadowOf(host).getNextStartedActivity();
        assertEquals(BuyHouseListAty.class.getName(), rent.getComponent().getClassName());
        // The tenancy entry opens the list screen with a type extra of 2.
        assertEquals(2, rent.getIntExtra("type", 0));
        tab.findViewById(R.id.tv_near_house).performClick();
        assertEquals(HouseMapAty.class.getName(), started());
        tab.findViewById(R.id.ll_send).performClick();
        // As a guest, publishing starts no screen and shows a dialog instead. After login the same
        // tap opens the sale form.
        assertNull(started());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        HomeScreens.login();
        tab.findViewById(R.id.ll_send).performClick();
        assertEquals(SaleHouseAty.class.getName(), started());
    }
}
