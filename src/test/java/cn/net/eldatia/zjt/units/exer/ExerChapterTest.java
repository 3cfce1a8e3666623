/*
 * Tests the chapter exercise unit under Robolectric against StubServer. The unit is opened through
 * "openUnit", and the tests work on the fragment of subject s1 that is actually on screen. They
 * check that each point's done count follows the answers held in the server state and that
 * expanding a parent shows its children. They also check that the practice action starts the
 * exercise page with point and subject in constructParam, and that a confirmed reset clears both
 * the server's answers and the counts.
 */
package cn.net.eldatia.zjt.units.exer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.exer_chapter.page.ZjtExerChapterActivity;
import cn.net.eldatia.zjt.units.exer_chapter.page.ZjtExerChapterFragment;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerDoexerciseActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExerChapterTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    /** Opens the chapter unit as the home's commands do, and waits for the subject tabs. */
    static ZjtExerChapterActivity openChapters() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The chapter unit takes no constructParam, unlike the practice and exam units.
        Pdu.cmd.run(host, "openUnit", "{\"unitKey\":\"exer_chapter\",\"options\":{}}");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ZjtExerChapterActivity page = Robolectric.buildActivity(ZjtExerChapterActivity.class, intent).setup().get();
        // rows() stays null until the shown fragment has a view, so the null check keeps the wait
        // from throwing before then.
        Frames.until(() -> rows(page) != null && rows(page).getChildCount() > 0);
        return page;
    }

    /**
     * Returns null while no s1 fragment is attached; callers wait on rows() until it is not null.
     */
    static ZjtExerChapterFragment fragment(ZjtExerChapterActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // The page builds its pager anew on each construction; the shown tab is the attached one.
            if (f instanceof ZjtExerChapterFragment && "s1".equals(((ZjtExerChapterFragment) f).subject_key)
                    && f.getView() != null && f.getView().isAttachedToWindow()) {
                return (ZjtExerChapterFragment) f;
            }
        }
        return null;
    }

    static RecyclerView rows(ZjtExerChapterActivity page) {
        ZjtExerChapterFragment f = fragment(page);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recyclerView);
    }

    private static String done(ZjtExerChapterActivity page, int row) {
        // getChildAt counts on-screen children, which matches adapter positions here only because
        // the list is never scrolled.
        return ((TextView) rows(page).getChildAt(row).findViewById(R.id.tv_done)).getText().toString();
    }

    @Test
    public void chaptersShowProgressAndConfirmedResetClearsIt() throws Exception {
        // q1 (in p111, under p11 and p1) was answered wrong before.
        StubServer.state().getJSONObject("exercise").getJSONObject("answers").put("q1", JSON.parseObject("{\"r\":0,\"w\":0}"));
        ZjtExerChapterActivity page = openChapters();
        SlidingTabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("行测", tabs.getTitleView(0).getText().toString());
        assertEquals("言语理解与表达", ((TextView) rows(page).getChildAt(0).findViewById(R.id.title)).getText().toString());
        // One of the three questions under p1 is done.
        assertEquals("1/3", done(page, 0));

        // A parent row expands to its chapters, which carry their own counts.
        rows(page).getChildAt(0).performClick();
        // Three rows are the parent followed by its two chapters, p11 at row 1 and p12 at row 2.
        Frames.until(() -> rows(page).getChildCount() == 3);
        assertEquals("1/2", done(page, 1));
        assertEquals("0/1", done(page, 2));

        // The do-exercise icon opens the actions of the point; "doexercise" opens the practice of it.
        rows(page).getChildAt(1).findViewById(R.id.iv_doexercise).performClick();
        // The fragment is looked up again after the tap, because the icon records the tapped point
        // in pointf.
        ZjtExerChapterFragment fragment = fragment(page);
        assertEquals("p11", fragment.pointf);
        // Action 0 is "doexercise", which starts the practice page for the recorded point.
        fragment.onItemClick(0);
        Intent practice = shadowOf(page).getNextStartedActivity();
        assertEquals(ExerDoexerciseActivity.class.getName(), practice.getComponent().getClassName());
        BaseUnit unit = practice.getParcelableExtra("unit");
        assertEquals("p11", JSON.parseObject(unit.constructParam).getString("point"));
        assertEquals("s1", JSON.parseObject(unit.constructParam).getString("subject_key"));

        // "reset_data" asks first; confirming clears the point's records on the server and the list.
        fragment.onItemClick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Frames.until(() -> "练习记录已重置".equals(ShadowToast.getTextOfLatestToast()));
        // The list reloads after the reset, so the test waits both for rows to come back and for
        // the count to read zero.
        Frames.until(() -> rows(page).getChildCount() > 0 && "0/3".equals(done(page, 0)));
        assertEquals("0/3", done(page, 0));
        JSONObject answers = StubServer.state().getJSONObject("exercise").getJSONObject("answers");
        assertEquals(0, answers.size());
    }
}
