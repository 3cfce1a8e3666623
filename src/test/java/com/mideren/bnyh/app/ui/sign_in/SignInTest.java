/*
 * Drives each sign-in screen through Robolectric against StubServer, typing into fields and
 * tapping buttons as a user would. Before every test, setUp starts and resets the server, resets
 * EducationStart and signs out of LoginManager, so accounts and the signed-in state never carry
 * over between tests. The helpers share one flow. open builds and resumes a screen, and type and
 * tap act on views by id. sendCode requests an SMS code and reads back the code recorded for that
 * number. assertSignedIn checks both the finished screen's result and the session LoginManager
 * keeps.
 */
package com.mideren.bnyh.app.ui.sign_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loper7.layout.TitleBar;
import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.MainActivity;
import com.mideren.bnyh.app.ui.mine.ui.MineFragment;
import com.mideren.bnyh.app.ui.sign_in.ui.BindMobileActivity;
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity;
import com.mideren.bnyh.app.ui.sign_in.ui.RegisterActivity;
import com.mideren.bnyh.app.ui.sign_in.ui.ResetPasswordActivity;
import com.mideren.bnyh.app.ui.sign_in.ui.SmsLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.net.eldatia.zjt.EducationStart;
import stub.backend.Account;
import stub.backend.StubServer;

