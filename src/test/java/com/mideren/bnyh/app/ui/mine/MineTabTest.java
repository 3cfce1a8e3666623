/*
 * Robolectric tests for the mine tab fragment and the screens reached from it: user info,
 * settings, feedback and password change. Each test starts from `MineScreens.resetAndLogin`, acts
 * through views, dialogs and activity results, then checks both the screen and `StubServer`'s
 * state. Robolectric only records activities that are started, so navigation is checked through
 * the next started intent rather than a running screen.
 */
package com.mideren.bnyh.app.ui.mine;

import static com.mideren.bnyh.app.ui.mine.MineScreens.open;
import static com.mideren.bnyh.app.ui.mine.MineScreens.tap;
import static com.mideren.bnyh.app.ui.mine.MineScreens.type;
import static com.mideren.bnyh.app.ui.mine.MineScreens.until;
import static com.mideren.bnyh.app.ui.mine.MineScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.mine.ui.MineFragment;
import com.mideren.bnyh.app.ui.mine.ui.message.MessageListActivity;
import com.mideren.bnyh.app.ui.mine.ui.setting.FeedbackActivity;
import com.mideren.bnyh.app.ui.mine.ui.setting.SettingActivity;
import com.mideren.bnyh.app.ui.mine.ui.setting.UpdatePasswordActivity;
import com.mideren.bnyh.app.ui.mine.ui.setting.UserInfoActivity;
import com.mideren.bnyh.app.ui.mine.ui.wallet.WalletActivity;
import com.mideren.bnyh.app.ui.sign_in.ui.ResetPasswordActivity;
import com.mideren.bnyh.app.ui.web.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import stub.backend.StubServer;

