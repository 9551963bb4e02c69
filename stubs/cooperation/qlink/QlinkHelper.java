// Stand-in for the host's transfer QR helper (cooperation.qlink.QlinkHelper): encodes the account
// and nick put in a transfer QR code (qqf2f://qf/?u=..&n=..&o=..&k=..&p=..&d=..) and parses a
// scanned one back.
package cooperation.qlink;

import android.net.Uri;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class QlinkHelper {

    public static class QRScanInfo {
        public String peerUin;
        public String peerNick;
        public String connectMode;
        public String key;
        public String ssid;
        public String preSharedKey;
    }

    /** The account in base 36. */
    public static String encodeAccount(String account) {
        return Long.toString(Long.parseLong(account), 36);
    }

    public static String decodeAccount(String encoded) {
        return String.valueOf(Long.parseLong(encoded, 36));
    }

    public static String encodeNick(String nick) {
        try {
            return URLEncoder.encode(nick, "UTF-8");
        } catch (Exception e) {
            return nick;
        }
    }

    /** Null unless the text is a transfer code with account, mode and key. */
    public static QRScanInfo parseQRScanInfo(String text) {
        if (text == null || !text.startsWith("qqf2f://qf/?")) {
            return null;
        }
        Uri uri = Uri.parse(text);
        String u = uri.getQueryParameter("u");
        String o = uri.getQueryParameter("o");
        String k = uri.getQueryParameter("k");
        if (u == null || o == null || k == null) {
            return null;
        }
        QRScanInfo info = new QRScanInfo();
        try {
            info.peerUin = decodeAccount(u);
            String n = uri.getQueryParameter("n");
            info.peerNick = n == null ? info.peerUin : URLDecoder.decode(n, "UTF-8");
        } catch (Exception e) {
            return null;
        }
        info.connectMode = o;
        info.key = k;
        info.ssid = uri.getQueryParameter("p");
        info.preSharedKey = uri.getQueryParameter("d");
        return info;
    }
}
