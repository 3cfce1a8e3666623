/*
 * Opens the wallet unit through ShopPages against the reset stub server and checks the balance
 * text. It then follows the top bar to the history page and checks the three tab titles and the
 * amounts and times listed. Each test starts from the stub's initial data, and teardown idles the
 * main looper so debounced clicks work again.
 */
package cn.net.eldatia.zjt.units.user_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.ShopPages;
import cn.net.eldatia.zjt.units.user_wallet.page.UserWalletActivity;
import cn.net.eldatia.zjt.units.user_wallet.page.UserWalletDetailActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        // Runs after the reset so the app starts from the stub's fresh data.
        EducationStart.run("7");
    }

    /** ButterKnife's click debouncing waits for the main looper; let it run before the next test. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void walletShowsTheBalanceAndItsHistoryByType() throws Exception {
        Activity wallet = ShopPages.open(ShopPages.host(), "user_wallet", "{}");
        assertTrue(wallet instanceof UserWalletActivity);
        TextView balance = wallet.findViewById(R.id.tv_money);
        // The balance arrives asynchronously, so the test waits for any text before comparing it.
        ShopPages.waitFor(() -> balance.getText().length() > 0);
        assertEquals("30.00", balance.getText().toString());

        wallet.findViewById(R.id.ll_topbar_right).performClick();
        // ShopPages.started returns the activity that the wallet page started from the top-bar
        // click.
        Activity history = ShopPages.started(wallet);
        assertTrue(history instanceof UserWalletDetailActivity);
        ViewPager tabs = history.findViewById(R.id.vp_record);
        assertEquals(Arrays.asList("全部", "充值", "消费"), Arrays.asList(tabs.getAdapter().getPageTitle(0),
                tabs.getAdapter().getPageTitle(1), tabs.getAdapter().getPageTitle(2)));
        // "All" lists both records, newest first; the next tab only the recharge, the last only the purchase.
        ShopPages.waitFor(() -> ShopPages.texts(history, R.id.tv_money).size() == 3);
        assertEquals(Arrays.asList("-20.00", "+50.00", "+50.00"), ShopPages.texts(history, R.id.tv_money));
        assertEquals(Arrays.asList("2023-11-15 06:15", "2023-11-15 06:13", "2023-11-15 06:13"), ShopPages.texts(history, R.id.tv_time));
        // Moving to the last tab creates the purchase page, which adds its single -20.00 after the
        // three texts already there, four in all.
        tabs.setCurrentItem(2);
        ShopPages.waitFor(() -> ShopPages.texts(history, R.id.tv_money).size() == 4);
        assertEquals(Arrays.asList("-20.00", "+50.00", "+50.00", "-20.00"), ShopPages.texts(history, R.id.tv_money));
    }
}