/** The mine tab, the user's info, settings, feedback and the password change, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() throws Exception {
        // Gives every test a fresh back-end state and a signed-in user.
        MineScreens.resetAndLogin();
    }

    private static String text(View root, int id) {
        // Unlike the row helper in the other test class, this one takes any root view, such as a
        // fragment view or an activity's decor view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsProfileLearningAndBadge() throws Exception {
        // A bare `AppCompatActivity` hosts the fragment. The app theme is set before the fragment
        // is added, so the fragment's views inflate with the app's theme attributes.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        MineFragment fragment = MineFragment.Companion.newInstance();
        // `commitNow` attaches the fragment synchronously, so `requireView` works on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View mine = fragment.requireView();
        // The learning days and the message badge count both come from back-end calls, so the test
        // waits for both.
        until(() -> "12".equals(text(mine, R.id.ptvLearnDays)) && "2".equals(text(mine, R.id.tv_count)));

        assertEquals("邻居小王", text(mine, R.id.tvNickname));
        assertEquals("未认证", text(mine, R.id.tvAuth));
        assertEquals("340", text(mine, R.id.ptvLearnTopics));
        assertEquals("85", text(mine, R.id.ptvLearnMinutes));
        // With a count of 2 the badge is visible.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_count).getVisibility());

        ShadowActivity shadow = shadowOf(host);
        mine.findViewById(R.id.btnWallet).performClick();
        // Each tap is checked and consumed before the next, so every assertion sees its own
        // started intent.
        assertEquals(WalletActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.btnMessage).performClick();
        assertEquals(MessageListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.ivAvatar).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userInfoChangesPortraitNicknameAndGender() throws Exception {
        UserInfoActivity info = open(UserInfoActivity.class, null);
        assertEquals("邻居小王", text(info.getWindow().getDecorView(), R.id.tvNickname));

        // An empty nickname is refused (the dialog shows its hint); a real one is kept.
        info.findViewById(R.id.tvNickname).performClick();
        // The nickname tap opens an input dialog, now the latest one.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_edit)).setText(" ");
        ShadowToast.reset();
        input.findViewById(R.id.dialog_btn_submit).performClick();
        // A blank name keeps the dialog open and nothing reaches the back end.
        assertTrue(input.isShowing());
        assertEquals("邻居小王", user().getString("nickname"));
        ShadowLooper.idleMainLooper(); // the dialog's buttons take one tap per frame
        ((EditText) input.findViewById(R.id.dialog_edit)).setText("老王");
        input.findViewById(R.id.dialog_btn_submit).performClick();
        // The new nickname is saved in the back end asynchronously.
        until(() -> "老王".equals(user().getString("nickname")));
        assertEquals("老王", user().getString("nickname"));

        info.findViewById(R.id.tvGender).performClick();
        ListView genders = info.findViewById(R.id.listView);
        // List position 2 is saved as gender "2" with its label in `gender_str`, and the screen
        // shows that label.
        genders.performItemClick(null, 2, 2);
        until(() -> "女".equals(user().getString("gender_str")));
        assertEquals("2", user().getString("gender"));
        assertEquals("女", text(info.getWindow().getDecorView(), R.id.tvGender));

        // The portrait: picked in the gallery, uploaded, then saved as the user's.
        info.findViewById(R.id.ivAvatar).performClick();
        // Keeps the gallery request so it can be answered below.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("portrait", ".png");
        // A real file with a few bytes, so the upload has something to read.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // `PictureSelector.putIntentResult` builds the result intent the screen parses; the
        // compressed path is the same file.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The saved portrait is the URL the upload returned, with the uploaded file's name at its
        // end.
        until(() -> user().getString("portrait").startsWith("http://cdn.example/files/upload/"));
        assertTrue(user().getString("portrait").endsWith(photo.getName()));
    }

    @Test
    public void settingsOpenClausesAndPasswordAndLogOut() throws Exception {
        SettingActivity setting = open(SettingActivity.class, null);
        // The version label shows the app's version name.
        assertEquals("Version 1.0.0", text(setting.getWindow().getDecorView(), R.id.tv_app_version));
        ShadowActivity shadow = shadowOf(setting);

        setting.findViewById(R.id.btn_about_us).performClick();
        // The about page starts only after an asynchronous step, so the test waits for it; the
        // terms link below behaves the same way.
        until(() -> shadow.peekNextStartedActivity() != null);
        Intent about = shadow.getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), about.getComponent().getClassName());
        setting.findViewById(R.id.tv_xieyi).performClick();
        until(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(CommonWebActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        setting.findViewById(R.id.btn_login_password).performClick();
        Intent password = shadow.getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), password.getComponent().getClassName());
        // The password screen is opened with `from` set to 1.
        assertEquals(1, password.getIntExtra("from", 0));
        setting.findViewById(R.id.btn_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        setting.findViewById(R.id.btn_clear_cache).performClick();
        // The first clear empties the cache and shows 0K.
        assertEquals("0K", text(setting.getWindow().getDecorView(), R.id.tv_clear_cache));
        setting.findViewById(R.id.btn_clear_cache).performClick();
        // A second clear has nothing to remove and only shows a dialog.
        assertEquals("已经很干净了", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content)).getText().toString());

        setting.findViewById(R.id.btn_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_submit).performClick();
        // Confirming the log-out ends the session at once.
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void feedbackIsSentOnlyWithContent() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        type(feedback, R.id.edit_content, "   ");
        tap(feedback, R.id.btn_submit);
        // Whitespace-only content is refused with a toast, and `feedbacks` stays empty.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.state().getJSONArray("feedbacks").isEmpty());

        type(feedback, R.id.edit_content, "很好用");
        tap(feedback, R.id.btn_submit);
        // Valid feedback is stored and the screen closes; `tap` returned on the close.
        assertTrue(feedback.isFinishing());
        assertEquals("很好用", StubServer.state().getJSONArray("feedbacks").getJSONObject(0).getString("content"));
        type(feedback, R.id.edit_content, "");
        // An empty field disables the submit button.
        assertFalse(feedback.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void updatePasswordChecksAndChangesThePassword() throws Exception {
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class, null);
        type(update, R.id.et_old_password, "123456");
        type(update, R.id.et_password, "6543");
        type(update, R.id.et_re_password, "6543");
        // A four-character new password keeps submit disabled.
        assertFalse(update.findViewById(R.id.btn_submit).isEnabled());

        type(update, R.id.et_password, "654321");
        type(update, R.id.et_re_password, "654320");
        // Six characters enable submit even though the two entries differ; the mismatch is caught
        // on submit.
        assertTrue(update.findViewById(R.id.btn_submit).isEnabled());
        tap(update, R.id.btn_submit);
        // The mismatch is reported by toast, and nothing is sent.
        assertEquals("输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        type(update, R.id.et_re_password, "654321");
        tap(update, R.id.btn_submit);
        assertEquals("密码已修改，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", user().getString("password"));
        // After a successful change the new password is stored and the user is signed out.
        assertFalse(LoginManager.getInstance().isLogin());
    }
}
