/*
 * Tests the agent centre for a signed-in user against StubServer's state. The tests cover applying
 * through the agreement, the agent home and its lists, withdrawals by three methods, and managing
 * bank cards. Screens are opened with MineScreens.open. Started intents are read from each
 * screen's shadow, and results are handed back by hand with receiveResult, because Robolectric
 * does not deliver them. Balances and records are checked both on screen and in StubServer's
 * stored state, which is what keeps the amounts consistent from step to step.
 */
package com.mideren.bnyh.app.ui.mine;

import static com.mideren.bnyh.app.ui.mine.MineScreens.open;
import static com.mideren.bnyh.app.ui.mine.MineScreens.tap;
import static com.mideren.bnyh.app.ui.mine.MineScreens.type;
import static com.mideren.bnyh.app.ui.mine.MineScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loper7.layout.TitleBar;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.mine.ui.MineFragment;
import com.mideren.bnyh.app.ui.mine.ui.agent.AgentDrawOrderActivity;
import com.mideren.bnyh.app.ui.mine.ui.agent.AgentHomeActivity;
import com.mideren.bnyh.app.ui.mine.ui.agent.AgentOrderActivity;
import com.mideren.bnyh.app.ui.mine.ui.agent.AgentShareLogActivity;
import com.mideren.bnyh.app.ui.mine.ui.agent.AgentTeamActivity;
import com.mideren.bnyh.app.ui.mine.ui.agent.AgreementActivity;
import com.mideren.bnyh.app.ui.mine.ui.agent.ApplyDrawActivity;
import com.mideren.bnyh.app.ui.mine.ui.agent.BankEditActivity;
import com.mideren.bnyh.app.ui.mine.ui.agent.BankListActivity;
import com.mideren.bnyh.app.ui.mine.ui.share.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.StubServer;

