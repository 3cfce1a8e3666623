/*
 * Checks how the confirm dialog is wired, through the start-up unit. The test raises the latest
 * version in StubServer, which makes StartupActivity offer an upgrade in a dialog. Clicking the
 * dialog's submit button calls the page method named for it. That call shows the page's loading
 * view and dismisses the dialog.
 */
package cn.net.eldatia.zjt.pdu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.startup.Startup;
import cn.net.eldatia.zjt.units.startup.page.StartupActivity;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfirmTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    @Test
    public void confirmButtonRunsThePagesMethodByName() throws Exception {
        // A newer version on the server makes the start-up unit offer an upgrade.
        StubServer.state().getJSONObject("pdu").getJSONObject("version").put("latest", "a_1.0.1.0");
        StartupActivity page = Robolectric.buildActivity(StartupActivity.class,
                new Intent().putExtra("unit", new Startup())).setup().get();
        // The dialog appears only after the page's request returns, so the test loops instead of
        // asserting at once.
        EducationStart.loopUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        TextView later = confirm.findViewById(R.id.cancel);
        TextView update = confirm.findViewById(R.id.submit);
        assertEquals("以后再说", later.getText().toString());
        assertEquals("立即更新", update.getText().toString());
        // The loader is checked as hidden before the click, so the later assertion shows that the
        // click is what opened it.
        assertFalse(page.loading.isShow());

        // "立即更新" names the page's upgrade method, which starts the download loader.
        update.performClick();
        assertTrue(page.loading.isShow());
        assertFalse(confirm.isShowing());
    }
}
