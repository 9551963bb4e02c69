/*
 * Computes a CRC-32 over at most the first limit bytes of a file, reading it in 4096-byte chunks
 * through one stream, and returns 0 when opening or reading fails.
 */
package com.tencent.weiyun.utils;

import com.tencent.qphone.base.util.QLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class CRCUtil {

    private static final String TAG = "CRCUtil";

    // 计算文件的部分校验和, 最多只校验到 limit 字节数据就停止计算
    public static long computeFileCrc32(String path, long limit) {
        int len = 0;
        byte[] buff = new byte[4096];
        CRC32 crc32 = new CRC32();
        InputStream ips = null;
        try {
            ips = new FileInputStream(path);
            long remain = limit;
            long sum = 0;
            while ((len = ips.read(buff)) > 0) {
                // Trims the last chunk so no byte past limit is hashed. With limit 5000 the reads
                // give 4096 and then 904 bytes, remain reaches 0, and the loop stops.
                len = (int) Math.min(remain, len);
                crc32.update(buff, 0, len);
                sum += len;
                remain = (limit - sum);
                if (remain <= 0) {
                    break;
                }
            }
            ips.close();
            return crc32.getValue();
        }
        catch (IOException e) {
            QLog.w(TAG, 1, e.getMessage(), e);
            if (ips != null) {
                try {
                    ips.close();
                }
                catch (Exception ignored) {}
            }
        }
        return 0;
    }

}
