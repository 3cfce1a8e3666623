/*
 * Static helpers for shop-unit tests. open runs the openUnit command, and started builds whatever
 * activity the host asked for last. started reads the class from the intent, so callers need not
 * know the page class. own edits the StubServer records and must run before the start fetches
 * them. waitFor steps the main looper until asynchronous work shows up. texts and shows walk the
 * view tree looking at shown TextViews only.
 */
package cn.net.eldatia.zjt.units;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Pdu;
import stub.backend.StubServer;

/** Test helper: opens units through the command runner and reads the texts that pages show. */
public final class ShopPages {
    private ShopPages() {
    }

    /** Runs the main looper, its clock moving so that layout passes happen, until the condition holds (at most 20 s). */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 10 ms so background threads can run, then moves the looper clock 10 ms.
        // After 1000 passes it returns quietly even if the condition is still false, so the caller
        // must assert afterwards.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Runs openUnit from the page and starts the activity that it asked for. */
    public static Activity open(Activity from, String unitKey, String constructParam) throws Exception {
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"options\":{\"constructParam\":" + constructParam + "}}");
        return started(from);
    }

    /** Starts the activity that the page asked for last. */
    @SuppressWarnings("unchecked")
    public static Activity started(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent is null if the page started nothing, and this line then throws. The unchecked
        // cast holds because a started component is an activity.
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Gives the user the question set in the stand-in's records (as a paid order would); start afterwards. */
    public static void own(String no) {
        // Each shop entry is a k/v object. The pattern matches both the virtual_goods and the
        // qualification question_set keys, so the number is added to every entry that matches.
        for (Object e : StubServer.state().getJSONObject("pdu").getJSONObject("unit_parts").getJSONObject("startup_first").getJSONArray("shop")) {
            if (((JSONObject) e).getString("k").matches("p\\.user\\.(virtual_goods|qualification)\\.question_set")) {
                ((JSONObject) e).getJSONArray("v").add(no);
            }
        }
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The texts of the shown TextViews with this id, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden, so text in hidden branches is
        // skipped. The depth-first walk gives layout order.
        if (root.getId() == id && root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    /** Whether a shown TextView of the page has this text. */
    public static boolean shows(Activity page, String text) {
        return shows(page.getWindow().getDecorView(), text);
    }

    private static boolean shows(View root, String text) {
        // Returns on the first match. The text must be exactly equal, not just contained.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<String> texts(Activity page, int id) {
        return texts(page.getWindow().getDecorView(), id);
    }
}
