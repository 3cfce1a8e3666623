/*
 * Fills AddHouseInfoAty's free-listing form from end to end. Text fields are typed through
 * SaleHouseAtyTest.type and picker dialogs are driven by pick(). Tags come from a second activity
 * whose result is handed back, and a picture arrives as a PictureSelector result. Leaving through
 * the title bar's back button keeps a draft, which a new screen opened with the same empty id
 * restores. Submitting checks the reward against the user's balance, adds the listing to
 * StubServer's mySources, deducts the reward and starts BuyHouseSuccessAty. The second test checks
 * that reopening the form and leaving again keeps the draft's tag count.
 */
package com.mideren.bnyh.app.ui.house;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static com.mideren.bnyh.app.ui.house.SaleHouseAtyTest.menu;
import static com.mideren.bnyh.app.ui.house.SaleHouseAtyTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loper7.base.widget.alertdialog.HAlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.home.HomeScreens;
import com.mideren.bnyh.app.ui.house.ui.AddHouseInfoAty;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseSuccessAty;
import com.mideren.bnyh.app.ui.house.ui.ChooseMrakAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stub.backend.StubServer;

/** A free listing: pickers, tags, an image, the draft, and the reward that the balance must cover. */
@RunWith(RobolectricTestRunner.class)
public class AddHouseInfoAtyTest {

