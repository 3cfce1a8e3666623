/*
 * Tests the house list screen under Robolectric against StubServer's seeded houses. Each test
 * builds the activity with a type extra and waits for the adapter to fill. It then works a filter
 * popup or taps a row. The helpers turn the adapter's items into house ids, so order and filtering
 * can be compared as plain lists. pick() ties each filter click to the reload it should cause.
 * HomeScreens.reset() runs before every test, so each starts from the same seeded data.
 */
package com.mideren.bnyh.app.ui.house;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.HouseBean;
import com.mideren.bnyh.app.ui.home.HomeScreens;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseListAty;
import com.mideren.bnyh.app.widget.dialog.TopSingleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Houses for rent with the filters, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuyHouseListAtyTest {
    /**
     * Each test sets this before any helper runs, and rows() and ids() read through it, so calling
     * them earlier would throw a NullPointerException.
     */
    private BuyHouseListAty screen;

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
    }

    /**
     * Looks the adapter up again on every call instead of caching it, so it always reflects what
     * the screen has bound at that moment.
     */
    private RecyclerArrayAdapter<?> rows() {
        return (RecyclerArrayAdapter<?>) ((EasyRecyclerView) screen.findViewById(R.id.easyRecyclerView)).getAdapter();
    }

    /**
     * Collects the ids in adapter order, so a reorder shows up as a different list. An empty
     * adapter gives an empty list.
     */
    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows().getCount(); i++) {
            ids.add(((HouseBean.ListBean) rows().getItem(i)).getId());
        }
        return ids;
    }

    /** Opens a filter's popup, picks row {@code position} and waits for the list to reload. */
    private void pick(int filter, int position, String... expected) throws Exception {
        screen.findViewById(filter).performClick();
        // The condition never holds, so this only pauses to let the click's queued work attach the
        // popup before it is looked up.
        until(() -> false);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The popup is taken to be the newest child of the content frame, so it must be the view
        // attached most recently.
        TopSingleDialog popup = (TopSingleDialog) content.getChildAt(content.getChildCount() - 1);
        RecyclerView list = popup.findViewById(com.loper7.base.R.id.recyclerView);
        // The position counts laid-out child views of the popup's list, not adapter items, so it
        // only reaches rows that are on screen.
        list.getChildAt(position).performClick();
        // With no expected ids, List.of() is empty, so the wait ends when the list clears. The
        // year filter below relies on that.
        until(() -> ids().equals(List.of(expected)));
        assertEquals(List.of(expected), ids());
    }

    @Test
    public void rentListFiltersByPriceAndAreaAndSorts() throws Exception {
        Intent intent = new Intent().putExtra("type", 2);
        screen = Robolectric.buildActivity(BuyHouseListAty.class, intent).setup().get();
        until(() -> rows().getCount() == 2);
        assertEquals("租房", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The seeded order puts h4 before h3. Sort option 1 reverses it, and price option 2 keeps
        // only h4 and puts its label into the price tab.
        assertEquals(List.of("h4", "h3"), ids());
        pick(R.id.tv_sort, 1, "h3", "h4");
        pick(R.id.tv_price, 2, "h4");
        assertEquals("2000元以上", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        // Year option 1 leaves no rows, so the adapter is empty and the EasyRecyclerView shows its
        // empty view instead.
        pick(R.id.tv_year, 1);
        assertEquals(View.VISIBLE, ((EasyRecyclerView) screen.findViewById(R.id.easyRecyclerView)).getEmptyView().getVisibility());
    }

    @Test
    public void aRowOpensItsHouse() throws Exception {
        screen = Robolectric.buildActivity(BuyHouseListAty.class, new Intent().putExtra("type", 1)).setup().get();
        until(() -> rows().getCount() == 2);
        RecyclerView list = ((EasyRecyclerView) screen.findViewById(R.id.easyRecyclerView)).getRecyclerView();
        // Child 1 is the second laid-out row. For type 1 it holds house h1, and the detail intent
        // must carry that id.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyHouseDetailAty.class.getName(), detail.getComponent().getClassName());
        assertEquals("h1", detail.getStringExtra("id"));
    }
}
