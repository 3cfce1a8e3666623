/*
 * Sets up Pdu before each test, then checks that commands it can't act on are ignored: none may
 * start an activity or finish the one it runs in.
 */
package cn.net.dratelix.pdu.cmd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.dratelix.pdu.Pdu;

@RunWith(RobolectricTestRunner.class)
public class CmdTest {

    @Before
    public void setUp() {
        // Runs before each test so that Pdu.cmd is ready.
        Pdu.init(RuntimeEnvironment.getApplication(), "a_1.0.0.0", "c1", "http://app.service.example");
    }

    @Test
    public void unknownUnitsAndCommandsAreDropped() {
        // A plain Activity, not a host screen, so the back command has no host methods to reach.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An unknown unit, a missing key, no param or an unknown command is dropped, and so is a
        // host command to a context without the host methods.
        Pdu.cmd.run(activity, "openUnit", "{\"unitKey\":\"no_such_unit\",\"options\":{}}");
        Pdu.cmd.run(activity, "openUnit", "{}");
        Pdu.cmd.run(activity, "openUnit", null);
        Pdu.cmd.run(activity, "noSuchCmd", "{\"unitKey\":\"startup\"}");
        Pdu.cmd.run(activity, "back", null);
        // Both checks cover all five calls together, since any one of them opening or closing a
        // screen would fail them.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
