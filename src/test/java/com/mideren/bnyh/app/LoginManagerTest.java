/*
 * Drives a real login through LoginCollection.Presenter with a view that stores the answer in
 * LoginManager. It then checks that the manager reports the user, that a user/getMyInfo call made
 * afterwards succeeds, and that after loginOut the same call fails. Each test starts StubServer,
 * resets its data and logs out first, so no login carries over from an earlier test. Answers
 * arrive asynchronously: await runs the main looper until the view's done flag is set, then clears
 * it, so each await uses up one answer.
 */
package com.mideren.bnyh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvirel.http.exception.ApiException;
import com.ixvirel.http.exception.ErrorType;
import com.ixvirel.subscribers.CommonSubscriber;
import com.mideren.bnyh.app.bean.LoginBean;
import com.mideren.bnyh.app.bean.UserInfoBean;
import com.mideren.bnyh.app.presenter.sign_in.LoginCollection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stub.backend.StubServer;

/**
 * Logging in through the login presenter as the login screens do, the token on later calls, and
 * logging out, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /** What the login screens do with the presenter's answers. */
    static class LoginView implements LoginCollection.View {
        /**
         * Set by any answer, success or error, and also by myInfo's subscriber; await reads it and
         * clears it.
         */
        boolean done;

        @Override
        public void loginSuccess(LoginBean bean) {
            // Stores the login in the manager as the real screens do; without this, isLogin would
            // stay false after a successful login.
            LoginManager.getInstance().syncLogin(bean);
            done = true;
        }

        @Override
        public void requestException(ApiException e) {
            done = true;
        }

        @Override
        public void smsSendSuccess() {
        }

        @Override
        public void unBindMobile(String bindType, String bindKey, Map<String, String> thirdMap) {
        }

        @Override
        public void showMessage(String message) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void onNext() {
        }
    }

    private final LoginView view = new LoginView();
    private final LoginCollection.Presenter presenter = new LoginCollection.Presenter();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        // The manager is a singleton that outlives each test, so any login kept from an earlier
        // test is cleared here.
        LoginManager.getInstance().loginOut();
        presenter.attach(view);
    }

    private void await() throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, about five seconds, running posted main-thread work
        // each round. On timeout it returns without failing, and the assertions that follow catch
        // the missing answer.
        for (int i = 0; i < 500 && !view.done; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        view.done = false;
    }

    /** The profile as user/getMyInfo answers it now, or the error. */
    private Object myInfo() throws InterruptedException {
        // A one-slot array lets the anonymous subscriber hand back either the bean or the
        // ApiException. It stays null if nothing arrives within await's limit, and the caller's
        // cast then fails.
        Object[] answer = new Object[1];
        LoginManager.getInstance().syncServerUserInfo(new CommonSubscriber<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean bean) {
                answer[0] = bean;
                view.done = true;
            }

            @Override
            protected void onError(ApiException e) {
                answer[0] = e;
                view.done = true;
            }
        });
        await();
        return answer[0];
    }

    @Test
    public void loginCarriesTheTokenUntilLogout() throws Exception {
        presenter.login("13800000001", "123456");
        await();
        LoginManager manager = LoginManager.getInstance();
        assertTrue(manager.isLogin());
        assertEquals("1001", manager.getUserId());
        assertEquals("13800000001", manager.getUserMobile());

        // Later calls are made as this user.
        assertEquals("邻居小王", ((UserInfoBean) myInfo()).getNickname());

        manager.loginOut();
        assertFalse(manager.isLogin());
        assertEquals("", manager.getUserId());
        // The same request, made now without a login, must reach onError carrying the UNAUTHORIZED
        // code.
        assertEquals(ErrorType.UNAUTHORIZED, ((ApiException) myInfo()).code);
    }
}
