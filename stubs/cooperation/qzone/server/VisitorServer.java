// Stand-in for the feed server's visitor notice (cooperation.qzone.server.VisitorServer): keeps who visited each space, tells the owner the new visitors and lists every visit (the owner's relation feeds).
package cooperation.qzone.server;

import NS_MOBILE_MAIN_PAGE.mobile_get_visitor_notify_req;
import NS_MOBILE_MAIN_PAGE.mobile_get_visitor_notify_rsp;
import NS_MOBILE_MAIN_PAGE.s_user;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VisitorServer {
    /** Seconds after which the owner asks again. */
    public static final int NEXT_TIME_INTERVAL = 300;

    private static final Map<Long, ArrayList<s_user>> sNewVisitors = new HashMap<Long, ArrayList<s_user>>();
    private static final Map<Long, Integer> sVisitCounts = new HashMap<Long, Integer>();
    /** Every visit of each space, newest first (those told as new too). */
    private static final Map<Long, ArrayList<s_user>> sVisits = new HashMap<Long, ArrayList<s_user>>();

    static void install() {
        QZoneServer.register("getVisitorNotify", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return visitors(((mobile_get_visitor_notify_req) req).uin);
            }
        });
    }

    /** {@code visitor} looked at the space of {@code host} (one's own space is no visit). */
    public static synchronized void recordVisit(long host, long visitor, String nickname) {
        if (host == visitor || host == 0 || visitor == 0) {
            return;
        }
        ArrayList<s_user> list = sNewVisitors.get(host);
        if (list == null) {
            list = new ArrayList<s_user>();
            sNewVisitors.put(host, list);
        }
        s_user user = new s_user();
        user.uin = visitor;
        user.nickname = nickname == null ? String.valueOf(visitor) : nickname;
        user.vtime = System.currentTimeMillis() / 1000L;
        user.is_new_visitor = true;
        list.add(0, user);
        if (!sVisits.containsKey(host)) {
            sVisits.put(host, new ArrayList<s_user>());
        }
        sVisits.get(host).add(0, user);
        Integer count = sVisitCounts.get(host);
        sVisitCounts.put(host, count == null ? 1 : count + 1);
    }

    /** The visitors since the last ask (newest first), then forgotten as new; the count of all visits. */
    static synchronized mobile_get_visitor_notify_rsp visitors(long host) {
        mobile_get_visitor_notify_rsp rsp = new mobile_get_visitor_notify_rsp();
        ArrayList<s_user> list = sNewVisitors.remove(host);
        rsp.visitors = list == null ? new ArrayList<s_user>() : list;
        Integer count = sVisitCounts.get(host);
        rsp.total_visit_num = count == null ? 0 : count;
        rsp.next_time_interval = NEXT_TIME_INTERVAL;
        return rsp;
    }

    /** Every visit of {@code host}'s space, newest first. */
    static synchronized ArrayList<s_user> visits(long host) {
        ArrayList<s_user> list = sVisits.get(host);
        return list == null ? new ArrayList<s_user>() : new ArrayList<s_user>(list);
    }

    /** {@code visitor}'s visits leave the visitors of {@code host}'s space. */
    static synchronized void removeVisit(long host, long visitor) {
        if (sVisits.containsKey(host)) {
            for (int i = sVisits.get(host).size() - 1; i >= 0; i--) {
                if (sVisits.get(host).get(i).uin == visitor) {
                    sVisits.get(host).remove(i);
                }
            }
        }
        ArrayList<s_user> list = sNewVisitors.get(host);
        int removed = 0;
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).uin == visitor) {
                    list.remove(i);
                    removed++;
                }
            }
        }
        Integer count = sVisitCounts.get(host);
        if (count != null && removed > 0) {
            sVisitCounts.put(host, Math.max(0, count - removed));
        }
    }

    /** How many visits the space of {@code host} had. */
    static synchronized int visitCount(long host) {
        Integer count = sVisitCounts.get(host);
        return count == null ? 0 : count;
    }

    /** Forgets every visit (a test's fresh server). */
    public static synchronized void clear() {
        sNewVisitors.clear();
        sVisitCounts.clear();
        sVisits.clear();
    }
}
