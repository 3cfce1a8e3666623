/*
 * Tests of the user's own screens: entrusted and free house listings and requests, nearby posts
 * and paid top slots, the points mall and its orders, and course orders with refund requests. Each
 * test resets the stub back end and logs in through MineScreens, then opens a screen and waits
 * with until for its lists to load. It then taps buttons and checks both what the screen shows and
 * the rows StubServer.state holds. page, at, count and shows read the lists, and row reads a
 * server row by id.
 */
package com.mideren.bnyh.app.ui.mine;

import static com.mideren.bnyh.app.ui.mine.MineScreens.open;
import static com.mideren.bnyh.app.ui.mine.MineScreens.tap;
import static com.mideren.bnyh.app.ui.mine.MineScreens.type;
import static com.mideren.bnyh.app.ui.mine.MineScreens.until;
import static com.mideren.bnyh.app.ui.mine.MineScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loper7.base.adapter.ViewPagerAdapter;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.IntegralProductBean;
import com.mideren.bnyh.app.ui.house.ui.AddHouseInfoAty;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseCommitAty;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseSendAty;
import com.mideren.bnyh.app.ui.house.ui.SaleHouseAty;
import com.mideren.bnyh.app.ui.mine.ui.integral_mall.DoneIntegralProductActivity;
import com.mideren.bnyh.app.ui.mine.ui.integral_mall.IntegralMallActivity;
import com.mideren.bnyh.app.ui.mine.ui.integral_mall.IntegralOrderActivity;
import com.mideren.bnyh.app.ui.mine.ui.integral_mall.IntegralOrderDetailsActivity;
import com.mideren.bnyh.app.ui.mine.ui.integral_mall.IntegralProductDetailsActivity;
import com.mideren.bnyh.app.ui.mine.ui.my_house.FollowRecordsActivity;
import com.mideren.bnyh.app.ui.mine.ui.my_house.MyHouseActivity;
import com.mideren.bnyh.app.ui.mine.ui.near.BuyTopActivity;
import com.mideren.bnyh.app.ui.mine.ui.near.NearInfoActivity;
import com.mideren.bnyh.app.ui.mine.ui.order.OrderActivity;
import com.mideren.bnyh.app.ui.nearby.ui.AddInfoAty;

import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.units.user_address.page.AddressListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stub.backend.StubServer;

