/*
 * Checks SearchActivity's type chooser, its keyword check and its kept history, then
 * SearchListActivity's results for type ids "1" to "5". results() opens the list screen with a
 * Value that carries the type id and keyword, waits until the adapter has data and returns the
 * items as an array. first() formats that array as "count:id of the first item", so one assertion
 * checks both the number of results and which result comes first.
 */
package com.mideren.bnyh.app.ui.home;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.CourseBean;
import com.mideren.bnyh.app.bean.HouseBean;
import com.mideren.bnyh.app.bean.NearInfoBean;
import com.mideren.bnyh.app.bean.NoticeBean;
import com.mideren.bnyh.app.bean.Value;
import com.mideren.bnyh.app.ui.home.ui.search.SearchActivity;
import com.mideren.bnyh.app.ui.home.ui.search.SearchListActivity;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseSearchListAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

/** Searching: the type, the kept history, and the results of each type from the back end. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
    }

    @Test
    public void searchesAreKeptAsHistoryAndOpenTheirTypesResults() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView type = screen.findViewById(R.id.tv_type);
        ViewGroup history = screen.findViewById(R.id.labels_history);
        EditText keyword = screen.findViewById(R.id.et_keyword);
        // A screen opened without a typeId extra starts on the education type.
        assertEquals("教育", type.getText().toString());
        // No keyword: nothing is kept and nothing opens.
        screen.findViewById(R.id.btn_search).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, history.getChildCount());

        // A non-empty keyword both starts the results screen and adds a history label.
        keyword.setText("申论");
        screen.findViewById(R.id.btn_search).performClick();
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), results.getComponent().getClassName());
        // The search travels as a Serializable Value under the "search" extra.
        assertEquals("申论", ((Value) results.getSerializableExtra("search")).getSearchKey());
        assertEquals("申论", ((TextView) history.getChildAt(0)).getText().toString());

        // House types open the house search list; the history label opens its search again.
        type.performClick();
        ListView types = screen.findViewById(R.id.listView);
        // getChildAt(2) needs the type list to be laid out; position 2 selects the third type,
        // whose label is the rental one.
        types.performItemClick(types.getChildAt(2), 2, 2);
        assertEquals("租房", type.getText().toString());
        keyword.setText("金水");
        screen.findViewById(R.id.btn_search).performClick();
        Intent houses = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyHouseSearchListAty.class.getName(), houses.getComponent().getClassName());
        // The rental type sends type 2 to the house search list.
        assertEquals(2, houses.getIntExtra("type", 0));
        // After two searches, label 0 is still the first keyword, so the labels keep the order in
        // which they were added; tapping that label runs its keyword again.
        history.getChildAt(0).performClick();
        assertEquals("申论", ((Value) shadowOf(screen).getNextStartedActivity().getSerializableExtra("search")).getSearchKey());

        // The history outlives the screen until it is cleared.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("typeId", "5")).setup().get();
        assertEquals("资讯", ((TextView) again.findViewById(R.id.tv_type)).getText().toString());
        ViewGroup kept = again.findViewById(R.id.labels_history);
        assertEquals(2, kept.getChildCount());
        again.findViewById(R.id.btn_clear_history).performClick();
        assertEquals(0, kept.getChildCount());
    }

    private static Object[] results(String typeId, String keyword) throws Exception {
        // The type id goes into the Value's first argument; the keyword is set separately through
        // setSearchKey.
        Value search = new Value(typeId, "");
        search.setSearchKey(keyword);
        SearchListActivity screen = Robolectric.buildActivity(SearchListActivity.class,
                new Intent().putExtra("search", search)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The adapter may be attached only after the results arrive, hence the null check before
        // the cast.
        until(() -> list.getAdapter() != null && ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() > 0);
        // toArray takes a snapshot of the loaded items before the screen is discarded.
        return ((RecyclerArrayAdapter<?>) list.getAdapter()).getAllData().toArray();
    }

    private static <T> String first(Object[] items, Function<T, String> id) {
        // The caller fixes T with a type witness; a wrong witness fails in id.apply with a
        // ClassCastException. items[0] throws if no results arrived before until gave up.
        @SuppressWarnings("unchecked")
        T item = (T) items[0];
        return items.length + ":" + id.apply(item);
    }

    @Test
    public void eachTypeListsItsOwnResults() throws Exception {
        // All five searches run as the signed-in user.
        HomeScreens.login();
        // For example, "2:c2" means two courses, the first numbered c2.
        assertEquals("2:c2", SearchTest.<CourseBean.DBean>first(results("1", "申论"), CourseBean.DBean::getNo));
        assertEquals("1:h1", SearchTest.<HouseBean.ListBean>first(results("2", "金水"), HouseBean.ListBean::getId));
        // Types "2" and "3" search the same keyword and get different houses, h1 and h3, so each
        // type reaches its own results.
        assertEquals("1:h3", SearchTest.<HouseBean.ListBean>first(results("3", "金水"), HouseBean.ListBean::getId));
        assertEquals("1:n1", SearchTest.<NearInfoBean.ListBean>first(results("4", "婴儿车"), NearInfoBean.ListBean::getId));
        assertEquals("1:a1", SearchTest.<NoticeBean.ListBean>first(results("5", "通知"), NoticeBean.ListBean::getId));
    }
}
