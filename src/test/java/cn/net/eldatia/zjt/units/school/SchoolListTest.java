/*
 * Drives the school list from start to finish under Robolectric. Before each test, StubServer is
 * started and reset and EducationStart loads the start-up data, so the list is built from that
 * same clean data. The test opens the list through ZJTManager from a bare host activity and
 * rebuilds SchoolListActivity from the started intent. It then checks the group tabs, a group's
 * rows, the row click that starts SchoolDetailActivity with the school id in its unit parameters,
 * and the top bar's back command.
 */
package cn.net.eldatia.zjt.units.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.school.page.SchoolListActivity;
import cn.net.eldatia.zjt.units.school_detail.page.SchoolDetailActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SchoolListTest {

    /**
     * StubServer must be running before reset clears its state, and EducationStart.run must come
     * last so the start-up data is read from that cleared state.
     */
    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    /**
     * Asks the pager's adapter for the fragment of the given page and returns that fragment's
     * recyclerView, so a tab's list can be read without swiping to it.
     */
    private static RecyclerView list(ViewPager pager, int page) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void schoolsAreListedByGroupAndOpenTheirDetail() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZJTManager.getInstance().openSchoolList(host);
        // openSchoolList only starts an intent on the host, and Robolectric does not launch it, so
        // the intent is taken from the shadow and the page is built from it by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        SchoolListActivity page = Robolectric.buildActivity(SchoolListActivity.class, intent).setup().get();
        assertEquals("校区展示", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // One tab per school group; a group lists its schools of the user's site.
        ViewPager pager = page.findViewById(R.id.vp_content);
        assertEquals("洛阳", pager.getAdapter().getPageTitle(1).toString());
        // The second group is a real tab but holds no rows in this data.
        assertEquals(0, list(pager, 1).getAdapter().getItemCount());
        RecyclerView zhengzhou = list(pager, 0);
        assertEquals(2, zhengzhou.getAdapter().getItemCount());
        View first = EducationStart.row(zhengzhou, 0);
        assertEquals("郑州学习中心", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("共有2个课程", ((TextView) first.findViewById(R.id.tv_number)).getText().toString());
        // A school's count line is hidden entirely rather than shown with some other text.
        assertEquals(View.GONE, EducationStart.row(zhengzhou, 1).findViewById(R.id.tv_number).getVisibility());

        first.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        BaseUnit unit = detail.getParcelableExtra("unit");
        // The detail page gets the school only through the unit's constructParam JSON, and the
        // first row carries id 3.
        assertEquals("3", JSON.parseObject(unit.constructParam).getString("id"));

        // The top bar's back command closes the list.
        page.findViewById(R.id.ll_topbar_Left).performClick();
        // isFinishing is true as soon as finish is called, so no looper run is needed here.
        assertTrue(page.isFinishing());
    }
}
