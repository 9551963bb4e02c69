// Stand-in for the host's public-account codec (com.tencent.biz.pubaccount.util.Encrypt): zlib
// compression of a buffer.
package com.tencent.biz.pubaccount.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

public class Encrypt {
    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }
}
