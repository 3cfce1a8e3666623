/*
 * Tests of the web view unit page: which parameters each kind of URL gets, how raw HTML is loaded,
 * how a ranking page is shared, how the update_dp command refreshes data, and how a cancelled file
 * picker is answered. Each test starts and resets the stub back end itself and starts the
 * education module. open builds the unit's JSON so that the model value names both the mode and
 * the field holding the content.
 */
package cn.net.eldatia.zjt.units.user_webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.units.UnitPages;
import cn.net.eldatia.zjt.units.user_webview.page.UserWebviewActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    static UserWebviewActivity open(Activity host, String model, String content) {
        // For example open(host, "html", "<p>x</p>") sends
        // {"wv":{"model":"html","html":"<p>x</p>"}}; the content is not escaped, so any quotes
        // must come pre-escaped.
        return UnitPages.open(host, "user_webview", "{\"wv\":{\"model\":\"" + model + "\",\"" + model + "\":\"" + content + "\"}}",
                UserWebviewActivity.class);
    }

    static WebView web(Activity page) {
        return page.findViewById(R.id.url_action_web_view);
    }

    @Test
    public void pagesLoadWithTheirParametersAndRankingsShare() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The client code is read after the module starts, since every expected URL and the shared
        // link carry it.
        String client = "&clientcode=" + ZJTManager.getInstance().clientCode;
        // Coupon pages get the client code, enrol pages the app key and version as well; HTML loads as is.
        String coupon = "http://app.service.example/h5/coupon?type=coupon";
        assertEquals(coupon + client, shadowOf(web(open(host, "url", coupon))).getLastLoadedUrl());
        String enrol = "http://app.service.example/h5/enroll?type=enroll";
        assertEquals(enrol + client + "&appkey=YOUR_APP_KEY&ver=a_1.0.0.0", shadowOf(web(open(host, "url", enrol))).getLastLoadedUrl());
        assertEquals("<p>说明</p>", shadowOf(web(open(host, "html", "<p>说明</p>"))).getLastLoadDataWithBaseURL().data);
        // The escaped quotes in the unit JSON become plain quotes once it is parsed, so the HTML
        // loads with ordinary quotes.
        assertEquals("<p class=\"a\">说明</p>", shadowOf(web(open(host, "html", "<p class=\\\"a\\\">说明</p>"))).getLastLoadDataWithBaseURL().data);

        // A ranking page, once loaded, shares its board: the copied link names it.
        String ranking = "http://app.service.example/ranking?type=rank&wb_no=w5";
        UserWebviewActivity page = open(host, "url", ranking);
        View share = page.findViewById(R.id.ll_topbar_right);
        // The share button stays invisible until the page finishes loading; the test calls
        // onPageFinished itself to stand for that event.
        assertEquals(View.INVISIBLE, share.getVisibility());
        shadowOf(web(page)).getWebViewClient().onPageFinished(web(page), ranking);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view)).performItemClick(null, 4, 4);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the share address with the app key, client code and version, followed
        // by the board number from the ranking URL.
        assertEquals("http://share.example/share/rank?appkey=YOUR_APP_KEY" + client + "&ver=a_1.0.0.0&wb_no=w5",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // update_dp fetches the client's data again: a practice done meanwhile shows in the overview.
        StubServer.state().getJSONObject("exercise").getJSONObject("answers").put("q1", JSON.parseObject("{\"r\":1,\"w\":0}"));
        Pdu.cmd.run(page, "callMethod", "{\"method\":\"update_dp\"}");
        // update_dp fetches again asynchronously, so the test waits until the overview count for
        // subject s1 reads "1".
        EducationStart.loopUntil(() -> "1".equals(Pdu.dp.get("p.user.overview.exercise_total.s1")));
        assertEquals("1", Pdu.dp.get("p.user.overview.exercise_total.s1"));
    }

    @Test
    public void aCancelledFilePickerStillAnswersThePage() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserWebviewActivity page = open(host, "html", "<input type=file>");
        // The page's file input waits for an answer; a cancelled picker answers it with nothing.
        boolean[] answered = {false};
        // files starts as a non-null empty array, so assertNull can only pass if the callback
        // really set null.
        Uri[][] files = {new Uri[0]};
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), value -> {
            answered[0] = true;
            files[0] = value;
        }, null);
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        // The picker's own request code is sent back with RESULT_CANCELED and no data, as a
        // dismissed picker would return it.
        page.onActivityResult(picker.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);
        assertNull(files[0]);
    }
}
