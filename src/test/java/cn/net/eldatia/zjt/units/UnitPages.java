/*
 * Static helpers for unit-page tests, following the app's own openUnit flow. open and started also
 * check that the started page has the expected class. own adds a course to the startup_first
 * virtual goods record in StubServer, before the start reads it. cached builds a cached video the
 * way the download code leaves it: it writes a file under Config.VIDEO_URL and registers the
 * record in CacheVideoUtil.
 */
package cn.net.eldatia.zjt.units;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import stub.backend.StubServer;

/** Test helper: opens unit pages by command, as the app does, and starts what they start. */
public final class UnitPages {
    private UnitPages() {
    }

    /** Runs the openUnit command from the page and starts the activity it asks for. */
    public static <T extends Activity> T open(Activity from, String unitKey, String constructParam, Class<T> page) {
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"options\":{\"constructParam\":" + constructParam + "}}");
        return started(from, page);
    }

    /** Starts the activity that the page asked for last, which must be of the given class. */
    public static <T extends Activity> T started(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class first gives a clear message instead of a failure later, when the page
        // is built or cast.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Gives the user the course in the stand-in's records (as a paid order would); start afterwards. */
    public static void own(String no) {
        // Setup calls this before EducationStart.run, so the start-up data already includes the
        // course.
        startup("p.user.virtual_goods").getJSONArray("course").add(no);
    }

    private static JSONObject startup(String key) {
        // units.startup_first is a list of k/v entries. The method returns the v object of the
        // first entry with that key and fails the test if there is none.
        for (Object entry : StubServer.state().getJSONObject("pdu").getJSONObject("units").getJSONArray("startup_first")) {
            if (key.equals(((JSONObject) entry).getString("k"))) {
                return ((JSONObject) entry).getJSONObject("v");
            }
        }
        throw new AssertionError("no " + key);
    }

    /** A cached video of course c11 as the downloads leave it: its record (cache 1 caching, 2 cached) and file. */
    public static DownLoadingBean cached(String id, int cache) throws IOException {
        DownLoadingBean video = new DownLoadingBean();
        video.id = id;
        video.title = "video " + id;
        video.courseNo = "c11";
        video.type = "ts";
        video.size = 2;
        video.totalCount = 4;
        // The folder "c11/" + id is the same string VideoCacheTest hashes to find a video's
        // download record.
        video.folder = "c11/" + id;
        // For id "11" the file ends up at Config.VIDEO_URL + "c11/ts/11/11.ts", and m3u8 points to
        // that same file.
        video.dirPath = Config.VIDEO_URL + "c11/ts/" + id;
        video.DownPath = video.dirPath + "/" + id + ".ts";
        video.m3u8 = video.DownPath;
        new File(video.dirPath).mkdirs();
        // Three bytes are enough for the file and its folder to exist, so deletion tests can check
        // that they are removed.
        Files.write(new File(video.m3u8).toPath(), new byte[]{1, 2, 3});
        // The record is added as caching first and then given its state. With 1 it stays caching,
        // and with 2 it counts as cached.
        CacheVideoUtil.getInstance().addCacheingVideo(video);
        CacheVideoUtil.getInstance().videoCached(id, cache);
        return video;
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Whether one of the view's shown views holds the text, such as a player's title or its pause control. */
    public static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // it also finds partial matches.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
