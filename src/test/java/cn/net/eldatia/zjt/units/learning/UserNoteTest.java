/*
 * Robolectric test of the notes pages. It seeds three s1 notes on StubServer, opens the notes
 * activity through ZJTManager and reads the count from the chapter header. It then follows the
 * header to the paged note list, waits for the second page, and checks that tapping a note opens
 * its question with the note flagged.
 */
package cn.net.eldatia.zjt.units.learning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_note.page.ZjtUserNoteActivity;
import cn.net.eldatia.zjt.units.user_note.page.ZjtUserNoteListActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserNoteTest {

    /** The chapter header that the shown subject's list carries. */
    static View header(androidx.fragment.app.FragmentActivity page) throws Exception {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            // getDeclaredField looks only at the fragment's own class and throws
            // NoSuchFieldException when the field is missing. Every fragment on the page must
            // therefore declare headerView itself, and the first non-null value found is returned.
            java.lang.reflect.Field field = f.getClass().getDeclaredField("headerView");
            field.setAccessible(true);
            if (field.get(f) != null) {
                return (View) field.get(f);
            }
        }
        return null;
    }

    @Test
    public void notesBySubjectOpenAPagedNoteList() throws Exception {
        StubServer.start();
        StubServer.reset();
        JSONObject self = StubServer.state().getJSONObject("exercise").getJSONObject("self_notes");
        for (String qid : new String[]{"q1", "q2", "q3"}) {
            // Each note's id and content end in its question id, so rows can be matched to
            // questions, as 笔记q3 is below.
            self.put(qid, JSON.parseObject("{\"id\":\"n" + qid + "\",\"c\":\"笔记" + qid + "\",\"d\":\"昨天\",\"up\":0}"));
        }
        EducationStart.run("7");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZJTManager.getInstance().openUserNoteActivity(host, null);
        ZjtUserNoteActivity page = Robolectric.buildActivity(ZjtUserNoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The subject's chapter header counts the learner's three notes.
        ExpandableListView list0 = page.findViewById(R.id.expand_list_view);
        // The header is added only after the notes load, so the test waits until the list carries
        // one.
        EducationStart.loopUntil(() -> list0.getHeaderViewsCount() > 0);
        View header = header(page);
        assertEquals("3", ((TextView) header.findViewById(R.id.tv_count)).getText().toString());

        header.findViewById(R.id.ll_note_count_area).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("chapter", intent.getStringExtra("type"));
        ZjtUserNoteListActivity list = Robolectric.buildActivity(ZjtUserNoteListActivity.class, intent).setup().get();
        RecyclerView rows = ((EasyRecyclerView) list.findViewById(R.id.erv_note_list)).getRecyclerView();
        // Waits for the first page of notes to arrive before the list is laid out.
        EducationStart.loopUntil(() -> rows.getAdapter().getItemCount() > 1);
        // Two notes a page: laying out the list shows the footer, which loads the second page.
        EducationStart.row(rows, 0);
        EducationStart.loopUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("我的笔记", ((TextView) list.findViewById(R.id.tv_topbar_title)).getText().toString());
        // Row 2 holds q3's note, the only note on the second page, which shows the second page was
        // appended after the first.
        assertEquals("笔记q3", ((TextView) EducationStart.row(rows, 2).findViewById(R.id.tv_note_content)).getText().toString());

        // A note opens its question, with the note marked.
        EducationStart.row(rows, 0).performClick();
        Intent question = shadowOf(list).getNextStartedActivity();
        BaseUnit unit = question.getParcelableExtra("unit");
        // The first row is q1's note, so its question opens with qid q1 and noted "1".
        assertEquals("q1", JSON.parseObject(unit.constructParam).getString("qid"));
        assertEquals("1", JSON.parseObject(unit.constructParam).getString("noted"));
    }
}
