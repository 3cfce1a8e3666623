/*
 * Checks how the start-up page recovers when the start-up call is refused. After the usual
 * StubServer reset and start-up run, the default organisation is marked closed in StubServer's
 * state, so the start-up call made when StartupActivity opens is refused. The refresh bar must
 * then appear with a toast while the page stays open. Once the organisation is reopened, tapping
 * refresh hides the bar at once and the page finishes when the repeated call succeeds.
 */
package cn.net.eldatia.zjt.units.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.startup.page.StartupActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    @Test
    public void refusedStartShowsTheRefreshBarWhichAsksAgain() throws Exception {
        // The organisation is closed after the start, so the stand-in refuses the start-up call.
        StubServer.state().getJSONObject("orgs").getJSONObject("default").put("closed", true);
        // A fresh Startup unit in the intent is all the page needs to make its own start-up call.
        StartupActivity page = Robolectric.buildActivity(StartupActivity.class,
                new Intent().putExtra("unit", new Startup())).setup().get();
        View bar = page.findViewById(R.id.shuaxin_linear);
        // The bar is shown only after the refused call returns, so the looper is run until then.
        EducationStart.loopUntil(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        // Reopened, the refresh asks again and the answer's next command closes the unit.
        StubServer.state().getJSONObject("orgs").getJSONObject("default").put("closed", false);
        page.findViewById(R.id.shuaxin_button).performClick();
        // The bar is hidden on the click itself, before the repeated call has any answer.
        assertEquals(View.GONE, bar.getVisibility());
        EducationStart.loopUntil(page::isFinishing);
        assertTrue(page.isFinishing());
    }
}
