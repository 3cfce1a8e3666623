/*
 * Runs the exam units end to end under Robolectric against StubServer. Each test resets the
 * server, runs the app start-up and pins the server-time preference. It then opens pages through
 * the "openUnit" command and builds every following activity by hand from the Intent the previous
 * page started. The helpers chain together: cover() goes through the schedule list to an exam's
 * cover, exam() goes on from the cover into the answering page, and groups() and tapCell() reach
 * into the answer card's two grouped grids. Frames.until polls until asynchronous loads have bound
 * their data, so the assertions never run against an empty page. In the schedule, rows 0 to 3 are
 * an exam that has ended, one being answered, one open but not begun, and one still to come; the
 * tests pick their exam by that position.
 */
package cn.net.eldatia.zjt.units.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.UnitPages;
import cn.net.eldatia.zjt.units.exam_doexam.dialog.CommonDialog;
import cn.net.eldatia.zjt.units.exam_doexam.page.activity.ExamAnswerCardActivity;
import cn.net.eldatia.zjt.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.eldatia.zjt.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.net.eldatia.zjt.units.exam_doexam.page.activity.ExamParseActivity;
import cn.net.eldatia.zjt.units.exam_doexam.util.ExamBlockUtil;
import cn.net.eldatia.zjt.units.exam_item.page.ExamItemActivity;
import cn.net.eldatia.zjt.units.exer.Frames;
import cn.net.eldatia.zjt.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.eldatia.zjt.units.user_webview.page.UserWebviewActivity;
import cn.net.eldatia.zjt.utils.SharedPreferencesHelper;
import stub.backend.StubServer;