/** My houses, my nearby posts and their top slots, the points mall and course orders, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineMoreTest {

    @Before
    public void setUp() throws Exception {
        MineScreens.resetAndLogin();
    }

    /** The list of page {@code tab} of a screen's pager. */
    static RecyclerView page(Activity screen, int tab) {
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
        // requireView throws if the tab's fragment has not created its view yet.
        return ((EasyRecyclerView) pages.getmFragments().get(tab).requireView().findViewById(R.id.easyRecyclerView)).getRecyclerView();
    }

    /** The row shown for adapter position {@code position} (removed rows may linger as children while they animate). */
    static View at(RecyclerView list, int position) {
        // Returns null when that position is not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    static int count(RecyclerView list) {
        // getCount counts data items only; header views are not included, while adapter positions
        // do include them.
        return ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount();
    }

    /** The list holds n rows and shows the last. */
    static boolean shows(RecyclerView list, int n) {
        // The n == 0 case skips the lookup, since an empty list has no last row; e.g. shows(list,
        // 3) needs three items and position 2 laid out.
        return count(list) == n && (n == 0 || at(list, n - 1) != null);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            // getItem indexes the data without the header, and each item must be an
            // IntegralProductBean.ListBean or the cast fails.
            names.add(((IntegralProductBean.ListBean) ((RecyclerArrayAdapter<?>) list.getAdapter()).getItem(i)).getName());
        }
        return names;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row's button, then confirms the dialog that asks first. */
    private static void confirm(View row, int button) throws InterruptedException {
        ShadowLooper.idleMainLooper(); // ButterKnife lets one tap through per main-loop pass
        row.findViewById(button).performClick();
        // The dialog shows after the tap's work is posted, so the test waits for it before
        // pressing submit.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_submit).performClick();
    }

    static JSONObject row(String key, String id) {
        // getJSONArray returns null for a missing key, which makes the loop fail; an id that is
        // not found yields null, which the tests use after a delete.
        JSONArray rows = StubServer.state().getJSONArray(key);
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(rows.getJSONObject(i).getString("id"))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void entrustedListingsUrgeCancelDeleteEditAndShowRecords() throws Exception {
        MyHouseActivity screen = open(MyHouseActivity.class, null);
        RecyclerView list = page(screen, 0);
        // Three entrusted listings must load, with the last one laid out.
        until(() -> shows(list, 3));
        assertEquals("金水花园三室委托出售", text(at(list, 0), R.id.tv_title));
        assertEquals(View.VISIBLE, at(list, 0).findViewById(R.id.btn_refresh).getVisibility());

        // Resetting first means the wait below sees only the toast from this tap.
        ShadowToast.reset();
        at(list, 0).findViewById(R.id.btn_refresh).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("加急成功", ShadowToast.getTextOfLatestToast());
        // Urging stamps flushAt on the server row.
        assertTrue(row("myPublishes", "p1").containsKey("flushAt"));

        confirm(at(list, 0), R.id.btn_cancel);
        // Cancelling sets the server status to "5"; the wait also needs the remove button, which
        // appears only once the row is redrawn.
        until(() -> "5".equals(row("myPublishes", "p1").getString("status"))
                && at(list, 0).findViewById(R.id.btn_remove).getVisibility() == View.VISIBLE);
        assertEquals("已取消", text(at(list, 0), R.id.tv_status));
        confirm(at(list, 0), R.id.btn_remove);
        until(() -> shows(list, 2));
        // Removing deletes the row on the server as well as from the list.
        assertNull(row("myPublishes", "p1"));

        // The refused one is edited in the sale screen; the followed one shows its manager's records.
        at(list, 1).findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaleHouseAty.class.getName(), edit.getComponent().getClassName());
        assertEquals("p3", edit.getStringExtra("id"));
        // Lets the debouncer release before the next tap.
        ShadowLooper.idleMainLooper();
        at(list, 0).findViewById(R.id.btn_record).performClick();
        Intent records = shadowOf(screen).getNextStartedActivity();
        FollowRecordsActivity follow = open(FollowRecordsActivity.class, records);
        RecyclerView rows = follow.findViewById(R.id.recyclerView);
        until(() -> shows(rows, 2));
        assertEquals("李经纪", ((TextView) follow.findViewById(R.id.tv_agent_name)).getText().toString());
        assertEquals("带两位客户看房", text(at(rows, 1), R.id.tv_desc));
    }

    @Test
    public void freeListingsAndRequestsCancelDeleteAndOpenTheirEditors() throws Exception {
        // Two requests as the house screens post them, one of them done.
        StubServer.state().getJSONArray("demands").addAll(JSONArray.parseArray("[{\"id\":\"d1\",\"userId\":\"1001\",\"houseId\":\"\","
                + "\"type\":\"1\",\"description\":\"预算150万\",\"levelId\":\"11\",\"rooms\":\"3\",\"storeId\":\"s1\",\"price\":\"150\"},"
                + "{\"id\":\"d2\",\"userId\":\"1001\",\"houseId\":\"h3\",\"type\":\"2\",\"description\":\"想尽快看房\",\"status\":\"3\"}]"));
        // The position extra opens the screen on its free-listings tab, index 1.
        Intent intent = new Intent().putExtra("position", MyHouseActivity.Companion.getPOSITION_FREE());
        intent.setClassName("com.mideren.bnyh.app", MyHouseActivity.class.getName());
        MyHouseActivity screen = open(MyHouseActivity.class, intent);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView free = page(screen, 1);
        until(() -> shows(free, 2));
        assertEquals("租售", text(at(free, 1), R.id.view_top));
        confirm(at(free, 0), R.id.btn_cancel);
        // Cancelling a free listing sets user_status "4" and close_type "2" on the server row.
        until(() -> "4".equals(row("mySources", "s1").getString("user_status")));
        assertEquals("2", row("mySources", "s1").getString("close_type"));
        until(() -> at(free, 1).findViewById(R.id.btn_edit).getVisibility() == View.VISIBLE);
        at(free, 1).findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddHouseInfoAty.class.getName(), edit.getComponent().getClassName());
        assertEquals("s2", edit.getStringExtra("id"));

        // A request without a house reopens in the request form, one with a house in the commit form.
        RecyclerView demands = page(screen, 2);
        // Rows keep the order of the two requests added to the server data above.
        until(() -> shows(demands, 2));
        at(demands, 1).findViewById(R.id.btn_edit).performClick();
        // peekNextStartedActivity waits without consuming the Intent, which is then taken once it
        // exists.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent commit = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyHouseCommitAty.class.getName(), commit.getComponent().getClassName());
        assertEquals("h3", commit.getStringExtra("houseId"));
        assertEquals("金水花园一室出租", commit.getStringExtra("houseName"));
        // The commit form receives the request type as an int extra.
        assertEquals(2, commit.getIntExtra("type", 0));
        confirm(at(demands, 0), R.id.btn_cancel);
        // The edit button is waited for because it only shows once the cancelled request's row is
        // redrawn.
        until(() -> "5".equals(row("demands", "d1").getString("status"))
                && at(demands, 0).findViewById(R.id.btn_edit).getVisibility() == View.VISIBLE);
        at(demands, 0).findViewById(R.id.btn_edit).performClick();
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyHouseSendAty.class.getName(), send.getComponent().getClassName());
        assertEquals("d1", send.getStringExtra("id"));
        confirm(at(demands, 1), R.id.btn_remove);
        // Removing d2 leaves one request, and the server row is gone.
        until(() -> shows(demands, 1));
        assertNull(row("demands", "d2"));
    }

    @Test
    public void nearbyPostsRefreshEditAndDelete() throws Exception {
        NearInfoActivity screen = open(NearInfoActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        until(() -> shows(list, 1));
        assertEquals("出售九成新婴儿车", text(at(list, 0), R.id.tv_title));

        tap(screen, R.id.btn_refresh);
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        // Refreshing sets the post's createAt to today's date in ISO form.
        assertEquals(LocalDate.now().toString(), StubServer.state().getJSONArray("nearInfos").getJSONObject(0).getString("createAt"));

        at(list, 0).findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddInfoAty.class.getName(), edit.getComponent().getClassName());
        assertEquals("n1", edit.getStringExtra("id"));

        confirm(at(list, 0), R.id.btn_delete);
        // The delete must shrink the server array to 2 and empty the list before the count is
        // checked.
        until(() -> StubServer.state().getJSONArray("nearInfos").size() == 2 && shows(list, 0));
        assertEquals(0, count(list));
    }

    @Test
    public void topSlotIsPaidFromTheBalanceThatTheBackEndHolds() throws Exception {
        NearInfoActivity posts = open(NearInfoActivity.class, null);
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        until(() -> shows(list, 1));
        at(list, 0).findViewById(R.id.btn_top).performClick();
        Intent intent = shadowOf(posts).getNextStartedActivity();
        assertEquals(BuyTopActivity.class.getName(), intent.getComponent().getClassName());

        // The intent from the top button is built into the purchase screen, which then loads its
        // two slots.
        BuyTopActivity buy = open(BuyTopActivity.class, intent);
        RecyclerView slots = buy.findViewById(R.id.recyclerView);
        until(() -> shows(slots, 2));
        String begin = LocalDate.now().plusDays(1).toString();
        type(buy, R.id.etDays, "5");
        // Five days cost 25.00, i.e. 5.00 a day.
        assertEquals("￥25.00", ((TextView) buy.findViewById(R.id.ptvAmount)).getText().toString());
        // More than the balance (20.00): the screen offers a recharge instead of buying.
        buy.findViewById(R.id.btnSubmit).performClick();
        assertEquals("余额不足，是否前往充值？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content)).getText().toString());
        // The recharge dialog is dismissed so the confirm below finds the purchase dialog as the
        // latest.
        ShadowDialog.getLatestDialog().dismiss();

        type(buy, R.id.etDays, "3");
        // Three days beginning tomorrow end on today plus four days.
        assertEquals("置顶时间：" + begin + "至" + LocalDate.now().plusDays(4), ((TextView) buy.findViewById(R.id.tvPeriodValidity)).getText().toString());
        ShadowToast.reset();
        // The submit button sits on the screen, not in a row, so the window's decor view serves as
        // the row.
        confirm(buy.getWindow().getDecorView(), R.id.btnSubmit);
        until(() -> buy.isFinishing());
        assertEquals("购买成功，置顶将于" + begin + "生效", ShadowToast.getTextOfLatestToast());
        // Three days at 5.00 cost 15.00, so a balance of 20.00 becomes 5.00.
        assertEquals("5.00", user().getString("balance"));
        JSONObject post = StubServer.state().getJSONArray("nearInfos").getJSONObject(0);
        assertEquals("1", post.getString("is_top"));
        // use_end matches the last day shown in the validity text.
        assertEquals(LocalDate.now().plusDays(4).toString(), post.getString("use_end"));
    }

    @Test
    public void pointsMallListsByOrderAndOrdersToTheChosenAddress() throws Exception {
        IntegralMallActivity mall = open(IntegralMallActivity.class, null);
        RecyclerView affordable = page(mall, 0);
        RecyclerView popular = page(mall, 2);
        // Each list has the points header first.
        until(() -> count(affordable) == 2 && at(affordable, 2) != null && count(popular) == 3);
        assertEquals("100", text(at(affordable, 0), R.id.tv_integral));
        assertEquals("收纳箱", text(at(affordable, 1), R.id.tv_name));
        assertEquals("保温杯", text(at(affordable, 2), R.id.tv_name));
        // The popular tab orders the same products differently from the affordable tab.
        assertEquals(List.of("保温杯", "收纳箱", "电饭煲"), names(popular));

        // The title bar's menu (from the layout) opens the orders.
        ((ViewGroup) mall.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        assertEquals(IntegralOrderActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
        // Adapter position 2 is the second product, because the header takes position 0.
        at(affordable, 2).performClick();
        Intent intent = shadowOf(mall).getNextStartedActivity();
        assertEquals(IntegralProductDetailsActivity.class.getName(), intent.getComponent().getClassName());
        IntegralProductDetailsActivity detail = open(IntegralProductDetailsActivity.class, intent);
        // The address and the product name load separately, so both are waited for.
        until(() -> ((TextView) detail.findViewById(R.id.tv_delivery_address)).length() > 0
                && ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        assertEquals("需支付60积分", ((TextView) detail.findViewById(R.id.ptvAmount)).getText().toString());
        assertEquals("河南,郑州花园路8号", ((TextView) detail.findViewById(R.id.tv_delivery_address)).getText().toString());
        detail.findViewById(R.id.btnSubmit).performClick();

        DoneIntegralProductActivity done = open(DoneIntegralProductActivity.class, shadowOf(detail).getNextStartedActivity());
        until(() -> "张三".equals(((TextView) done.findViewById(R.id.tv_user_name)).getText().toString()));
        // Below the product's 100 points the freight (10) is added.
        assertEquals("10积分", ((TextView) done.findViewById(R.id.tvYunFei)).getText().toString());
        assertEquals("需支付70积分", ((TextView) done.findViewById(R.id.ptvAmount)).getText().toString());

        // Another address from the education module's address list, once the module has started.
        done.findViewById(R.id.ll_address).performClick();
        // The address list belongs to the education module, so its Intent is read only after the
        // module reports its data is ready.
        until(() -> ZJTManager.getInstance().DP_UPDATA);
        Intent pick = shadowOf(done).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent().putExtra("options",
                "{\"consignee\":\"李四\",\"phone\":\"13700000000\",\"text\":\"河南,洛阳\",\"address\":\"中州路1号\",\"default\":0}");
        // The chosen address comes back as the options JSON, with result code 4.
        shadowOf(done).receiveResult(pick, 4, picked);
        assertEquals("李四", ((TextView) done.findViewById(R.id.tv_user_name)).getText().toString());

        // No delivery day yet: the form asks for one and sends nothing.
        tap(done, R.id.btnSubmit);
        assertEquals("请选择最佳送货时间", ShadowToast.getTextOfLatestToast());
        ((TextView) done.findViewById(R.id.tvTime)).setText("2030-1-2");
        confirm(done.getWindow().getDecorView(), R.id.btnSubmit);
        until(() -> done.isFinishing());
        assertEquals(IntegralOrderActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        JSONObject order = StubServer.state().getJSONArray("integralOrders").getJSONObject(0);
        // The order total is the 60 points for the product plus the 10 for freight.
        assertEquals("70", order.getString("totalIntegral"));
        // The stored address joins the region text and the street address with no separator.
        assertEquals("河南,洛阳中州路1号", order.getString("address"));
        // The user's 100 points less the 70 spent leave 30.
        assertEquals("30", user().getString("integral"));
        // One unit leaves product g1's stock.
        assertEquals("4", row("integralProducts", "g1").getString("stock"));
    }

    @Test
    public void pointsOrdersByStatusWithDetail() throws Exception {
        IntegralOrderActivity orders = open(IntegralOrderActivity.class, null);
        RecyclerView all = page(orders, 0);
        RecyclerView pending = page(orders, 1);
        RecyclerView done = page(orders, 2);
        until(() -> shows(all, 1) && shows(done, 1));
        // The status lists load together with the others, so once they are shown the pending list
        // is known to be empty.
        assertEquals(0, count(pending));
        at(all, 0).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(IntegralOrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        IntegralOrderDetailsActivity detail = open(IntegralOrderDetailsActivity.class, intent);
        until(() -> ((TextView) detail.findViewById(R.id.tv_order_no)).length() > 0);
        assertEquals("JF20240501001", ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
        // The detail page shows the order's total and its completed status from the server's
        // order.
        assertEquals("合计35积分", ((TextView) detail.findViewById(R.id.ptvAmount)).getText().toString());
        assertEquals("已完成", ((TextView) detail.findViewById(R.id.tv_order_status)).getText().toString());
    }

    @Test
    public void courseOrdersByStatusAndRefundRequest() throws Exception {
        OrderActivity orders = open(OrderActivity.class, null);
        RecyclerView paid = page(orders, 0);
        RecyclerView refunded = page(orders, 2);
        until(() -> shows(paid, 1) && shows(refunded, 1));
        assertEquals("行测数量关系", text(at(paid, 0), R.id.tv_title));
        // A refunded order hides the refund button.
        assertEquals(View.GONE, at(refunded, 0).findViewById(R.id.btn_can_apply).getVisibility());

        ShadowToast.reset();
        at(paid, 0).findViewById(R.id.btn_can_apply).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // The order leaves the paid list once its status changes on the server.
        until(() -> shows(paid, 0));
        assertEquals("refuseApply", row("courseOrders", "o1").getString("status"));
    }
}
