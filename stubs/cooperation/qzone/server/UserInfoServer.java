// Stand-in for the feed server's home page facts (cooperation.qzone.server.UserInfoServer): keeps each account's name, gender and friends, and answers a space's facts as the asker sees them, with the follows, visits and feeds the other servers keep.
package cooperation.qzone.server;

import NS_MOBILE_MAIN_PAGE.mobile_main_page_req;
import NS_MOBILE_MAIN_PAGE.mobile_main_page_rsp;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UserInfoServer {
    public static final int CODE_NO_SUCH_USER = -10001;

    private static final Map<Long, mobile_main_page_rsp> sProfiles = new HashMap<Long, mobile_main_page_rsp>();
    private static final Map<Long, Set<Long>> sFriends = new HashMap<Long, Set<Long>>();

    static void install() {
        QZoneServer.register("getMainPage", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                mobile_main_page_req pageReq = (mobile_main_page_req) req;
                return mainPage(pageReq.uin != 0 ? pageReq.uin : uin, pageReq.hostuin);
            }
        });
    }

    /** An account with its name and gender (0 unknown, 1 male, 2 female). */
    public static synchronized void setProfile(long uin, String nickname, int gender) {
        mobile_main_page_rsp profile = new mobile_main_page_rsp();
        profile.nickname = nickname;
        profile.qzone_name = nickname + "的空间";
        profile.gender = gender;
        sProfiles.put(uin, profile);
    }

    /** {@code a} and {@code b} are friends (both ways). */
    public static synchronized void addFriends(long a, long b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    private static Set<Long> friendsOf(long uin) {
        Set<Long> friends = sFriends.get(uin);
        if (friends == null) {
            friends = new HashSet<Long>();
            sFriends.put(uin, friends);
        }
        return friends;
    }

    /** The space of {@code host} as {@code uin} sees it; an unknown account is no user. */
    static synchronized mobile_main_page_rsp mainPage(long uin, long host) throws QZoneServer.Failure {
        mobile_main_page_rsp profile = sProfiles.get(host);
        if (profile == null) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_USER, "用户不存在");
        }
        mobile_main_page_rsp rsp = new mobile_main_page_rsp();
        rsp.nickname = profile.nickname;
        rsp.qzone_name = profile.qzone_name;
        rsp.gender = profile.gender;
        boolean friend = uin != host && friendsOf(host).contains(uin);
        rsp.relation = friend ? 1 : 0;
        rsp.is_both_friend = friend;
        rsp.is_followed = uin != host && FeedServer.isFollowing(uin, host);
        rsp.fans_num = FeedServer.fansCount(host);
        rsp.follow_num = FeedServer.followCount(host);
        rsp.visit_num = VisitorServer.visitCount(host);
        rsp.shuoshuo_num = FeedServer.feedCount(host);
        return rsp;
    }

    /** Forgets every account (a test's fresh server). */
    public static synchronized void clear() {
        sProfiles.clear();
        sFriends.clear();
    }
}