/** The sign-in screens, each driven as a user does, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.reset();
        // Clearing any session left by an earlier test is what lets the tests assert isLogin() is
        // false after a failed attempt.
        LoginManager.getInstance().loginOut();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners
     * exist before anything is typed; a null intent is passed for screens that read no extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The tests check button state right after typing, so the screens must update it as the text
     * changes.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean enabled(Activity screen, int id) {
        return screen.findViewById(id).isEnabled();
    }

    /** Taps the view, then runs the main looper until the screen closes or shows a message. */
    private static void tap(Activity screen, int id) throws InterruptedException {
        // Clearing the last toast first means the wait below stops only on a toast raised by this
        // tap; a stale one would otherwise end it at once.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        // The wait accepts either outcome: a rejected submit shows a toast and keeps the screen
        // open, while an accepted one finishes it.
        EducationStart.loopUntil(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    /** Asks for a code for the mobile number on the screen and answers the code that was sent. */
    private static String sendCode(Activity screen, String mobile) throws InterruptedException {
        type(screen, R.id.et_mobile, mobile);
        screen.findViewById(R.id.btn_code).performClick();
        // The code button turning disabled marks that the request went out; only then is the
        // recorded code read, so lastCode returns this request's code.
        EducationStart.loopUntil(() -> !enabled(screen, R.id.btn_code));
        assertFalse(enabled(screen, R.id.btn_code));
        return Account.lastCode(mobile);
    }

    private static void assertSignedIn(Activity screen, String mobile) {
        // A successful sign-in must both finish the screen with RESULT_OK for its caller and leave
        // LoginManager holding the session for the given number.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(mobile, LoginManager.getInstance().getUserMobile());
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.btn_service_rules).performClick();
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity below
        // then takes it to read its htmlData extra.
        EducationStart.loopUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(shadowOf(login).getNextStartedActivity().getStringExtra("htmlData").contains("服务条款"));

        // An 11-digit number starting "12" keeps the login button disabled, and so does a valid
        // number with a five-character password; six characters are accepted below.
        type(login, R.id.et_mobile, "12800000001");
        type(login, R.id.et_password, "123456");
        assertFalse(enabled(login, R.id.btn_login));
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_password, "12345");
        assertFalse(enabled(login, R.id.btn_login));

        // A wrong password shows an error toast and keeps the screen open, so the same screen is
        // reused for the correct attempt.
        type(login, R.id.et_password, "654321");
        tap(login, R.id.btn_login);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLogin());

        type(login, R.id.et_password, "123456");
        tap(login, R.id.btn_login);
        assertSignedIn(login, "13800000001");
        // The account behind this number in the reset server state has user id "1001".
        assertEquals("1001", LoginManager.getInstance().getUserId());
    }

    @Test
    public void smsLogin() throws Exception {
        SmsLoginActivity sms = open(SmsLoginActivity.class, null);
        // A 10-digit number leaves the code button disabled; sendCode then types the full 11-digit
        // number over it.
        type(sms, R.id.et_mobile, "1380000000");
        assertFalse(enabled(sms, R.id.btn_code));
        String code = sendCode(sms, "13800000001");

        // The wrong code is picked so it can never equal the sent one: a sent code "111111" gets
        // "222222", and any other code gets "111111".
        type(sms, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        tap(sms, R.id.btn_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLogin());

        type(sms, R.id.et_code, code);
        tap(sms, R.id.btn_login);
        assertSignedIn(sms, "13800000001");
    }

    @Test
    public void registerSignsTheNewUserIn() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        String code = sendCode(register, "13900000002");
        type(register, R.id.et_code, code);
        // Five password characters keep the register button disabled even with a valid code, and
        // six enable it.
        type(register, R.id.et_password, "abcde");
        assertFalse(enabled(register, R.id.btn_register));

        type(register, R.id.et_password, "abcdef");
        tap(register, R.id.btn_register);
        // tap may return on a toast before the screen has finished, so the test waits for
        // finishing on its own before checking the result.
        EducationStart.loopUntil(register::isFinishing);
        assertSignedIn(register, "13900000002");
        ShadowActivity.IntentForResult next = shadowOf(register).getNextStartedActivityForResult();
        // Besides returning its result, registering also starts MainActivity for a result.
        assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());

        // The new user's mine tab reads as the seeded users' does.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is hosted in a bare AppCompatActivity given the app theme, and commitNow
        // attaches it synchronously, so requireView works at once.
        host.setTheme(R.style.AppTheme);
        MineFragment mine = MineFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView nickname = mine.requireView().findViewById(R.id.tvNickname);
        // The nickname loads asynchronously; for a new user it shows the mobile number, and the
        // auth label shows the uncertified text.
        EducationStart.loopUntil(() -> "13900000002".equals(nickname.getText().toString()));
        assertEquals("未认证", ((TextView) mine.requireView().findViewById(R.id.tvAuth)).getText().toString());
    }

    /** Forgot from the login screen (from=0), and change as the settings screen starts it (from=1). */
    @Test
    public void resetPassword() throws Exception {
        // The "from" extra only changes the title: 0 gives the forgot-password title and 1 the
        // change-password title.
        ResetPasswordActivity forgot = open(ResetPasswordActivity.class, new Intent().putExtra("from", 0));
        assertEquals("忘记密码", title(forgot));

        ResetPasswordActivity change = open(ResetPasswordActivity.class, new Intent().putExtra("from", 1));
        assertEquals("修改密码", title(change));
        String code = sendCode(change, "13800000001");
        type(change, R.id.et_code, code);
        type(change, R.id.et_password, "abcdef");
        type(change, R.id.et_re_password, "abcdeg");
        tap(change, R.id.btn_submit);
        // Mismatched passwords show a toast, clear the password field and disable submit, so both
        // fields must be typed again.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) change.findViewById(R.id.et_password)).getText().toString());
        assertFalse(enabled(change, R.id.btn_submit));

        type(change, R.id.et_password, "abcdef");
        type(change, R.id.et_re_password, "abcdef");
        tap(change, R.id.btn_submit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // The result intent carries the mobile number back to the caller.
        assertEquals("13800000001", shadowOf(change).getResultIntent().getStringExtra("mobile"));

        // The new password signs in.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_password, "abcdef");
        tap(login, R.id.btn_login);
        // Signing in with the new password shows that StubServer kept the change.
        assertSignedIn(login, "13800000001");
    }

    private static String title(ResetPasswordActivity screen) {
        // The title text is read as the TitleBar's second child, so this helper depends on
        // TitleBar's child order.
        return ((TextView) ((TitleBar) screen.findViewById(R.id.titleBar)).getChildAt(1)).getText().toString();
    }

    /**
     * QQ sign-in fails in the sign-in stand-in; an authorised account without a mobile number goes
     * on to the bind-mobile screen, and once bound signs the user in.
     */
    @Test
    public void thirdPartyLoginAndBindMobile() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        tap(login, R.id.btn_login_qq);
        // The QQ button shows this toast, starts no screen and leaves the user signed out.
        assertEquals("sign-in with QQ is not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(LoginManager.getInstance().isLogin());

        // What the presenter does once the platform has authorised the user.
        Map<String, String> profile = new HashMap<>();
        profile.put("name", "QQ邻居");
        profile.put("profile_image_url", "http://cdn.example/files/qq.png");
        // loginThird is called directly with platform "1", an open id and the profile map,
        // skipping the platform's own authorisation step.
        login.presenter.loginThird("1", "qq-openid-7", profile);
        EducationStart.loopUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        // The bind screen is started for request 123; receiveResult below sends its result back
        // under the same intent.
        assertEquals(123, next.requestCode);

        BindMobileActivity bind = open(BindMobileActivity.class, next.intent);
        // A number starting "2" keeps the code button disabled; sendCode then sends a code to a
        // valid number.
        type(bind, R.id.et_mobile, "23900000003");
        assertFalse(enabled(bind, R.id.btn_code));
        sendCode(bind, "13900000003");
        // Submitting with the code field empty shows a prompt toast and does not sign in.
        tap(bind, R.id.btn_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.et_code, Account.lastCode("13900000003"));
        tap(bind, R.id.btn_submit);
        assertSignedIn(bind, "13900000003");
        // The nickname from the third-party profile becomes the bound user's nickname.
        assertEquals("QQ邻居", LoginManager.getInstance().getUserInfoBean().getNickname());

        shadowOf(login).receiveResult(next.intent, Activity.RESULT_OK, null);
        // Handing the bind screen's RESULT_OK back to the login screen makes the login screen
        // finish.
        EducationStart.loopUntil(login::isFinishing);
        assertTrue(login.isFinishing());

        // A WeChat account already bound signs in at once.
        LoginManager.getInstance().loginOut();
        LoginActivity again = open(LoginActivity.class, null);
        // Platform "2" with an open id bound to a number signs in straight away, with no bind
        // screen, and finishes the login screen.
        again.presenter.loginThird("2", "oWx-13800000001", profile);
        EducationStart.loopUntil(again::isFinishing);
        assertSignedIn(again, "13800000001");
    }
}
