/*
 * Robolectric tests of the recorded-lesson player page. Before each test the stub back end is
 * started and reset, course c11 is owned, and the education module is started. RxJava's
 * computation scheduler is also swapped for a TestScheduler, so scheduled work runs only when a
 * test advances that clock. Tests open the page through watch and move time two ways: the main
 * looper drives the player's position, and the test clock drives position reporting. They then
 * check what the server stored, the cached playlist on disk, and how playback reacts to pause,
 * resume and phone calls.
 */
package cn.net.eldatia.zjt.units.user_course_vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dl7.player.media.IjkPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.UnitPages;
import cn.net.eldatia.zjt.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.zjt.units.user_course_vod.page.UserCourseVodActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecordedLessonTest {
    /**
     * One clock per test instance; JUnit makes a new instance for each test, so advanced time
     * never carries over.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void start() throws Exception {
        // Reset follows start so every test begins from the server's default data whatever an
        // earlier test wrote.
        StubServer.start();
        StubServer.reset();
        UnitPages.own("c11");
        EducationStart.run("7");
        // The hook has to be in place before the page opens, since Schedulers.computation() is
        // read through it when the page schedules its work.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void stop() {
        // Removes the hook so the TestScheduler does not reach later test classes.
        RxJavaHooks.reset();
    }

    /** Opens the lesson and waits until its player shows the title. */
    private static IjkPlayerView watch(String param, String title) throws InterruptedException {
        UserCourseVodActivity page = UnitPages.open(UnitPages.host(), "user_course_vod", param, UserCourseVodActivity.class);
        IjkPlayerView player = page.findViewById(R.id.player_view);
        // Both conditions are awaited: the title proves the lesson loaded, and the shown cache
        // button proves the page finished building its controls.
        EducationStart.loopUntil(() -> UnitPages.shows(player, title) && page.findViewById(R.id.ll_cache).isShown());
        return player;
    }

    private static int lookTime(String vid) {
        // fastjson's getIntValue yields 0 for a missing key, so 0 means nothing is stored for that
        // video yet.
        return StubServer.state().getJSONObject("pdu").getJSONObject("courses").getJSONObject("look_time").getIntValue(vid);
    }

    @Test
    public void theWatchedPositionGoesThroughTheSubmitQueueAndPlaybackGoesOnFromIt() throws Exception {
        IjkPlayerView player = watch("{\"id\":\"12\",\"is_cache\":\"1\",\"type\":\"1\",\"open\":\"\"}", "第二节 数量关系");
        int at = player.getCurPosition();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second of main-looper time moves the position by exactly 1000 ms, so the player
        // advances on the looper clock.
        assertEquals(at + 1000, player.getCurPosition());

        player.seekTo(90_000);
        // Five seconds on the test clock fire the periodic report; the report is queued in Pdu.dp
        // under "s" rather than sent, so the server still holds 0.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        EducationStart.loopUntil(() -> Pdu.dp.get("s").contains("submit_look_time"));
        assertEquals(0, lookTime("12"));

        // The next call carries the queue; the stand-in takes it and the client drops it.
        IjkPlayerView again = watch("{\"id\":\"12\",\"is_cache\":\"1\",\"type\":\"1\",\"open\":\"\"}", "第二节 数量关系");
        // The 90_000 ms seek reaches the server as 90 seconds once the next request carries the
        // queue.
        assertEquals(90, lookTime("12"));
        // The position is cut to whole seconds before comparing, e.g. 90_437 / 1000 * 1000 =
        // 90_000, so resuming a little past the stored point still passes.
        assertEquals(90_000, again.getCurPosition() / 1000 * 1000);
        assertTrue(!Pdu.dp.get("s").contains("submit_look_time"));
    }

    @Test
    public void aCachedVideoPlaysFromItsLocalCopy() throws Exception {
        DownLoadingBean cached = UnitPages.cached("11", 2);

        // The player shows the cached copy's title, and plays the playlist written for it.
        watch("{\"id\":\"11\",\"is_cache\":\"1\",\"type\":\"1\",\"open\":\"local\"}", cached.title);
        String playlist = cached.dirPath + "/v.f220.m3u8";
        assertTrue(new String(Files.readAllBytes(new File(playlist).toPath()), StandardCharsets.UTF_8).contains(cached.m3u8 + "\n"));
    }

    @Test
    public void playbackStopsWhileTheScreenIsAwayAndGoesOnWhenItIsBack() throws Exception {
        IjkPlayerView player = watch("{\"id\":\"12\",\"is_cache\":\"1\",\"type\":\"1\",\"open\":\"\"}", "第二节 数量关系");
        UserCourseVodActivity page = (UserCourseVodActivity) player.getContext();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // While paused, a second on the looper must leave the position unchanged; after resume the
        // same second adds 1000 ms.
        instrumentation.callActivityOnPause(page);
        int at = player.getCurPosition();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(at, player.getCurPosition());
        instrumentation.callActivityOnResume(page);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(at + 1000, player.getCurPosition());
    }

    @Test
    public void aCallPausesPlaybackUntilItEndsAndAClosedLessonNoLongerListens() throws Exception {
        IjkPlayerView player = watch("{\"id\":\"12\",\"is_cache\":\"1\",\"type\":\"1\",\"open\":\"\"}", "第二节 数量关系");
        UserCourseVodActivity page = (UserCourseVodActivity) player.getContext();
        // The broadcast is processed on the looper before the call state changes, so the page's
        // listener is in place when the ringing state arrives.
        page.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        ShadowTelephonyManager phone = shadowOf(page.getSystemService(TelephonyManager.class));
        // Ringing freezes the position for a second of looper time; going idle lets it advance by
        // 1000 ms again.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        int at = player.getCurPosition();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(at, player.getCurPosition());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(at + 1000, player.getCurPosition());

        // Destroying the page must unregister its listener, which leaves the shadow's event flags
        // at LISTEN_NONE.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
    }
}
