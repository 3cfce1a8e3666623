/*
 * Tests the address pages reached from checkout. checkout() opens UserTransactionActivity for
 * question set qs2 and waits until the consignee line, taken from the default address, appears.
 * The first test goes from checkout to the address list and then the edit page, and checks that a
 * save without a region is refused. It then walks the region picker level by level and saves,
 * expecting both address pages to finish and checkout to show the new address. The second test
 * edits the first stored address and checks both the store and checkout. ShopPages.started returns
 * the page a click started, and ShopPages.waitFor runs until a condition holds.
 */
package cn.net.eldatia.zjt.units.user_address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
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
import cn.net.eldatia.zjt.units.ShopPages;
import cn.net.eldatia.zjt.units.user_address.page.AddressEditActivity;
import cn.net.eldatia.zjt.units.user_address.page.AddressListActivity;
import cn.net.eldatia.zjt.units.user_transaction.User_transaction;
import cn.net.eldatia.zjt.units.user_transaction.page.UserTransactionActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    /** The checkout page of the question set qs2, its address area filled from the default address. */
    private static UserTransactionActivity checkout() throws Exception {
        User_transaction unit = new User_transaction();
        // The page reads the action, product and case from this JSON in the unit it receives.
        unit.constructParam = "{\"action\":\"transaction\",\"product\":\"qs2\",\"case\":\"c21\"}";
        UserTransactionActivity page = Robolectric.buildActivity(UserTransactionActivity.class,
                new Intent().putExtra("unit", unit)).setup().get();
        TextView consignee = page.findViewById(R.id.tv_user_name_phone);
        // The consignee line is filled asynchronously, so an empty text means the default address
        // has not arrived yet.
        ShopPages.waitFor(() -> consignee.getText().length() > 0);
        return page;
    }

    private static String shown(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** ButterKnife's click debouncing waits for the main looper; let it run before the next test. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void checkoutAddsANewAddressAndGetsItBack() throws Exception {
        UserTransactionActivity checkout = checkout();
        checkout.findViewById(R.id.ll_area_address).performClick();
        Activity list = ShopPages.started(checkout);
        assertTrue(list instanceof AddressListActivity);
        list.findViewById(R.id.btn_add).performClick();
        Activity edit = ShopPages.started(list);
        assertTrue(edit instanceof AddressEditActivity);

        ((TextView) edit.findViewById(R.id.et_consignee)).setText("李四");
        ((TextView) edit.findViewById(R.id.et_phone)).setText("13900000000");
        ((TextView) edit.findViewById(R.id.et_address)).setText("中州路1号");
        // The region shows its placeholder as a hint, so leaving it unpicked is caught.
        assertEquals("请选择地区", ((TextView) edit.findViewById(R.id.et_region)).getHint().toString());
        edit.findViewById(R.id.btn_save).performClick();
        // Consignee, phone and street are all filled, so this refusal comes from the empty region
        // alone.
        assertEquals("所在地区不能填写为空", ShadowToast.getTextOfLatestToast());

        // Lets the previous click's debounce run out, or the tap on the region field would be
        // dropped.
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.et_region).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // 河南 on the first level, then the first area of each level below.
        int level = 0;
        // The picker dialog closes itself once the last level is chosen, so the loop runs once per
        // level, however deep the area data goes.
        while (picker.isShowing()) {
            // Each level replaces the dialog's list, so it is searched for again on every pass.
            ListView levels = findList(picker.getWindow().getDecorView());
            // The comparison uses the level before the increment, so only the first pass picks row
            // 1 and every later pass picks row 0.
            int row = level++ == 0 ? 1 : 0;
            levels.performItemClick(levels.getChildAt(row), row, row);
            // Idling lets the next level load into the dialog before the loop checks whether it is
            // still showing.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shown(edit, R.id.et_region).startsWith("河南"));
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.btn_save).performClick();
        ShopPages.waitFor(edit::isFinishing);

        // Both address pages close and the checkout page shows the new address.
        assertTrue(list.isFinishing());
        // The checkout line joins the name and phone with two spaces.
        assertEquals("李四  13900000000", shown(checkout, R.id.tv_user_name_phone));
        // The one address from the start-up data plus the new one makes two.
        assertEquals(2, Pdu.dp.getJsonArray("p.user.address").size());
    }

    /**
     * A depth-first search that returns the first ListView under root, or null when there is none;
     * it is used to reach the picker's current level inside the dialog's decor view.
     */
    private static ListView findList(android.view.View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editingAnAddressSavesItAndTappingARowPicksIt() throws Exception {
        UserTransactionActivity checkout = checkout();
        checkout.findViewById(R.id.ll_area_address).performClick();
        Activity list = ShopPages.started(checkout);
        // EasyRecyclerView wraps a RecyclerView, whose rows are laid out only after the list loads
        // asynchronously, hence the wait on its child count.
        androidx.recyclerview.widget.RecyclerView rows = ((com.jude.easyrecyclerview.EasyRecyclerView) list.findViewById(R.id.erv_address)).getRecyclerView();
        ShopPages.waitFor(() -> rows.getChildCount() > 0);
        // A row's fl_right control opens the edit page for that address, filled with its current
        // values.
        rows.getChildAt(0).findViewById(R.id.fl_right).performClick();
        Activity edit = ShopPages.started(list);
        assertEquals("张三", shown(edit, R.id.et_consignee));
        ((TextView) edit.findViewById(R.id.et_address)).setText("花园路9号");
        edit.findViewById(R.id.btn_save).performClick();
        ShopPages.waitFor(edit::isFinishing);
        // The edit replaces the first stored address instead of adding another.
        assertEquals("花园路9号", Pdu.dp.getJsonArray("p.user.address").getJSONObject(0).getString("address"));
        // Checkout shows the region and the street with no separator between them.
        assertEquals("河南郑州花园路9号", shown(checkout, R.id.tv_user_address));
    }
}
