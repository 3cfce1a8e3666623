/*
 * Drives the my-houses screen under Robolectric to check that each kind of entry reopens in its
 * own form, filled from the StubServer rows, and that a changed save reaches both the stored row
 * and the reloaded list. list() opens the screen on one tab and waits for a known row count.
 * edit() then taps a row's edit button, asserts which form was started and builds that form from
 * the captured intent. Tests fill fields with type(), save through submit() or the form's commit
 * view, and call back() so the list reloads. The controller field is shared, so list() must run
 * before edit() or back() in each test.
 */
package com.mideren.bnyh.app.ui.mine;

import static com.mideren.bnyh.app.ui.mine.MineMoreTest.at;
import static com.mideren.bnyh.app.ui.mine.MineMoreTest.page;
import static com.mideren.bnyh.app.ui.mine.MineMoreTest.shows;
import static com.mideren.bnyh.app.ui.mine.MineMoreTest.text;
import static com.mideren.bnyh.app.ui.mine.MineScreens.open;
import static com.mideren.bnyh.app.ui.mine.MineScreens.type;
import static com.mideren.bnyh.app.ui.mine.MineScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.house.ui.AddHouseInfoAty;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseCommitAty;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseSendAty;
import com.mideren.bnyh.app.ui.house.ui.SaleHouseAty;
import com.mideren.bnyh.app.ui.mine.ui.my_house.MyHouseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.StubServer;

/** Each kind of my houses reopened in its form with the saved values, changed, saved, and listed again. */
@RunWith(RobolectricTestRunner.class)
public class MyHouseEditTest {

