/*
 * Tests the demand form for a signed-in user from start to finish. The form first fills in a store
 * and a phone number on its own. The test opens the store list for a result and hands that result
 * back by hand, because Robolectric does not deliver it between separately built activities. It
 * then checks that a missing area is refused, picks an area and submits. The stored demand is read
 * back from StubServer's state to confirm the type, area id and chosen store.
 */
package com.mideren.bnyh.app.ui.house;

import static com.mideren.bnyh.app.ui.house.BuyHouseCommitAtyTest.submit;
import static com.mideren.bnyh.app.ui.house.BuyHouseCommitAtyTest.text;
import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.home.HomeScreens;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseSendAty;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseSuccessAty;
import com.mideren.bnyh.app.ui.house.ui.StoreAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.backend.StubServer;

/** A rent demand: the nearest store by default, another chosen in the store list, the area, the sent demand. */
@RunWith(RobolectricTestRunner.class)
public class BuyHouseSendAtyTest {

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
        // The form needs a signed-in user, so login follows the reset on every run.
        HomeScreens.login();
    }

    @Test
    public void demandTakesAChosenStoreAndAreaAndIsSent() throws Exception {
        BuyHouseSendAty screen = Robolectric.buildActivity(BuyHouseSendAty.class, new Intent().putExtra("id", "").putExtra("type", 2)).setup().get();
        // Both fields load separately, so the test waits for both before recording the default
        // store to compare against later.
        until(() -> text(screen, R.id.tv_store).length() > 0 && text(screen, R.id.et_phone).length() > 0);
        String first = text(screen, R.id.tv_store);

        screen.findViewById(R.id.tv_store).performClick();
        // The store picker must be started for a result with request code 1. The same intent is
        // reused to build StoreAty and to return its result.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        StoreAty stores = Robolectric.buildActivity(StoreAty.class, pick.intent).setup().get();
        RecyclerView list = stores.findViewById(R.id.recyclerView);
        until(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(stores).getResultCode());
        // The picker's result intent is handed back with the original request intent, so the form
        // gets the same requestCode it asked with.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        String chosen = text(screen, R.id.tv_store);
        assertNotEquals(first, chosen);

        // Submitting before an area is chosen must stop at the area toast and leave the screen
        // open.
        submit(screen);
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.edt_area).performClick();
        ViewGroup content = screen.findViewById(android.R.id.content);
        RecyclerView subAreas = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.recyclerViewRight);
        until(() -> subAreas.getChildCount() > 0);
        // The first right-hand area entry is tapped straight away; it sets the area field without
        // a second confirmation.
        subAreas.getChildAt(0).performClick();
        assertEquals("花园路", text(screen, R.id.edt_area));
        submit(screen);
        // The screen finishes only after the demand is sent, so waiting for that ensures the
        // stored demand exists before it is read.
        until(screen::isFinishing);
        JSONObject demand = StubServer.state().getJSONArray("demands").getJSONObject(0);
        assertEquals("2", demand.getString("type"));
        assertEquals("41010501", demand.getString("levelId"));
        // The picker may return either seeded store, so the expected storeId follows the name that
        // was actually chosen.
        assertEquals(chosen.equals("百年房产花园路店") ? "s1" : "s2", demand.getString("storeId"));
        assertEquals(BuyHouseSuccessAty.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
