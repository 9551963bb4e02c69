// Stand-in for the host's packet byte helpers (com.tencent.mobileqq.utils.httputils.PkgTools).
package com.tencent.mobileqq.utils.httputils;

public class PkgTools {
    /** Writes the low 32 bits of value big-endian at offset. */
    public static void DWord2Byte(byte[] buf, int offset, long value) {
        buf[offset] = (byte) (value >>> 24);
        buf[offset + 1] = (byte) (value >>> 16);
        buf[offset + 2] = (byte) (value >>> 8);
        buf[offset + 3] = (byte) value;
    }

    /** Copies length bytes of src into buf at offset. */
    public static void copyData(byte[] buf, int offset, byte[] src, int length) {
        System.arraycopy(src, 0, buf, offset, length);
    }
}
