/*
 * Checks the cold start from LaunchActivity to a filled home screen under Robolectric.
 * LaunchActivity starts MainActivity and finishes, and the test then waits for ZJTManager to
 * finish loading the start-up data. Only then does it build MainActivity from the recorded intent
 * and check that the HomeFragment in fl_container shows the subject group title and its subject
 * tabs. The test alternates between asserting and looping the main thread until asynchronous work
 * lands.
 */
package cn.net.eldatia.zjt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.ui.MainActivity;
import cn.net.eldatia.zjt.units.home.page.HomeFragment;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void startBackend() throws Exception {
        // StubServer is started and then reset, so every test sees the same server records
        // whatever an earlier test changed.
        StubServer.start();
        StubServer.reset();
        // EducationStart keeps its own state between tests, so it is reset as well.
        EducationStart.reset();
    }

    @Test
    public void launchReachesTheHomeScreen() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // MainActivity is built only after DP_UPDATA turns true, so the start-up data is already
        // in place when the home unit reads it.
        EducationStart.loopUntil(() -> ZJTManager.getInstance().DP_UPDATA);
        // The start-up unit opens before the home and closes itself (the client is up to date).
        MainActivity main = EducationStart.main(next);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(home instanceof HomeFragment);
        View view = home.getView();
        // The hidden progress view is the sign that the fragment has finished loading. The text
        // and tab assertions below depend on that.
        EducationStart.loopUntil(() -> view.findViewById(R.id.fl_progress).getVisibility() == View.GONE);

        // The home unit is built from the start-up data: the chosen subject group and its subjects.
        assertEquals(View.VISIBLE, view.findViewById(R.id.appbar).getVisibility());
        assertEquals("公考", ((TextView) view.findViewById(R.id.home_tabtitle)).getText().toString());
        ViewPager pager = view.findViewById(R.id.home_viewpager);
        // The chosen group has three subjects, so index 2 on the next line is the third tab.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("申论", pager.getAdapter().getPageTitle(2).toString());
    }
}
