/*
 * Drives the checkout page under Robolectric against the stub backend. Each test opens
 * UserTransactionActivity with a unit whose constructParam picks the action, and for purchases the
 * product and case, then waits until the pay button has a label. The tests then tap controls and
 * check the dialogs, toasts and Pdu data that follow. Before every test the stub server is started
 * and reset and EducationStart runs with "7", so the wallet balance and owned question sets start
 * from the same data. Payments go through touch, which sends real down and up events through the
 * window, and payAndWaitForResult, which waits for a new dialog and reads its title.
 */
package cn.net.eldatia.zjt.units.user_transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.ShopPages;
import cn.net.eldatia.zjt.units.user_address.page.AddressListActivity;
import cn.net.eldatia.zjt.units.user_transaction.model.SelectCouponBean;
import cn.net.eldatia.zjt.units.user_transaction.page.SelectCouponActivity;
import cn.net.eldatia.zjt.units.user_transaction.page.UserTransactionActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Before
    public void start() throws Exception {
        // Reset follows start so state changed by an earlier test, such as a spent balance or a
        // bought set, does not carry over.
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    @After
    public void unpaid() {
        // Puts the PayTask flag back to unpaid, so a test that sets it cannot make a later test's
        // Alipay payment succeed.
        PayTask.setPaidForTest(false);
        // ButterKnife's click debouncing waits for the main looper; let it run before the next test.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns only once tv_pay shows text, which the tests take as the page having loaded its
     * data.
     */
    private static UserTransactionActivity open(String constructParam) throws Exception {
        // The unit goes to the activity in the "unit" extra, and constructParam carries the JSON
        // that selects the checkout case.
        User_transaction unit = new User_transaction();
        unit.constructParam = constructParam;
        // setup() runs the activity through create, start and resume, so its views and first data
        // requests exist when this returns.
        UserTransactionActivity page = Robolectric.buildActivity(UserTransactionActivity.class,
                new Intent().putExtra("unit", unit)).setup().get();
        TextView pay = page.findViewById(R.id.tv_pay);
        ShopPages.waitFor(() -> pay.getText().length() > 0);
        return page;
    }

    /** A finger's tap on the middle of the view, taken by the window as the screen would take it. */
    private static void touch(Activity page, View view) throws Exception {
        // Scrolls the view into the window, then lets a layout pass place it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Gives the scroll and the following layout pass time to run; without it
        // getLocationInWindow could report the position from before the scroll.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates: a view at (40, 600) that is 200 by 80 gives
        // (140, 640).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = page.getWindow().getDecorView();
        // Going through the decor view lets the window's hit testing pick the target, unlike
        // performClick, so a covered or disabled view does not react.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling that the up event posted.
        ShadowLooper.idleMainLooper();
    }

    private static String payAndWaitForResult(UserTransactionActivity page) throws Exception {
        // Kept so the loop can tell a newly shown dialog from one that was already there.
        Dialog before = ShadowDialog.getLatestDialog();
        touch(page, page.findViewById(R.id.tv_pay));
        // Up to three waitFor rounds, stopping as soon as a different dialog appears; if none
        // appears, the title is read from whichever dialog is still latest.
        for (int i = 0; i < 3 && ShadowDialog.getLatestDialog() == before; i++) {
            ShopPages.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        }
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void alipayStaysUnpaidUntilTheTestPays() throws Exception {
        // 45 for the one-year plan: the balance of 30 pays first, 15.00 is left for Alipay.
        UserTransactionActivity page = open("{\"action\":\"transaction\",\"product\":\"qs2\",\"case\":\"c22\"}");
        // Case c22 gets "去支付", which leads to Alipay, where c21 gets "余额购买" because the balance
        // covers the price.
        assertEquals("去支付", ((TextView) page.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals("￥15.00", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("张三  13800000000", ((TextView) page.findViewById(R.id.tv_user_name_phone)).getText().toString());
        // The address row opens the address list; the coupon row the coupons, where a tap on one picks it.
        touch(page, page.findViewById(R.id.tv_user_address));
        // getNextStartedActivity takes the intent off the queue, so the next call returns the
        // intent started by the coupon row.
        assertEquals(AddressListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        RecyclerView rows = ((EasyRecyclerView) page.findViewById(R.id.erv_transaction)).getRecyclerView();
        // The coupon row is the adapter's last item, and a click on its amount starts
        // SelectCouponActivity.
        EducationStart.row(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.tv_amount).performClick();
        // Robolectric does not launch started activities, so the coupon page is built by hand from
        // the intent the row sent.
        SelectCouponActivity coupons = Robolectric.buildActivity(SelectCouponActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // A lone cash coupon is listed with the discount coupons, which are picked one at a time.
        RecyclerView listed = coupons.findViewById(R.id.rv_discount);
        // The list fills asynchronously, so the test waits for a first child before reading it.
        ShopPages.waitFor(() -> listed.getChildCount() > 0);
        assertEquals("题库代金券", ((TextView) listed.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        touch(coupons, listed.getChildAt(0).findViewById(R.id.tv_name));
        // discount_list is private, so it is read by reflection to check that the tap set the
        // first entry's select to "1".
        Field picked = SelectCouponActivity.class.getDeclaredField("discount_list");
        picked.setAccessible(true);
        assertEquals("1", ((List<SelectCouponBean>) picked.get(coupons)).get(0).select);

        // With PayTask unpaid, the result dialog reports the payment as unfinished and no question
        // set is recorded.
        assertEquals("支付未完成", payAndWaitForResult(page));
        assertEquals("[]", Pdu.dp.get("p.user.virtual_goods.question_set"));

        // Both the SDK flag and the stub server's shop state now report success, and the second
        // payment adds qs2 and takes the balance to 0.00.
        PayTask.setPaidForTest(true);
        StubServer.state().getJSONObject("pdu").getJSONObject("shop").put("payments_succeed", true);
        assertEquals("支付成功", payAndWaitForResult(page));
        assertTrue(Pdu.dp.getJsonArray("p.user.virtual_goods.question_set").contains("qs2"));
        assertEquals("0.00", Pdu.dp.get("p.user.wallet.balance"));
    }

    @Test
    public void balanceBuysWhenItCoversThePrice() throws Exception {
        // Case c21 lets the balance cover the whole price, so paying needs no third party and
        // leaves 4.50.
        UserTransactionActivity page = open("{\"action\":\"transaction\",\"product\":\"qs2\",\"case\":\"c21\"}");
        assertEquals("余额购买", ((TextView) page.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals("支付成功", payAndWaitForResult(page));
        assertEquals("4.50", Pdu.dp.get("p.user.wallet.balance"));
        assertTrue(Pdu.dp.getJsonArray("p.user.virtual_goods.question_set").contains("qs2"));
    }

    @Test
    public void weChatPayNeedsWeChatAndRechargeChecksTheAmount() throws Exception {
        UserTransactionActivity page = open("{\"action\":\"recharge\"}");
        assertEquals("立即充值", ((TextView) page.findViewById(R.id.tv_pay)).getText().toString());
        ((TextView) page.findViewById(R.id.met_amount_default)).setText("");
        page.findViewById(R.id.tv_pay).performClick();
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) page.findViewById(R.id.met_amount_default)).setText("20");
        // Clicks are debounced until the main looper runs.
        ShadowLooper.idleMainLooper();
        // Selects WeChat Pay with a real tap, so the option's own touch handling runs.
        touch(page, page.findViewById(R.id.tv_wx));
        ShadowLooper.idleMainLooper();
        // The test environment has no WeChat app, so the page shows a toast instead of starting
        // the payment.
        page.findViewById(R.id.tv_pay).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
