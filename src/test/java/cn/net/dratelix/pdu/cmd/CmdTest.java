package cn.net.dratelix.pdu.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.units.probe_unit.Probe_unit;

@RunWith(RobolectricTestRunner.class)
public class CmdTest {

    /** The host methods sit in a base class, as in a unit page's base activity. */
    public static class HostBase extends Activity {
        String calls = "";

        public void back(Activity activity, String action, String p) {
            calls += "back:" + action + ";";
        }

        public void closeUnit(Activity activity, String unitKey, String p) {
            calls += "closeUnit:" + unitKey + ";";
        }

        public void openWidget(Activity activity, String p, String msgdiv) {
            calls += "openWidget:" + JSON.parseObject(p).getString("widget") + ";";
        }
    }

    public static class Host extends HostBase {
    }

    @Before
    public void setUp() {
        Pdu.init(RuntimeEnvironment.getApplication(), "a_1.0.0.0", "c1", "http://app.service.example");
    }

    @Test
    public void openUnitReachesTheUnitWithItsOptions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int before = Probe_unit.opened;
        Pdu.cmd.run(activity, "openUnit",
                "{\"unitKey\":\"probe_unit\",\"options\":{\"constructParam\":{\"no\":\"7\"}}}");
        assertEquals(before + 1, Probe_unit.opened);
        assertSame(activity, Probe_unit.from);
        assertEquals("7", JSON.parseObject(Probe_unit.param).getJSONObject("constructParam").getString("no"));

        // An unknown unit, a missing key, no param or an unknown command is dropped.
        Pdu.cmd.run(activity, "openUnit", "{\"unitKey\":\"no_such_unit\",\"options\":{}}");
        Pdu.cmd.run(activity, "openUnit", "{}");
        Pdu.cmd.run(activity, "openUnit", null);
        Pdu.cmd.run(activity, "noSuchCmd", "{\"unitKey\":\"probe_unit\"}");
        assertEquals(before + 1, Probe_unit.opened);
    }

    @Test
    public void hostCommandsReachTheCallingActivity() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Pdu.cmd.run(host, "back", "{\"action\":\"refresh\"}");
        Pdu.cmd.run(host, "closeUnit", null);
        Pdu.cmd.run(host, "openWidget", "{\"widget\":\"share_page\",\"options\":{}}");
        assertEquals("back:refresh;closeUnit:null;openWidget:share_page;", host.calls);

        // A context without the host methods is left alone.
        Pdu.cmd.run(Robolectric.buildActivity(Activity.class).setup().get(), "back", null);
    }
}
