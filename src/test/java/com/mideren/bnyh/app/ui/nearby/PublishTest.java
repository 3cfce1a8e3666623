/*
 * Walks the information publishing form end to end with a signed-in user: title, an option row, a
 * three-level area, an address returned from the location picker, a body from AddDetailAty and a
 * reward, then checks the stored record and reopens it for editing. Popups in this form are added
 * as the last child of the content root; popup() reads that child and pick() clicks a row of its
 * list. Results from child screens are handed back with receiveResult using the captured request
 * intent. The second test drives the map picker with location and nearby places read from system
 * properties, which it clears afterwards.
 */
package com.mideren.bnyh.app.ui.nearby;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loper7.layout.TitleBar;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bdaddress.BaiduMapActivity;
import com.mideren.bnyh.app.bean.AreaBean;
import com.mideren.bnyh.app.bean.NearPublishType;
import com.mideren.bnyh.app.ui.home.HomeScreens;
import com.mideren.bnyh.app.ui.nearby.ui.AddDetailAty;
import com.mideren.bnyh.app.ui.nearby.ui.AddInfoAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stub.backend.StubServer;

/** Publishing and editing a piece of information: parameters, area, address, body, reward. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() throws Exception {
        HomeScreens.reset();
        // Publishing is refused without a sign-in, so every test starts signed in on reset state.
        HomeScreens.login();
    }

    /** The popup last shown over the screen. */
    private static View popup(Activity screen) {
        ViewGroup root = screen.findViewById(android.R.id.content);
        // Only meaningful while a popup is attached; with none it returns the screen's own layout.
        return root.getChildAt(root.getChildCount() - 1);
    }

    private static void pick(Activity screen, int position) {
        ListView list = popup(screen).findViewById(R.id.listView);
        // Clicks the row at position, passing the same number as its id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void publishAndEditInformation() throws Exception {
        // The types are round-tripped through JSON into NearPublishType, since the screen reads a
        // serializable list under "data".
        ArrayList<NearPublishType> types = new ArrayList<>(JSON.parseArray(
                StubServer.state().getJSONArray("nearPublishCategories").toJSONString(), NearPublishType.class));
        // An empty id opens a new piece, and position 0 preselects the first type.
        Intent intent = new Intent().putExtra("position", 0).putExtra("data", types).putExtra("id", "");
        AddInfoAty screen = Robolectric.buildActivity(AddInfoAty.class, intent).setup().get();
        assertEquals("二手闲置", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        // Fixed measure and layout bind the row holders so they can be clicked.
        rows.layout(0, 0, 1080, 2000);

        // A form without a title is refused before anything is sent.
        screen.findViewById(R.id.tv_commit).performClick();
        // The title is checked first, so this toast appears even though every other field is empty
        // too.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_title)).setText("二手自行车");

        // An option, then an area picked province, city and district.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picks option 1 of row 0; the stored record later shows its content in param 0.
        pick(screen, 1);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1's area popup starts at the province list.
        until(() -> popup(screen).findViewById(R.id.tv_province) != null);
        pick(screen, 0);
        // After a province is picked the same list switches to cities; the wait ends once the
        // first city is listed.
        until(() -> "郑州市".equals(((AreaBean) ((ListView) popup(screen).findViewById(R.id.listView)).getAdapter().getItem(0)).getLabel()));
        pick(screen, 0);
        // After a city the list switches to two districts.
        until(() -> ((ListView) popup(screen).findViewById(R.id.listView)).getAdapter().getCount() == 2);
        pick(screen, 0);
        TextView area = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_value);
        // The three picks are joined with hyphens in province, city, district order.
        assertEquals("河南省-郑州市-金水区", area.getText().toString());

        // The address comes back from the location picker.
        screen.findViewById(R.id.tv_address).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult passes the result to the form with the request code of the captured
        // intent.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("address", "金水花园").putExtra("latitude", 34.8).putExtra("longitude", 113.66));

        // The body is written in its own editor.
        screen.findViewById(R.id.tv_detail).performClick();
        Intent editorIntent = shadowOf(screen).getNextStartedActivity();
        AddDetailAty editor = Robolectric.buildActivity(AddDetailAty.class, editorIntent).setup().get();
        // Adds one text block at position 0 of the editor.
        editor.findViewById(R.id.tv_add_text).performClick();
        RecyclerView blocks = editor.findViewById(R.id.recyclerView);
        blocks.measure(0, 0);
        blocks.layout(0, 0, 1080, 2000);
        ((EditText) blocks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edt_content)).setText("八成新，可议价");
        ((TitleBar) editor.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        // The editor's title-bar menu saves and closes it.
        assertTrue(editor.isFinishing());
        // The editor's result code and intent are handed back to the form as if the editor had
        // returned.
        shadowOf(screen).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("已编辑", ((TextView) screen.findViewById(R.id.tv_detail)).getText().toString());

        // A reward from the offered amounts.
        screen.findViewById(R.id.tv_reward_num).performClick();
        until(() -> popup(screen).findViewById(R.id.tvOk) != null);
        ((EditText) popup(screen).findViewById(R.id.etSum1)).setText("10");
        ((EditText) popup(screen).findViewById(R.id.etSum2)).setText("2");
        popup(screen).findViewById(R.id.tvOk).performClick();
        // Inputs 10 and 2 give the displayed amount 5元, that is 10 divided by 2.
        assertEquals("5元", ((TextView) screen.findViewById(R.id.tv_reward_num)).getText().toString());

        screen.findViewById(R.id.tv_commit).performClick();
        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Three pieces are in the stub data, so the new one is at index 3.
        JSONObject info = StubServer.state().getJSONArray("nearInfos").getJSONObject(3);
        assertEquals("二手自行车", info.getString("title"));
        assertEquals("1001", info.getString("userId"));
        assertEquals("九成新", info.getJSONArray("param").getJSONObject(0).getString("content"));
        assertEquals("河南省-郑州市-金水区", info.getJSONArray("param").getJSONObject(1).getString("content"));
        assertEquals("八成新，可议价", info.getString("content"));
        assertEquals(34.8, info.getDoubleValue("lat"), 1e-9);
        JSONObject reward = info.getJSONObject("reward");
        assertEquals("5", reward.getString("reward_amount"));
        // The stored reward keeps 5 as its amount and 50 as its max_share.
        assertEquals("50", reward.getString("max_share"));
        // Nothing in this flow pays, so the reward stays unpaid.
        assertFalse(reward.getBooleanValue("paid"));

        // Editing loads the piece; its type stays.
        intent.putExtra("id", info.getString("id")).putExtra("position", -1);
        AddInfoAty edit = Robolectric.buildActivity(AddInfoAty.class, intent).setup().get();
        EditText title = edit.findViewById(R.id.edt_title);
        // Fields fill after the piece loads, so the title is waited for.
        until(() -> title.length() > 0);
        assertEquals("二手自行车", title.getText().toString());
        assertEquals("金水花园", ((TextView) edit.findViewById(R.id.tv_address)).getText().toString());
        // The type cannot change once a piece exists.
        assertFalse(edit.findViewById(R.id.tv_type).isEnabled());
        title.setText("二手自行车（已降价）");
        edit.findViewById(R.id.tv_commit).performClick();
        until(edit::isFinishing);
        JSONArray infos = StubServer.state().getJSONArray("nearInfos");
        // Saving an edit replaces the record; the list still holds four.
        assertEquals(4, infos.size());
        assertEquals("二手自行车（已降价）", infos.getJSONObject(3).getString("title"));
    }

    @Test
    public void addressPickerHandsAPlaceNearbyToTheForm() throws Exception {
        // These properties feed the picker's current spot and its nearby places.
        System.setProperty("baidu.location.latitude", "34.7466");
        System.setProperty("baidu.location.longitude", "113.6253");
        System.setProperty("baidu.location.address", "河南省郑州市金水区花园路1号");
        System.setProperty("baidu.location.city", "郑州市");
        // Each place is name, address, city, latitude and longitude separated by "|".
        System.setProperty("baidu.places", "金水花园|金水区花园路8号|郑州市|34.7480|113.6260");
        // The finally block clears the properties even when an assertion fails, so later tests do
        // not see them.
        try {
            Intent intent = new Intent().putExtra("position", 0).putExtra("id", "").putExtra("data", new ArrayList<>(JSON.parseArray(
                    StubServer.state().getJSONArray("nearPublishCategories").toJSONString(), NearPublishType.class)));
            AddInfoAty screen = Robolectric.buildActivity(AddInfoAty.class, intent).setup().get();
            screen.findViewById(R.id.tv_address).performClick();
            Intent request = shadowOf(screen).getNextStartedActivity();
            BaiduMapActivity picker = Robolectric.buildActivity(BaiduMapActivity.class, request).setup().get();

            // The spot itself, then the place nearby; the pick goes back to the form.
            ListView places = picker.findViewById(R.id.bmap_listview);
            // Two rows: the current spot first, then the one place nearby.
            until(() -> places.getAdapter().getCount() == 2);
            // The search lists the places of the city whose name or address holds the typed text.
            picker.findViewById(R.id.right_title_image).performClick();
            ((EditText) picker.findViewById(R.id.popSearch_edit)).setText("花园");
            ListView found = picker.findViewById(R.id.popSearch_listView);
            // Only the place whose name or address holds the typed text is listed.
            until(() -> found.getAdapter().getCount() == 1);
            View row = found.getAdapter().getView(0, null, found);
            assertEquals("金水花园", ((TextView) row.findViewById(R.id.adapter_baidumap_location_name)).getText().toString());
            picker.findViewById(R.id.popSearch_cancel).performClick();
            // After closing the search, row 1 of the main list is the nearby place.
            places.performItemClick(null, 1, 1);
            assertTrue(picker.isFinishing());
            shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // The form shows the picked place's address, not its name.
            assertEquals("金水区花园路8号", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        } finally {
            // The keys here must match those set above; each is cleared with the same prefix.
            for (String key : new String[]{"location.latitude", "location.longitude", "location.address", "location.city", "places"}) {
                System.clearProperty("baidu." + key);
            }
        }
    }
}
