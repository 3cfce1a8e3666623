/*
 * Tests the city picker reached from the user_subject settings page. Each test opens the settings
 * through Pdu.cmd with openUnit, taps the city row to start UserAreaActivity, and waits until the
 * title fills. The first test checks the three first-level areas, picks the third one and its only
 * city, and confirms with the top bar's right command, which finishes the picker and updates the
 * settings page. The second test first edits p.area in Pdu.dp to give the second area a group with
 * no city list, stores a saved area, and checks that the group still appears with no city tags.
 */
package cn.net.eldatia.zjt.units.user_area;

import static cn.net.eldatia.zjt.EducationStart.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.user_area.page.UserAreaActivity;
import cn.net.eldatia.zjt.units.user_subject.page.UserSubjectActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserAreaTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenAreaGoesBackToTheSettingsPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Like the other openers, this only starts an intent on the host, and the page is then
        // built from that intent.
        Pdu.cmd.run(host, "openUnit", "{\"unitKey\":\"user_subject\",\"options\":{}}");
        UserSubjectActivity settings = Robolectric.buildActivity(UserSubjectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // With no area chosen yet, the settings page shows 全国.
        assertEquals("全国", text(settings, R.id.tv_city_value));

        settings.findViewById(R.id.ll_city).performClick();
        UserAreaActivity page = Robolectric.buildActivity(UserAreaActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The picker is built from the stand-in's init answer and the areas of the start-up data.
        EducationStart.loopUntil(() -> text(page, R.id.tv_topbar_title).length() > 0);
        assertEquals("选择城市", text(page, R.id.tv_topbar_title));
        assertEquals("完成", text(page, R.id.tv_topbar_right));
        RecyclerView areas = ((EasyRecyclerView) page.findViewById(R.id.rv_area1)).getRecyclerView();
        assertEquals(3, areas.getAdapter().getItemCount());
        assertEquals("全国", ((TextView) row(areas, 0)).getText().toString());

        // Selecting an area refreshes the second list through the main looper, so it is idled
        // before that list is read.
        row(areas, 2).performClick();
        ShadowLooper.idleMainLooper();
        // Row 0 of the second list holds a TagFlowLayout, and each of its children is one city.
        TagFlowLayout cities = row(((EasyRecyclerView) page.findViewById(R.id.rv_area_2)).getRecyclerView(), 0)
                .findViewById(R.id.id_flowlayout);
        assertEquals(1, cities.getChildCount());
        cities.getChildAt(0).performClick();
        page.findViewById(R.id.tv_topbar_right).performClick();
        // The right command finishes the picker on the click itself.
        assertTrue(page.isFinishing());
        // The settings page, still alive behind the picker, shows the chosen area's name.
        assertEquals("河北", text(settings, R.id.tv_city_value));
    }

    @Test
    public void aGroupWithoutCitiesStillShowsThePicker() throws Exception {
        // 河南 gets a group without a city list; the saved area is a city of 河北, listed after it.
        JSONObject areas = Pdu.dp.getJsonObject("p.area");
        // Index 1 is the second first-level area, and the group added to it has a key, name and
        // label but no child list.
        areas.getJSONArray("area").getJSONObject(1).getJSONArray("child")
                .add(JSON.parseObject("{\"key\": \"a4x\", \"name\": \"其他\", \"label\": \"其他\"}"));
        // Writing the object back with set makes sure the picker reads the changed areas.
        Pdu.dp.set("p.area", areas);
        // A saved area makes the page preselect it while the childless group is present in the
        // data.
        Pdu.dp.set("p.user.setting.area", "1301");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Pdu.cmd.run(host, "openUnit", "{\"unitKey\":\"user_subject\",\"options\":{}}");
        UserSubjectActivity settings = Robolectric.buildActivity(UserSubjectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.ll_city).performClick();
        UserAreaActivity page = Robolectric.buildActivity(UserAreaActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        EducationStart.loopUntil(() -> text(page, R.id.tv_topbar_title).length() > 0);
        RecyclerView provinces = ((EasyRecyclerView) page.findViewById(R.id.rv_area1)).getRecyclerView();
        assertEquals(3, provinces.getAdapter().getItemCount());

        row(provinces, 1).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView groups = ((EasyRecyclerView) page.findViewById(R.id.rv_area_2)).getRecyclerView();
        // The second area now lists its original group plus the added one, and row 1 is the added
        // group.
        assertEquals(2, groups.getAdapter().getItemCount());
        // A group without a city list gives a flow layout with zero tags.
        assertEquals(0, ((TagFlowLayout) row(groups, 1).findViewById(R.id.id_flowlayout)).getChildCount());
    }
}
