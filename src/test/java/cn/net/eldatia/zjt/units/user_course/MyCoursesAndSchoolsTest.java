/*
 * Checks the owned-course list for the chosen subject and the school list reached from a course.
 * Both run under Robolectric against StubServer, with c11 and c13 registered before
 * EducationStart.run. The subject is chosen by writing p.user.setting.subject into Pdu.dp before
 * the list unit is opened. The helper layout gives a RecyclerView a fixed 480 by 800 size so that
 * it creates clickable child rows.
 */
package cn.net.eldatia.zjt.units.user_course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.CourseBean;
import cn.net.eldatia.zjt.units.UnitPages;
import cn.net.eldatia.zjt.units.school_detail.page.SchoolDetailActivity;
import cn.net.eldatia.zjt.units.user_course.adapter.CourseSchoolAdapter;
import cn.net.eldatia.zjt.units.user_course.page.CourseSchoolActivity;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseDetailActivity;
import cn.net.eldatia.zjt.units.user_course_center.page.MyCourseActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyCoursesAndSchoolsTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        UnitPages.own("c11");
        UnitPages.own("c13");
        EducationStart.run("7");
    }

    /**
     * A RecyclerView adds no child views until it is measured and laid out. Without this call,
     * getChildAt would return null in the headless test.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void myCoursesAreTheOwnedOnesOfTheChosenSubjectsAndOpenForStudy() {
        // The subject must be written before the page opens, because the list is built from it at
        // that point; the later reopen under s3 relies on the same rule.
        Pdu.dp.set("p.user.setting.subject", "s1");
        MyCourseActivity mine = UnitPages.open(UnitPages.host(), "user_course_center", "{}", MyCourseActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<CourseBean, ?> adapter = (BaseQuickAdapter<CourseBean, ?>) list.getAdapter();
        // The start-up data's own course c1 is owned too; c13 is of another subject.
        assertEquals(2, adapter.getData().size());
        assertEquals("c1", adapter.getData().get(0).no);
        assertEquals("c11", adapter.getData().get(1).no);
        assertEquals("开始学习", adapter.getData().get(1).statusText);

        layout(list);
        // Both rows open the same detail page, and each click is checked by its own
        // UnitPages.started call.
        list.getChildAt(1).performClick();
        UnitPages.started(mine, UserCourseDetailActivity.class);
        list.getChildAt(0).performClick();
        UnitPages.started(mine, UserCourseDetailActivity.class);

        // No owned course of the chosen subject: the list shows its empty text.
        Pdu.dp.set("p.user.setting.subject", "s3");
        RecyclerView none = UnitPages.open(UnitPages.host(), "user_course_center", "{}", MyCourseActivity.class).findViewById(R.id.recyclerView);
        layout(none);
        // Under subject s3 the adapter has no courses, so child 0 is the empty view that holds
        // tv_empty.
        assertEquals("还没有课程", ((TextView) none.getChildAt(0).findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void aCoursesSchoolsListOpensTheSchool() throws Exception {
        UserCourseDetailActivity page = UnitPages.open(UnitPages.host(), "user_course", "{\"no\":\"c11\"}", UserCourseDetailActivity.class);
        page.findViewById(R.id.rl_school).performClick();
        CourseSchoolActivity schools = UnitPages.started(page, CourseSchoolActivity.class);
        RecyclerView list = schools.findViewById(R.id.recyclerView);
        CourseSchoolAdapter adapter = (CourseSchoolAdapter) list.getAdapter();
        // The school list loads asynchronously. Waiting for a non-zero count keeps getItem(0) from
        // failing.
        EducationStart.loopUntil(() -> adapter.getCount() > 0);
        assertEquals("郑州学习中心", adapter.getItem(0).getName());

        layout(list);
        list.getChildAt(0).performClick();
        // Only the target class of the queued intent is checked for the school row's click.
        Intent school = shadowOf(schools).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), school.getComponent().getClassName());
    }
}
