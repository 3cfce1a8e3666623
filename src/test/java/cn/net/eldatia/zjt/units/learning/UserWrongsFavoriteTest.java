/*
 * Robolectric tests of the wrong-answer book and the favourites page. Each test seeds answers or
 * favourites in StubServer before booting the app, opens the page from a bare host activity, waits
 * for the chapter header and taps its areas. practice builds the ExerDoexerciseActivity that a tap
 * started and lists the question ids it loaded, so each tap is checked by the exact questions it
 * leads to.
 */
package cn.net.eldatia.zjt.units.learning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.zjt.units.user_favorite.page.ZjtUserFavoriteActivity;
import cn.net.eldatia.zjt.units.user_wrongs.page.UserWrongsActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserWrongsFavoriteTest {

    @Before
    public void start() throws Exception {
        // Start and reset run before every test, so the records each test seeds are added to the
        // same starting state.
        StubServer.start();
        StubServer.reset();
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits for the page's chapter header. */
    static View header(androidx.fragment.app.FragmentActivity page) throws Exception {
        ExpandableListView list = page.findViewById(R.id.expand_list_view);
        EducationStart.loopUntil(() -> list.getHeaderViewsCount() > 0);
        // Waiting first makes sure the header has been added; UserNoteTest.header also needs every
        // fragment of the page to declare headerView.
        return UserNoteTest.header(page);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static JSONObject constructParam(Intent intent) {
        return JSON.parseObject(((BaseUnit) intent.getParcelableExtra("unit")).constructParam);
    }

    /** The questions of the practice that the intent opens, as the stand-in chose them. */
    static List<String> practice(Intent intent) throws Exception {
        ExerDoexerciseActivity page = Robolectric.buildActivity(ExerDoexerciseActivity.class, intent).setup().get();
        // questionsData is filled only after the questions load, so the flattening below must wait
        // for it.
        EducationStart.loopUntil(() -> page.questionsData != null);
        List<String> ids = new ArrayList<>();
        // Groups and their questions are walked in order, so the ids keep the order the page holds
        // them in.
        for (ExerGroupBean group : page.questionsData) {
            for (ExerQuestionsBean q : group.questionList) {
                ids.add(q.id);
            }
        }
        return ids;
    }

    /**
     * right and wstatus go to the r and w keys of the question's answer record, replacing any
     * record already stored for that question.
     */
    static void answer(String qid, int right, int wstatus) {
        JSONObject record = new JSONObject();
        record.put("r", right);
        record.put("w", wstatus);
        StubServer.state().getJSONObject("exercise").getJSONObject("answers").put(qid, record);
    }

    @Test
    public void wrongAnswerBookOpensPendingAndConsolidatedPractices() throws Exception {
        // This gives three wrong answers: q1 and q3 with w 0, and q2 with w 3. q4 is right.
        answer("q1", 0, 0);
        answer("q2", 0, 3);
        answer("q3", 0, 0);
        answer("q4", 1, 0);
        EducationStart.run("7");
        // The owned course c1 with its own question set cq1 and a wrong answer in its volume.
        Pdu.dp.set("p.course.c1.qs", "cq1");
        Pdu.dp.set("p.course.c1.qv", JSON.parseArray("[\"qv1\"]"));
        Pdu.dp.set("p.user.process.exercise.set.volume.qv1", JSON.parseObject("{\"wrong\":1}"));
        Activity host = host();
        ZJTManager.getInstance().openUserWrongActivity(host, null);
        UserWrongsActivity page = Robolectric.buildActivity(UserWrongsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View header = header(page);
        assertEquals("我的错题", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // q2, the one wrong answer with w 3, is counted on the left; q1 and q3, both with w 0, are
        // counted on the right.
        assertEquals("1", text(header, R.id.tv_left_consolidate_count));
        assertEquals("2", text(header, R.id.tv_right_consolidate_count));

        header.findViewById(R.id.ll_wrong_right_consolidate).performClick();
        Intent pending = shadowOf(page).getNextStartedActivity();
        assertEquals("s1", constructParam(pending).getString("subject_key"));
        // The right area opens a practice of q1 and q3 for s1, and the left area below opens one
        // of q2 alone.
        assertEquals("[q1, q3]", practice(pending).toString());
        header.findViewById(R.id.ll_wrong_left_consolidate).performClick();
        assertEquals("[q2]", practice(shadowOf(page).getNextStartedActivity()).toString());

        // A course's row (the last, after the question sets) opens the course's own question set.
        ExpandableListView list = page.findViewById(R.id.expand_list_view);
        // getGroupView with a null convertView builds the last group's row directly, so its area
        // can be tapped without laying out or scrolling the list.
        list.getExpandableListAdapter().getGroupView(list.getExpandableListAdapter().getGroupCount() - 1, false, null, list)
                .findViewById(R.id.ll_wrong_left_consolidate).performClick();
        // The qsid is cq1, the question set given to course c1 through p.course.c1.qs above.
        assertEquals("cq1", constructParam(shadowOf(page).getNextStartedActivity()).getString("qsid"));
    }

    @Test
    public void favouritesBySubjectOpenTheSubjectsFavourites() throws Exception {
        JSONObject favorite = StubServer.state().getJSONObject("exercise").getJSONObject("favorite");
        favorite.put("q1", true);
        favorite.put("q4", true);
        EducationStart.run("7");
        Activity host = host();
        // The favourites page is opened through the openUnit command with unitKey user_favorite,
        // not through a ZJTManager method.
        Pdu.cmd.run(host, "openUnit", "{\"unitKey\":\"user_favorite\",\"options\":{}}");
        ZjtUserFavoriteActivity page = Robolectric.buildActivity(ZjtUserFavoriteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View header = header(page);
        // q4 is of the other subject's chapters.
        assertEquals("1", text(header, R.id.tv_count));

        header.findViewById(R.id.ll_note_count_area).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("s1", constructParam(intent).getString("subject_key"));
        // Only q1 is in the practice, because q4 belongs to the other subject's chapters.
        assertEquals("[q1]", practice(intent).toString());
    }
}
