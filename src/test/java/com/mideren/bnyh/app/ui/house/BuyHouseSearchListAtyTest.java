/*
 * Tests the keyword search list under Robolectric against StubServer's seeded houses. The screen
 * is built with a type and a name extra and waits for its results. The test then narrows the
 * results through the two-level area popup, a left-hand list with a dependent right-hand list, and
 * widens them again. ids() reads the adapter each time, so every check sees the current result
 * set.
 */
package com.mideren.bnyh.app.ui.house;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.HouseBean;
import com.mideren.bnyh.app.ui.home.HomeScreens;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseSearchListAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Houses found by a keyword, narrowed by area, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuyHouseSearchListAtyTest {
    private BuyHouseSearchListAty screen;

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
    }

    /**
     * Reads the adapter anew on each call, so the until conditions see every reload. Ids come out
     * in adapter order.
     */
    private List<String> ids() {
        RecyclerArrayAdapter<?> rows = (RecyclerArrayAdapter<?>) ((EasyRecyclerView) screen.findViewById(R.id.easyRecyclerView)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            ids.add(((HouseBean.ListBean) rows.getItem(i)).getId());
        }
        return ids;
    }

    @Test
    public void keywordResultsNarrowByArea() throws Exception {
        Intent intent = new Intent().putExtra("type", 2).putExtra("name", "出租");
        screen = Robolectric.buildActivity(BuyHouseSearchListAty.class, intent).setup().get();
        until(() -> ids().size() == 2);
        assertEquals(List.of("h4", "h3"), ids());
        // The title is built from the name extra, so it changes with the keyword passed in the
        // intent.
        assertEquals("出租 搜索结果", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        screen.findViewById(R.id.tv_area).performClick();
        // The condition never holds, so this only pauses to let the area popup attach before the
        // newest content child is taken.
        until(() -> false);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Only the popup's two lists are needed, so a plain ViewGroup cast is enough here.
        ViewGroup popup = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ((RecyclerView) popup.findViewById(R.id.recyclerViewLeft)).getChildAt(1).performClick();
        // Pauses between the two taps so the work queued by the left-hand choice runs before the
        // right-hand list is read.
        until(() -> false);
        ((RecyclerView) popup.findViewById(R.id.recyclerViewRight)).getChildAt(1).performClick();
        until(() -> ids().size() == 1);
        // The second right-hand entry narrows the two results to h3, and its name then replaces
        // the area tab's label.
        assertEquals(List.of("h3"), ids());
        assertEquals("花园路", ((TextView) screen.findViewById(R.id.tv_area)).getText().toString());
        // "不限" lifts the area again.
        screen.findViewById(R.id.tv_area).performClick();
        until(() -> false);
        // The popup is looked up again as the newest child rather than reusing the earlier
        // reference.
        ViewGroup again = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ((RecyclerView) again.findViewById(R.id.recyclerViewLeft)).getChildAt(0).performClick();
        // Tapping the left list's first entry alone is enough: the area limit is dropped and both
        // results return in their first order.
        until(() -> ids().size() == 2);
        assertEquals(List.of("h4", "h3"), ids());
        assertEquals("不限", ((TextView) screen.findViewById(R.id.tv_area)).getText().toString());
    }
}
