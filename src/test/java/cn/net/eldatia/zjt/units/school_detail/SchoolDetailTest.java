/*
 * Tests the school detail page and the appointment form it leads to. The first test sets a
 * location, opens school 3 through ZJTManager, and waits until the title fills. It then checks the
 * name, distance, tabs, intro HTML and course list, follows the left button to
 * SchoolAppointmentActivity, and checks that a past time is refused and a time one year later is
 * taken. Finally it submits a name and phone and reads the stored appointment back from
 * StubServer's state. The second test rewrites the school's course list in Pdu.dp before opening,
 * so one course id matches nothing, and checks that the course choice offers only the two known
 * courses.
 */
package cn.net.eldatia.zjt.units.school_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.units.school_detail.page.SchoolAppointmentActivity;
import cn.net.eldatia.zjt.units.school_detail.page.SchoolDetailActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {

    /**
     * StubServer must be running before reset clears its state, and EducationStart.run then loads
     * start-up data from that state.
     */
    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    /**
     * Assumes the id names a TextView; any other view type fails the cast.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The first NumberPicker (the year wheel) in a view tree. */
    private static NumberPicker yearWheel(View view) {
        // The view itself is checked before its children, and children are searched depth-first in
        // index order, so the first picker in layout order is returned.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view, which
        // then yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = yearWheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheSchoolItsTabsAndTakesAnAppointment() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This point must be set before the page opens; the distance text asserted below depends
        // on it.
        ZJTManager.getInstance().setlatlng(34.75, 113.65);
        ZJTManager.getInstance().openSchoolDetail(host, "3");
        SchoolDetailActivity page = Robolectric.buildActivity(SchoolDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The unit data comes from the stand-in's init answer, the school from the start-up data.
        EducationStart.loopUntil(() -> text(page, R.id.tv_topbar_title).length() > 0);
        assertEquals("校区详情", text(page, R.id.tv_topbar_title));
        assertEquals("郑州学习中心", text(page, R.id.tv_name));
        assertEquals("距离1.4公里", text(page, R.id.tv_distance));
        ViewPager tabs = page.findViewById(R.id.vp_content);
        assertEquals("校区介绍", tabs.getAdapter().getPageTitle(0).toString());
        assertEquals("开设课程", tabs.getAdapter().getPageTitle(1).toString());
        WebView intro = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView().findViewById(R.id.webview);
        // The intro tab hands its HTML to loadDataWithBaseURL, and the shadow keeps the last data
        // passed, so the exact markup can be compared.
        assertEquals("<html><head></head><body><p>郑州学习中心位于花园路，设有自习室和答疑室。</p></body></html>", shadowOf(intro).getLastLoadDataWithBaseURL().data);
        RecyclerView courses = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView().findViewById(R.id.recyclerView);
        assertEquals(2, courses.getAdapter().getItemCount());

        page.findViewById(R.id.btn_left).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The left button opens the form as a "study" appointment, while the sales page opens the
        // same form with "consult".
        assertEquals("study", intent.getStringExtra("type"));
        SchoolAppointmentActivity form = Robolectric.buildActivity(SchoolAppointmentActivity.class, intent).setup().get();
        EducationStart.loopUntil(() -> text(form, R.id.tv_topbar_title).length() > 0);
        assertEquals("预约试听", text(form, R.id.tv_topbar_title));
        // The course field is already filled before any choice is made, and the saved appointment
        // below reports it as c1.
        assertEquals("行测高分班", text(form, R.id.tv_course_value));

        // A time that has passed is refused; a year later is taken.
        TextView time = form.findViewById(R.id.tv_time_value);
        time.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming without turning any wheel submits the picker's starting time, which is not
        // after the moment of checking, so the form shows a toast and leaves the field empty.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast is posted to the main looper, so the looper is idled before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请选择此刻以后时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", time.getText().toString());
        time.performClick();
        Dialog later = ShadowDialog.getLatestDialog();
        NumberPicker year = yearWheel(later.getWindow().getDecorView());
        // One year ahead is later than now whatever the other wheels hold, so this choice is
        // always accepted.
        year.setValue(year.getValue() + 1);
        ((AlertDialog) later).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only the year prefix is checked, because the rest of the text depends on the clock.
        assertTrue(time.getText().toString().startsWith(year.getValue() + "年"));

        ((EditText) form.findViewById(R.id.et_name_value)).setText("张三");
        ((EditText) form.findViewById(R.id.et_phone_value)).setText("13800000000");
        form.findViewById(R.id.btn_save).performClick();
        // Submission is asynchronous, and the form finishes only after it succeeds.
        EducationStart.loopUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // StubServer keeps submitted appointments under pdu.appointments, and the first entry is
        // the one just made.
        JSONObject appointment = StubServer.state().getJSONObject("pdu").getJSONArray("appointments").getJSONObject(0);
        assertEquals("c1", appointment.getString("course"));
        // The time is stored exactly as the field displays it.
        assertEquals(time.getText().toString(), appointment.getString("time"));
        assertEquals("张三", appointment.getString("name"));
    }

    @Test
    public void aCourseMissingFromTheStoreIsLeftOutOfTheCourseChoice() throws Exception {
        // The school lists a course, c9, that the start-up data does not hold.
        Pdu.dp.set("p.school.3.course", JSON.parseArray("[\"c9\", \"c1\", \"c2\"]"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZJTManager.getInstance().openSchoolDetail(host, "3");
        SchoolDetailActivity page = Robolectric.buildActivity(SchoolDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EducationStart.loopUntil(() -> text(page, R.id.tv_topbar_title).length() > 0);
        page.findViewById(R.id.btn_left).performClick();
        SchoolAppointmentActivity form = Robolectric.buildActivity(SchoolAppointmentActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        EducationStart.loopUntil(() -> text(form, R.id.tv_topbar_title).length() > 0);

        form.findViewById(R.id.tv_course_value).performClick();
        // The course choice uses the AppCompat AlertDialog, not the framework one used by the time
        // picker, so the cast must match that class.
        ListView rows = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Three ids are listed, but c9 has no course in the store and is dropped, which leaves two
        // rows.
        assertEquals(2, rows.getAdapter().getCount());
        // Selects position 1, the second remaining course.
        rows.performItemClick(null, 1, 1);
        // The field shows the chosen adapter item's text unchanged.
        assertEquals(rows.getAdapter().getItem(1), text(form, R.id.tv_course_value));
    }
}
