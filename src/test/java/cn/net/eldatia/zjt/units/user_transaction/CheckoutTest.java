package cn.net.eldatia.zjt.units.user_transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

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
import cn.net.eldatia.zjt.units.user_transaction.page.UserTransactionActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
        // ButterKnife's click debouncing waits for the main looper; let it run before the next test.
        ShadowLooper.idleMainLooper();
    }

    private static UserTransactionActivity open(String constructParam) throws Exception {
        User_transaction unit = new User_transaction();
        unit.constructParam = constructParam;
        UserTransactionActivity page = Robolectric.buildActivity(UserTransactionActivity.class,
                new Intent().putExtra("unit", unit)).setup().get();
        TextView pay = page.findViewById(R.id.tv_pay);
        ShopPages.waitFor(() -> pay.getText().length() > 0);
        return page;
    }

    private static String payAndWaitForResult(UserTransactionActivity page) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.tv_pay).performClick();
        for (int i = 0; i < 3 && ShadowDialog.getLatestDialog() == before; i++) {
            ShopPages.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        }
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void alipayStaysUnpaidUntilTheTestPays() throws Exception {
        // 45 for the one-year plan: the balance of 30 pays first, 15.00 is left for Alipay.
        UserTransactionActivity page = open("{\"action\":\"transaction\",\"product\":\"qs2\",\"case\":\"c22\"}");
        assertEquals("去支付", ((TextView) page.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals("￥15.00", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("张三  13800000000", ((TextView) page.findViewById(R.id.tv_user_name_phone)).getText().toString());

        assertEquals("支付未完成", payAndWaitForResult(page));
        assertEquals("[]", Pdu.dp.get("p.user.virtual_goods.question_set"));

        PayTask.setPaidForTest(true);
        StubServer.state().getJSONObject("pdu").getJSONObject("shop").put("payments_succeed", true);
        assertEquals("支付成功", payAndWaitForResult(page));
        assertTrue(Pdu.dp.getJsonArray("p.user.virtual_goods.question_set").contains("qs2"));
        assertEquals("0.00", Pdu.dp.get("p.user.wallet.balance"));
    }

    @Test
    public void balanceBuysWhenItCoversThePrice() throws Exception {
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
        page.findViewById(R.id.ll_wx).performClick();
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.tv_pay).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
