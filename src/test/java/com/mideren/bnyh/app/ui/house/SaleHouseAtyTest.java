/*
 * Tests entrusting a house sale to a store. A location is injected near the seeded stores, so the
 * form proposes the nearest store first. The test then swaps in another store by handing a built
 * StoreBean result straight to the form. It fills the fields, checks that a missing house type is
 * refused, then picks a type and submits. The stored listing is read back from StubServer's
 * myPublishes, and the success screen must be started with a from extra of 3. The static helpers
 * are shared with other tests in this package.
 */
package com.mideren.bnyh.app.ui.house;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.SystemConfigManager;
import com.mideren.bnyh.app.bean.StoreBean;
import com.mideren.bnyh.app.ui.home.HomeScreens;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseSuccessAty;
import com.mideren.bnyh.app.ui.house.ui.SaleHouseAty;
import com.mideren.bnyh.app.ui.house.ui.StoreAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.StubServer;

/** Entrusting a sale to a store, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SaleHouseAtyTest {

    /** Fills the text field with the id. */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The title bar's menu word, tapped. */
    static void menu(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.titleBar)).getChildAt(2).performClick();
    }

    /** A fix near the seeded stores, as the location stand-in would report it. */
    static void locate() throws Exception {
        java.lang.reflect.Constructor<BDLocation> fix = BDLocation.class.getDeclaredConstructor(double.class, double.class, String.class, String.class);
        fix.setAccessible(true);
        // Fixes the location near the seeded stores, so the form's default store is the nearest
        // one.
        SystemConfigManager.getInstance().setLocation(fix.newInstance(34.80, 113.66, "", "郑州"));
    }

    @Test
    public void entrustedSaleGoesToTheChosenStore() throws Exception {
        HomeScreens.reset();
        HomeScreens.login();
        locate();
        // Built after login and locate(), because the form reads both while it sets up.
        SaleHouseAty screen = Robolectric.buildActivity(SaleHouseAty.class, new Intent().putExtra("id", "")).setup().get();
        TextView store = screen.findViewById(R.id.tv_store);
        until(() -> store.length() > 0);
        assertEquals("百年房产花园路店", store.getText().toString());
        store.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreAty.class.getName(), pick.getComponent().getClassName());
        // The picked store is built here and returned directly, without running StoreAty, so only
        // the form's result handling is tested.
        StoreBean.ListBean other = new StoreBean.ListBean();
        other.setId("s2");
        other.setName("百年房产如意湖店");
        other.setAddress("郑东新区如意湖路6号");
        // Only the store extra is read from the result. Its name replaces the store text at once,
        // without waiting.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("store", other));
        assertEquals("百年房产如意湖店", store.getText().toString());
        type(screen, R.id.edt_area, "龙湖一号");
        type(screen, R.id.edt_fang, "3");
        type(screen, R.id.edt_ting, "2");
        type(screen, R.id.edt_wei, "1");
        type(screen, R.id.edt_square, "120");
        type(screen, R.id.edt_amount, "150");
        menu(screen);
        // Every text field is filled, so the only thing refused is the missing house type.
        assertEquals("请选择房源类型", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_type).performClick();
        until(() -> false);
        ViewGroup content = screen.findViewById(android.R.id.content);
        ListView types = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.listView);
        // Passes a null view, position 0 and id 0. The choice hides the rent-only section.
        types.performItemClick(null, 0, 0);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_rent).getVisibility());
        menu(screen);
        JSONArray published = StubServer.state().getJSONArray("myPublishes");
        // Three publishes come before it, so the new listing is the fourth and sits at index 3.
        until(() -> published.size() == 4);
        JSONObject listing = published.getJSONObject(3);
        // Joining the six fields checks them in one assertion: the listing carries the chosen
        // store's id, name and address, not the default store's.
        assertEquals("s2|1|龙湖一号|150|郑东新区如意湖路6号|百年房产如意湖店", String.join("|", listing.getString("storeId"), listing.getString("type"),
                listing.getString("villageName"), listing.getString("price"), listing.getString("address"), listing.getString("storeName")));
        until(() -> screen.isFinishing());
        Intent success = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyHouseSuccessAty.class.getName(), success.getComponent().getClassName());
        // The success screen is told where it was opened from through the from extra, here 3.
        assertEquals(3, success.getIntExtra("from", 0));
    }
}
