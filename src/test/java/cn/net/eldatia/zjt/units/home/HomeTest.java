/*
 * Robolectric tests of the home screen's two tabs. Before each test, StubServer is started and
 * reset, the app is booted through EducationStart, and the test waits until the hot and subject
 * tabs' lists have adapters. Each test then reads rows by position with EducationStart.row and
 * compares their texts with the data StubServer serves. It also taps items to check which activity
 * the main activity starts next and with which unit parameters.
 */
package cn.net.eldatia.zjt.units.home;

import static cn.net.eldatia.zjt.EducationStart.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.ui.MainActivity;
import cn.net.eldatia.zjt.units.UnitPages;
import cn.net.eldatia.zjt.units.exam_item.page.ExamItemActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.zjt.units.school.page.SchoolListActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void openHome() throws Exception {
        StubServer.start();
        // Reset runs before the app boots, so every test loads from the state reset leaves rather
        // than from whatever an earlier test wrote.
        StubServer.reset();
        EducationStart.run("7");
        main = EducationStart.main(null);
        View home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        pager = home.findViewById(R.id.home_viewpager);
        // The pager creates its page fragments later, so both lists may still lack views or
        // adapters at this point; every test reads list(0) or list(1) at once and relies on this
        // wait.
        EducationStart.loopUntil(() -> list(0).getAdapter() != null && list(1).getAdapter() != null);
    }

    private RecyclerView list(int page) {
        // instantiateItem hands back the fragment at that pager position. Its view stays null
        // until the fragment has been created, so callers may get null.
        View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        return view == null ? null : view.findViewById(R.id.recyclerView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void hotTabShowsTheBannerHotAdsCoursesAndQuestionSets() {
        RecyclerView hot = list(0);
        // The banner keeps the home pictures of the user's site; a tap runs the picture's command.
        ViewPager banner = (ViewPager) ((ViewGroup) row(hot, 0).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the queue, so each later check sees only
        // activities started after this one.
        assertEquals(SchoolListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stand-in's hot content for the user's subject group: two hot ads and two course lists.
        assertEquals(View.VISIBLE, row(hot, 2).findViewById(R.id.iv2).getVisibility());
        // The hot list's blocks sit at fixed positions: row 4 holds the recommended courses, row 5
        // the priced courses and row 6 the question sets, and each has its own nested
        // RecyclerView.
        RecyclerView recommended = row(hot, 4).findViewById(R.id.recyclerView);
        assertEquals("课程推荐", text(row(hot, 4), R.id.tv_title));
        assertEquals("行测高分班", text(row(recommended, 0), R.id.title_left));
        assertEquals("已加入", text(row(recommended, 0), R.id.price_left));
        RecyclerView active = row(hot, 5).findViewById(R.id.recyclerView);
        assertEquals("￥199", text(row(active, 0), R.id.price_left));
        RecyclerView sets = row(hot, 6).findViewById(R.id.recyclerView);
        assertEquals("免费领取", text(row(sets, 0), R.id.tv_price));
    }

    @Test
    public void subjectTabShowsMenuSuggestionChaptersAndSchools() throws Exception {
        RecyclerView subject = list(1);
        // The subject tab's suggestion arrives after the lists, so the test waits until row 2's
        // ll_view becomes visible before reading any row.
        EducationStart.loopUntil(() -> row(subject, 2).findViewById(R.id.ll_view).getVisibility() == View.VISIBLE);
        RecyclerView menu = row(subject, 0).findViewById(R.id.recyclerView);
        assertEquals("章节练习", text(row(menu, 0), R.id.text_item));
        row(menu, 1).findViewById(R.id.ll_container).performClick();
        assertEquals(ExamItemActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stand-in suggests the first chapter of the chapter tree that the user has not finished.
        assertEquals("「言语理解与表达」已做0/3题，建议接着练习", text(row(subject, 2), R.id.hometv_title));
        // Only the schools of the user's subject group and site.
        RecyclerView schools = row(subject, 6).findViewById(R.id.recycler_school);
        assertEquals(1, schools.getAdapter().getItemCount());

        RecyclerView chapters = row(subject, 4).findViewById(R.id.recyclerView);
        // The chapter list starts collapsed with one top chapter at 0/3 done. Tapping it adds two
        // child chapters, so the count goes from 1 to 3 and row 1 becomes the first child.
        assertEquals(1, chapters.getAdapter().getItemCount());
        assertEquals("0/3", text(row(chapters, 0), R.id.tv_done));
        row(chapters, 0).performClick();
        assertEquals(3, chapters.getAdapter().getItemCount());
        assertEquals("逻辑填空", text(row(chapters, 1), R.id.title));
        row(chapters, 1).findViewById(R.id.iv_doexercise).performClick();
        // UnitPages.started returns the ExerDoexerciseActivity that the tap started, and its
        // constructParam names point p11 of subject s1.
        JSONObject param = JSON.parseObject(UnitPages.started(main, ExerDoexerciseActivity.class).unit.constructParam);
        assertEquals("p11", param.getString("point"));
        assertEquals("s1", param.getString("subject_key"));
    }

    @Test
    public void aSubjectTabShowsItsBlocksAgainWhenItsViewIsRebuilt() throws Exception {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        // Waits until the schools row exists, so the detach below happens only after the first
        // load has filled every block.
        EducationStart.loopUntil(() -> row(list(1), 6).findViewById(R.id.recycler_school) != null);
        // commitNow detaches and reattaches at once, which destroys the fragment's view and builds
        // a new one. The blocks must be filled again without any further wait.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        // The list is fetched again because the old RecyclerView went away with the old view.
        RecyclerView subject = list(1);
        RecyclerView menu = row(subject, 0).findViewById(R.id.recyclerView);
        assertEquals("章节练习", text(row(menu, 0), R.id.text_item));
        assertEquals(1, ((RecyclerView) row(subject, 4).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) row(subject, 6).findViewById(R.id.recycler_school)).getAdapter().getItemCount());
    }
}
