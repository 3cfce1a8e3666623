/*
 * Drives the owned-course study page for course c11 under Robolectric against StubServer. It
 * checks the header, counts what each tab's list loads, resets an exercise volume's record,
 * submits a rating and follows the cache button. Setup always starts and resets StubServer and
 * registers c11 through UnitPages.own before EducationStart.run, so that order is in place when
 * the page opens. The helpers tab and groups locate a tab's fragment view and wait for its
 * expandable list to fill, because the tab lists load asynchronously.
 */
package cn.net.eldatia.zjt.units.user_course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.ui.ScoreActivity;
import cn.net.eldatia.zjt.units.UnitPages;
import cn.net.eldatia.zjt.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseDetailActivity;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseExamListFragment;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseExerListFragment;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseLiveListFragment;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseVodListFragment;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CourseStudyPageTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        UnitPages.own("c11");
        EducationStart.run("7");
    }

    /**
     * Scans the activity's attached fragments and returns the view of the first one of the given
     * type. It throws an AssertionError naming the type instead of returning null, so a missing
     * tab fails with a readable message.
     */
    private static <T extends Fragment> View tab(UserCourseDetailActivity page, Class<T> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Waits through EducationStart.loopUntil until the list has an adapter with at least one
     * group, then returns the count. A count of zero is therefore never returned: an empty list
     * keeps the wait going.
     */
    private static int groups(View tab, int list) throws InterruptedException {
        ExpandableListView view = tab.findViewById(list);
        EducationStart.loopUntil(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() > 0);
        return view.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void theStudyPageHasItsLessonExerciseAndExamTabsAndResetsProgress() throws Exception {
        UserCourseDetailActivity page = UnitPages.open(UnitPages.host(), "user_course", "{\"no\":\"c11\"}", UserCourseDetailActivity.class);
        TextView expiry = page.findViewById(R.id.tv_time);
        // The expiry text is filled only after the course detail arrives, so asserting before this
        // wait would read an empty string.
        EducationStart.loopUntil(() -> expiry.getText().length() > 0);
        assertEquals("有效期至2027-12-31", expiry.getText().toString());
        assertEquals("行测系统课", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // Two chapters of recorded lessons, two live classes, one exercise volume, one exam.
        assertEquals(2, groups(tab(page, UserCourseVodListFragment.class), R.id.elv_vod));
        EasyRecyclerView lives = tab(page, UserCourseLiveListFragment.class).findViewById(R.id.erv_live);
        EducationStart.loopUntil(() -> lives.getAdapter().getItemCount() == 2);
        assertEquals(2, lives.getAdapter().getItemCount());
        // The ended class offers its replay with the replay's length.
        assertEquals("30:00  看回放", ((TextView) EducationStart.row(lives.getRecyclerView(), 1).findViewById(R.id.tv_status)).getText().toString());
        assertEquals(1, groups(tab(page, UserCourseExerListFragment.class), R.id.elv_exer));
        // The exam tab reuses the id elv_exer, so the list is found inside that fragment's view
        // through tab, not by id on the whole page.
        assertEquals(1, groups(tab(page, UserCourseExamListFragment.class), R.id.elv_exer));

        // Resetting an exercise volume's record, after its confirm box.
        page.onExerListClick("qv1", "行测练习卷一");
        // Item 1 is the option that leads to the confirm dialog whose submit button the next line
        // presses. The toast wait marks the end of the request before the local record is read.
        page.onItemClick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        EducationStart.loopUntil(() -> "重置成功".equals(UnitPages.toast()));
        // After the reset, Pdu.dp's progress entry for volume qv1 must hold a done count of 0.
        assertEquals(0, Pdu.dp.getJsonObject("p.user.process.exercise.set.volume.qv1").getIntValue("done"));

        // Owners rate the course.
        page.findViewById(R.id.tvEvaluate).performClick();
        // The rating is set on the ScoreActivity the click launched, not on the course page.
        ScoreActivity score = UnitPages.started(page, ScoreActivity.class);
        ((RatingBar) score.findViewById(R.id.rb_score)).setRating(4);
        score.findViewById(R.id.btn_submit).performClick();
        // The score page finishes after the submit, so StubServer's state is read only once that
        // has happened.
        EducationStart.loopUntil(score::isFinishing);
        // StubServer keeps each course's ratings as an array, so the single 4-star rating reads
        // back as "[4]".
        assertEquals("[4]", StubServer.state().getJSONObject("pdu").getJSONObject("courses").getJSONObject("scores").getString("c11"));

        // The cache button opens the video choice for this course.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_cache).getVisibility());
        page.findViewById(R.id.ll_cache).performClick();
        // The click's intent is taken from the shadow's queue without launching it, so its target
        // class and BaseUnit extra are checked directly.
        Intent cache = shadowOf(page).getNextStartedActivity();
        assertEquals(VodCacheActivity.class.getName(), cache.getComponent().getClassName());
        BaseUnit unit = cache.getParcelableExtra("unit");
        // The unit's constructParam is JSON text whose no field must name this course.
        assertEquals("c11", JSON.parseObject(unit.constructParam).getString("no"));
    }
}
