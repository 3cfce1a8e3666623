/*
 * Tests the chapter practice under Robolectric against StubServer. It follows the practice from
 * the cover through group covers, questions and group summaries to the report, then checks notes,
 * sharing, corrections, the parse with its settings, the more-notes page and the image preview.
 * openPractice opens the unit with a point and subject s1, and shown() returns the view of the
 * pager's current fragment. tap() and next() drive the bottom button through the page's onClick,
 * and settle() waits until the pager has finished scrolling. Lists inside scroll views are read
 * through row(), which binds them through their adapters.
 */
package cn.net.eldatia.zjt.units.exer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerGroupsummaryFragmentExer;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerSummaryActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.zjt.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerParseActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.eldatia.zjt.widgets.dialog.BottomShareDialog;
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
        // The adapter is set only after the practice has loaded, so null here means the page is
        // not ready yet.
        if (adapter == null) {
            return null;
        }
        // The fragment at the current position has no view until the pager has created it, which
        // openPractice waits for.
        Fragment fragment = ((ExercisePagerAdapter) adapter).getItem(page.curPagePos);
        return fragment.getView();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String button(ExerDoexerciseActivity page) {
        return text(page.findViewById(android.R.id.content), R.id.btn_next);
    }

    // Buttons bound by the _ViewBinding classes are tapped through the page's onClick: ButterKnife's
    // debouncing re-enables taps through a handler that belongs to the first test's main looper.

    /** Taps the bottom button. */
    static void tap(ExerDoexerciseActivity page) throws Exception {
        page.onClick(page.findViewById(R.id.btn_next));
        // Lets the work posted by the tap run before the caller reads the page.
        Frames.frames(page.findViewById(android.R.id.content));
    }

    /** Taps the bottom button and waits until the pager rests on the page. */
    static void next(ExerDoexerciseActivity page, int to) throws Exception {
        tap(page);
        settle(page, to);
    }

    static void settle(ExerDoexerciseActivity page, int to) throws Exception {
        View root = page.findViewById(android.R.id.content);
        // Both the index and the resting scroll offset must match: curPagePos changes before the
        // scroll animation ends. For example, page 3 of a 480 px wide pager rests at scrollX 1440.
        Frames.until(root, () -> page.curPagePos == to && page.vpContent.getScrollX() == to * page.vpContent.getWidth());
        Frames.frames(root);
    }

    static int image(View view, int id) {
        // The shadow records which drawable resource the icon was made from, which is how right,
        // wrong and selected marks are told apart.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void practiceGoesThroughCoversQuestionsAndSummariesToTheReport() throws Exception {
        // For p1, page 0 is the chapter cover, 1 the group 1 cover, 2 and 3 the questions, 4 the
        // group summary that leads to group 2, 5 its question and 6 its summary.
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
        // The favourite is set before answering, so the report can show that favourites survive
        // submission.
        q1.findViewById(R.id.fl_favorite).performClick();
        q1.findViewById(R.id.linear_answer_b).performClick();
        assertEquals(View.VISIBLE, q1.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertEquals("B", text(q1, R.id.tv_your_answer));
        // B gets the wrong mark, and A is shown as the right answer beside it.
        assertEquals(R.drawable.w_2, image(q1, R.id.answer_b));
        assertEquals(R.drawable.r_1, image(q1, R.id.answer_a));
        assertEquals("下一题", button(page));
        next(page, 3);

        // A multiple choice (favourited first) waits for "选择完成"; right answers move on to the group summary.
        View q2 = shown(page);
        q2.findViewById(R.id.fl_favorite).performClick();
        // A multiple choice does not submit on a tap: C and A are only marked as selected until
        // the bottom button is pressed.
        q2.findViewById(R.id.linear_answer_c).performClick();
        q2.findViewById(R.id.linear_answer_a).performClick();
        assertEquals(R.drawable.dr_1, image(q2, R.id.answer_a));
        assertEquals("选择完成", button(page));
        tap(page);
        settle(page, 4);
        View summary = shown(page);
        assertEquals("1", text(summary, R.id.tv_answer_correct));
        assertEquals("/2道", text(summary, R.id.tv_answer_sum));
        // One right answer out of two gives 50 percent.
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
        // Three answers: q1 wrong, q2 right, and the third question recorded as "不会".
        assertEquals(3, exercise.getJSONObject("answers").size());
        assertTrue(exercise.getJSONObject("favorite").getBooleanValue("q1"));
        assertTrue(exercise.getJSONObject("favorite").getBooleanValue("q2"));
        // After a successful submission, the queued answers at the page's submission path are
        // emptied.
        assertEquals("", Pdu.dp.get(page.curSubmitDataNotePath));
        // The practice also writes the point's progress to the data store: two done, one wrong.
        JSONObject progress = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point.p111");
        assertEquals(2, progress.getIntValue("done"));
        assertEquals(1, progress.getIntValue("wrong"));

        // Leaving the report closes the practice page too.
        report.onClick(report.findViewById(R.id.ll_back_container));
        assertTrue(report.isFinishing());
        assertTrue(page.isFinishing());
    }
    /** Opens the practice of p11 (q1, q2) and answers q1 wrong with B. */
    static ExerDoexerciseActivity answerFirstWrong() throws Exception {
        ExerDoexerciseActivity page = openPractice("p11");
        next(page, 1);
        next(page, 2);
        shown(page).findViewById(R.id.linear_answer_b).performClick();
        Frames.frames(page.findViewById(android.R.id.content));
        return page;
    }

    static RecyclerView list(View view, int id) {
        return ((EasyRecyclerView) view.findViewById(id)).getRecyclerView();
    }

    /** Row pos of a list, made and bound by the list's own adapter (a list inside a scroll view gets no height here). */
    static View row(RecyclerView list, int pos) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // getItemViewType picks the holder type for the position, so header, note and "more" rows
        // are each built with their own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    @Test
    public void questionShowsNotesSharesAndSendsCorrections() throws Exception {
        ExerDoexerciseActivity page = answerFirstWrong();
        View q1 = shown(page);
        // The learner's own (empty) note, two of three others and the "more" row.
        RecyclerView notes = list(q1, R.id.erv_note);
        assertEquals(4, notes.getAdapter().getItemCount());
        assertEquals("还没有笔记，点右侧写一条", text(row(notes, 0), R.id.tv_note_content));
        assertEquals("注意感情色彩。", text(row(notes, 2), R.id.tv_note_content));

        // The share icon opens a BottomShareDialog at once.
        q1.findViewById(R.id.fl_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A correction needs a checked type or a text before it can be sent.
        q1.findViewById(R.id.iv_question).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        ErrorCorrectionActivity correction = Robolectric.buildActivity(ErrorCorrectionActivity.class, intent).setup().get();
        View root = correction.findViewById(android.R.id.content);
        Frames.frames(root);
        assertEquals("纠错", text(root, R.id.tv_topbar_title));
        // The send button in the top bar stays disabled until the form has content.
        assertFalse(root.findViewById(R.id.ll_topbar_right).isEnabled());
        row(list(root, R.id.erv_checkbox), 0).findViewById(R.id.cb_correction).performClick();
        assertTrue(root.findViewById(R.id.ll_topbar_right).isEnabled());
        correction.onClick(root.findViewById(R.id.ll_topbar_right));
        Frames.until(correction::isFinishing);
        assertEquals("感谢您的纠错", ShadowToast.getTextOfLatestToast());
        JSONObject sent = StubServer.state().getJSONObject("exercise").getJSONArray("corrections").getJSONObject(0);
        assertEquals("q1", sent.getString("qid"));
        // Ticking the first checkbox sends type "2" together with the question id.
        assertEquals("2", sent.getString("type"));
    }

    /** Opens the parse page that the group summary's button names, and waits for its pages. */
    static ExerParseActivity openParse(ExerDoexerciseActivity page, int button) throws Exception {
        // The group summary is the fragment at the current position; its left button opens only
        // the wrong answers and its right button opens all of them.
        ExerGroupsummaryFragmentExer summary = (ExerGroupsummaryFragmentExer) ((ExercisePagerAdapter) page.vpContent.getAdapter()).getItem(page.curPagePos);
        summary.onClick(summary.getView().findViewById(button));
        Intent intent = shadowOf(page).getNextStartedActivity();
        ExerParseActivity parse = Robolectric.buildActivity(ExerParseActivity.class, intent).setup().get();
        Frames.until(() -> parse.vpContent.getAdapter() != null && parse.vpContent.getChildCount() > 0);
        Frames.frames(parse.findViewById(android.R.id.content));
        return parse;
    }

    @Test
    public void parseShowsWrongOnlyOrAllWithFontSizeAndDarkMode() throws Exception {
        ExerDoexerciseActivity page = answerFirstWrong();
        next(page, 3);
        View q2 = shown(page);
        q2.findViewById(R.id.linear_answer_a).performClick();
        q2.findViewById(R.id.linear_answer_c).performClick();
        tap(page);
        settle(page, 4);

        ExerParseActivity wrong = openParse(page, R.id.ll_parse_left);
        // Only q1 was answered wrong, so the parse of wrong answers has a single page.
        assertEquals(1, wrong.vpContent.getAdapter().getCount());
        View shown = wrong.vpContent.getChildAt(0);
        assertEquals("B", text(shown, R.id.tv_your_answer));
        assertEquals("A", text(shown, R.id.tv_correct_answer));

        // The settings: a larger font is kept in the user's settings and applied; dark mode dims.
        TextView question = shown.findViewById(R.id.tv_question_content);
        float before = question.getTextSize();
        wrong.onClick(wrong.findViewById(R.id.ll_topbar_right));
        ViewGroup settings = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The settings popup is read by child index: 1 is the font size bar and 2 the dark mode
        // control.
        SeekBar font = (SeekBar) settings.getChildAt(1);
        font.setProgress(4);
        // setProgress alone does not end a drag, and the size is saved when tracking stops, so the
        // listener is called by hand.
        shadowOf(font).getOnSeekBarChangeListener().onStopTrackingTouch(font);
        // The size is kept both as a user setting and in the startup record s1122.
        assertEquals("4", Pdu.dp.get("p.user.setting.dynamicfontsize"));
        assertEquals(4, Pdu.dp.getJsonObject("s.startup.s1122").getIntValue("dynamicfontsize"));
        assertTrue(question.getTextSize() > before);
        settings.getChildAt(2).performClick();
        // Dark mode lowers the window brightness to 0.1.
        assertEquals(0.1f, wrong.getWindow().getAttributes().screenBrightness, 0.001f);

        // The bottom button closes the parse, and the summary can then open the parse of all
        // questions.
        wrong.onClick(wrong.findViewById(R.id.btn_next));
        assertTrue(wrong.isFinishing());
        ExerParseActivity all = openParse(page, R.id.ll_parse_right);
        assertEquals(2, all.vpContent.getAdapter().getCount());
    }

    @Test
    public void moreNotesPageAndWritingANote() throws Exception {
        ExerDoexerciseActivity page = answerFirstWrong();
        // Row 3 of the question's notes is the "more" row.
        row(list(shown(page), R.id.erv_note), 3).findViewById(R.id.tv_more_note).performClick();
        Intent moreIntent = shadowOf(page).getNextStartedActivity();
        ExerMoreNoteActivity more = Robolectric.buildActivity(ExerMoreNoteActivity.class, moreIntent).setup().get();
        RecyclerView notes = list(more.findViewById(android.R.id.content), R.id.erv_more_note);
        // Five rows are enough for both sections: top notes first, then the latest notes.
        Frames.until(() -> notes.getAdapter().getItemCount() >= 5);
        // Top notes, then the first page of the others.
        assertEquals("精华笔记", text(row(notes, 0), R.id.tv_note_section));
        assertEquals("最新笔记", text(row(notes, 2), R.id.tv_note_section));

        more.onClick(more.findViewById(R.id.ll_topbar_right));
        Intent writeIntent = shadowOf(more).getNextStartedActivity();
        WriteNoteActivity write = Robolectric.buildActivity(WriteNoteActivity.class, writeIntent).setup().get();
        ((EditText) write.findViewById(R.id.et_note)).setText("记住感情色彩");
        write.findViewById(R.id.ll_topbar_right).performClick();
        Frames.until(write::isFinishing);
        assertEquals("记住感情色彩", StubServer.state().getJSONObject("exercise").getJSONObject("self_notes")
                .getJSONObject("q1").getString("c"));

        // The note comes back to the notes page, which reloads with it, and on to the question.
        shadowOf(more).receiveResult(writeIntent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        Frames.until(() -> notes.getAdapter().getItemCount() > 5 && "我的笔记".equals(text(row(notes, 0), R.id.tv_note_section)));
        assertEquals("我的笔记", text(row(notes, 0), R.id.tv_note_section));
        assertEquals("记住感情色彩", text(row(notes, 1), R.id.tv_note_content));
        // Going back from the notes page sets its result, which the practice page then receives to
        // reload the question's notes.
        more.onClick(more.findViewById(R.id.ll_topbar_Left));
        shadowOf(page).receiveResult(moreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        Frames.until(page.findViewById(android.R.id.content), () -> shown(page) != null
                && shown(page).findViewById(R.id.erv_note) != null && list(shown(page), R.id.erv_note).getAdapter().getItemCount() > 0);
        // After the reload, the learner's own note is the first row of the question's notes.
        assertEquals("记住感情色彩", text(row(list(shown(page), R.id.erv_note), 0), R.id.tv_note_content));
    }

    @Test
    public void questionImageOpensTheBigPreviewWhichATapOutsideCloses() throws Exception {
        // The p12 practice holds the question with an image.
        ExerDoexerciseActivity page = openPractice("p12");
        next(page, 1);
        next(page, 2);
        TextView question = shown(page).findViewById(R.id.tv_question_content);
        // Down and up at the same point make a tap on the bottom-right pixel of the question text;
        // the Intent it starts carries the image URL.
        float x = question.getWidth() - 1;
        float y = question.getHeight() - 1;
        question.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        question.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("http://cdn.example/files/q3.png", intent.getStringExtra("imageUrl"));

        BigImagePreviewActivity preview = Robolectric.buildActivity(BigImagePreviewActivity.class, intent).setup().get();
        View photo = preview.findViewById(R.id.iv_pic);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The up event comes 10 ms after the down at the same spot, a short tap, which closes the
        // preview.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Frames.until(preview::isFinishing);
        assertTrue(preview.isFinishing());
    }
}
