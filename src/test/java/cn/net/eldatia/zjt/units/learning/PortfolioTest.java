/*
 * Robolectric test of the learner's portfolio. It seeds StubServer's exercise and course state,
 * boots the app, and asks ZJTManager to open the portfolio from a bare host activity. It then
 * builds the portfolio activity from the intent the host started. It checks the dashboard totals,
 * the s1 tab's figures and entries, and that resetting s1 clears only that subject's answers and
 * rebuilds the tab.
 */
package cn.net.eldatia.zjt.units.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.ShopPages;
import cn.net.eldatia.zjt.units.user_portfolio.page.PortfolioListFragment;
import cn.net.eldatia.zjt.units.user_portfolio.page.UserPortfolioActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {

    /** The shown tab's view of subject s1. */
    static View tab(UserPortfolioActivity page) {
        // A tab fragment can exist for each subject. Only the s1 fragment whose view is attached
        // to the window counts as shown, and null comes back until there is one.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof PortfolioListFragment && "s1".equals(f.getArguments().getString(PortfolioListFragment.ARG_PARAM1))
                    && f.getView() != null && f.getView().isAttachedToWindow()) {
                return f.getView();
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardCountsTheLearnersWorkAndResetsASubject() throws Exception {
        StubServer.start();
        StubServer.reset();
        JSONObject ex = StubServer.state().getJSONObject("exercise");
        // Subject s1 (3 questions): q1 wrong, q2 right, q1 noted, q3 favourited; q4 is of s2; 10 minutes of video.
        ex.getJSONObject("answers").put("q1", JSON.parseObject("{\"r\":0,\"w\":0}"));
        ex.getJSONObject("answers").put("q2", JSON.parseObject("{\"r\":1,\"w\":0}"));
        ex.getJSONObject("answers").put("q4", JSON.parseObject("{\"r\":1,\"w\":0}"));
        ex.getJSONObject("self_notes").put("q1", JSON.parseObject("{\"id\":\"n1\",\"c\":\"笔记\",\"d\":\"昨天\",\"up\":0}"));
        ex.getJSONObject("favorite").put("q3", true);
        // The 600 set for v1 shows below as 10分钟, so look_time is counted in seconds.
        StubServer.state().getJSONObject("pdu").getJSONObject("courses").getJSONObject("look_time").put("v1", 600);
        ShopPages.own("qs3");
        EducationStart.run("7");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZJTManager.getInstance().openPortfolioActivity(host, null);
        UserPortfolioActivity page = Robolectric.buildActivity(UserPortfolioActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The dashboard time and the s1 tab's suggestion title load separately, so the test waits
        // for both; reading earlier could find empty texts.
        EducationStart.loopUntil(() -> tab(page) != null && text(page.findViewById(android.R.id.content), R.id.tv_time).endsWith("分钟")
                && !text(tab(page), R.id.tv_process_title).isEmpty());
        View root = page.findViewById(android.R.id.content);
        assertEquals("3天", text(root, R.id.tv_day));
        // 3道 counts the answered questions of every subject: q1, q2 and q4.
        assertEquals("3道", text(root, R.id.tv_num));
        assertEquals("10分钟", text(root, R.id.tv_time));
        View s1 = tab(page);
        // Of s1's three questions, q1 and q2 are answered, which gives 2/3 and 67%. Only q2 is
        // right, so 1 of 3 gives 33%.
        assertEquals("2/3", text(s1, R.id.tv_question_sum));
        assertEquals("33%", text(s1, R.id.tv_correct));
        assertEquals("67%", text(s1, R.id.tv_schedule));
        // The four entries: favourites, notes, wrong answers and owned question sets of the subject.
        RecyclerView grid = s1.findViewById(R.id.recyclerView);
        // One each: q3 is favourited, q1 is noted, q1 is answered wrong and qs3 is owned.
        String[] counts = {"1", "1", "1", "1"};
        for (int i = 0; i < 4; i++) {
            assertEquals(counts[i], text(EducationStart.row(grid, i), R.id.tv_num));
        }
        EducationStart.row(grid, 3).performClick();
        BaseUnit sets = shadowOf(page).getNextStartedActivity().getParcelableExtra("unit");
        assertEquals("user_question_set_center", sets.unitKey);
        // The owned-sets entry opens user_question_set_center, limited to s1 through subjectKey in
        // its constructParam.
        assertEquals("s1", JSON.parseObject(sets.constructParam).getString("subjectKey"));
        EducationStart.row(grid, 1).performClick();
        assertEquals("user_note", ((BaseUnit) shadowOf(page).getNextStartedActivity().getParcelableExtra("unit")).unitKey);
        // The suggestion comes from the stand-in and opens its practice.
        s1.findViewById(R.id.ll_cmd_process).performClick();
        Intent practice = shadowOf(page).getNextStartedActivity();
        assertEquals("exer_doexercise", ((BaseUnit) practice.getParcelableExtra("unit")).unitKey);

        // Reset asks first; confirming clears the subject's answers on the server and the figures.
        ShadowLooper.idleMainLooper();
        s1.findViewById(R.id.tv_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        EducationStart.loopUntil(() -> "学习进度已重置".equals(ShadowToast.getTextOfLatestToast()));
        // The tab gets a new view after the reset, so s1 now refers to the old view and the
        // figures must be read through tab(page) again.
        EducationStart.loopUntil(() -> tab(page) != null && tab(page) != s1);
        assertEquals("0%", text(tab(page), R.id.tv_schedule));
        // Only q4, from s2, stays answered, so the total drops from 3道 to 1道 while q4's record
        // remains on the server.
        assertEquals("1道", text(root, R.id.tv_num));
        assertTrue(ex.getJSONObject("answers").containsKey("q4"));
    }
}
