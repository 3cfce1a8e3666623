/*
 * Checks that PduCodec turns a JSON document into text made only of Base64 characters with
 * optional padding, and that decoding this text gives back the same JSON.
 */
package cn.net.dratelix.pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PduCodecTest {

    @Test
    public void jsonDocumentRoundTripsThroughTheWireFormat() {
        String json = "{\"dp\":[{\"k\":\"c.api\",\"v\":{\"baseurl\":\"http://api-b.example/v3/api/\"}}],"
                + "\"rt\":{\"s\":true,\"d\":{\"msg\":\"ok\"}}}";
        String encoded = PduCodec.encodeString(json.getBytes());
        // The encoded text doubles as the failure message, so a failure shows what came out.
        assertTrue(encoded, encoded.matches("[A-Za-z0-9+/]+=*"));
        assertEquals(json, PduCodec.decodeString(encoded.getBytes()));
    }
}
