/*
 * Reads an input stream to its end in 4096-byte chunks, closes it, and turns the bytes into a
 * UTF-8 string.
 */
package cn.net.dratelix.pdu.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

class StreamUtil {

    /**
     * 读完输入流并按UTF-8转成字符串
     */
    static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int count;
        while ((count = in.read(buf)) != -1) {
            bos.write(buf, 0, count);
        }
        in.close();
        // Decoding only after all bytes are collected keeps multi-byte characters that span two
        // chunks intact.
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }
}
