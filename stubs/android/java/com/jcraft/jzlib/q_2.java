// Stand-in for jzlib's deflating stream under PduCodec's name: hands on to jzlib 1.1.3's ZOutputStream.
package com.jcraft.jzlib;

import java.io.IOException;
import java.io.OutputStream;

public class q_2 extends ZOutputStream {
    public q_2(OutputStream out, int level) throws IOException {
        super(out, level);
    }
}