    /**
     * A depth-first walk collects the NumberPickers in view-tree order, which pick() treats as the
     * wheel order.
     */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps the field, turns the picker's wheels to the rows, as a finger would, and confirms. */
    private static void pick(Activity screen, int field, int... rows) throws Exception {
        screen.findViewById(field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> found = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), found);
        // setValueInternal with notify set to true fires the picker's value-change listener, as a
        // fling does; the public setValue changes the value without notifying.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // rows[i] goes to wheel i. Wheels without a row keep the value they opened with, and a
        // call with no rows simply confirms the defaults.
        for (int i = 0; i < rows.length; i++) {
            turn.invoke(found.get(i), rows[i], true);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm handler posted, so the field text is set before the next step.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int images(Activity screen) {
        // The grid's adapter count minus one is taken as the number of images.
        return ((GridView) screen.findViewById(R.id.gridView)).getAdapter().getCount() - 1;
    }

    @Test
    public void freeListingKeepsItsDraftAndPaysItsRewardFromTheBalance() throws Exception {
        HomeScreens.reset();
        HomeScreens.login();
        // An empty id opens a new listing. The same intent is reused later so that the next screen
        // finds this draft.
        Intent open = new Intent().putExtra("id", "");
        AddHouseInfoAty screen = Robolectric.buildActivity(AddHouseInfoAty.class, open).setup().get();
        // The pickers have no rows until the levels and categories load.
        until(() -> !screen.getLevelList().isEmpty() && !screen.getCateList().isEmpty());
        type(screen, R.id.edt_title, "龙湖一号南北三室");
        type(screen, R.id.edt_address, "龙湖一号3号楼");
        type(screen, R.id.edt_fang, "3");
        type(screen, R.id.edt_ting, "2");
        type(screen, R.id.edt_wei, "1");
        type(screen, R.id.edt_square, "120");
        type(screen, R.id.edt_position, "5");
        type(screen, R.id.edt_max, "18");
        type(screen, R.id.edt_amount, "150");
        pick(screen, R.id.tv_type, 0);
        // The area picker has two wheels. Row 0 of the second wheel is rejected with a toast
        // asking for a street; row 1 is accepted and loads that area's villages.
        pick(screen, R.id.edt_area, 1, 0);
        assertEquals("请选择街道", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.edt_area, 1, 1);
        // The building picker is filled from the villages, so they must be loaded before it opens.
        until(() -> !screen.getVillageList().isEmpty());
        pick(screen, R.id.edt_building, 0);
        pick(screen, R.id.tv_zhuangxiu, 0);
        pick(screen, R.id.tv_part, 0);
        // The year picker is confirmed at its starting value, which the saved listing later shows
        // as the current calendar year.
        pick(screen, R.id.tv_year);
        pick(screen, R.id.edt_dir, 0);
        assertEquals("龙子湖|龙湖一号|精装|可|南北", String.join("|", text(screen, R.id.edt_area), text(screen, R.id.edt_building),
                text(screen, R.id.tv_zhuangxiu), text(screen, R.id.tv_part), text(screen, R.id.edt_dir)));

        // The tag chooser, and the picture picker's answer handed back as the gallery would.
        screen.findViewById(R.id.tv_mark).performClick();
        Intent marks = shadowOf(screen).getNextStartedActivity();
        ChooseMrakAty chooser = Robolectric.buildActivity(ChooseMrakAty.class, marks).setup().get();
        ((ViewGroup) chooser.findViewById(R.id.wrapLayout)).getChildAt(1).performClick();
        menu(chooser);
        // receiveResult delivers the chooser's result to the form as the answer to the intent that
        // opened the chooser.
        shadowOf(screen).receiveResult(marks, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("已选1个标签", text(screen, R.id.tv_mark));
        // A three-byte file is written so that the media's compress path points at an existing
        // file.
        File photo = File.createTempFile("room", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        // The result is delivered with request code 1; putIntentResult packs the media list the
        // way the picture picker returns it.
        shadowOf(screen).callOnActivityResult(1, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        until(() -> images(screen) == 1);

        // Back keeps the draft; the form opens again with it.
        ((ViewGroup) screen.findViewById(R.id.titleBar)).getChildAt(0).performClick();
        AddHouseInfoAty again = Robolectric.buildActivity(AddHouseInfoAty.class, open).setup().get();
        assertEquals("龙子湖|龙湖一号|已选1个标签|1", String.join("|", text(again, R.id.edt_area), text(again, R.id.edt_building),
                text(again, R.id.tv_mark), String.valueOf(images(again))));

        // A reward of 50 is turned down with a top-up prompt, while 5 goes through. The final
        // balance of 15.00 after paying 5 means the user held 20.00, which is less than 50.
        type(again, R.id.etReward, "50");
        again.findViewById(R.id.tv_commit).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof HAlertDialog);
        assertEquals("余额不足，是否前往充值？", ((HAlertDialog) ShadowDialog.getLatestDialog()).getTvContent().getText().toString());
        type(again, R.id.etReward, "5");
        again.findViewById(R.id.tv_commit).performClick();
        JSONArray saved = StubServer.state().getJSONArray("mySources");
        // The new listing is the third entry, index 2, after the two already in mySources.
        until(() -> saved.size() == 3);
        JSONObject listing = saved.getJSONObject(2);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // v3, c2 and r1 are the seeded ids that the picker rows above select; the year comes from
        // the picker confirmed at its starting value.
        assertEquals("v3|1|150|c2|r1|1|" + year + "|南北", String.join("|", listing.getString("villageId"), listing.getString("type"),
                listing.getString("price"), listing.getString("categoryId"), listing.getString("renovationId"), listing.getString("mortgage"),
                listing.getString("housingYear"), listing.getString("orientation")));
        // The single picture added above is sent as a JSON array of one image.
        assertEquals(1, JSONArray.parseArray(listing.getString("images")).size());
        assertEquals("15.00", StubServer.state().getJSONArray("users").getJSONObject(0).getString("balance"));
        until(() -> again.isFinishing());
        Intent success = shadowOf(again).getNextStartedActivity();
        assertEquals(BuyHouseSuccessAty.class.getName(), success.getComponent().getClassName());
        // The success screen is opened with from 4 by this form, whereas the buy request in
        // BuyHouseCommitAtyTest sends 1.
        assertEquals(4, success.getIntExtra("from", 0));
    }

    @Test
    public void aDraftSavedAgainKeepsItsTagCount() throws Exception {
        HomeScreens.reset();
        HomeScreens.login();
        Intent open = new Intent().putExtra("id", "");
        AddHouseInfoAty screen = Robolectric.buildActivity(AddHouseInfoAty.class, open).setup().get();
        // The categories are awaited first because the tag chooser is opened from this screen.
        until(() -> !screen.getCateList().isEmpty());
        screen.findViewById(R.id.tv_mark).performClick();
        Intent marks = shadowOf(screen).getNextStartedActivity();
        ChooseMrakAty chooser = Robolectric.buildActivity(ChooseMrakAty.class, marks).setup().get();
        ((ViewGroup) chooser.findViewById(R.id.wrapLayout)).getChildAt(1).performClick();
        menu(chooser);
        shadowOf(screen).receiveResult(marks, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ((ViewGroup) screen.findViewById(R.id.titleBar)).getChildAt(0).performClick();

        // Opened with the draft and left again once the tags have loaded: the draft keeps one tag.
        AddHouseInfoAty again = Robolectric.buildActivity(AddHouseInfoAty.class, open).setup().get();
        until(() -> !again.getCateList().isEmpty());
        ((ViewGroup) again.findViewById(R.id.titleBar)).getChildAt(0).performClick();
        AddHouseInfoAty third = Robolectric.buildActivity(AddHouseInfoAty.class, open).setup().get();
        assertEquals("已选1个标签", text(third, R.id.tv_mark));
    }
}
