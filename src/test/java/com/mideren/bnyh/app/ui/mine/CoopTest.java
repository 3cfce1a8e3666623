/*
 * Drives the cooperating-teacher flow from the mine tab through the registration form to the
 * application status screen. It checks each screen's toasts and labels and the record StubServer
 * stores. Each test starts from MineScreens.resetAndLogin, then hosts the mine fragment in a bare
 * activity so its cooperation entry can be tapped. That entry opens the registration form when the
 * user has no record and the status screen once one exists. Screens are opened through
 * MineScreens.open, asynchronous work is awaited with until, and the back-end outcome is read from
 * or written into StubServer.state().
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.loper7.base.widget.bestwebview.X5WebView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.mine.ui.MineFragment;
import com.mideren.bnyh.app.ui.mine.ui.coop.CoopApplyStatusActivity;
import com.mideren.bnyh.app.ui.mine.ui.coop.CoopGetTreatyActivity;
import com.mideren.bnyh.app.ui.mine.ui.coop.CoopRegisterTreatyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import stub.backend.StubServer;

/** The cooperating teachers' sign-up and its status, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoopTest {

    /**
     * A bare activity that only hosts the mine fragment, so the screen the fragment starts can be
     * read from this activity's shadow.
     */
    private AppCompatActivity host;
    private MineFragment mine;

    @Before
    public void setUp() throws Exception {
        // Resets StubServer's state and logs in before any view is built, so each test starts from
        // the same account.
        MineScreens.resetAndLogin();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        mine = MineFragment.Companion.newInstance();
        // commitNow attaches the fragment synchronously, so requireView in coopEntry already has a
        // view to search.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the mine tab's cooperation entry and returns the screen it starts. */
    private Intent coopEntry() throws InterruptedException {
        // The click goes straight to the fragment's onClick. The next screen may start only after
        // asynchronous work, so the shadow is peeked until an intent appears, and only then is it
        // taken off the queue.
        mine.onClick(mine.requireView().findViewById(R.id.tvCoop));
        until(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    /** The row of the subject tree's second level under the first subject. */
    private static View subjectRow(ViewGroup tree) {
        // Returns null until the expanded group's child row has been laid out, so callers poll it
        // with until.
        for (int i = 0; i < tree.getChildCount(); i++) {
            if (tree.getChildAt(i).findViewById(R.id.llItem) != null) {
                return tree.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void registersWithSubjectsAndVideoThenShowsThePendingState() throws Exception {
        // With no cooperation record for the user, the entry leads to the registration form.
        assertEquals(CoopRegisterTreatyActivity.class.getName(), coopEntry().getComponent().getClassName());
        CoopRegisterTreatyActivity form = open(CoopRegisterTreatyActivity.class, null);
        type(form, R.id.etPhone, "13800000001");
        type(form, R.id.etEmail, "wang@example.com");
        // With 100 as the share and no subject, video or agreement, the submit is refused before
        // anything is sent, and the toast shown is the share-ratio message.
        type(form, R.id.etTeacher, "100");
        tap(form, R.id.bOk);
        assertEquals("分成比例必须大于0", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tvTreaty).performClick();
        assertEquals(CoopGetTreatyActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        CoopGetTreatyActivity treaty = open(CoopGetTreatyActivity.class, null);
        // The X5WebView wraps a plain WebView, reached through getView. That WebView's shadow
        // records the treaty HTML passed to loadDataWithBaseURL once it arrives.
        WebView page = (WebView) ((X5WebView) treaty.findViewById(R.id.webView)).getView();
        until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("合作教师注册协议"));

        form.findViewById(R.id.btnCourse).performClick();
        until(() -> form.findViewById(R.id.expand_list_view) != null);
        android.widget.ExpandableListView tree = form.findViewById(R.id.expand_list_view);
        // Expanding group 0 lets its child row appear. Tapping that row's root then loads its
        // items, and llItem holding two children means they have arrived.
        tree.expandGroup(0);
        until(() -> subjectRow(tree) != null);
        subjectRow(tree).findViewById(R.id.rlRoot).performClick();
        until(() -> ((ViewGroup) subjectRow(tree).findViewById(R.id.llItem)).getChildCount() == 2);
        ((CheckBox) subjectRow(tree).findViewById(R.id.llItem).findViewById(R.id.checkbox)).setChecked(true);
        // tvOk confirms the checked subject, and the form reports the choice on tvCourse.
        form.findViewById(R.id.tvOk).performClick();
        assertEquals("已选择学科", text(form, R.id.tvCourse));

        // A four-byte temp file is enough for the picked video. Request code 1 hands it to the
        // form's onActivityResult as a PictureSelector result, and the upload finishes
        // asynchronously, so the label is polled.
        File video = new File(Files.createTempDirectory("coop").toFile(), "intro.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        LocalMedia picked = new LocalMedia();
        picked.setPath(video.getPath());
        shadowOf(form).callOnActivityResult(1, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        until(() -> "已上传视频".equals(text(form, R.id.tvVideo)));

        // A share of 30 is accepted and stored as "0.3", the typed value divided by 100.
        type(form, R.id.etTeacher, "30");
        ((CheckBox) form.findViewById(R.id.cbAgree)).setChecked(true);
        tap(form, R.id.bOk);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The application is stored in the coops map under the key "1001".
        JSONObject coop = StubServer.state().getJSONObject("coops").getJSONObject("1001");
        assertEquals("111", coop.getString("course_area"));
        assertEquals("0.3", coop.getString("teacher"));
        assertTrue(coop.getString("vod_url").endsWith("intro.mp4"));

        // Now that a record exists, the same entry opens the status screen, with state "1" for an
        // application under review.
        Intent status = coopEntry();
        assertEquals("1", status.getStringExtra("state"));
        CoopApplyStatusActivity pending = open(CoopApplyStatusActivity.class, status);
        assertEquals("申请审核中", text(pending, R.id.tvFalse));
        assertEquals(View.GONE, pending.findViewById(R.id.llSuccess).getVisibility());
    }

    @Test
    public void statusShowsThePlatformWhenApprovedAndReapplyWhenFailed() throws Exception {
        // Code 2 marks an approved record, carrying the nickname and the platform link that the
        // status screen shows and copies.
        JSONObject coop = JSONObject.parseObject("{\"code\":2,\"status\":\"已通过\",\"mobile\":\"13800000001\","
                + "\"nickname\":\"邻居小王\",\"plat_url\":\"http://coop.example/t/1001\"}");
        // The map keeps a reference to this JSONObject, so changing coop later changes what
        // StubServer answers without putting it again.
        StubServer.state().getJSONObject("coops").put("1001", coop);
        CoopApplyStatusActivity approved = open(CoopApplyStatusActivity.class, coopEntry());
        assertEquals("恭喜你：邻居小王", text(approved, R.id.tvName));
        approved.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clips = (ClipboardManager) approved.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://coop.example/t/1001", clips.getPrimaryClip().getItemAt(0).getText().toString());

        // Code 3 turns the same record into a failed one.
        coop.put("code", 3);
        CoopApplyStatusActivity failed = open(CoopApplyStatusActivity.class, coopEntry());
        assertEquals("申请失败", text(failed, R.id.tvFalse));
        ((ViewGroup) failed.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        // The third child of the failed screen's title bar leads back to the registration form so
        // the user can apply again.
        assertEquals(CoopRegisterTreatyActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }
}
