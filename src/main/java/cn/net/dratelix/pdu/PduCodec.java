/*
 * Converts between plain bytes and the text used on the wire. encodeString zlib-compresses, swaps
 * two bytes and passes the result to ByteCodec.encode, and decodeString runs the same steps in
 * reverse. The swap exchanges index 0 with index length-2 and is its own inverse, so the two
 * methods mirror each other. compress and decompress report failure as null instead of throwing.
 */
package cn.net.dratelix.pdu;

import com.jcraft.jzlib.JZlib;
import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * pdu的编解码
 */
public class PduCodec {
    //压缩
    public static byte[] compress(byte[] data) {
        byte[] output = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ZOutputStream outputStream = new ZOutputStream(bos, JZlib.Z_BEST_COMPRESSION);
            DataOutputStream dos = new DataOutputStream(outputStream);
            dos.write(data);
            dos.flush();
            // Closing the zlib stream finishes the deflate data and writes its trailer into bos;
            // reading bos before this would give a truncated stream.
            outputStream.close();
            output = bos.toByteArray();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }

    //解压缩
    public static byte[] decompress(byte[] input) {
        byte[] output = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(input);
            ZInputStream inputStream = new ZInputStream(bis);
            DataInputStream dis = new DataInputStream(inputStream);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int count = 0;
            // Reads in 1024-byte chunks until end of stream; any error, including a corrupt
            // stream, is caught below and yields null.
            while ((count = dis.read(buf)) != -1) {
                bos.write(buf, 0, count);
            }
            output = bos.toByteArray();
            bos.close();
            dis.close();
            inputStream.close();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * 对pdu格式的数据解码
     */
    public static String decodeString(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }

        //先解码
        try {
            // If decoding throws, the undecoded bytes still go on through the swap and inflate
            // steps.
            b = ByteCodec.decode(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //再解压缩

        //交换第一个字节与倒数第二个字节
        byte[] bx = new byte[b.length];
        System.arraycopy(b, 0, bx, 0, b.length);
        // Undoes the swap made in encodeString; e.g. [a,b,c,d] becomes [c,b,a,d]. Needs at least
        // two bytes, since a one-byte array gives index -1.
        bx[0] = b[b.length - 2];
        bx[bx.length - 2] = b[0];

        byte[] bd = decompress(bx);
        if (bd == null || bd.length == 0) {
            return null;
        } else {
            return new String(bd);
        }
    }

    /**
     * 对应的，再编码回对应格式
     */
    public static String encodeString(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        //压缩
        b = compress(b);
        // A null here means compress hit an IOException.
        if (b == null || b.length == 0) {
            return null;
        }

        //交换第一个和倒数第二个二进制数值
        byte[] bx = new byte[b.length];
        System.arraycopy(b, 0, bx, 0, b.length);
        bx[0] = b[b.length - 2];
        bx[bx.length - 2] = b[0];

        //编码
        return ByteCodec.encode(bx);
    }
}
