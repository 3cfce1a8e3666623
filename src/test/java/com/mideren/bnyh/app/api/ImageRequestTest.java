/*
 * Uploads two small files through ImageRequest. It checks that the listener receives their URLs in
 * the order the files were given, and that the view's loading flag is raised during the upload and
 * lowered after it. The View records only showLoading and hideLoading and ignores its other
 * callbacks.
 */
package com.mideren.bnyh.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stub.backend.StubServer;

/**
 * Uploading pictures to the back-end stand-in and getting their addresses, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {

    static class View implements BaseView {
        boolean loading;

        @Override
        public void showMessage(String message) {
        }

        @Override
        public void showLoading() {
            loading = true;
        }

        @Override
        public void hideLoading() {
            loading = false;
        }

        @Override
        public void requestException(ApiException e) {
        }

        @Override
        public void onNext() {
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void uploadedFilesComeBackAsUrls() throws Exception {
        // A real activity supplies both the cache directory the files are written into and the
        // context ImageRequest is built with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File front = new File(activity.getCacheDir(), "front.png");
        File back = new File(activity.getCacheDir(), "back.jpg");
        Files.write(front.toPath(), new byte[]{1, 2, 3});
        Files.write(back.toPath(), new byte[]{4, 5});
        View view = new View();
        List<?>[] urls = new List<?>[1];

        // The listener receives the whole list at once, and the one-slot array lets the lambda
        // store it for the polling loop below.
        new ImageRequest(activity, view).upload(Arrays.asList(front, back)).setListener(list -> urls[0] = list);
        // Loading must already show as soon as upload returns, before any answer has been
        // processed.
        assertTrue(view.loading);
        // Polls up to 500 times at 10 ms each, idling the main looper so the answer can be
        // delivered to the listener.
        for (int i = 0; i < 500 && urls[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // The order follows the input list: the front file comes first and the back file second,
        // which matches the 1- and 2- prefixes in the expected names.
        assertEquals(Arrays.asList("http://cdn.example/files/upload/1-front.png", "http://cdn.example/files/upload/2-back.jpg"), urls[0]);
        assertTrue(!view.loading);
    }
}
