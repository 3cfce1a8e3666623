/*
 * Converts bytes to Base64 text with no line breaks, and decodes Base64 bytes back, using
 * Android's Base64.
 */
package cn.net.dratelix.pdu;

import android.util.Base64;

/**
 * pdu格式的最后一步：字节与文本之间的编解码（标准Base64，不换行）
 */
public class ByteCodec {

    public static String encode(byte[] b) {
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] b) throws Exception {
        return Base64.decode(b, Base64.DEFAULT);
    }
}
