package cn.net.eldatia.zjt.units.exer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExercisePagerAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerSummaryActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExerDoexerciseTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    /** Opens the practice of a point as the chapter commands do, and waits for its first page. */
    static ExerDoexerciseActivity openPractice(String point) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Pdu.cmd.run(host, "openUnit", "{\"unitKey\":\"exer_doexercise\",\"options\":{\"constructParam\":"
                + "{\"point\":\"" + point + "\",\"subject_key\":\"s1\"}}}");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ExerDoexerciseActivity page = Robolectric.buildActivity(ExerDoexerciseActivity.class, intent).setup().get();
        Frames.until(() -> shown(page) != null);
        return page;
    }

    /** The view of the page the pager shows, once bound. */
    static View shown(ExerDoexerciseActivity page) {
        PagerAdapter adapter = page.vpContent.getAdapter();
        if (adapter == null) {
            return null;
        }
        Fragment fragment = ((ExercisePagerAdapter) adapter).getItem(page.curPagePos);
        return fragment.getView();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String button(ExerDoexerciseActivity page) {
        return text(page.findViewById(android.R.id.content), R.id.btn_next);
    }

    /** Taps the bottom button (which takes one tap per frame). */
    static void tap(ExerDoexerciseActivity page) throws Exception {
        page.findViewById(R.id.btn_next).performClick();
        Frames.frames(page.findViewById(android.R.id.content));
    }

    /** Taps the bottom button and waits until the pager rests on the page. */
    static void next(ExerDoexerciseActivity page, int to) throws Exception {
        tap(page);
        settle(page, to);
    }

    static void settle(ExerDoexerciseActivity page, int to) throws Exception {
        View root = page.findViewById(android.R.id.content);
        Frames.until(root, () -> page.curPagePos == to && page.vpContent.getScrollX() == to * page.vpContent.getWidth());
        Frames.frames(root);
    }

    static int image(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void practiceGoesThroughCoversQuestionsAndSummariesToTheReport() throws Exception {
        ExerDoexerciseActivity page = openPractice("p1");
        assertEquals("章节练习", text(shown(page), R.id.tv_title));
        assertEquals("开始做题", button(page));
        next(page, 1);
        assertEquals("第1组", text(shown(page), R.id.tv_title));
        next(page, 2);

        // A single choice answered wrong: the options lock, the answer key and the parse show.
        View q1 = shown(page);
        assertEquals("单选题", text(q1, R.id.tv_question_type));
        assertEquals("查看解析", button(page));
        q1.findViewById(R.id.fl_favorite).performClick();
        q1.findViewById(R.id.linear_answer_b).performClick();
        assertEquals(View.VISIBLE, q1.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertEquals("B", text(q1, R.id.tv_your_answer));
        assertEquals(R.drawable.w_2, image(q1, R.id.answer_b));
        assertEquals(R.drawable.r_1, image(q1, R.id.answer_a));
        assertEquals("下一题", button(page));
        next(page, 3);

        // A multiple choice waits for "选择完成"; right answers move on to the group summary.
        View q2 = shown(page);
        q2.findViewById(R.id.linear_answer_c).performClick();
        q2.findViewById(R.id.linear_answer_a).performClick();
        assertEquals(R.drawable.dr_1, image(q2, R.id.answer_a));
        assertEquals("选择完成", button(page));
        tap(page);
        settle(page, 4);
        View summary = shown(page);
        assertEquals("1", text(summary, R.id.tv_answer_correct));
        assertEquals("/2道", text(summary, R.id.tv_answer_sum));
        assertEquals("50", text(summary, R.id.tv_correct));
        assertEquals("第2组", text(summary, R.id.tv_title));
        assertEquals("下一组", button(page));
        next(page, 5);

        // "查看解析" on an unanswered question counts as "不会".
        tap(page);
        assertEquals("不会", text(shown(page), R.id.tv_your_answer));
        assertEquals("本组小结", button(page));
        next(page, 6);
        assertEquals("完成练习", button(page));

        // The report submits the practice and shows the server's next command.
        tap(page);
        Intent intent = shadowOf(page).getNextStartedActivity();
        ExerSummaryActivity report = Robolectric.buildActivity(ExerSummaryActivity.class, intent).setup().get();
        Frames.until(() -> !report.loading.isShow());
        assertEquals("1", text(report.findViewById(android.R.id.content), R.id.tv_correct_num));
        JSONObject exercise = StubServer.state().getJSONObject("exercise");
        assertEquals(0, exercise.getJSONObject("answers").getJSONObject("q1").getIntValue("r"));
        assertEquals(1, exercise.getJSONObject("answers").getJSONObject("q2").getIntValue("r"));
        assertEquals(3, exercise.getJSONObject("answers").size());
        assertTrue(exercise.getJSONObject("favorite").getBooleanValue("q1"));
        assertEquals("", Pdu.dp.get(page.curSubmitDataNotePath));
        JSONObject progress = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point.p111");
        assertEquals(2, progress.getIntValue("done"));
        assertEquals(1, progress.getIntValue("wrong"));

        report.findViewById(R.id.ll_back_container).performClick();
        assertTrue(report.isFinishing());
        assertTrue(page.isFinishing());
    }
}
