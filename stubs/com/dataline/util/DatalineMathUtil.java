// Stand-in for the host's transfer helpers (com.dataline.util.DatalineMathUtil): a file's MD5, an
// IPv4 address from its number.
package com.dataline.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DatalineMathUtil {
    /** The MD5 of the file, or null when it can't be read. */
    public static byte[] getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                md5.update(buffer, 0, count);
            }
            return md5.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The address the number holds, its lowest byte first (as the notify carries it). */
    public static String ipToString(long ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
