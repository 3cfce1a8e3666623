/*
 * Tests the my-downloads unit over records made by UnitPages.cached. With nothing cached, the
 * fragment shows its empty hint. With videos 11 and 12 cached and 13 still caching, the course
 * list shows one course with two cached videos, and its course page counts four videos, two
 * cached. Tapping a row opens the VOD unit in local mode. Deleting a row removes its record and
 * folder and leaves a result code. Setup grants course c11 before the start.
 */
package cn.net.eldatia.zjt.units.download_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.UnitPages;
import cn.net.eldatia.zjt.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.zjt.units.download_my.page.DownLoadActivity;
import cn.net.eldatia.zjt.units.download_my.page.MyDownLoadActivity;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.zjt.units.user_course_vod.page.UserCourseVodActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadsTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        UnitPages.own("c11");
        EducationStart.run("7");
    }

    private static RecyclerView laidOut(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // A RecyclerView creates rows only after measure and layout. A fixed 480x800 pass makes
        // the rows bind, so that getChildAt works.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void myDownloadsListTheCachedVideosByCourseToPlayLocallyOrDelete() throws Exception {
        // This first page is opened before anything is cached, to check the empty hint.
        MyDownLoadActivity empty = UnitPages.open(UnitPages.host(), "download_my", "{}", MyDownLoadActivity.class);
        TextView hint = empty.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_empty);
        assertEquals("还没有缓存", hint.getText().toString());

        UnitPages.cached("11", 2);
        DownLoadingBean deleted = UnitPages.cached("12", 2);
        // Cache state 1 means still caching, so video 13 is not counted and the totals below read
        // two, not three.
        UnitPages.cached("13", 1);

        // This page is opened after the records exist, so it reads them when it is created.
        MyDownLoadActivity mine = UnitPages.open(UnitPages.host(), "download_my", "{}", MyDownLoadActivity.class);
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_cache_num)).getText().toString());
        View page = mine.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView courses = laidOut(page);
        assertEquals(1, courses.getAdapter().getItemCount());
        assertEquals("已缓存2个", ((TextView) courses.getChildAt(0).findViewById(R.id.tv_num2)).getText().toString());
        courses.getChildAt(0).findViewById(R.id.rl_two).performClick();
        DownLoadActivity course = UnitPages.started(mine, DownLoadActivity.class);
        TextView count = course.findViewById(R.id.tv_num);
        // The 4 comes from totalCount in cached(). The 2 counts the videos in state 2.
        assertEquals("本视频共4个视频，已缓存2个", count.getText().toString());

        RecyclerView videos = laidOut(course.getWindow().getDecorView());
        videos.getChildAt(0).findViewById(R.id.rl_one).performClick();
        Intent play = shadowOf(course).getNextStartedActivity();
        assertEquals(UserCourseVodActivity.class.getName(), play.getComponent().getClassName());
        BaseUnit unit = play.getParcelableExtra("unit");
        JSONObject param = JSON.parseObject(unit.constructParam);
        assertEquals("11", param.getString("id"));
        // A video from the downloads is opened with open set to "local", together with its id.
        assertEquals("local", param.getString("open"));

        // Row 1 is video 12, the one kept as deleted. This assumes the rows are in the order the
        // videos were cached.
        videos.getChildAt(1).findViewById(R.id.ll_delete).performClick();
        assertEquals("本视频共4个视频，已缓存1个", count.getText().toString());
        assertEquals(null, CacheVideoUtil.getInstance().getVideoById("12"));
        assertFalse(new File(deleted.dirPath).exists());
        // The deletion leaves DownLoadActivity.RESULT_CODE as the page's result.
        assertEquals(DownLoadActivity.RESULT_CODE, shadowOf(course).getResultCode());
    }
}
