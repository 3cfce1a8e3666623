/*
 * Syncs SystemConfigManager and CitySiteManager from the reset stub server and checks the data
 * each keeps. Both are singletons, so what one test stores stays there for later tests. awaitUntil
 * polls for up to 500 rounds of 10 ms, idling the main looper each round so results posted to it
 * are delivered.
 */
package com.mideren.bnyh.app;

import static org.junit.Assert.assertEquals;

import com.ixvirel.subscribers.CommonSubscriber;
import com.mideren.bnyh.app.bean.CitySite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.StubServer;

/**
 * The system configuration and the city sites, synced from the back-end stand-in as the start-up
 * screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagersTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    /**
     * Returns without failing on timeout, so the assertion that follows is what reports the
     * failure.
     */
    private static void awaitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void systemConfigIsKept() throws Exception {
        SystemConfigManager manager = SystemConfigManager.getInstance();
        manager.syncConfig();
        awaitUntil(() -> manager.getConfig() != null);
        assertEquals("社区与房产", manager.getConfig().getShareConfig().getTitle());
        assertEquals("http://cdn.example/files/share_qrcode.png", manager.getConfig().getShareQrcode());
    }

    @Test
    public void citySitesAreHandedOnAndAnOpenedOneIsChosen() throws Exception {
        CitySiteManager manager = CitySiteManager.getInstance();
        List<?>[] sites = new List<?>[1];
        // The subscriber stores the list in the manager itself, and the test then reads it back
        // from there.
        manager.syncConfig(new CommonSubscriber<List<CitySite>>() {
            @Override
            public void onNext(List<CitySite> list) {
                sites[0] = list;
                manager.setCitySiteList(list);
            }
        });
        awaitUntil(() -> sites[0] != null);
        assertEquals(3, manager.getCitySiteList().size());
        assertEquals("开封", manager.getCitySiteList().get(2).getName());
        // getConfig is expected to return a site whose status is "1".
        assertEquals("1", manager.getConfig().getStatus());
    }
}