/** The agent centre: applying, the home screen and its lists, withdrawing and the bank cards, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from the same seeded state with user 1001 signed in.
        MineScreens.resetAndLogin();
    }

    private static String text(Object root, int id) {
        // Accepts either an Activity or a View as the root, so one helper reads texts from screens
        // and from list rows alike.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static JSONObject agent() {
        // The signed-in user's agent record. The tests read and change it directly to set or check
        // application status, balance and bank.
        return StubServer.state().getJSONObject("agents").getJSONObject("1001");
    }

    /** The list once it holds count rows. */
    private static RecyclerView rows(Activity screen, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for the adapter count and for at least one laid-out child, because rows are read
        // through getChildAt right afterwards.
        until(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == count && list.getChildCount() > 0);
        assertEquals(count, ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount());
        return list;
    }

    private static String started(Activity screen) {
        // Consumes the next started intent. It throws a NullPointerException if nothing was
        // started.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabLeadsToTheAgreementThenTheAgentHome() throws Exception {
        // Removing the record makes the user a non-agent, so the share button leads to the
        // agreement.
        StubServer.state().getJSONObject("agents").remove("1001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        MineFragment mine = MineFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.onClick(mine.requireView().findViewById(R.id.btnShareApp));
        // peek leaves the intent in place, so started() can still consume it.
        until(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(AgreementActivity.class.getName(), started(host));

        AgreementActivity agreement = open(AgreementActivity.class, null);
        WebView page = (WebView) ((com.loper7.base.widget.bestwebview.X5WebView) agreement.findViewById(R.id.webView)).getView();
        // The agreement text is loaded into the X5WebView's inner WebView with a base URL, so the
        // test waits for that load and checks its data.
        until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("推广员协议"));
        tap(agreement, R.id.btnOk);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // Applying sets agent_status to 1. A second application is then refused with the
        // pending-review toast.
        assertEquals("1", agent().getString("agent_status"));
        // Applying twice only tells the state.
        AgreementActivity again = open(AgreementActivity.class, null);
        tap(again, R.id.btnOk);
        assertEquals("您已申请过，审核中", ShadowToast.getTextOfLatestToast());

        // With agent_status set to 2, the same button opens the agent home instead.
        agent().put("agent_status", "2");
        mine.onClick(mine.requireView().findViewById(R.id.btnShareApp));
        until(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(AgentHomeActivity.class.getName(), started(host));
    }

    @Test
    public void agentHomeShowsCommissionsOrdersTeamAndShareLog() throws Exception {
        AgentHomeActivity home = open(AgentHomeActivity.class, null);
        // The home screen fills its figures after loading, so the test waits for getMData() before
        // reading them.
        until(() -> home.getMData() != null);
        assertEquals("可提现余额：￥50.00", text(home, R.id.tvtxje));
        assertEquals("累计佣金：￥80.00", text(home, R.id.tvyj));
        int[] entries = {R.id.llOrder, R.id.llTeam, R.id.llCode, R.id.llShareLog};
        Class<?>[] screens = {AgentOrderActivity.class, AgentTeamActivity.class, ShareActivity.class, AgentShareLogActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // Each entry must start its own screen, in the order the two arrays are paired.
            assertEquals(screens[i].getName(), started(home));
        }

        RecyclerView orders = rows(open(AgentOrderActivity.class, null), 2);
        assertEquals("订单编号：C20240306002", text(orders.getChildAt(0), R.id.tvCode));
        assertEquals("所得佣金：50.00元", text(orders.getChildAt(0), R.id.tvGetPrice));

        AgentTeamActivity teamScreen = open(AgentTeamActivity.class, null);
        RecyclerView team = rows(teamScreen, 2);
        assertEquals("张三", text(team.getChildAt(0), R.id.tvName));
        assertEquals("50.00", text(team.getChildAt(1), R.id.tvPrice));
        // The second radio button switches the team list to another set, which has one member.
        teamScreen.findViewById(R.id.radioButton2).performClick();
        team = rows(teamScreen, 1);
        assertEquals("赵六", text(team.getChildAt(0), R.id.tvName));

        RecyclerView log = rows(open(AgentShareLogActivity.class, null), 1);
        assertEquals("获得赏金\n2.00元", text(log.getChildAt(0), R.id.tvPrice));
    }

    /**
     * Kept so that the withdrawal result can be handed back with the same intent that started the
     * screen.
     */
    private Intent toDraw;

    /** Opens the withdrawal screen from the agent home, as its button does. */
    private ApplyDrawActivity withdrawal(AgentHomeActivity home) {
        home.findViewById(R.id.tvtx).performClick();
        toDraw = shadowOf(home).getNextStartedActivity();
        // The screen is built from the home's own intent, so it gets whatever extras the home
        // passes it.
        return open(ApplyDrawActivity.class, toDraw);
    }

    @Test
    public void withdrawsByWeChatAlipayAndBankCard() throws Exception {
        AgentHomeActivity home = open(AgentHomeActivity.class, null);
        until(() -> home.getMData() != null);
        ApplyDrawActivity wechat = withdrawal(home);
        until(() -> "切换账号".equals(text(wechat, R.id.tvWx)));
        type(wechat, R.id.etSum, "80");
        tap(wechat, R.id.btnOk);
        // The balance is 50.00, so 80 is refused and nothing is sent.
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        type(wechat, R.id.etSum, "10");
        tap(wechat, R.id.btnOk);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(wechat.isFinishing());
        // No result data is passed; the result code alone makes the home reload, and 50 minus 10
        // gives 40.00.
        shadowOf(home).receiveResult(toDraw, shadowOf(wechat).getResultCode(), null);
        until(() -> "可提现余额：￥40.00".equals(text(home, R.id.tvtxje)));

        ApplyDrawActivity alipay = withdrawal(home);
        until(() -> "切换账号".equals(text(alipay, R.id.tvWx)));
        alipay.findViewById(R.id.rlZFB).performClick();
        // Switching to Alipay shows a bind prompt, because no Alipay account is bound yet.
        until(() -> "立即绑定".equals(text(alipay, R.id.tvWx)));
        alipay.findViewById(R.id.tvWx).performClick();
        tap(alipay, R.id.tvOk);
        // Binding with an empty field is refused; binding works after an account is typed.
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        type(alipay, R.id.etConent, "wang@example.com");
        tap(alipay, R.id.tvOk);
        assertEquals("支付宝账号已绑定", ShadowToast.getTextOfLatestToast());
        type(alipay, R.id.etSum, "5");
        tap(alipay, R.id.btnOk);
        // This withdrawal leaves 35.00.
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        ApplyDrawActivity bank = withdrawal(home);
        bank.findViewById(R.id.rlYL).performClick();
        // The bank option fills in the default card's bank and holder.
        assertEquals("中国工商银行 王小明", text(bank, R.id.tvYL));
        type(bank, R.id.etSum, "5");
        tap(bank, R.id.btnOk);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        JSONArray draws = StubServer.state().getJSONArray("drawOrders");
        assertEquals("王小明", draws.getJSONObject(0).getString("bank_user"));
        assertEquals("中国工商银行", draws.getJSONObject(0).getString("bank_name"));
        // The last 5 brings the balance to 30.00, and the first stored draw order carries the
        // card's holder and bank.
        assertEquals("30.00", agent().getString("amount"));

        ((ViewGroup) bank.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        // The title bar's third child opens the withdrawal records.
        assertEquals(AgentDrawOrderActivity.class.getName(), started(bank));
        RecyclerView records = rows(open(AgentDrawOrderActivity.class, null), 3);
        assertEquals("银行卡", text(records.getChildAt(0), R.id.tvType));
        // Three withdrawals were made, and the first row is the latest one: the 5.00 bank
        // withdrawal.
        assertEquals("5.00元", text(records.getChildAt(0), R.id.tvSum));
    }

    @Test
    public void anAmountThatIsNoNumberIsRefused() throws Exception {
        AgentHomeActivity home = open(AgentHomeActivity.class, null);
        until(() -> home.getMData() != null);
        ApplyDrawActivity draw = withdrawal(home);
        // A lone "." is not a number, so it is refused like an empty amount.
        type(draw, R.id.etSum, ".");
        tap(draw, R.id.btnOk);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // Nothing must reach StubServer's state when the amount is refused.
        assertTrue(StubServer.state().getJSONArray("drawOrders").isEmpty());
    }

    @Test
    public void addsABankCardInTheListAndPicksIt() throws Exception {
        AgentHomeActivity home = open(AgentHomeActivity.class, null);
        until(() -> home.getMData() != null);
        ApplyDrawActivity draw = withdrawal(home);
        draw.findViewById(R.id.rlYL).performClick();
        // Tapping the card line while the bank option is selected opens the card list.
        draw.findViewById(R.id.tvYL).performClick();
        Intent toList = shadowOf(draw).getNextStartedActivity();
        assertEquals(BankListActivity.class.getName(), toList.getComponent().getClassName());
        BankListActivity list = open(BankListActivity.class, toList);
        ViewGroup cards = list.findViewById(R.id.llRoot);
        // One card is seeded, so the list starts with a single child.
        until(() -> cards.getChildCount() == 1);

        list.findViewById(R.id.btnOk).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        BankEditActivity edit = open(BankEditActivity.class, toEdit);
        type(edit, R.id.etName, "王小明");
        type(edit, R.id.etCode, "1234567890123456");
        tap(edit, R.id.btnOk);
        // The first number is refused as unrecognisable. The second number fills the bank name,
        // which happens after typing, so the test waits for it.
        assertEquals("无法识别该银行卡号", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.etCode, "6217000010012345678");
        until(() -> "中国建设银行".equals(text(edit, R.id.tvBank)));
        tap(edit, R.id.btnOk);
        assertTrue(edit.isFinishing());
        // Saving finishes the edit screen and writes the bank to the agent record.
        assertEquals("中国建设银行", agent().getString("bank"));

        shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Returning the edit result makes the list reload with the new card as the second child.
        until(() -> cards.getChildCount() == 2);
        assertEquals("6217000010012345678", text(cards.getChildAt(1), R.id.tvCode));
        cards.getChildAt(1).findViewById(R.id.tvDefault).performClick();
        until(() -> "1".equals(StubServer.state().getJSONArray("banks").getJSONObject(1).getString("is_default")));
        // Setting the new card as default clears the flag on the old one, so only one card is the
        // default.
        assertEquals("0", StubServer.state().getJSONArray("banks").getJSONObject(0).getString("is_default"));

        cards.getChildAt(1).findViewById(R.id.tvChoose).performClick();
        assertTrue(list.isFinishing());
        // Choosing a card finishes the list, and its result fills the withdrawal screen's bank
        // line.
        shadowOf(draw).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("中国建设银行 王小明", text(draw, R.id.tvYL));
    }
}
