/*
 * Opens ChooseCityActivity after HomeScreens.reset, then waits with HomeScreens.until for the city
 * sites to fill the opened and unopened label groups. Tapping the current city or an unopened one
 * leaves the config on 郑州. Choosing the second opened city and committing switches the config id
 * to 2 and starts MainActivity.
 */
package com.mideren.bnyh.app.ui.home;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mideren.bnyh.app.CitySiteManager;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.MainActivity;
import com.mideren.bnyh.app.ui.home.ui.ChooseCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing the city: the sites come from the back end, opened ones can be chosen, and the app restarts. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
    }

    @Test
    public void openedCitiesCanBeChosenAndTheAppRestartsInIt() throws Exception {
        ChooseCityActivity screen = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        ViewGroup opened = screen.findViewById(R.id.labels_opened);
        ViewGroup unopen = screen.findViewById(R.id.labels_unopen);
        // The labels are added only after the site list arrives, so the test waits for the first
        // one before counting.
        until(() -> opened.getChildCount() > 0);
        assertEquals(2, opened.getChildCount());
        assertEquals("开封", ((TextView) unopen.getChildAt(0)).getText().toString());
        // The current city is shown but cannot be tapped; a city not yet open is not chosen.
        screen.findViewById(R.id.labels_now).performClick();
        unopen.getChildAt(0).performClick();
        assertEquals("郑州", CitySiteManager.getInstance().getConfig().getName());

        TextView luoyang = (TextView) opened.getChildAt(1);
        assertEquals("洛阳", luoyang.getText().toString());
        luoyang.performClick();
        screen.findViewById(R.id.tv_commit).performClick();
        // The config changes only after tv_commit is tapped, and it then carries the chosen city's
        // id.
        assertEquals("2", CitySiteManager.getInstance().getConfig().getId());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
