/*
 * Covers the account screens of the mine section: personal and company authentication, the wallet
 * and the recharge screen, each against StubServer's state after MineScreens.resetAndLogin. The
 * authentication tests fill a form fragment taken from the screen's ViewPager adapter, where index
 * 0 is the personal form and index 1 the company form. Picked photos are fed back to that form as
 * PictureSelector results. The tests check both the refusal toast for an incomplete form and the
 * record stored under "1001" once the form is complete. The recharge test holds payment back with
 * PayTask's static test flag and releases it later, so tearDown resets that flag for the tests
 * that follow.
 */
package com.mideren.bnyh.app.ui.mine;

import static com.mideren.bnyh.app.ui.mine.MineScreens.open;
import static com.mideren.bnyh.app.ui.mine.MineScreens.tap;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.loper7.base.adapter.ViewPagerAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.mine.ui.auth.AuthenticationActivity;
import com.mideren.bnyh.app.ui.mine.ui.wallet.RechargeActivity;
import com.mideren.bnyh.app.ui.mine.ui.wallet.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import stub.backend.StubServer;

/** Personal and company authentication, the wallet and recharging, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

    @Before
    public void setUp() throws Exception {
        // Resets StubServer and logs in, so every test sees the same user record that user()
        // returns.
        MineScreens.resetAndLogin();
    }

    @After
    public void tearDown() {
        // The paid flag is static on PayTask; left true, it would let a later recharge succeed
        // without the test releasing it.
        PayTask.setPaidForTest(false);
    }

    @Test
    public void companyAuthReloadsNameAndCodeInTheirFields() throws Exception {
        // A company record with status 3 and a fail reason, already holding a name, a credit code
        // and one licence.
        JSONObject auth = JSONObject.parseObject("{\"type\":2,\"status\":3,\"authName\":\"郑州某物业公司\","
                + "\"authCode\":\"91410100MA000000X1\",\"failReason\":\"执照不清晰\",\"businessLicence\":[\"http://cdn.example/files/l.png\"]}");
        StubServer.state().getJSONObject("auths").put("1001", auth);
        // The logged-in user is marked as type "2" before the screen opens, which is the case in
        // which the company fields get filled from this record.
        LoginManager.getInstance().getUserInfoBean().setType("2");
        AuthenticationActivity screen = open(AuthenticationActivity.class, null);
        // The record is applied asynchronously; the name field gaining text is the sign that it
        // has arrived.
        until(() -> ((TextView) screen.findViewById(R.id.et_company_name)).length() > 0);
        assertEquals("郑州某物业公司", ((EditText) screen.findViewById(R.id.et_company_name)).getText().toString());
        assertEquals("91410100MA000000X1", ((EditText) screen.findViewById(R.id.et_credit_code)).getText().toString());
        // The fields stay editable for this record, so it can be corrected and sent again.
        assertTrue(screen.findViewById(R.id.et_company_name).isEnabled());
    }

    @Test
    public void companyAuthIsCheckedThenSubmittedForReview() throws Exception {
        AuthenticationActivity screen = open(AuthenticationActivity.class, null);
        // The company form's view is searched directly because both forms use the same ids, such
        // as btn_submit.
        View form = ((ViewPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter()).getmFragments().get(1).requireView();
        ((EditText) form.findViewById(R.id.et_company_name)).setText("郑州某物业公司");
        // Without the credit code nothing is sent.
        form.findViewById(R.id.btn_submit).performClick();
        // The credit-code check runs before any request, so nothing is stored for "1001".
        assertEquals("请输入社会统一信用代码", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.state().getJSONObject("auths").get("1001"));

        ((EditText) form.findViewById(R.id.et_credit_code)).setText("91410100MA000000X1");
        GridView licences = form.findViewById(R.id.gridView);
        Thread.sleep(800); // the selector ignores an open within 0.8 s of the last
        // Child 0 of the licence grid holds the add button, which starts the picker for a result.
        // receiveResult answers that exact intent.
        licences.getChildAt(0).findViewById(R.id.itemImage_image_add).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("licence", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The adapter count reaching 2 shows the picked licence has joined the grid beside its add
        // cell.
        until(() -> licences.getAdapter().getCount() == 2);
        // Clears earlier toasts so the check after submitting sees only the submit's own result.
        ShadowToast.reset();
        form.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes the screen; that is awaited before the toast is read.
        until(() -> screen.isFinishing());
        assertEquals("已提交认证，我们将尽快为您审核", ShadowToast.getTextOfLatestToast());
        JSONObject auth = StubServer.state().getJSONObject("auths").getJSONObject("1001");
        // The fields are joined into one string for a single comparison: type 2, the name, the
        // code and a licence count of 1.
        assertEquals("2|郑州某物业公司|91410100MA000000X1|1", auth.getString("type") + "|" + auth.getString("authName") + "|"
                + auth.getString("authCode") + "|" + auth.getJSONArray("businessLicence").size());
        // The user record's type also becomes "2" after the company submit.
        assertEquals("2", user().getString("type"));
    }

    @Test
    public void walletShowsAmountsAndTransactionsByType() throws Exception {
        WalletActivity wallet = open(WalletActivity.class, null);
        // Balance and points show as "20.00" and "100" as soon as the screen opens.
        assertEquals("20.00", ((TextView) wallet.findViewById(R.id.tvBalance)).getText().toString());
        assertEquals("100", ((TextView) wallet.findViewById(R.id.tvIntegral)).getText().toString());
        RecyclerView balance = wallet.findViewById(R.id.recyclerView);
        // Waits for both the data and the laid-out rows, since row 0 is read as a child view.
        until(() -> balance.getAdapter().getItemCount() > 0 && balance.getChildCount() > 0);
        assertEquals("余额充值", ((TextView) balance.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("+20.00", ((TextView) balance.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());

        wallet.findViewById(R.id.btnRechargeIntegral).performClick();
        // The points button starts RechargeActivity with type "integral", the same extra the
        // recharge test passes in.
        Intent recharge = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("integral", recharge.getStringExtra("type"));
    }

    @Test
    public void rechargeStaysUnpaidUntilThePaymentIsPaid() throws Exception {
        Intent intent = new Intent().putExtra("type", "integral");
        // The component is set explicitly so the intent handed to open names RechargeActivity
        // together with its type extra.
        intent.setClassName("com.mideren.bnyh.app", RechargeActivity.class.getName());
        RechargeActivity recharge = open(RechargeActivity.class, intent);
        RecyclerView options = recharge.findViewById(R.id.recyclerRechargeNumber);
        // Two laid-out children mean both recharge options have loaded.
        until(() -> options.getChildCount() == 2);
        tap(recharge, R.id.btnSubmit);
        // With no option chosen, the submit is refused.
        assertEquals("请选择充值选项", ShadowToast.getTextOfLatestToast());

        options.getChildAt(0).performClick();
        // Choosing the first option changes the button text to its price, 10.
        assertEquals("支付10元", ((TextView) recharge.findViewById(R.id.btnSubmit)).getText().toString());
        ShadowToast.reset();
        // Submitting creates an order paid by alipay; the condition waits until StubServer holds
        // exactly one such order.
        recharge.findViewById(R.id.btnSubmit).performClick();
        until(() -> StubServer.state().getJSONArray("rechargeOrders").size() == 1
                && "alipay".equals(StubServer.state().getJSONArray("rechargeOrders").getJSONObject(0).getString("payment")));
        // The condition never holds, so this spends the whole wait of until. The checks below then
        // see the screen after the unpaid payment has had time to report.
        until(() -> false);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(recharge.isFinishing());
        // The order for the first option asks for 100 points.
        assertEquals("100", StubServer.state().getJSONArray("rechargeOrders").getJSONObject(0).getString("quantity"));

        // With the flag set, the next submit is paid: the screen shows a success toast, returns
        // RESULT_OK, and the user's points read "100".
        PayTask.setPaidForTest(true);
        tap(recharge, R.id.btnSubmit);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        assertEquals("100", user().getString("integral"));
    }

    /** Picks a photo for a card side in the (served) picture selector and waits for its upload. */
    private static void pickCard(AuthenticationActivity screen, View form, int side) throws Exception {
        Thread.sleep(800); // the selector ignores an open within 0.8 s of the last
        // The card side's view opens the picker; the started intent is kept so receiveResult can
        // answer that exact request.
        form.findViewById(side).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("card", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        // Both the path and the compress path point at the same temp file.
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The latest dialog is showing while the card uploads; it closing means the upload is
        // done.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void personalAuthIsCheckedThenSubmittedForReview() throws Exception {
        AuthenticationActivity screen = open(AuthenticationActivity.class, null);
        View form = ((ViewPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter()).getmFragments().get(0).requireView();
        ((EditText) form.findViewById(R.id.edt_real_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.edt_id_code)).setText("41010519900101123X");
        // The name, the ID number and the front of the card are filled, leaving only the back side
        // missing.
        pickCard(screen, form, R.id.img_card_front);

        // Without the back of the card nothing is sent.
        tap(screen, R.id.btn_submit);
        // The missing back side is caught before sending, so no record exists yet.
        assertEquals("请上传身份证国徽面", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.state().getJSONObject("auths").get("1001"));

        pickCard(screen, form, R.id.img_card_behind);
        tap(screen, R.id.btn_submit);
        assertEquals("已提交认证，我们将尽快为您审核", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JSONObject auth = StubServer.state().getJSONObject("auths").getJSONObject("1001");
        // A personal submit stores status 2 and a link to the uploaded back side, and sets the
        // user's status text.
        assertEquals(2, auth.getIntValue("status"));
        assertEquals("王小明", auth.getString("authName"));
        assertTrue(auth.getString("identityCardBack").startsWith("http://cdn.example/files/upload/2-card"));
        assertEquals("认证中", user().getString("authStatusValues"));
    }
}
