// Stand-in for the feed server's decorations (cooperation.qzone.server.FacadeServer): keeps the decoration each space has put on and answers it.
package cooperation.qzone.server;

import NS_MOBILE_MAIN_PAGE.mobile_get_facade_req;
import NS_MOBILE_MAIN_PAGE.mobile_get_facade_rsp;
import NS_MOBILE_MAIN_PAGE.s_facade;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public class FacadeServer {
    private static final Map<Long, s_facade> sFacades = new HashMap<Long, s_facade>();

    static void install() {
        QZoneServer.register("getFacade", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                mobile_get_facade_rsp rsp = new mobile_get_facade_rsp();
                rsp.facade = facade(((mobile_get_facade_req) req).uin);
                return rsp;
            }
        });
    }

    /** The space of {@code facade.uin} puts the decoration on (one a space). */
    public static synchronized void putOn(s_facade facade) {
        sFacades.put(facade.uin, facade);
    }

    public static synchronized void takeOff(long uin) {
        sFacades.remove(uin);
    }

    static synchronized s_facade facade(long uin) {
        return sFacades.get(uin);
    }

    public static synchronized void clear() {
        sFacades.clear();
    }
}
