/*
 * Tests the course video cache from choosing videos to having files on disk. VodCacheActivity
 * lists the chapters of c11. cacheChapter selects one whole chapter and confirms, which opens
 * DownLoaddingActivity, and binding its rows starts the downloads. status reads the downloader's
 * record and cache reads CacheVideoUtil's, with -1 for no record. Each synchronized block keeps
 * downloads pending while pause or clear is checked. After the first block is left, the resumed
 * downloads finish. Both blocks share the choice page and its files.
 */
package cn.net.eldatia.zjt.units.download_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.UnitPages;
import cn.net.eldatia.zjt.units.download_downloading.page.DownLoaddingActivity;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.zjt.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.domain.DownloadInfo;
import stub.backend.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        UnitPages.own("c11");
        EducationStart.run("7");
    }

    private static void layout(View view) {
        // Fixed 480x800 measure and layout, so the RecyclerView binds its rows without a real
        // screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Chooses the whole chapter on the page and adds it to the cache, which opens the downloads in progress. */
    private static DownLoaddingActivity cacheChapter(VodCacheActivity choice, int chapter, String chosen) {
        ((ViewPager) choice.findViewById(R.id.vp_content)).setCurrentItem(chapter);
        choice.findViewById(R.id.ll_select_all).performClick();
        // The selection label is checked before confirming. That proves the select-all click took
        // effect on the chosen chapter.
        assertEquals(chosen, text(choice.getWindow().getDecorView(), R.id.tv_total));
        choice.findViewById(R.id.tv_confirm).performClick();
        DownLoaddingActivity downloading = UnitPages.started(choice, DownLoaddingActivity.class);
        // Binding a row starts its download.
        layout(downloading.findViewById(R.id.recyclerView));
        return downloading;
    }

    private static int status(String id) {
        // The downloader's id is the hash of "c11/" + id, for example "c11/11".hashCode(). This is
        // the same string as the folder that UnitPages.cached uses.
        DownloadInfo info = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getDownloadById(("c11/" + id).hashCode());
        return info == null ? -1 : info.getStatus();
    }

    private static int cache(String id) {
        // Returns the record's cache field: 1 while caching and 2 once cached.
        return CacheVideoUtil.getInstance().getVideoById(id) == null ? -1 : CacheVideoUtil.getInstance().getVideoById(id).getIntValue("cache");
    }

    @Test
    public void chosenVideosDownloadIntoTheCacheWithPauseResumeAndClear() throws Exception {
        VodCacheActivity choice = UnitPages.open(UnitPages.host(), "download_prepare_coursevideo", "{\"no\":\"c11\"}", VodCacheActivity.class);
        // Chapter data arrives asynchronously. The test waits until list_check holds four entries.
        EducationStart.loopUntil(() -> choice.list_check.size() == 4);
        assertEquals(3, ((ViewPager) choice.findViewById(R.id.vp_content)).getAdapter().getCount());

        DownLoaddingActivity downloading;
        // While the stand-in is held, the downloads cannot get their files.
        synchronized (StubServer.class) {
            downloading = cacheChapter(choice, 1, "已选2个，共0M");
            // Records are created in state 1 as soon as the choice is confirmed, before any file
            // arrives.
            assertEquals(1, cache("11"));
            assertEquals(1, cache("12"));
            // Moves the main clock 600 ms, so delayed updates to the page run before its button
            // label is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals("全部暂停", text(downloading.getWindow().getDecorView(), R.id.tv_all_pause));
            downloading.findViewById(R.id.ll_pause).performClick();
            // Pausing completes off the main thread, so the test loops until the downloader
            // reports it.
            EducationStart.loopUntil(() -> status("11") == DownloadInfo.STATUS_PAUSED);
            assertEquals(DownloadInfo.STATUS_PAUSED, status("11"));
            assertEquals(DownloadInfo.STATUS_PAUSED, status("12"));
            assertEquals("全部开始", text(downloading.getWindow().getDecorView(), R.id.tv_all_pause));
        }
        // ButterKnife takes one click per frame.
        shadowOf(Looper.getMainLooper()).idle();
        downloading.findViewById(R.id.ll_pause).performClick();
        // Once the block is left and the downloads resume, both finish and their records move to
        // state 2. The list of downloads in progress is then hidden.
        EducationStart.loopUntil(() -> cache("11") == 2 && cache("12") == 2);
        assertEquals(2, cache("11"));
        assertEquals(2, cache("12"));
        assertEquals(View.GONE, downloading.findViewById(R.id.recyclerView).getVisibility());
        File file = new File(CacheVideoUtil.getInstance().getVideoById("12").getString("DownPath"));
        // 3072 bytes is the full length of the video file served for video 12.
        assertEquals(3072, file.length());

        // Clearing drops the downloads in progress, their records and their folders.
        synchronized (StubServer.class) {
            DownLoaddingActivity second = cacheChapter(choice, 2, "已选2个，共0M");
            second.findViewById(R.id.ll_clear).performClick();
            // Clearing first asks for confirmation in a dialog, and its submit button confirms.
            ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
            assertEquals(-1, cache("13"));
            assertEquals(-1, status("13"));
            // Video 13's folder is found by changing "/12" to "/13" in 12's path, since both lie
            // in the same course folder.
            assertFalse(new File(CacheVideoUtil.getInstance().getVideoById("12").getString("dirPath").replace("/12", "/13")).exists());
            assertEquals(View.GONE, second.findViewById(R.id.recyclerView).getVisibility());
            assertEquals("没有缓存中的视频", text(second.getWindow().getDecorView(), R.id.tv_empty));
        }
        // Clearing only touched downloads in progress, so video 12's finished file is still there.
        assertTrue(file.exists());
    }
}
