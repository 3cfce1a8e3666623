/*
 * Tests the map screen's markers as they narrow from districts to sub-areas to villages, and the
 * village's house list that follows. setUp injects a location near the seeded houses. tap() fires
 * the map's marker click listener directly on the first marker, since Robolectric does not
 * dispatch map touches. Each level is checked through the village_id extra stored on each marker.
 * The test ends by applying a floor-area filter and zooming out, then checks the district markers
 * that remain.
 */
package com.mideren.bnyh.app.ui.house;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.SystemConfigManager;
import com.mideren.bnyh.app.ui.home.HomeScreens;
import com.mideren.bnyh.app.ui.house.ui.HouseMapAty;
import com.mideren.bnyh.app.widget.dialog.TopSingleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Houses on the map: district, sub-area and village markers, and a village's list. */
@RunWith(RobolectricTestRunner.class)
public class HouseMapAtyTest {
    private HouseMapAty screen;

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
        // A fix between the seeded houses, as the location stand-in would report it.
        java.lang.reflect.Constructor<BDLocation> fix = BDLocation.class.getDeclaredConstructor(double.class, double.class, String.class, String.class);
        fix.setAccessible(true);
        // BDLocation is built through a non-public constructor by reflection, so the screen reads
        // a fixed location from SystemConfigManager.
        SystemConfigManager.getInstance().setLocation(fix.newInstance(34.78, 113.695, "", "郑州"));
    }

    private String marker(int i) {
        // Reads the id that the screen stores in each marker's extra Bundle, so the marker levels
        // can be told apart.
        return screen.getMarkers().get(i).getExtraInfo().getString("village_id");
    }

    /** Taps the first marker, as the map would. */
    private void tap() throws Exception {
        // The listener is read from the private markerClickListener field of BaiduMap, so renaming
        // that field in the map library would break tap().
        Field listener = BaiduMap.class.getDeclaredField("markerClickListener");
        listener.setAccessible(true);
        Marker first = screen.getMarkers().get(0);
        ((BaiduMap.OnMarkerClickListener) listener.get(screen.baiduMap)).onMarkerClick(first);
    }

    @Test
    public void markersNarrowFromDistrictToVillageWhoseHousesAreListed() throws Exception {
        screen = Robolectric.buildActivity(HouseMapAty.class).setup().get();
        // Advances the main looper three seconds so that delayed map work posted at start-up runs
        // before the markers are checked.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        until(() -> screen.getMarkers().size() == 2);
        assertEquals("410105", marker(0));
        assertEquals("410108", marker(1));
        tap();
        until(() -> screen.getMarkers().size() == 1 && marker(0).equals("41010501"));
        // The first tap replaces the two district markers with one sub-area marker and zooms the
        // map to 15.
        assertEquals(15f, screen.baiduMap.getMapStatus().zoom, 0.01);
        tap();
        until(() -> screen.getMarkers().size() == 1 && marker(0).equals("v1"));
        tap();
        // The third tap, on the village marker, opens the list panel. Its count text is filled
        // after loading, so the test waits for it before asserting.
        until(() -> ((TextView) screen.findViewById(R.id.tv_count)).length() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_content).getVisibility());
        assertEquals("在售（1套）", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());

        // A floor area of 100㎡ and more, then zoomed out: only the district of the larger house is left.
        screen.findViewById(R.id.tv_year).performClick();
        // The condition never holds, so this only pauses to let the filter popup attach before it
        // is taken as the newest content child.
        until(() -> false);
        ViewGroup content = screen.findViewById(android.R.id.content);
        TopSingleDialog popup = (TopSingleDialog) content.getChildAt(content.getChildCount() - 1);
        ((RecyclerView) popup.findViewById(com.loper7.base.R.id.recyclerView)).getChildAt(3).performClick();
        // Zooming out to 12 makes the screen rebuild its markers at district level with the filter
        // applied.
        screen.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(34.78, 113.695), 12f));
        // The wait ends as soon as the village marker is gone, and the next two assertions then
        // check the rebuilt district marker.
        until(() -> screen.getMarkers().isEmpty() || !marker(0).equals("v1"));
        assertEquals(1, screen.getMarkers().size());
        assertEquals("410105", marker(0));
    }
}
