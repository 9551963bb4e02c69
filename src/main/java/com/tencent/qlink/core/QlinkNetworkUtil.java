/*
 * Static helpers for the network code: converting IPv4 addresses to and from an int whose low byte
 * is the first octet, formatting a 48-bit MAC, hashing a UTF-8 string with MD5, comparing SSIDs
 * ignoring case and surrounding quotes, and checking whether WifiManager exposes setWifiApEnabled.
 */
package com.tencent.qlink.core;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class QlinkNetworkUtil {

    private static final String TAG = "QlinkNetworkUtil";

    /*
     * 转化int型IP地址为String型
     */
    public static String intToIp(int i) {
        // The lowest byte becomes the first octet; for example, 0x0100A8C0 gives 192.168.0.1.
        return "" + ((i >> 0) & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
                + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }


    /**
     * String型ip转化为int型（返回值中，高位表示IP地址的低位，低位表示IP地址的高位）
     */
    public static int ipToInt(String ip) {
        // Reverses intToIp. Null, or a string that does not split into exactly four parts, gives
        // 0; a non-numeric part throws NumberFormatException from parseInt.
        if (null == ip) {
            return 0;
        }
        String[] p = ip.split("\\.");
        if (p.length != 4) {
            return 0;
        }
        int octet1 = Integer.parseInt(p[0]);
        int octet2 = Integer.parseInt(p[1]);
        int octet3 = Integer.parseInt(p[2]);
        int octet4 = Integer.parseInt(p[3]);
        return octet1 | (octet2 << 8) | (octet3 << 16) | (octet4 << 24);
    }

    /**
     * 直接用16进制来格式化即可
     *
     * @param lMacAddresss 物理地址的整形表示
     * @return 格式化后的物理地址显示字符串
     */
    public static String formatMacAddress(long lMacAddresss) {
        // Uses the low 48 bits, most significant byte first; for example, 0x001122334455 gives
        // 00:11:22:33:44:55.
        return String.format("%1$02x:%2$02x:%3$02x:%4$02x:%5$02x:%6$02x"
                , (lMacAddresss >> 40) & 0xFF, (lMacAddresss >> 32) & 0xFF, (lMacAddresss >> 24) & 0xFF,
                (lMacAddresss >> 16) & 0xFF, (lMacAddresss >> 8) & 0xFF, (lMacAddresss >> 0) & 0xFF);
    }

    /**
     * 获取字符串的MD5
     *
     * @param str 要获取MD5的字符串
     * @return MD5的哈希值
     */
    public static byte[] md5(String str) {
        // Returns null instead of throwing if MD5 or UTF-8 is unavailable.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(str.getBytes("UTF-8"));
        } catch(NoSuchAlgorithmException e) {
            return null;
        } catch(UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * 判断两个SSID名称是否一样(忽略大小写，并允许其中一方带引号)
     *
     * @param s1 比较者1
     * @param s2 比较者2
     * @return 如果两者相等, 则返回true, 否则返回false
     */
    public static boolean isSameSsid(String s1, String s2) {
        if (null == s1 || null == s2) {
            return false;
        }

        // 完全相等
        if (s1.equalsIgnoreCase(s2)) {
            return true;
        }

        // s1去引号后与s2相等
        if (stripQuotes(s1).equalsIgnoreCase(s2)) {
            return true;
        }

        // s2去引号后与s1相等
        if (s1.equalsIgnoreCase(stripQuotes(s2))) {
            return true;
        }

        return false;
    }

    /**
     * 消除字符串两端的引号
     */
    public static String stripQuotes(String s) {
        if (null == s) {
            return "";
        }

        int len = s.length();
        // The length must be above 2, so a string of just two quotes comes back unchanged.
        if (len > 2 && s.charAt(0) == '"' && s.charAt(len - 1) == '"') {
            return s.substring(1, len - 1);
        }

        return s;
    }

    public static boolean isSetWifiApSupported() {
        // Requires an SDK newer than FROYO and a public setWifiApEnabled(WifiConfiguration,
        // boolean); any lookup failure leaves false.
        boolean result = Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;

        if(result) {
            result = false;
            try {
                if (WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class) != null) {
                    result = true;
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

}
