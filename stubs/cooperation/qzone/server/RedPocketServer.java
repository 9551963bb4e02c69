// Stand-in for the feed server's red packet service (cooperation.qzone.server.RedPocketServer): keeps the pay key of
// the tip red packets of each feed, by its owner, appid and like key.
package cooperation.qzone.server;

import NS_MOBILE_MAIN_PAGE.mobile_set_red_key_data_req;
import NS_MOBILE_MAIN_PAGE.mobile_set_red_key_data_rsp;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public class RedPocketServer {
    public static final int CODE_NO_PAY_KEY = -1;

    private static final Map<String, String> sPayKeys = new HashMap<String, String>();

    static void install() {
        QZoneServer.register("setRedKeyData", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return setRedKeyData((mobile_set_red_key_data_req) req);
            }
        });
    }

    /** Ties the feed to its pay key; a feed without a pay key or like key is refused. */
    static synchronized mobile_set_red_key_data_rsp setRedKeyData(mobile_set_red_key_data_req req)
            throws QZoneServer.Failure {
        if (req.paykey == null || req.paykey.length() == 0 || req.curlikekey == null || req.curlikekey.length() == 0) {
            throw new QZoneServer.Failure(CODE_NO_PAY_KEY, "缺少红包标识");
        }
        sPayKeys.put(feedKey(req.uin, req.appid, req.curlikekey), req.paykey);
        mobile_set_red_key_data_rsp rsp = new mobile_set_red_key_data_rsp();
        rsp.rsp_msg = "ok";
        return rsp;
    }

    /** The pay key set for a feed, or null. */
    public static synchronized String payKey(long uin, int appid, String curLikeKey) {
        return sPayKeys.get(feedKey(uin, appid, curLikeKey));
    }

    private static String feedKey(long uin, int appid, String curLikeKey) {
        return uin + "_" + appid + "_" + curLikeKey;
    }
}
