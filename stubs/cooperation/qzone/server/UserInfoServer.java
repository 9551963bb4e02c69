// Stand-in for the feed server's home page facts (cooperation.qzone.server.UserInfoServer): keeps each account's name, gender, friends and who may see its space (everyone, friends, or who answers its question, whom each cares for specially), answers a space's facts as the asker sees them (a guest is told when the owner's yellow VIP, whose end only a test sets, ends within a week) with the follows, visits and feeds the other servers keep, and takes a guest's answers, access requests, invitations and deleted visits.
package cooperation.qzone.server;

import NS_MOBILE_MAIN_PAGE.mobile_answer_question_req;
import NS_MOBILE_MAIN_PAGE.mobile_apply_access_req;
import NS_MOBILE_MAIN_PAGE.mobile_del_visitor_req;
import NS_MOBILE_MAIN_PAGE.mobile_invite_openup_req;
import NS_MOBILE_MAIN_PAGE.mobile_main_page_req;
import NS_MOBILE_MAIN_PAGE.mobile_main_page_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_special_care_req;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserInfoServer {
    public static final int CODE_NO_SUCH_USER = -10001;
    public static final int CODE_WRONG_ANSWER = -10002;
    /** Who may see a space: everyone, friends, or who answers its question. */
    public static final int ACCESS_ALL = 0;
    public static final int ACCESS_FRIENDS = 1;
    public static final int ACCESS_QUESTION = 2;

    private static final Map<Long, mobile_main_page_rsp> sProfiles = new HashMap<Long, mobile_main_page_rsp>();
    private static final Map<Long, Set<Long>> sFriends = new HashMap<Long, Set<Long>>();
    private static final Map<Long, Integer> sAccess = new HashMap<Long, Integer>();
    /** Each owner's question and its answer. */
    private static final Map<Long, String[]> sQuestions = new HashMap<Long, String[]>();
    /** Who answered an owner's question. */
    private static final Map<Long, Set<Long>> sGranted = new HashMap<Long, Set<Long>>();
    private static final Map<Long, List<String>> sApplies = new HashMap<Long, List<String>>();
    private static final Map<Long, Set<Long>> sInvitations = new HashMap<Long, Set<Long>>();
    private static final Map<Long, Set<Long>> sSpecialCare = new HashMap<Long, Set<Long>>();
    /** When each account's yellow VIP ends (ms); no account is a member unless a test sets it. */
    private static final Map<Long, Long> sVipEnds = new HashMap<Long, Long>();
    static final long VIP_ENDS_SOON = 7L * 24 * 60 * 60 * 1000;

    static void install() {
        QZoneServer.register("getMainPage", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                mobile_main_page_req pageReq = (mobile_main_page_req) req;
                return mainPage(pageReq.uin != 0 ? pageReq.uin : uin, pageReq.hostuin);
            }
        });
        QZoneServer.register("answerQuestion", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                answerQuestion((mobile_answer_question_req) req);
                return null;
            }
        });
        QZoneServer.register("applyAccess", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                applyAccess((mobile_apply_access_req) req);
                return null;
            }
        });
        QZoneServer.register("inviteOpenUp", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                mobile_invite_openup_req invite = (mobile_invite_openup_req) req;
                invite(invite.uin, invite.hostuin);
                return null;
            }
        });
        QZoneServer.register("specialCare", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                mobile_special_care_req care = (mobile_special_care_req) req;
                specialCare(care.uin, care.careuin, care.action == 1);
                return null;
            }
        });
        QZoneServer.register("delVisitor", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                mobile_del_visitor_req del = (mobile_del_visitor_req) req;
                VisitorServer.removeVisit(del.hostuin, del.uin);
                return null;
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

    public static synchronized void setVipEnd(long uin, long end) {
        sVipEnds.put(uin, end);
    }

    /** Who may see the space of {@code uin}; with ACCESS_QUESTION, the question and its answer. */
    public static synchronized void setAccess(long uin, int access, String question, String answer) {
        sAccess.put(uin, access);
        sQuestions.put(uin, new String[] {question, answer});
    }

    /** {@code a} and {@code b} are friends (both ways). */
    public static synchronized void addFriends(long a, long b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    /** {@code a} and {@code b} are friends. */
    public static synchronized boolean areFriends(long a, long b) {
        return friendsOf(a).contains(b);
    }

    /** The name {@code uin} goes by, or null for an account without one. */
    public static synchronized String nickname(long uin) {
        mobile_main_page_rsp profile = sProfiles.get(uin);
        return profile == null ? null : profile.nickname;
    }

    private static Set<Long> friendsOf(long uin) {
        return setOf(sFriends, uin);
    }

    private static Set<Long> setOf(Map<Long, Set<Long>> map, long uin) {
        Set<Long> set = map.get(uin);
        if (set == null) {
            set = new HashSet<Long>();
            map.put(uin, set);
        }
        return set;
    }

    /** The owner (relation 1), a friend (1), a guest who may see the space (2), one who may ask or add the owner (5), one who must answer first (6). */
    private static int relation(long uin, long host) {
        if (uin == host || friendsOf(host).contains(uin)) {
            return 1;
        }
        Integer access = sAccess.get(host);
        if (access == null || access == ACCESS_ALL || setOf(sGranted, host).contains(uin)) {
            return 2;
        }
        return access == ACCESS_QUESTION ? 6 : 5;
    }

    /** A right answer lets the guest see the space from then on. */
    static synchronized void answerQuestion(mobile_answer_question_req req) throws QZoneServer.Failure {
        String[] question = sQuestions.get(req.hostuin);
        if (question == null || question[1] == null || !question[1].equals(req.answer == null ? null : req.answer.trim())) {
            throw new QZoneServer.Failure(CODE_WRONG_ANSWER, "答案不正确");
        }
        setOf(sGranted, req.hostuin).add(req.uin);
    }

    static synchronized void applyAccess(mobile_apply_access_req req) throws QZoneServer.Failure {
        if (!sProfiles.containsKey(req.hostuin)) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_USER, "用户不存在");
        }
        List<String> applies = sApplies.get(req.hostuin);
        if (applies == null) {
            applies = new ArrayList<String>();
            sApplies.put(req.hostuin, applies);
        }
        applies.add(req.uin + ":" + req.content);
    }

    public static synchronized void specialCare(long uin, long careUin, boolean care) {
        if (care) {
            setOf(sSpecialCare, uin).add(careUin);
        } else {
            setOf(sSpecialCare, uin).remove(careUin);
        }
    }

    /** Whom {@code uin} cares for specially. */
    public static synchronized Set<Long> specialCares(long uin) {
        return new HashSet<Long>(setOf(sSpecialCare, uin));
    }

    static synchronized void invite(long uin, long host) {
        setOf(sInvitations, host).add(uin);
    }

    /** The access requests the owner of {@code host} got ("uin:words"), oldest first. */
    public static synchronized List<String> applies(long host) {
        List<String> applies = sApplies.get(host);
        return applies == null ? new ArrayList<String>() : new ArrayList<String>(applies);
    }

    /** Who invited {@code host} to open a space. */
    public static synchronized Set<Long> invitations(long host) {
        return new HashSet<Long>(setOf(sInvitations, host));
    }

    /** The space of {@code host} as {@code uin} sees it; an unknown account is no user. */
    static mobile_main_page_rsp mainPage(long uin, long host) throws QZoneServer.Failure {
        mobile_main_page_rsp rsp = new mobile_main_page_rsp();
        // The feed server's counts are read outside this lock: the feed server asks this one while it holds its own.
        synchronized (UserInfoServer.class) {
        mobile_main_page_rsp profile = sProfiles.get(host);
        if (profile == null) {
            throw new QZoneServer.Failure(CODE_NO_SUCH_USER, "用户不存在");
        }
        rsp.nickname = profile.nickname;
        rsp.qzone_name = profile.qzone_name;
        rsp.gender = profile.gender;
        rsp.relation = relation(uin, host);
        rsp.is_both_friend = uin != host && friendsOf(host).contains(uin);
        if (rsp.relation == 6) {
            rsp.question_list = new ArrayList<String>();
            rsp.question_list.add(sQuestions.get(host)[0]);
        }
        rsp.is_special_care = setOf(sSpecialCare, uin).contains(host);
        Long vipEnd = sVipEnds.get(host);
        long left = vipEnd == null ? -1 : vipEnd - System.currentTimeMillis();
        rsp.is_recipient_yellow_banner = uin != host && left > 0 && left <= VIP_ENDS_SOON;
        }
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
        sAccess.clear();
        sQuestions.clear();
        sGranted.clear();
        sApplies.clear();
        sInvitations.clear();
        sSpecialCare.clear();
        sVipEnds.clear();
    }
}
