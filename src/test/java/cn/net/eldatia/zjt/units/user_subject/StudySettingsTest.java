/*
 * Tests of the exam-type picker and the study settings page, with saving checked against the stub
 * back end. Pages are opened with the openUnit command from a bare host activity. The Intent each
 * page starts is then built into the real activity with Robolectric. chooseTeacherExam is the step
 * all three tests share: pick the second group's first exam type and confirm. The settings tests
 * then toggle subjects and save, and check both Pdu.dp and the saved start data.
 */
package cn.net.eldatia.zjt.units.user_subject;

import static cn.net.eldatia.zjt.EducationStart.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.units.user_area.page.UserAreaActivity;
import cn.net.eldatia.zjt.units.user_subject.page.UserSubjectActivity;
import cn.net.eldatia.zjt.units.user_subjectgroup.page.UserSubjectGroupActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StudySettingsTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
        // The pickers keep the last chosen key in a static field, which preselects it when it shows again.
        UserAreaActivity.curAreaKey = "-1";
    }

    private static String text(Activity page, int id) {
        // The view must be a TextView; any other type fails the cast.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Opens the unit from page and builds the page it starts. */
    private static <T extends Activity> T open(Activity page, String unitKey, Class<T> pageClass) {
        // unitKey is pasted into the JSON unescaped, so it must not contain quotes.
        Pdu.cmd.run(page, "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"options\":{}}");
        // getNextStartedActivity consumes the Intent openUnit started, and setup() takes the new
        // activity through create, start and resume.
        return Robolectric.buildActivity(pageClass, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** Picks the exam type of the second group and confirms. */
    private static void chooseTeacherExam(UserSubjectGroupActivity page) {
        RecyclerView groups = ((EasyRecyclerView) page.findViewById(R.id.rv_area1)).getRecyclerView();
        // The picker must offer exactly two groups; row 1 is the second of them.
        assertEquals(2, groups.getAdapter().getItemCount());
        row(groups, 1).performClick();
        // The click's effects are posted, so the looper runs before the second list is read for
        // that group's exam types.
        ShadowLooper.idleMainLooper();
        TagFlowLayout types = row(((EasyRecyclerView) page.findViewById(R.id.rv_area_2)).getRecyclerView(), 0)
                .findViewById(R.id.id_flowlayout);
        // A tag's first child holds its label, so the check confirms tag 0 is the teacher exam
        // before it is clicked.
        assertEquals("教师资格考试", ((TextView) ((ViewGroup) types.getChildAt(0)).getChildAt(0)).getText().toString());
        types.getChildAt(0).performClick();
        // The top-bar button confirms the choice and ends the picker.
        page.findViewById(R.id.tv_topbar_right).performClick();
    }

    @Test
    public void choosingAnExamTypeOpensTheSettingsWithIt() {
        UserSubjectGroupActivity groups = open(Robolectric.buildActivity(Activity.class).setup().get(),
                "user_subjectgroup", UserSubjectGroupActivity.class);
        assertEquals("选择考试类型", text(groups, R.id.tv_topbar_title));
        chooseTeacherExam(groups);
        assertTrue(groups.isFinishing());

        Intent next = shadowOf(groups).getNextStartedActivity();
        // The chosen group reaches the settings page as a comma-joined options string holding the
        // group sg102.
        assertEquals("exam,sg102,1", next.getStringExtra("options"));
        UserSubjectActivity settings = Robolectric.buildActivity(UserSubjectActivity.class, next).setup().get();
        assertEquals("教师资格考试", text(settings, R.id.tv_exam_value));
        // The chosen group offers two subjects.
        assertEquals(2, ((RecyclerView) settings.findViewById(R.id.rv_subject)).getAdapter().getItemCount());
    }

    @Test
    public void settingsChangedOnThePageAreSavedByTheStandIn() throws Exception {
        UserSubjectActivity settings = open(Robolectric.buildActivity(Activity.class).setup().get(),
                "user_subject", UserSubjectActivity.class);
        assertEquals("学习设置", text(settings, R.id.tv_title));
        // Before any change the settings page shows the civil service exam from the default
        // settings.
        assertEquals("公务员考试", text(settings, R.id.tv_exam_value));

        // The exam type chosen on the subject group page comes back to the open settings page.
        settings.findViewById(R.id.ll_exam).performClick();
        UserSubjectGroupActivity groups = Robolectric.buildActivity(UserSubjectGroupActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        chooseTeacherExam(groups);
        assertTrue(groups.isFinishing());
        assertEquals("教师资格考试", text(settings, R.id.tv_exam_value));

        // Of the group's subjects only the default one is on; with none on, the stand-in refuses.
        RecyclerView subjects = settings.findViewById(R.id.rv_subject);
        // Switching off subject 0 leaves no subject on, which the server refuses on save.
        row(subjects, 0).findViewById(R.id.sv).performClick();
        settings.findViewById(R.id.btn_save).performClick();
        // The loading indicator closing marks the save request's end, so the toast is read only
        // after the server answered.
        EducationStart.loopUntil(() -> !settings.loading.isShow());
        assertEquals("请至少选择一个科目", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        // Switching subject 1 on makes s4 the only chosen subject, and the save now closes the
        // page.
        row(subjects, 1).findViewById(R.id.sv).performClick();
        settings.findViewById(R.id.btn_save).performClick();
        EducationStart.loopUntil(settings::isFinishing);
        assertTrue(ZJTManager.getInstance().subjectIsUpdata);
        assertEquals("s4", Pdu.dp.get("p.user.setting.subject"));
        assertEquals("sg102", Pdu.dp.get("p.user.setting.subjectgroup"));
        JSONObject saved = EducationStart.startData("p.user.setting");
        // The saved history is keyed by group, so switching back to sg102 can restore its subject.
        assertEquals("s4", saved.getJSONObject("subject_history").getJSONObject("sg102").getString("subject"));
    }

    @Test
    public void aGroupsSavedAreaIsShownAndSavedAgain() throws Exception {
        // The teacher exam was last saved for the whole country.
        EducationStart.startData("p.user.setting").put("subject_history",
                JSONObject.parseObject("{\"sg102\":{\"subject\":\"s4\",\"area\":\"all\"}}"));
        EducationStart.run("7");
        UserSubjectActivity settings = open(Robolectric.buildActivity(Activity.class).setup().get(),
                "user_subject", UserSubjectActivity.class);
        settings.findViewById(R.id.ll_exam).performClick();
        chooseTeacherExam(Robolectric.buildActivity(UserSubjectGroupActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get());
        // The saved area "all" is shown as the whole-country label once the group is chosen again.
        assertEquals("全国", text(settings, R.id.tv_city_value));

        settings.findViewById(R.id.btn_save).performClick();
        EducationStart.loopUntil(settings::isFinishing);
        assertEquals("all", Pdu.dp.get("p.user.setting.area"));
    }
}
