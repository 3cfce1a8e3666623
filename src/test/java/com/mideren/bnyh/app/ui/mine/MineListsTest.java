/*
 * Exercises the mine section's list screens, namely collections, browse history, messages and
 * sharing, against StubServer after MineScreens.resetAndLogin. Tabbed screens are read through
 * their ViewPager adapter's fragments. Each fragment holds an EasyRecyclerView, and its
 * RecyclerArrayAdapter count gives the rows; a row is laid out on demand before its views are
 * clicked. Row clicks are checked by the activity they start, and deletes by both the list count
 * and the arrays left in StubServer's state. Delete and clear prompts are answered through
 * confirm, which clicks the submit button of the latest dialog.
 */
package com.mideren.bnyh.app.ui.mine;

import static com.mideren.bnyh.app.ui.mine.MineScreens.open;
import static com.mideren.bnyh.app.ui.mine.MineScreens.until;
import static com.mideren.bnyh.app.ui.mine.MineScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loper7.base.adapter.ViewPagerAdapter;
import com.mideren.bnyh.app.CitySiteManager;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.SystemConfigManager;
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeDetailsActivity;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty;
import com.mideren.bnyh.app.ui.mine.ui.browse.BrowseHistoryActivity;
import com.mideren.bnyh.app.ui.mine.ui.collect.CollectActivity;
import com.mideren.bnyh.app.ui.mine.ui.message.MessageListActivity;
import com.mideren.bnyh.app.ui.mine.ui.share.ShareActivity;
import com.mideren.bnyh.app.ui.mine.ui.wallet.WalletActivity;
import com.mideren.bnyh.app.ui.nearby.ui.NearDetailAty;
import com.mideren.bnyh.app.ui.web.CommonWebActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.backend.StubServer;