/**
 * Robolectric gives each test its own application, while the backend state lives in StubServer and
 * is put back to a known state in start().
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /** The stand-in's DP time (pdu.updated), which the start-up page makes the clock. */
    static final long NOW = 1700000000L;

    @Before
    public void start() throws Exception {
        // The server is started before it is reset, so every test begins from the same seeded data
        // whatever an earlier test submitted.
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
        // Stores an offset rather than a time: NOW in milliseconds minus the elapsed realtime at
        // set-up, so adding the current elapsed realtime back gives exactly NOW*1000 at this
        // moment and countdowns are measured from NOW.
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "common")
                .put("serverTime", NOW * 1000 - SystemClock.elapsedRealtime());
    }

    /**
     * Opens a unit the way the app's own commands do and returns the page it leads to;
     * constructParam is pasted into the JSON unquoted, so it must already be a JSON value such as
     * "{}".
     */
    static <T extends Activity> T open(Class<T> page, String unitKey, String constructParam) throws Exception {
        // A bare host activity is needed only as the context the command starts its Intent from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Pdu.cmd.run(host, "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"options\":{\"constructParam\":" + constructParam + "}}");
        // getNextStartedActivity consumes the Intent, so each started page can be taken exactly
        // once from its starter.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Fails with a NullPointerException if the id is absent from the view, and with a
     * ClassCastException if the view is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns null for positions that are not currently laid out, which is why callers scroll
     * first and then wait until the row is non-null.
     */
    static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Opens the schedule, then taps the button of the exam at the position as the learner would. */
    static ExamCoverActivity cover(int position) throws Exception {
        ExamItemActivity page = open(ExamItemActivity.class, "exam_item", "{}");
        // The schedule loads asynchronously; until at least one row exists, scrolling and finding
        // rows would do nothing.
        Frames.until(() -> page.rvExam.getChildCount() > 0);
        // Later rows can lie below the visible area, so the list is scrolled to the wanted
        // position before its row is looked up.
        page.rvExam.scrollToPosition(position);
        Frames.until(() -> row(page.rvExam, position) != null);
        row(page.rvExam, position).findViewById(R.id.tv_start_exam).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        ExamCoverActivity cover = Robolectric.buildActivity(ExamCoverActivity.class, intent).setup().get();
        // The participant count is filled in only once the cover's data has arrived, so a
        // non-empty count marks the cover as ready for assertions.
        Frames.until(() -> text(cover.findViewById(android.R.id.content), R.id.tv_canyu_num).length() > 0);
        return cover;
    }

    /** The answer card's groups, once laid out. */
    static RecyclerView groups(Activity card) throws Exception {
        // The card wraps its RecyclerView in an EasyRecyclerView; the inner list holds one child
        // per question group.
        RecyclerView groups = ((EasyRecyclerView) card.findViewById(R.id.erv_group)).getRecyclerView();
        // Both papers used here have two groups, so two laid-out children means the whole card is
        // bound.
        Frames.until(() -> groups.getChildCount() == 2);
        return groups;
    }

    /** Taps the cell of the question at the position in the group of the answer card. */
    static void tapCell(Activity card, int group, int position) throws Exception {
        ((GridView) groups(card).getChildAt(group).findViewById(R.id.grid_question_number)).performItemClick(null, position, position);
    }

    /** Opens the exam of the schedule's position from its cover. */
    static ExamDoexamActivity exam(int position) throws Exception {
        ExamCoverActivity cover = cover(position);
        // The right bottom button is driven through onViewClicked, the same path a tap takes, to
        // start the exam from its cover.
        cover.onViewClicked(cover.findViewById(R.id.tv_right_bottom));
        ExamDoexamActivity exam = Robolectric.buildActivity(ExamDoexamActivity.class, shadowOf(cover).getNextStartedActivity()).setup().get();
        // Waits until the questions are loaded and the first question's option A is inflated, so
        // callers can answer at once.
        Frames.until(exam.vpContent, () -> exam.uiData != null && exam.findViewById(R.id.linear_answer_a) != null);
        return exam;
    }

    @Test
    public void scheduleShowsEachExamByItsTimeAndRecord() throws Exception {
        ExamItemActivity page = open(ExamItemActivity.class, "exam_item", "{}");
        RecyclerView list = page.rvExam;
        // More than two rows means rows 0 to 2 are laid out; row 3 is reached by scrolling further
        // down.
        Frames.until(() -> list.getChildCount() > 2);
        assertEquals("考试安排", text(page.findViewById(android.R.id.content), R.id.tv_topbar_title));

        // Finished, with the score and the ranking counted among the participants; a course is recommended.
        View finished = row(list, 0);
        assertEquals("九月模考", text(finished, R.id.tv_exam_name));
        assertEquals("已结束", text(finished, R.id.tv_exam_time));
        assertEquals("查看成绩", text(finished, R.id.tv_start_exam));
        // Score and ranking are joined by two tab characters in a single text.
        assertEquals("得分：3\t\t排名：2", text(finished, R.id.tv_exam_status));
        assertEquals(View.VISIBLE, finished.findViewById(R.id.ll_recommend).getVisibility());
        assertEquals("推荐课程：行测高分班", text(finished, R.id.tv_recommend));

        // In progress and begun: continue.
        assertEquals("继续考试", text(row(list, 1), R.id.tv_start_exam));
        assertEquals("答卷中", text(row(list, 1), R.id.tv_exam_status));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_recommend).getVisibility());
        // In progress, not begun: the question count and the time allowed.
        assertEquals("开始考试", text(row(list, 2), R.id.tv_start_exam));
        assertEquals("共4题 | 60分钟", text(row(list, 2), R.id.tv_exam_status));
        // Not started yet.
        list.scrollToPosition(3);
        Frames.until(() -> row(list, 3) != null);
        assertEquals("查看考试", text(row(list, 3), R.id.tv_start_exam));
        assertEquals("共4题 | 90分钟", text(row(list, 3), R.id.tv_exam_status));
    }

    @Test
    public void coverOfAComingExamCountsDownAndTakesPartAndTheReminder() throws Exception {
        // Position 3 is the exam that has not yet begun.
        ExamCoverActivity cover = cover(3);
        View root = cover.findViewById(android.R.id.content);
        assertEquals("专项考试", text(root, R.id.tv_topbar_title));
        assertEquals("十二月模考", text(root, R.id.tv_content));
        assertEquals("共两部分，每题1分", text(root, R.id.tv_explain_content));
        // Only the prefix is compared because the seconds of the countdown tick while the page
        // settles; the hours show that the start lies just under a day after NOW.
        assertTrue(text(root, R.id.tv_last_time).startsWith("距开考 23:59:"));
        assertEquals("2人已参与", text(root, R.id.tv_canyu_num));
        assertEquals("参与考试", text(root, R.id.tv_left_bottom));

        // Taking part is sent to the server, and the text changes only after the reply, hence the
        // wait; the count rises from 2 to 3.
        cover.onViewClicked(root.findViewById(R.id.tv_left_bottom));
        Frames.until(() -> text(root, R.id.tv_left_bottom).equals("已参与"));
        assertEquals("3人已参与", text(root, R.id.tv_canyu_num));
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());

        // Calendar permissions are granted before the reminder switch is flipped, so the switch is
        // not stopped for want of them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ((CompoundButton) root.findViewById(R.id.switch_btn)).setChecked(true);
        // ExamBlockUtil keeps the reminder's checked state under the exam key se1, and turning the
        // switch off clears it again.
        assertTrue(ExamBlockUtil.getInstance().isCheck("se1"));
        ((CompoundButton) root.findViewById(R.id.switch_btn)).setChecked(false);
        assertFalse(ExamBlockUtil.getInstance().isCheck("se1"));
    }

    @Test
    public void coverOfAnExamBeingAnsweredTurnsToTheResultsWhenHandingInCloses() throws Exception {
        ExamCoverActivity cover = cover(1);
        View root = cover.findViewById(android.R.id.content);
        assertEquals("继续考试", text(root, R.id.tv_right_bottom));
        // Hand-in closes 6000 s after now; the cover's countdown then shows the results.
        ShadowLooper.idleMainLooper(6001, TimeUnit.SECONDS);
        Frames.until(() -> !text(root, R.id.tv_right_bottom).equals("继续考试"));
        assertEquals("查看成绩", text(root, R.id.tv_right_bottom));
    }

    @Test
    public void examIsAnsweredPageByPageAndTheCardForcesHandingInWhenTimeRunsOut() throws Exception {
        ExamCoverActivity cover = cover(2);
        View coverRoot = cover.findViewById(android.R.id.content);
        assertEquals("开始考试", text(coverRoot, R.id.tv_right_bottom));
        // Starting the exam from the cover of the open but not yet begun exam at position 2.
        cover.onViewClicked(coverRoot.findViewById(R.id.tv_right_bottom));
        ExamDoexamActivity exam = Robolectric.buildActivity(ExamDoexamActivity.class, shadowOf(cover).getNextStartedActivity()).setup().get();
        View root = exam.findViewById(android.R.id.content);
        Frames.until(root, () -> exam.uiData != null && root.findViewById(R.id.linear_answer_a) != null);
        assertEquals("行测模拟卷", text(root, R.id.tv_topbar_title));
        // Four questions, matching the "共4题" shown for this exam in the schedule.
        assertEquals(4, exam.uiData.size());
        assertEquals("下一题", text(root, R.id.btn_next));

        // A single choice is kept in the queue (not marked) and the page turns on.
        root.findViewById(R.id.linear_answer_b).performClick();
        Frames.until(root, () -> exam.curPagePos == 1);
        // The pending answers are read back from the data path the page writes its submission
        // queue to; they are a JSON "answer" map keyed by question id, with the choice under "a".
        JSONObject queued = JSON.parseObject(Pdu.dp.get(exam.curSubmitDataNotePath)).getJSONObject("answer");
        assertEquals("B", queued.getJSONObject("q1").getString("a"));
        // Jumping straight to index 3 reaches the last of the four pages without answering the
        // questions in between.
        exam.vpContent.setCurrentItem(3);
        Frames.until(root, () -> exam.curPagePos == 3);
        assertEquals("交卷", text(root, R.id.btn_next));

        // The exam allows an hour: past it, the answer card opens the hand-in dialog by itself.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3600));
        // On the last page the bottom button opens the answer card, and the "submit" action tells
        // the card it is there to hand in.
        exam.onClick(root.findViewById(R.id.btn_next));
        Intent cardIntent = shadowOf(exam).getNextStartedActivity();
        assertEquals("submit", cardIntent.getStringExtra("action"));
        ExamAnswerCardActivity card = Robolectric.buildActivity(ExamAnswerCardActivity.class, cardIntent).setup().get();
        Frames.until(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认交卷", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Confirming the dialog hands the paper in; the card then starts the score page, which is
        // peeked at rather than taken, so the next line can still take it.
        dialog.findViewById(R.id.submit).performClick();
        Frames.until(() -> shadowOf(card).peekNextStartedActivity() != null);

        // Handed in: the stand-in marks the answer wrong, keeps the record, and the card shows the score.
        Intent score = shadowOf(card).getNextStartedActivity();
        assertEquals("parse", score.getStringExtra("action"));
        // The hand-in result is written to the data store under the exam key se2: the status, a
        // score of 0 and the exam_done flag.
        assertEquals("1", Pdu.dp.get("p.user.process.exam.special_exam.se2.status"));
        assertEquals("0", Pdu.dp.get("p.user.process.exam.special_exam.se2.score"));
        assertEquals("1", Pdu.dp.get("p.user.process.exam.special_exam.se2.exam_done"));
    }

    @Test
    public void answerCardJumpsToAQuestionAndHandsInWithTheGroupScores() throws Exception {
        ExamDoexamActivity exam = exam(2);
        View root = exam.findViewById(android.R.id.content);
        // Option A is chosen on the first question; it is the one right answer that later scores 1
        // in group one.
        root.findViewById(R.id.linear_answer_a).performClick();
        exam.vpContent.setCurrentItem(3);
        Frames.until(root, () -> exam.curPagePos == 3);

        // A cell of the card (the second group's first question) turns the exam to that question.
        exam.onClick(root.findViewById(R.id.btn_next));
        Intent cardIntent = shadowOf(exam).getNextStartedActivity();
        ExamAnswerCardActivity card = Robolectric.buildActivity(ExamAnswerCardActivity.class, cardIntent).setup().get();
        assertEquals("答题卡", text(card.findViewById(android.R.id.content), R.id.tv_my_score_label));
        // The first group holds two questions, so the second group's first cell is overall
        // question 2.
        tapCell(card, 1, 0);
        assertTrue(card.isFinishing());
        // Robolectric does not route results between hand-built activities, so the card's result
        // is passed to the exam page by hand.
        shadowOf(exam).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        Frames.until(root, () -> exam.curPagePos == 2);
        assertEquals(2, exam.vpContent.getCurrentItem());

        // Handed in from the card's button: the right answer scores in its group only.
        exam.vpContent.setCurrentItem(3);
        Frames.until(root, () -> exam.curPagePos == 3);
        exam.onClick(root.findViewById(R.id.btn_next));
        ExamAnswerCardActivity submit = Robolectric.buildActivity(ExamAnswerCardActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
        // Without the time running out, the card's own bottom button hands the paper in.
        submit.onViewClicked(submit.findViewById(R.id.btn_next));
        Frames.until(() -> shadowOf(submit).peekNextStartedActivity() != null);
        assertEquals("1", Pdu.dp.get("p.user.process.exam.special_exam.se2.score"));
        // Spaces are stripped because only the order of the group scores matters, not how the
        // array is spaced when serialized.
        assertEquals("[1,0]", Pdu.dp.get("p.user.process.exam.special_exam.se2.group_score").replace(" ", ""));
        ExamAnswerCardActivity score = Robolectric.buildActivity(ExamAnswerCardActivity.class, shadowOf(submit).getNextStartedActivity()).setup().get();
        View scoreRoot = score.findViewById(android.R.id.content);
        assertEquals("1", text(scoreRoot, R.id.tv_my_score));
        // Only the prefix is compared: the time used that follows it depends on the clock.
        assertTrue(text(scoreRoot, R.id.tv_total_score).startsWith("总分4\t\t用时"));
        assertEquals("1分", text(groups(score).getChildAt(0), R.id.tv_wrong_parse));
        assertEquals("0分", text(groups(score).getChildAt(1), R.id.tv_wrong_parse));

        // A cell of the score card opens the parse at that question.
        tapCell(score, 1, 1);
        ExamParseActivity parse = Robolectric.buildActivity(ExamParseActivity.class, shadowOf(score).getNextStartedActivity()).setup().get();
        Frames.until(parse.vpContent, () -> parse.uiData != null);
        assertEquals(3, parse.vpContent.getCurrentItem());
    }

    @Test
    public void parseShowsTheAnswersAndItsCardTheScoreAndRanking() throws Exception {
        // Position 0 is the exam that has ended, so its cover leads to the parse instead of to the
        // paper.
        ExamCoverActivity cover = cover(0);
        assertEquals("查看成绩", text(cover.findViewById(android.R.id.content), R.id.tv_right_bottom));
        cover.onViewClicked(cover.findViewById(R.id.tv_right_bottom));
        ExamParseActivity parse = Robolectric.buildActivity(ExamParseActivity.class, shadowOf(cover).getNextStartedActivity()).setup().get();
        View root = parse.findViewById(android.R.id.content);
        Frames.until(root, () -> parse.uiData != null && root.findViewById(R.id.tv_your_answer) != null);
        // The first parsed question has A as both the correct answer and the learner's answer.
        assertEquals("A", text(root, R.id.tv_correct_answer));
        assertEquals("A", text(root, R.id.tv_your_answer));
        // A note written in the review is kept as the learner's note of the question.
        root.findViewById(R.id.iv_write_note).performClick();
        WriteNoteActivity write = Robolectric.buildActivity(WriteNoteActivity.class, shadowOf(parse).getNextStartedActivity()).setup().get();
        ((EditText) write.findViewById(R.id.et_note)).setText("复习时再看");
        write.findViewById(R.id.ll_topbar_right).performClick();
        Frames.until(write::isFinishing);
        JSONObject notes = StubServer.state().getJSONObject("exercise").getJSONObject("self_notes");
        // The server keeps notes in exercise.self_notes keyed by question; this test writes only
        // one, so the first value is the note just saved.
        assertEquals("复习时再看", ((JSONObject) notes.values().iterator().next()).getString("c"));

        // The card from the top bar: score, group scores and ranking; a cell turns the parse to its question.
        parse.onClick(root.findViewById(R.id.ll_topbar_right));
        Intent cardIntent = shadowOf(parse).getNextStartedActivity();
        ExamAnswerCardActivity card = Robolectric.buildActivity(ExamAnswerCardActivity.class, cardIntent).setup().get();
        View cardRoot = card.findViewById(android.R.id.content);
        // Score 3 and rank 2 match the "得分：3" and "排名：2" the schedule shows for this exam, and the
        // group scores 2 and 1 add up to that total.
        assertEquals("3", text(cardRoot, R.id.tv_my_score));
        assertTrue(text(cardRoot, R.id.tv_total_score).endsWith("第2名"));
        assertEquals("2分", text(groups(card).getChildAt(0), R.id.tv_wrong_parse));
        assertEquals("1分", text(groups(card).getChildAt(1), R.id.tv_wrong_parse));
        tapCell(card, 1, 0);
        shadowOf(parse).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        // As on the answering page, group 1's first cell is overall question 2, and the returned
        // result turns the parse there.
        Frames.until(root, () -> parse.curPagePos == 2);
        assertEquals(2, parse.vpContent.getCurrentItem());
    }

    @Test
    public void rankingOfAFinishedExamOpensItsWebPage() throws Exception {
        ExamCoverActivity cover = cover(0);
        View root = cover.findViewById(android.R.id.content);
        // On a cover of an exam that has ended, the left button becomes the ranking.
        assertEquals("排行榜", text(root, R.id.tv_left_bottom));
        cover.onViewClicked(root.findViewById(R.id.tv_left_bottom));
        UserWebviewActivity page = UnitPages.started(cover, UserWebviewActivity.class);
        WebView web = page.findViewById(R.id.url_action_web_view);
        // The page loads the ranking URL with the exam key se4 passed as wb_no.
        assertEquals("http://app.service.example/ranking?wb_no=se4", shadowOf(web).getLastLoadedUrl());
    }
}
