/*
 * Tests the unit runtime in two ways. First, the openUnit command turns a unit key and its options
 * into a started page whose unit carries the construct parameters. Second, when AtyManager closes
 * a unit, the action and options from the closing intent go to reload on the page opened before
 * it. Opener is a minimal BaseUnitActivity that only records its reload argument, so the test can
 * see which page received the result. Setup runs the full start for user 7 first.
 */
package cn.net.eldatia.zjt.pdu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.units.startup.Startup;
import cn.net.eldatia.zjt.units.startup.page.StartupActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UnitRuntimeTest {

    /** A unit page that opens another unit and records what comes back. */
    public static class Opener extends BaseUnitActivity {
        /**
         * This stays null until reload is called. The closing test checks that it is still null on
         * the page that closed.
         */
        String reloaded;

        @Override
        public void onConstructUnitData(String data, boolean success, String serverJson) {
        }

        @Override
        public void reload(String param) {
            reloaded = param;
        }
    }

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    private StartupActivity openStartup(Activity from, String constructParam) {
        // constructParam is inserted as raw JSON, so callers must pass a JSON value such as an
        // object, not unquoted text.
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"startup\",\"options\":{\"constructParam\":" + constructParam + "}}");
        // openUnit only asks the host to start an activity. Robolectric records the intent, and
        // the page is built from that intent so it receives the unit extra.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
    }

    @Test
    public void openUnitByKeyStartsItsPageWithTheConstructParameters() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StartupActivity page = openStartup(host, "{\"no\":\"12\"}");
        assertTrue(page.unit instanceof Startup);
        assertEquals("12", JSON.parseObject(page.unit.constructParam).getString("no"));

        // The page asks the start-up API, whose next command closes the unit again.
        EducationStart.loopUntil(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    private static Opener page(String unitKey) {
        // A unit made by hand with only a key. It travels in the same "unit" extra that openUnit's
        // intents use.
        BaseUnit unit = new BaseUnit();
        unit.unitKey = unitKey;
        return Robolectric.buildActivity(Opener.class, new Intent().putExtra("unit", unit)).setup().get();
    }

    @Test
    public void closingAUnitHandsTheResultToTheOpenersReload() {
        Opener opener = page("opener");
        Opener opened = page("opened");
        // The page is registered under its unit key when it is created, so "opened" can be found
        // here.
        assertTrue(AtyManager.getInstance().containsActivity("opened"));

        Intent result = opened.getIntent();
        result.putExtra("action", "reload");
        result.putExtra("options", "city,41,1");
        // The opener was created first, so it is the page below the one closing. Its reload
        // receives the options string unchanged, here "city,41,1".
        AtyManager.getInstance().removeUnitActivity("opened", result);
        assertTrue(opened.isFinishing());
        assertFalse(AtyManager.getInstance().containsActivity("opened"));
        assertEquals("city,41,1", opener.reloaded);
        assertEquals(null, opened.reloaded);
    }
}