/** Collections, browse history, messages and sharing, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    @Before
    public void setUp() throws Exception {
        MineScreens.resetAndLogin();
    }

    private static List<? extends Fragment> tabs(Activity screen) {
        // Returns the fragments in pager order, the order the tests index with get(0) to get(4).
        return ((ViewPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter()).getmFragments();
    }

    private static RecyclerView list(Fragment tab) {
        return ((EasyRecyclerView) tab.requireView().findViewById(R.id.easyRecyclerView)).getRecyclerView();
    }

    /** The rows of a tab's list, its footer left out. */
    private static int count(Fragment tab) {
        // RecyclerArrayAdapter's getCount counts data items, unlike the RecyclerView adapter's
        // getItemCount, so an emptied list reads 0.
        return ((RecyclerArrayAdapter<?>) list(tab).getAdapter()).getCount();
    }

    /** The laid-out row at the position of a list. */
    private static View row(RecyclerView list, int position) {
        // A forced measure and layout at 1080 by 2000 pixels binds holders for the visible
        // positions. A position with no holder makes the next line fail on null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Clicks the submit button of the most recent dialog, which is what the delete and clear
        // prompts both need.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_submit).performClick();
    }

    private static String opened(Activity screen) {
        // Takes the started intent off the queue, so each call reads the next screen started.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void collectionsOfFiveKindsOpenAndDelete() throws Exception {
        CollectActivity collect = open(CollectActivity.class, null);
        List<? extends Fragment> tabs = tabs(collect);
        // The five tabs load asynchronously: two rows in the first tab and one in each of the
        // other four.
        until(() -> count(tabs.get(0)) == 2 && count(tabs.get(1)) == 1 && count(tabs.get(2)) == 1
                && count(tabs.get(3)) == 1 && count(tabs.get(4)) == 1);
        // Tab 1 holds a house for sale and tab 2 a rent house, each shown in its own price format.
        assertEquals("￥150万", text(row(list(tabs.get(1)), 0), R.id.ptv_price));
        assertEquals("￥1200元/月", text(row(list(tabs.get(2)), 0), R.id.ptv_price));

        // A valid row opens its page; the rent house is no longer valid and only says so.
        row(list(tabs.get(1)), 0).findViewById(R.id.linear_content).performClick();
        // The house row passes its id and type 1 to the detail screen.
        Intent house = shadowOf(collect).getNextStartedActivity();
        assertEquals(BuyHouseDetailAty.class.getName(), house.getComponent().getClassName());
        assertEquals("h1", house.getStringExtra("id"));
        assertEquals(1, house.getIntExtra("type", 0));
        row(list(tabs.get(2)), 0).findViewById(R.id.linear_content).performClick();
        // No intent is queued for the lapsed row; the message is read from the decor view of the
        // latest dialog.
        assertNull(shadowOf(collect).getNextStartedActivity());
        assertEquals("此条记录已失效", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_tv_content));
        row(list(tabs.get(3)), 0).findViewById(R.id.linear_content).performClick();
        assertEquals(NearDetailAty.class.getName(), opened(collect));
        row(list(tabs.get(4)), 0).findViewById(R.id.linear_content).performClick();
        assertEquals(NoticeDetailsActivity.class.getName(), opened(collect));

        // Each kind deletes its first row in the back end, and the list follows.
        for (Fragment tab : tabs) {
            // before is fixed for each pass so the lambda can compare against it.
            int before = count(tab);
            row(list(tab), 0).findViewById(R.id.btn_delete).performClick();
            confirm();
            // The delete goes through StubServer, and the list shrinks only once the reply
            // arrives.
            until(() -> count(tab) == before - 1);
            assertEquals(before - 1, count(tab));
        }
        // Tabs 1 to 4 share the myCollects array, which deleting their single rows empties. Tab 0
        // uses courseCollects, where deleting the first of two leaves c2.
        assertTrue(StubServer.state().getJSONArray("myCollects").isEmpty());
        assertEquals(JSONArray.parseArray("[\"c2\"]"), StubServer.state().getJSONObject("courseCollects").getJSONArray("1001"));
    }

    @Test
    public void browseHistoryDeletesOneRecordAndClearsATab() throws Exception {
        // The city configuration is synced and awaited before the screen opens.
        CitySiteManager.getInstance().syncConfig();
        until(() -> CitySiteManager.getInstance().getConfig() != null);
        BrowseHistoryActivity browse = open(BrowseHistoryActivity.class, null);
        List<? extends Fragment> tabs = tabs(browse);
        // Tab 2 is not waited for; tabs 0, 1 and 3 hold 1, 2 and 1 records.
        until(() -> count(tabs.get(0)) == 1 && count(tabs.get(1)) == 2 && count(tabs.get(3)) == 1);

        // Deleting the first house to buy leaves the second as row 0.
        row(list(tabs.get(1)), 0).findViewById(R.id.btn_delete).performClick();
        confirm();
        until(() -> count(tabs.get(1)) == 1);
        assertEquals("郑东新区四室", text(row(list(tabs.get(1)), 0), R.id.tv_title));

        // The title bar's menu clears the shown tab: the courses, then the houses to buy.
        TextView clear = (TextView) ((ViewGroup) browse.findViewById(R.id.titleBar)).getChildAt(2);
        // Child 2 of the title bar is the menu text.
        assertEquals("清空", clear.getText().toString());
        // The pager starts on tab 0, so the first clear asks about course records and empties the
        // user's courseViews array.
        clear.performClick();
        assertEquals("是否清空课程浏览记录", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_tv_content));
        confirm();
        until(() -> count(tabs.get(0)) == 0);
        assertTrue(StubServer.state().getJSONObject("courseViews").getJSONArray("1001").isEmpty());
        ((ViewPager) browse.findViewById(R.id.viewPager)).setCurrentItem(1);
        // On tab 1, clearing removes its house records from myViews but keeps tab 3's one entry,
        // so that tab's count stays 1.
        clear.performClick();
        confirm();
        until(() -> count(tabs.get(1)) == 0);
        assertEquals(0, count(tabs.get(1)));
        assertEquals(1, StubServer.state().getJSONArray("myViews").size());
        assertEquals(1, count(tabs.get(3)));
    }

    @Test
    public void messagesAreReadRoutedByKindAndDeleted() throws Exception {
        MessageListActivity messages = open(MessageListActivity.class, null);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // Three messages load: rows 0 and 1 route to screens, and row 2 is plain text.
        until(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 3);
        // Only unread rows show the dot; row 2 starts out read.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.view_unRead).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.view_unRead).getVisibility());

        // A sale message opens the house and is read; an account one opens the wallet.
        row(list, 0).findViewById(R.id.linear_content).performClick();
        Intent house = shadowOf(messages).getNextStartedActivity();
        assertEquals(BuyHouseDetailAty.class.getName(), house.getComponent().getClassName());
        assertEquals("h1", house.getStringExtra("id"));
        // The read mark reaches StubServer asynchronously, so isView is polled.
        until(() -> StubServer.state().getJSONArray("messages").getJSONObject(0).getBooleanValue("isView"));
        assertTrue(StubServer.state().getJSONArray("messages").getJSONObject(0).getBooleanValue("isView"));
        row(list, 1).findViewById(R.id.linear_content).performClick();
        // An account message opens the wallet.
        assertEquals(WalletActivity.class.getName(), opened(messages));

        // A plain message shows its full text.
        row(list, 2).findViewById(R.id.linear_content).performClick();
        // The plain message's screen starts only after a wait, hence the polling before the intent
        // is taken.
        until(() -> shadowOf(messages).peekNextStartedActivity() != null);
        Intent text = shadowOf(messages).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("<p>欢迎使用本应用</p>", text.getStringExtra("htmlData"));

        // This delete needs no confirm. Removing row 0 moves the points message up to row 0 and
        // leaves two messages in StubServer.
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        until(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 2);
        assertEquals("积分到账", text(row(list, 0), R.id.message_tv_title));
        assertEquals(2, StubServer.state().getJSONArray("messages").size());
    }

    @Test
    public void shareCopiesCodeAndLinkAndEarnsPointsWhenShared() throws Exception {
        // The system configuration is synced and awaited before the share screen opens.
        SystemConfigManager.getInstance().syncConfig();
        until(() -> SystemConfigManager.getInstance().getConfig() != null);
        ShareActivity share = open(ShareActivity.class, null);
        // The promo button shows the user's code, R1001, after its label.
        assertEquals("我的推广码  R1001", text(share.getWindow().getDecorView(), R.id.btn_promo_code));
        ClipboardManager clipboard = share.getSystemService(ClipboardManager.class);
        // Tapping the code copies only the code; btn_copy then replaces the clip with the share
        // link.
        share.findViewById(R.id.btn_promo_code).performClick();
        assertEquals("R1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        share.findViewById(R.id.btn_copy).performClick();
        assertEquals("http://share.example/share/app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A share goes through the share service (whose stand-in reports it failed); one that is done earns the points.
        share.findViewById(R.id.btn_wechat).performClick();
        // Calling the listener's onResult directly reports a finished WeChat share. That earns
        // points, and until waits for the user's integral to reach 105.
        share.getShareListener().onResult(SHARE_MEDIA.WEIXIN);
        until(() -> "105".equals(user().getString("integral")));
        assertEquals("105", user().getString("integral"));
    }
}
