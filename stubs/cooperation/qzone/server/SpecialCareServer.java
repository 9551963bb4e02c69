// Stand-in for the feed server's special care list (cooperation.qzone.server.SpecialCareServer): keeps whom each account
// cares for specially (`setSpecialCare`, action 1 adds, 2 removes).
package cooperation.qzone.server;

import NS_MOBILE_MAIN_PAGE.mobile_special_care_req;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SpecialCareServer {
    private static final Map<Long, Set<Long>> sCared = new HashMap<Long, Set<Long>>();

    static void install() {
        QZoneServer.register("setSpecialCare", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                set((mobile_special_care_req) req);
                return null;
            }
        });
    }

    static synchronized void set(mobile_special_care_req req) {
        Set<Long> cared = sCared.get(req.uin);
        if (cared == null) {
            cared = new HashSet<Long>();
            sCared.put(req.uin, cared);
        }
        if (req.action == 1) {
            cared.add(req.hostuin);
        } else {
            cared.remove(req.hostuin);
        }
    }

    public static synchronized boolean caresFor(long uin, long hostUin) {
        Set<Long> cared = sCared.get(uin);
        return cared != null && cared.contains(hostUin);
    }
}
