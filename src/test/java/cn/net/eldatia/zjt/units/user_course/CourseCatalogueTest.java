/*
 * Tests the course catalogue of the user_course_list unit. names() reduces the list adapter's data
 * to "number status" strings. shown() waits until the list is filled and differs from a previous
 * snapshot, and tap() takes that snapshot, clicks a sort header and returns the new order. The
 * test checks the default order, each of the four sorts, and the reversal on a repeated tap. It
 * then lays the list out and taps a row, expecting the sales page for course c11.
 */
package cn.net.eldatia.zjt.units.user_course;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.CourseBean;
import cn.net.eldatia.zjt.units.UnitPages;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.eldatia.zjt.units.user_course_list.page.CourseListFragment;
import cn.net.eldatia.zjt.units.user_course_list.page.UserCourseListActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CourseCatalogueTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    private static List<String> shown(Fragment page, String before) throws InterruptedException {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Waiting for a change from the snapshot stops the test from reading the old order before
        // the re-sort arrives, so every tap used here must produce a different order.
        EducationStart.loopUntil(() -> list.getAdapter() != null && !names(list).isEmpty() && !names(list).toString().equals(before));
        return names(list);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Assumes the adapter is a BaseQuickAdapter of CourseBean and reads its data list, not the
        // bound views.
        for (CourseBean course : ((BaseQuickAdapter<CourseBean, ?>) list.getAdapter()).getData()) {
            names.add(course.no + " " + course.statusText);
        }
        return names;
    }

    private static List<String> tap(Fragment page, int sort) throws InterruptedException {
        // The snapshot is taken before the click, so the wait can tell the new order from the old
        // one.
        String before = names(page.getView().findViewById(R.id.recyclerView)).toString();
        page.getView().findViewById(sort).performClick();
        return shown(page, before);
    }

    @Test
    public void theSubjectsCoursesComeInTheFourSortsAndOpenTheirSalesPage() throws Exception {
        UserCourseListActivity catalogue = UnitPages.open(UnitPages.host(), "user_course_list", "{}", UserCourseListActivity.class);
        // The activity hosts the catalogue as its first fragment.
        Fragment page = catalogue.getSupportFragmentManager().getFragments().get(0);
        assertEquals(CourseListFragment.class, page.getClass());

        // Newest first; the priced course shows its default case's price, the free one "free", the owned one "study".
        assertEquals("[c12 免费, c11 ￥199.00, c1 开始学习]", shown(page, "").toString());
        assertEquals("[c1 开始学习, c11 ￥199.00, c12 免费]", tap(page, R.id.tvHot).toString());
        assertEquals("[c12 免费, c11 ￥199.00, c1 开始学习]", tap(page, R.id.tvLearn).toString());
        // Tapping the active sort again turns its order round.
        assertEquals("[c1 开始学习, c11 ￥199.00, c12 免费]", tap(page, R.id.tvLearn).toString());
        // The price sort puts the owned c1 and the free c12 ahead of the ￥199.00 course.
        assertEquals("[c1 开始学习, c12 免费, c11 ￥199.00]", tap(page, R.id.tvPrice).toString());

        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Robolectric runs no layout pass here, so the list is measured and laid out at 480 by 800
        // by hand to create its row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Under the price sort, the third row is c11.
        list.getChildAt(2).performClick();
        UserCourseShoppingGuideActivity sales = UnitPages.started(catalogue, UserCourseShoppingGuideActivity.class);
        // The sales page receives the course number and type false in its unit parameters.
        assertEquals("{\"no\":\"c11\",\"type\":false}", sales.unit.constructParam);
    }
}
