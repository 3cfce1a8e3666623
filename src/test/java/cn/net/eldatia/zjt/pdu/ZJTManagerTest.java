/*
 * Runs EducationStart.run for one user who is accepted and one who is refused, then checks what
 * ZJTManager and Pdu.dp hold. For user 7 the client code is fetched first and the start-up data
 * second. That second step sets DP_UPDATA, fills Pdu.dp and reloads the Style colours. For user 9
 * the client code is still stored, but the refusal stops the start before any data loads, and the
 * error text comes back in the result.
 */
package cn.net.eldatia.zjt.pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.pdu.utils.Style;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZJTManagerTest {

    @Before
    public void startBackend() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void startFetchesTheClientCodeThenTheStartupData() throws Exception {
        // The result array holds the success value at index 0 and the error message at index 1.
        String[] result = EducationStart.run("7");
        assertEquals("ok", result[0]);
        ZJTManager manager = ZJTManager.getInstance();
        assertEquals("org818", manager.clientCode);
        assertTrue(manager.DP_UPDATA);
        // This value is only compared as it comes from the server's start-up data.
        assertEquals("1700000000", Pdu.dp.get("c.dpstatus.updated"));
        assertEquals("sg101", Pdu.dp.get("p.user.setting.subjectgroup"));
        // The style is read again from the start-up data.
        assertEquals(Color.parseColor("#1E9E6A"), Style.themeA1);
    }

    @Test
    public void refusedClientReachesTheListenersError() throws Exception {
        // User 9 belongs to a closed organisation, whose client code the PDU API refuses.
        String[] result = EducationStart.run("9");
        // A refusal leaves index 0 null and puts the message at index 1. DP_UPDATA then stays
        // false although the client code was saved.
        assertNull(result[0]);
        assertEquals("服务器忙", result[1]);
        assertEquals("org909", ZJTManager.getInstance().clientCode);
        assertFalse(ZJTManager.getInstance().DP_UPDATA);
    }
}
