/*
 * Opens BuyHouseDetailAty for a seeded house id and type as the signed-in user and checks its
 * fields and actions. open() waits until the title is filled, which marks the detail as loaded.
 * popup() returns the last view added to the content frame, where the share and navigation dialogs
 * show up. The sale test goes through collect, share, call, navigation, the map and the request
 * screen, then reopens the house to see that the collect flag was kept. The rental test checks
 * that a user's own rental hides the request button and the year row.
 */
package com.mideren.bnyh.app.ui.house;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.home.HomeScreens;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseCommitAty;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty;
import com.mideren.bnyh.app.ui.house.ui.DetailMapAty;
import com.mideren.bnyh.app.widget.dialog.BottomNavigationDialog;
import com.mideren.bnyh.app.widget.dialog.BottomShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A house's detail: pictures, facts, contact, and its actions, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuyHouseDetailAtyTest {
    /**
     * Replaced on every open(); text() always reads from the newest screen.
     */
    private BuyHouseDetailAty screen;

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
        HomeScreens.login();
    }

    private void open(String id, int type) throws Exception {
        screen = Robolectric.buildActivity(BuyHouseDetailAty.class, new Intent().putExtra("id", id).putExtra("type", type)).setup().get();
        // The title is empty until the detail loads.
        until(() -> text(R.id.tv_title).length() > 0);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View popup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void saleHouseIsShownCollectedSharedCalledNavigatedAndRequested() throws Exception {
        open("h1", 1);
        assertEquals("金水花园三室两厅", text(R.id.tv_title));
        assertEquals("150", text(R.id.tv_price));
        // The position label shows the first of the house's three pictures.
        assertEquals("1/3", text(R.id.tv_banner_position));
        assertEquals("客厅(2)", ((TextView) ((ViewGroup) screen.findViewById(R.id.wrapLayout)).getChildAt(0)).getText().toString());
        assertEquals("地铁、学校", text(R.id.tv_peitao));
        assertEquals("张经理", text(R.id.tv_sale_name));

        screen.findViewById(R.id.img_collect).performClick();
        // The toast appears only after the back end answers the collect call.
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.img_share).performClick();
        assertTrue(popup(screen) instanceof BottomShareDialog);
        screen.findViewById(R.id.tv_call).performClick();
        // The call button starts an intent whose data is a tel: URI with the contact's number.
        assertEquals("tel:13900000009", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.img_address).performClick();
        assertTrue(popup(screen) instanceof BottomNavigationDialog);

        screen.findViewById(R.id.img_map).performClick();
        DetailMapAty map = Robolectric.buildActivity(DetailMapAty.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // On the map screen, child 2 of the title bar is a visible menu that opens the same
        // navigation dialog.
        View menu = ((ViewGroup) map.findViewById(R.id.titleBar)).getChildAt(2);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        assertTrue(popup(map) instanceof BottomNavigationDialog);

        screen.findViewById(R.id.tv_commit).performClick();
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyHouseCommitAty.class.getName(), request.getComponent().getClassName());
        assertEquals("h1", request.getStringExtra("houseId"));
        assertEquals("金水花园三室两厅", request.getStringExtra("houseName"));

        // A new screen loads the house again, and its collect flag comes back set from the earlier
        // tap.
        open("h1", 1);
        assertTrue(screen.getCollect());
    }

    @Test
    public void aUsersRentalShowsItsPosterAndNoRequest() throws Exception {
        // h3 is opened with type 2, the rental type; its contact is the signed-in user.
        open("h3", 2);
        assertEquals("1500", text(R.id.tv_price));
        assertEquals("邻居小王", text(R.id.tv_sale_name));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_commit).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_year).getVisibility());
    }
}
