/*
 * Opens live class 41 of owned course c11 and checks three things: the player starts, the chat
 * tab's title shows an online count, and a sent message appears in the room's list. Setup replaces
 * RxJava's computation scheduler with a TestScheduler and teardown restores it, so periodic work
 * scheduled there moves only when the test advances the clock. The chat input is a popup window,
 * found through the application shadow's latest popup.
 */
package cn.net.eldatia.zjt.units.user_course_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dl7.player.media.IjkPlayerView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.ui.fragment.ChatRoomFragment_TX;
import cn.net.eldatia.zjt.units.UnitPages;
import cn.net.eldatia.zjt.units.user_course_live.model.ChatRoomBean;
import cn.net.eldatia.zjt.units.user_course_live.page.UserCourseLiveActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {
    /**
     * Virtual clock handed out for every Schedulers.computation() call while the hook is set; its
     * time passes only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        UnitPages.own("c11");
        EducationStart.run("7");
        // Set after EducationStart.run, so the hook applies to computation schedulers requested
        // from here on.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void stop() {
        // Clears every RxJava hook so later tests get the real schedulers again.
        RxJavaHooks.reset();
    }

    @Test
    public void aLiveClassPlaysCountsItsOnlineMembersAndChats() throws Exception {
        UserCourseLiveActivity page = UnitPages.open(UnitPages.host(), "user_course_live", "{\"id\":\"41\"}", UserCourseLiveActivity.class);
        IjkPlayerView player = page.findViewById(R.id.player_view);
        // The player shows the class's title and its pause control: the stream plays.
        EducationStart.loopUntil(() -> UnitPages.shows(player, "考前直播答疑"));
        assertTrue(UnitPages.shows(player, "\u275A\u275A"));

        // The chat tab shows how many of the room's members are online, asked every post_time.
        TextView chatTab = (TextView) ((SmartTabLayout) page.findViewById(R.id.stl_label)).getTabAt(0);
        // One virtual second fires the online-count request waiting on the computation clock. The
        // loop then waits for its answer to reach tab 0.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        EducationStart.loopUntil(() -> "互动(2)".equals(chatTab.getText().toString()));
        assertEquals("互动(2)", chatTab.getText().toString());

        // The chat fragment must be first in the fragment manager, matching tab 0.
        Fragment chat = page.getSupportFragmentManager().getFragments().get(0);
        assertEquals(ChatRoomFragment_TX.class, chat.getClass());
        chat.getView().findViewById(R.id.text_panel).performClick();
        // The input panel opens as a popup window rather than a dialog, so it is read from the
        // application shadow's latest popup.
        View input = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.et_input)).setText("老师好");
        input.findViewById(R.id.btn_send).performClick();
        @SuppressWarnings("unchecked")
        RecyclerArrayAdapter<ChatRoomBean> messages = (RecyclerArrayAdapter<ChatRoomBean>)
                ((EasyRecyclerView) chat.getView().findViewById(R.id.erv_chat)).getAdapter();
        // The message is in the adapter right after the send click, with no wait for a reply.
        assertEquals(1, messages.getCount());
        assertEquals("老师好", messages.getItem(0).userMessage);
        assertEquals("学员7", messages.getItem(0).userNickName);
    }
}
