// Stand-in for jzlib's inflating stream under PduCodec's name: hands on to jzlib 1.1.3's ZInputStream.
package com.jcraft.jzlib;

import java.io.IOException;
import java.io.InputStream;

public class p extends ZInputStream {
    public p(InputStream in) throws IOException {
        super(in);
    }
}
