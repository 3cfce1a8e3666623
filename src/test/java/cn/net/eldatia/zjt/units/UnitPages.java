package cn.net.eldatia.zjt.units;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import stub.backend.StubServer;

/** Test helper: opens unit pages by command, as the app does, and starts what they start. */
public final class UnitPages {
    private UnitPages() {
    }

    /** Runs the openUnit command from the page and starts the activity it asks for. */
    public static <T extends Activity> T open(Activity from, String unitKey, String constructParam, Class<T> page) {
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"options\":{\"constructParam\":" + constructParam + "}}");
        return started(from, page);
    }

    /** Starts the activity that the page asked for last, which must be of the given class. */
    public static <T extends Activity> T started(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Gives the user the course in the stand-in's records (as a paid order would); start afterwards. */
    public static void own(String no) {
        for (Object entry : StubServer.state().getJSONObject("pdu").getJSONObject("units").getJSONArray("startup_first")) {
            if ("p.user.virtual_goods".equals(((JSONObject) entry).getString("k"))) {
                ((JSONObject) entry).getJSONObject("v").getJSONArray("course").add(no);
            }
        }
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
