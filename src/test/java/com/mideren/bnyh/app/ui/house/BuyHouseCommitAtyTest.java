/*
 * Signs in, then opens BuyHouseCommitAty for house h1 with its name and type as extras. It checks
 * that the contact fields are filled from the signed-in user, that an empty description is
 * rejected with a toast, and that a filled one is recorded in StubServer's demands. It then
 * follows the success screen to MyHouseActivity. text() and submit() are package-private so that
 * the other house tests can reuse them.
 */
package com.mideren.bnyh.app.ui.house;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.home.HomeScreens;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseCommitAty;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseSuccessAty;
import com.mideren.bnyh.app.ui.mine.ui.my_house.MyHouseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.StubServer;

/** A buy request for one house: prefilled contact, the missing wish, the sent request, the success screen. */
@RunWith(RobolectricTestRunner.class)
public class BuyHouseCommitAtyTest {

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
        HomeScreens.login();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The title bar's menu, the forms' submit. */
    static void submit(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.titleBar)).getChildAt(2).performClick();
    }

    @Test
    public void requestIsPrefilledCheckedSentAndLeadsToMyHouses() throws Exception {
        // An empty id makes this a new request; houseId and houseName tie it to the house shown on
        // the detail screen.
        Intent intent = new Intent().putExtra("id", "").putExtra("houseId", "h1").putExtra("houseName", "金水花园三室两厅").putExtra("type", 1);
        BuyHouseCommitAty screen = Robolectric.buildActivity(BuyHouseCommitAty.class, intent).setup().get();
        // The name and phone fields are filled after the user's data loads, so the phone field is
        // awaited.
        until(() -> text(screen, R.id.et_phone).length() > 0);
        assertEquals("金水花园三室两厅", text(screen, R.id.tv_name));
        assertEquals("邻居小王", text(screen, R.id.et_user_name));
        assertEquals("13800000001", text(screen, R.id.et_phone));

        submit(screen);
        // Submitting without a description is rejected with this toast, and the screen stays open.
        assertEquals("请输入需求描述", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_content)).setText("周末看房");
        submit(screen);
        JSONArray demands = StubServer.state().getJSONArray("demands");
        // The screen finishes only after the back end has accepted the request, so the demand can
        // be read once it closes.
        until(screen::isFinishing);
        JSONObject demand = demands.getJSONObject(0);
        assertEquals("h1", demand.getString("houseId"));
        assertEquals("周末看房", demand.getString("description"));
        assertEquals("13800000001", demand.getString("member_mobile"));

        Intent success = shadowOf(screen).getNextStartedActivity();
        // The success screen is opened with from 1, and its title text is checked below.
        assertEquals(1, success.getIntExtra("from", 0));
        BuyHouseSuccessAty done = Robolectric.buildActivity(BuyHouseSuccessAty.class, success).setup().get();
        assertEquals("需求提交成功", text(done, R.id.tv_title));
        done.findViewById(R.id.tv_detail).performClick();
        Intent mine = shadowOf(done).getNextStartedActivity();
        assertEquals(MyHouseActivity.class.getName(), mine.getComponent().getClassName());
        // The success screen opens MyHouseActivity at the position given by its companion
        // constant.
        assertEquals(MyHouseActivity.Companion.getPOSITION_EXPECT(), mine.getIntExtra("position", -1));
    }
}