    /**
     * Set by list(); edit() reads the intents this screen started and back() cycles its lifecycle,
     * so both fail with a null controller if list() has not run first.
     */
    private ActivityController<MyHouseActivity> mine;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the fixed row counts and saved values asserted below depend on
        // the state it leaves.
        MineScreens.resetAndLogin();
    }

    /** My houses on the tab, with its list once it holds n rows. */
    private RecyclerView list(int tab, int n) throws InterruptedException {
        // The "position" extra selects the tab the screen opens on; the same index goes to page()
        // to find that tab's list.
        Intent intent = new Intent().putExtra("position", tab);
        intent.setClassName("com.mideren.bnyh.app", MyHouseActivity.class.getName());
        // setup() takes the activity through create, start and resume and makes it visible before
        // its pages are looked up.
        mine = Robolectric.buildActivity(MyHouseActivity.class, intent).setup();
        RecyclerView list = page(mine.get(), tab);
        // Rows arrive after setup, so this waits until shows() reports exactly n rows before
        // anything reads them.
        until(() -> shows(list, n));
        return list;
    }

    /** Taps the row's edit button and opens the form that it starts. */
    private <T extends Activity> T edit(RecyclerView list, int row, Class<T> form) throws InterruptedException {
        // Scrolls first so a row beyond the visible area gets bound, then waits until at() returns
        // a view for it.
        list.scrollToPosition(row);
        until(() -> at(list, row) != null);
        at(list, row).findViewById(R.id.btn_edit).performClick();
        // peek leaves the intent queued while waiting, and getNextStartedActivity then takes it
        // off, so a later edit() on the same screen sees only its own launch.
        until(() -> shadowOf(mine.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mine.get()).getNextStartedActivity();
        // The form class is the rule under test: each kind of entry must start its own form.
        assertEquals(form.getName(), intent.getComponent().getClassName());
        // The form is built with the very intent the row sent, so it loads the entry that row
        // names.
        return open(form, intent);
    }

    /**
     * Joins the views' texts with "|" in the order of ids, with no leading separator; for two
     * views showing A and B the result is "A|B", and an empty view still keeps its slot, as in
     * "A||B".
     */
    private static String fields(Activity screen, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() == 0 ? "" : "|").append(MineMoreTest.text(screen.getWindow().getDecorView(), id));
        }
        return texts.toString();
    }

    /** Taps the title bar's menu word (the forms' submit) and waits until the form closes or says why not. */
    private static void submit(Activity form) throws InterruptedException {
        // Clears earlier toasts so the wait below can only end on a toast raised by this submit.
        ShadowToast.reset();
        ((ViewGroup) form.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        // Returns on either outcome; callers tell success from refusal by checking isFinishing or
        // the toast text.
        until(() -> form.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    /** Back on my houses: the list reloads as the screen resumes. */
    private void back() {
        // Pause then resume reruns the screen's resume step without recreating it, so the same
        // RecyclerView held by the test is refilled.
        mine.pause().resume();
    }

    @Test
    public void entrustedListingReopensInTheSaleForm() throws Exception {
        // Tab 0 holds three entrusted listings; the third, row index 2, is the one edited.
        RecyclerView list = list(0, 3);
        SaleHouseAty form = edit(list, 2, SaleHouseAty.class);
        // The form fills its fields after loading the entry, so the comparison waits until the
        // area field has text.
        until(() -> fields(form, R.id.edt_area).length() > 0);
        assertEquals("百年房产花园路店|出售|花园路小区|1|1|1|45|60", fields(form, R.id.tv_store, R.id.tv_type, R.id.edt_area,
                R.id.edt_fang, R.id.edt_ting, R.id.edt_wei, R.id.edt_square, R.id.edt_amount));
        // An empty area field must block the save with a toast and keep the form open; restoring
        // it lets the next submit through.
        type(form, R.id.edt_square, "");
        submit(form);
        assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_square, "46");
        type(form, R.id.edt_content, "产权证已补充");
        submit(form);
        assertEquals(true, form.isFinishing());
        back();
        // The reloaded row must show the new content before title and status are read from it.
        until(() -> "产权证已补充".equals(text(at(list, 2), R.id.tv_content)));
        assertEquals("花园路小区1室委托出售|待受理", text(at(list, 2), R.id.tv_title) + "|" + text(at(list, 2), R.id.tv_status));
        // The stored row p3 in myPublishes must carry the changed area, not only the list.
        assertEquals("46", MineMoreTest.row("myPublishes", "p3").getString("area"));
    }

    @Test
    public void freeListingReopensInTheListingForm() throws Exception {
        // Tab 1 lists two free listings; row 1 opens AddHouseInfoAty.
        RecyclerView list = list(1, 2);
        AddHouseInfoAty form = edit(list, 1, AddHouseInfoAty.class);
        // Waits until the text fields are filled and the second category is checked, so the saved
        // category choice has been applied before asserting.
        until(() -> fields(form, R.id.edt_title).length() > 0 && !form.getCateList().isEmpty() && form.getCateList().get(1).isChecked());
        assertEquals("龙湖一号两室租售|租售|龙子湖|龙湖一号|可|简装|已选1个配套设施|已选2个标签|90|2500|13800000001", fields(form, R.id.edt_title,
                R.id.tv_type, R.id.edt_area, R.id.edt_building, R.id.tv_part, R.id.tv_zhuangxiu, R.id.tv_peitao, R.id.tv_mark,
                R.id.edt_amount, R.id.edt_rent, R.id.edt_mobile));
        assertEquals(1, ((GridView) form.findViewById(R.id.gridView)).getAdapter().getCount() - 1);
        type(form, R.id.edt_title, "龙湖一号精装两室租售");
        // This form saves through tv_commit rather than the title bar, so submit() is not used and
        // only the form closing is waited for.
        ShadowToast.reset();
        form.findViewById(R.id.tv_commit).performClick();
        until(form::isFinishing);
        back();
        until(() -> "龙湖一号精装两室租售".equals(text(at(list, 1), R.id.tv_title)));
        assertEquals("展示中", text(at(list, 1), R.id.tv_status));
        // Only the title was changed, so the stored village, categories, facilities and price must
        // come back as they were.
        assertEquals("v3|c1,c2|f1|90", String.join("|", MineMoreTest.row("mySources", "s2").getString("villageId"),
                MineMoreTest.row("mySources", "s2").getString("categoryId"), MineMoreTest.row("mySources", "s2").getString("facilityId"),
                MineMoreTest.row("mySources", "s2").getString("price")));
    }

    @Test
    public void requestsReopenInTheRequestAndCommitForms() throws Exception {
        // Adds two requests of user 1001 before the screen opens: d1 with an empty houseId and d2
        // tied to house h3, which the test expects to open the send form and the commit form
        // respectively.
        StubServer.state().getJSONArray("demands").addAll(JSONArray.parseArray("[{\"id\":\"d1\",\"userId\":\"1001\",\"houseId\":\"\","
                + "\"type\":\"2\",\"levelId\":\"41010501\",\"storeId\":\"s2\",\"rooms\":\"2\",\"halls\":\"1\",\"guards\":\"1\",\"area\":\"60-100㎡\","
                + "\"rent\":\"2000元以上\",\"description\":\"想要两室\",\"status\":\"5\",\"member_name\":\"王先生\",\"member_mobile\":\"13800000001\"},"
                + "{\"id\":\"d2\",\"userId\":\"1001\",\"houseId\":\"h3\",\"type\":\"2\",\"description\":\"想尽快看房\",\"status\":\"3\","
                + "\"member_name\":\"王先生\",\"member_mobile\":\"13800000001\"}]"));
        // Tab 2 must show exactly the two requests added above.
        RecyclerView list = list(2, 2);
        BuyHouseSendAty send = edit(list, 0, BuyHouseSendAty.class);
        // Store and phone fill in after the request loads, so both are waited for.
        until(() -> fields(send, R.id.tv_store).length() > 0 && fields(send, R.id.et_phone).length() > 0);
        // The area slot shows a place name while the stored request holds only a levelId code.
        assertEquals("百年房产如意湖店|花园路|2|1|1|60-100㎡|2000元以上|想要两室", fields(send, R.id.tv_store, R.id.edt_area,
                R.id.edt_fang, R.id.edt_ting, R.id.edt_wei, R.id.edt_square, R.id.edt_amount, R.id.edt_content));
        type(send, R.id.edt_content, "想要两室，近地铁");
        submit(send);
        assertEquals(true, send.isFinishing());
        // After this save the edited request is found at row 1, which leaves d2 at row 0 for the
        // next edit().
        back();
        until(() -> "想要两室，近地铁".equals(text(at(list, 1), R.id.tv_content)));
        assertEquals("待受理", text(at(list, 1), R.id.tv_status));
        // The save keeps the stored codes for level and store even though the form showed names
        // for them.
        assertEquals("41010501|s2", MineMoreTest.row("demands", "d1").getString("levelId") + "|" + MineMoreTest.row("demands", "d1").getString("storeId"));

        BuyHouseCommitAty commit = edit(list, 0, BuyHouseCommitAty.class);
        until(() -> fields(commit, R.id.edt_content).length() > 0 && fields(commit, R.id.et_phone).length() > 0);
        // tv_name shows the linked house's title next to the saved description.
        assertEquals("金水花园一室出租|想尽快看房", fields(commit, R.id.tv_name, R.id.edt_content));
        type(commit, R.id.edt_content, "周末看房");
        submit(commit);
        assertEquals(true, commit.isFinishing());
        back();
        until(() -> "周末看房".equals(text(at(list, 1), R.id.tv_content)));
        // Editing the description must leave the request tied to the same house.
        assertEquals("h3", MineMoreTest.row("demands", "d2").getString("houseId"));
    }
}
