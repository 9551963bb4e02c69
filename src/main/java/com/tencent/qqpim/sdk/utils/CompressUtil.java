/*
 * Deflates and inflates whole byte arrays in the zlib format with java.util.zip, copying output
 * through a 4 KB buffer into a growing stream. Null input gives null, and decompress also gives
 * null for corrupt or truncated data.
 */
package com.tencent.qqpim.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib 压缩与解压，失败返回null
 */
public class CompressUtil {

    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        // finish marks the input complete so deflate keeps emitting until finished turns true;
        // without it the loop would never end.
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            out.write(buf, 0, n);
        }
        // end frees the native zlib state at once instead of at garbage collection.
        deflater.end();
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data) {
        if (data == null) {
            return null;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 16);
        byte[] buf = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // No output while more input or a preset dictionary is wanted means the data
                // stopped early or needs a dictionary this method never sets; returning null keeps
                // the loop from spinning forever.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            // Runs on every way out, including the early null returns.
            inflater.end();
        }
        return out.toByteArray();
    }
}
