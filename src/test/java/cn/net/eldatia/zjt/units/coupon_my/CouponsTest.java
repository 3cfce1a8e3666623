/*
 * Exercises the coupon units. The my-coupon list shows usable and expired coupons, and the redeem
 * page adds a coupon by code. MyCouponModel's tag range check is tested directly. Finally, an
 * experience coupon used from its detail page grants its question set, and the list then refuses
 * it. Setup runs the start for user 7, so Pdu.dp holds that user's coupons. The after-step drains
 * the looper so that a pending click debounce does not reach the next test.
 */
package cn.net.eldatia.zjt.units.coupon_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.ShopPages;
import cn.net.eldatia.zjt.units.coupon_details.page.CouponDetailActivity;
import cn.net.eldatia.zjt.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.zjt.units.coupon_my.page.ConvertCouponActivity;
import cn.net.eldatia.zjt.units.coupon_my.page.MyCouponActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    /** ButterKnife's click debouncing waits for the main looper; let it run before the next test. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The clickable view with this id in the row that shows the coupon's name. */
    private static View inRow(Activity page, String name, int id) {
        // The search starts from the view that shows the coupon name. It climbs parent by parent
        // until a container holds the wanted id, which is taken as that coupon's row. It assumes
        // some ancestor of the name holds the id, and get(0) throws if no view shows the name.
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    @Test
    public void myCouponsSplitUsableFromExpiredAndRedeemACode() throws Exception {
        Activity mine = ShopPages.open(ShopPages.host(), "coupon_my", "{}");
        assertTrue(mine instanceof MyCouponActivity);
        // The list appears only after the server answers. Waiting for one coupon text means the
        // data has arrived before the other checks run.
        ShopPages.waitFor(() -> ShopPages.shows(mine, "过期代金券"));
        assertTrue(ShopPages.shows(mine, "题库代金券"));
        assertTrue(ShopPages.shows(mine, "申论体验券"));
        assertTrue(ShopPages.shows(mine, "过期代金券"));

        // Two coupons are usable before redeeming. The count reaches three after the redeemed
        // coupon is added.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) mine.findViewById(R.id.rv)).getAdapter().getItemCount());
        mine.findViewById(R.id.tv_convert_conpon).performClick();
        // The redeem page is started for a result, which the list handles once it comes back.
        Intent redeem = shadowOf(mine).getNextStartedActivityForResult().intent;
        ConvertCouponActivity convert = Robolectric.buildActivity(ConvertCouponActivity.class, redeem).setup().get();
        // A mistyped code is refused and the page says so.
        ((TextView) convert.findViewById(R.id.et_code)).setText("WELCOME6");
        convert.findViewById(R.id.btn_convert).performClick();
        TextView tip = convert.findViewById(R.id.tv_tip);
        // The tip stays empty until the server has answered the code.
        ShopPages.waitFor(() -> tip.getText().length() > 0);
        assertEquals("兑换码无效", tip.getText().toString());

        // The looper is drained so the debounce lets the second click through.
        ShadowLooper.idleMainLooper();
        ((TextView) convert.findViewById(R.id.et_code)).setText("WELCOME5");
        convert.findViewById(R.id.btn_convert).performClick();
        ShopPages.waitFor(convert::isFinishing);
        // Result code 2 means the code was redeemed. Robolectric does not pass the result back by
        // itself, so receiveResult delivers it to the list.
        assertEquals(2, shadowOf(convert).getResultCode());
        shadowOf(mine).receiveResult(redeem, 2, null);
        // The usable list now holds the new coupon too (its row may lie below the screen).
        androidx.recyclerview.widget.RecyclerView usable = mine.findViewById(R.id.rv);
        assertEquals(3, usable.getAdapter().getItemCount());
        // The redeemed coupon is also stored in Pdu.dp under p.user.coupon.
        assertTrue(Pdu.dp.get("p.user.coupon").contains("新人代金券"));
    }

    @Test
    public void aCouponLimitedToTagsFitsOnlyAProductWithOneOfThem() {
        // The coupon's range has empty item and type lists and the single tag "t1", so product
        // tags decide whether it applies.
        JSONArray coupons = JSON.parseArray("[{\"range\":{\"item\":[],\"type\":[],\"tag\":[\"t1\"]}}]");
        MyCouponModel model = new MyCouponModel();
        assertFalse(model.productCanUseCoupon(coupons, "c12", JSON.parseArray("[\"t2\"]")));
        assertTrue(model.productCanUseCoupon(coupons, "c12", JSON.parseArray("[\"t1\"]")));
    }

    @Test
    public void experienceCouponOpensItsSetFromTheListOrTheDetail() throws Exception {
        Activity mine = ShopPages.open(ShopPages.host(), "coupon_my", "{}");
        ShopPages.waitFor(() -> ShopPages.shows(mine, "申论体验券"));
        inRow(mine, "申论体验券", R.id.ll_view).performClick();
        Activity detail = ShopPages.started(mine);
        assertTrue(detail instanceof CouponDetailActivity);
        assertEquals("申论体验券", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        // Checked first so that the later assertion shows the coupon is what granted qs2.
        assertFalse(Pdu.dp.getJsonArray("p.user.virtual_goods.question_set").contains("qs2"));
        detail.findViewById(R.id.tv_use).performClick();
        ShopPages.waitFor(() -> "体验已开通".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("体验已开通", ShadowToast.getTextOfLatestToast());
        assertTrue(Pdu.dp.getJsonArray("p.user.virtual_goods.question_set").contains("qs2"));

        // Used now, the coupon cannot be used again from the list.
        ShadowLooper.idleMainLooper();
        // The list page stayed open the whole time, and its row for the used coupon now answers
        // with a toast instead.
        inRow(mine, "申论体验券", R.id.ll_show_click).performClick();
        ShopPages.waitFor(() -> "优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("优惠券不可用", ShadowToast.getTextOfLatestToast());
    }
}
