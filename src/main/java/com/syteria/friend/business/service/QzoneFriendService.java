/*
 * A singleton that sends friend and home page commands through QZoneBusinessLooper and answers
 * them in onTaskResponse. Each request method wraps its JCE struct in a QZoneTask tagged with a
 * TYPE_ constant, with this service as listener. The response comes back to onTaskResponse, which
 * maps the tag to a WHAT_ code, adds data where needed and posts the result to the caller's
 * handler. Home page answers become BusinessUserInfoData and are cached in userInfos by uin. A
 * successful special care change edits the cached entry in place, so screens holding that object
 * see the change.
 */
package com.syteria.friend.business.service;

import NS_MOBILE_MAIN_PAGE.mobile_answer_question_req;
import NS_MOBILE_MAIN_PAGE.mobile_apply_access_req;
import NS_MOBILE_MAIN_PAGE.mobile_del_visitor_req;
import NS_MOBILE_MAIN_PAGE.mobile_host_hb_info_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_invite_openup_req;
import NS_MOBILE_MAIN_PAGE.mobile_main_page_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_special_care_req;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.friend.business.protocol.QZoneGetMainPageRequest;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.redpocket.business.model.HostHBInfo;
import com.syteria.redpocket.business.protocol.QZoneGetHostHBInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The facts of the spaces' owners the screens show: asked from the server (getMainPage), kept by
 * uin, and handed to the asking screen as message 999924 with the user info; and what a guest
 * does on a space it may not see: answer the owner's question (999929), invite the owner to open a
 * space (999946), ask for access (1000042), or take its visit off the owner's visitors (1000105);
 * and special care for a friend set or cancelled (1000116, with 1 set or 0 cancelled); and the red
 * packet a space's owner left for its visitors (1000160, with its {@link HostHBInfo}).
 */
public class QzoneFriendService implements IQZoneServiceListener {
    public static final int WHAT_GET_USER_INFO = 999924;
    public static final int WHAT_ANSWER_QUESTION = 999929;
    public static final int WHAT_INVITE_OPEN_UP = 999946;
    public static final int WHAT_APPLY_ACCESS = 1000042;
    public static final int WHAT_DELETE_VISITOR = 1000105;
    public static final int WHAT_SPECIAL_CARE = 1000116;
    public static final int WHAT_GET_HOST_HB_INFO = 1000160;
    /**
     * Task tags that onTaskResponse switches on; each pairs with one WHAT_ code, and a task with
     * any other tag gets no reply at all.
     */
    private static final int TYPE_GET_USER_INFO = 0;
    private static final int TYPE_ANSWER_QUESTION = 1;
    private static final int TYPE_INVITE_OPEN_UP = 2;
    private static final int TYPE_APPLY_ACCESS = 3;
    private static final int TYPE_DELETE_VISITOR = 4;
    private static final int TYPE_SPECIAL_CARE = 5;
    private static final int TYPE_GET_HOST_HB_INFO = 6;

    private static QzoneFriendService instance;

    /**
     * Creates the shared instance on first call; the method lock keeps two threads from each
     * making one.
     */
    public static synchronized QzoneFriendService getInstance() {
        if (instance == null) {
            instance = new QzoneFriendService();
        }
        return instance;
    }

    /**
     * Cache of the latest home page facts per uin, filled by onTaskResponse; every access locks on
     * the map itself so reads and writes from different threads don't interleave.
     */
    private final Map<Long, BusinessUserInfoData> userInfos = new HashMap<Long, BusinessUserInfoData>();

    /** The user info last saved for {@code uin}, or null. */
    public BusinessUserInfoData getUserInfo(long uin) {
        synchronized (userInfos) {
            return userInfos.get(uin);
        }
    }

    /**
     * Replaces any earlier entry for the same uin with the new object, dropping local edits made
     * to the old one; a null info is ignored.
     */
    public void saveUserInfo(BusinessUserInfoData info) {
        if (info != null) {
            synchronized (userInfos) {
                userInfos.put(info.uin, info);
            }
        }
    }

    /** Asks the server for the home page facts of {@code uin}; the answer is kept and told to the handler. */
    public void refreshUserInfo(long uin, Handler handler) {
        refreshUserInfo(uin, handler, null);
    }

    /** ... saying which screen the user came from ({@code refer}). */
    public void refreshUserInfo(long uin, Handler handler, String refer) {
        QZoneTask task = new QZoneTask(new QZoneGetMainPageRequest(uin, refer), handler, this, TYPE_GET_USER_INFO);
        // onTaskResponse reads this uin back to key the cache and the new BusinessUserInfoData,
        // since the response is not used for it.
        task.addParameter("uin", uin);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * The asking uin comes from the caller here, unlike applyAccessReq and specialCare, which
     * always use the signed-in account.
     */
    public void answerQuestion(long uin, long hostUin, String question, String answer, Handler handler) {
        mobile_answer_question_req req = new mobile_answer_question_req();
        req.uin = uin;
        req.hostuin = hostUin;
        req.question = question;
        req.answer = answer;
        send("answerQuestion", req, handler, TYPE_ANSWER_QUESTION);
    }

    public void inviteOpenUp(long uin, long hostUin, Handler handler) {
        mobile_invite_openup_req req = new mobile_invite_openup_req();
        req.uin = uin;
        req.hostuin = hostUin;
        send("inviteOpenUp", req, handler, TYPE_INVITE_OPEN_UP);
    }

    /** The signed-in account asks the owner of {@code hostUin}'s space for access. */
    public void applyAccessReq(long hostUin, String content, Handler handler) {
        mobile_apply_access_req req = new mobile_apply_access_req();
        req.uin = LoginData.getInstance().getUin();
        req.hostuin = hostUin;
        req.content = content;
        send("applyAccess", req, handler, TYPE_APPLY_ACCESS);
    }

    /**
     * Every argument goes into mobile_del_visitor_req unchanged and is sent as delVisitor; the
     * handler gets the plain result under WHAT_DELETE_VISITOR.
     */
    public void delVisitorAction(long uin, long hostUin, byte type, long time, byte src, Handler handler, String refer) {
        mobile_del_visitor_req req = new mobile_del_visitor_req();
        req.uin = uin;
        req.hostuin = hostUin;
        req.type = type;
        req.time = time;
        req.src = src;
        req.refer = refer;
        send("delVisitor", req, handler, TYPE_DELETE_VISITOR);
    }

    public void addSpecialCare(long uin, Handler handler) {
        specialCare(uin, 1, handler);
    }

    public void unSpecialCare(long uin, Handler handler) {
        specialCare(uin, 0, handler);
    }

    /**
     * Builds its task by hand instead of through send because the task must carry uin and action;
     * onTaskResponse reads both back to update the cached info and to tell the handler which
     * action finished.
     */
    private void specialCare(long uin, int action, Handler handler) {
        mobile_special_care_req req = new mobile_special_care_req();
        req.uin = LoginData.getInstance().getUin();
        req.careuin = uin;
        req.action = action;
        QZoneRequest request = new QZoneRequest("specialCare");
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_SPECIAL_CARE);
        task.addParameter("uin", uin);
        task.addParameter("action", action);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** Asks for the red packet in {@code hostUin}'s space; {@code extInfo} is the one the page was opened with. */
    public void getHostHBInfo(long hostUin, String extInfo, Handler handler) {
        QZoneBusinessLooper.getInstance().runTask(new QZoneTask(new QZoneGetHostHBInfo(hostUin, extInfo), handler, this, TYPE_GET_HOST_HB_INFO));
    }

    /**
     * Shared path for the commands whose answer needs no task parameters: wraps req in a
     * QZoneRequest under cmd, tags the task with type and runs it.
     */
    private QZoneTask send(String cmd, JceStruct req, Handler handler, int type) {
        QZoneRequest request = new QZoneRequest(cmd);
        request.req = req;
        QZoneTask task = new QZoneTask(request, handler, this, type);
        QZoneBusinessLooper.getInstance().runTask(task);
        return task;
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        // A null task has no handler to answer, so nothing is posted.
        if (task == null) {
            return;
        }
        switch (task.mType) {
            // These four commands only pass the server's result through under their WHAT_ code,
            // with no data added.
            case TYPE_ANSWER_QUESTION:
                task.sendResultMsg(task.getResult(WHAT_ANSWER_QUESTION));
                return;
            case TYPE_INVITE_OPEN_UP:
                task.sendResultMsg(task.getResult(WHAT_INVITE_OPEN_UP));
                return;
            case TYPE_APPLY_ACCESS:
                task.sendResultMsg(task.getResult(WHAT_APPLY_ACCESS));
                return;
            case TYPE_DELETE_VISITOR:
                task.sendResultMsg(task.getResult(WHAT_DELETE_VISITOR));
                return;
            // Special care: on success the cached info for the uin, if there is one, is changed in
            // place (action 1 sets, 0 clears). The action goes back as data either way, so the
            // screen knows which request answered even when it failed.
            case TYPE_SPECIAL_CARE: {
                QZoneResult result = task.getResult(WHAT_SPECIAL_CARE);
                Integer action = (Integer) task.getParameter("action");
                if (result.getSucceed()) {
                    BusinessUserInfoData info = getUserInfo((Long) task.getParameter("uin"));
                    if (info != null) {
                        info.isSpecialCare = action == 1;
                    }
                }
                result.setData(action);
                task.sendResultMsg(result);
                return;
            }
            // The red packet answer is wrapped in HostHBInfo only on success; a failure is posted
            // with no data set here.
            case TYPE_GET_HOST_HB_INFO: {
                QZoneResult result = task.getResult(WHAT_GET_HOST_HB_INFO);
                if (result.getSucceed()) {
                    result.setData(new HostHBInfo((mobile_host_hb_info_rsp) task.mRequest.rsp));
                }
                task.sendResultMsg(result);
                return;
            }
            // Breaks out to the user info handling below; only this tag reaches it.
            case TYPE_GET_USER_INFO:
                break;
            default:
                return;
        }
        QZoneResult result = task.getResult(WHAT_GET_USER_INFO);
        // Needs both the success flag and an rsp of the expected type; a success without a
        // mobile_main_page_rsp is turned into a failure, so the handler never gets success without
        // data.
        if (result.getSucceed() && task.mRequest.rsp instanceof mobile_main_page_rsp) {
            BusinessUserInfoData info = createUserInfo((Long) task.getParameter("uin"), (mobile_main_page_rsp) task.mRequest.rsp);
            // Saved before posting, so a screen that calls getUserInfo on receiving the message
            // finds this same object.
            saveUserInfo(info);
            result.setData(info);
        } else {
            result.setSucceed(false);
        }
        task.sendResultMsg(result);
    }

    /**
     * Maps the getMainPage answer into a new object: nickname fills both nickName and name, and
     * is_both_friend fills both isBothFriend and isFriend. Fields the answer does not give, such
     * as certification, VIP or the zone urls, keep their defaults of 0, false or null.
     */
    static BusinessUserInfoData createUserInfo(long uin, mobile_main_page_rsp rsp) {
        BusinessUserInfoData info = new BusinessUserInfoData();
        info.uin = uin;
        info.nickName = rsp.nickname;
        info.name = rsp.nickname;
        info.qzoneName = rsp.qzone_name;
        info.gender = rsp.gender;
        info.relationShip = rsp.relation;
        info.isBothFriend = rsp.is_both_friend;
        info.isFriend = rsp.is_both_friend;
        info.isFollowed = rsp.is_followed;
        info.isSpecialCare = rsp.is_special_care;
        info.fansCount = rsp.fans_num;
        info.followCount = rsp.follow_num;
        info.visitorCount = rsp.visit_num;
        info.shuoshuoCount = rsp.shuoshuo_num;
        info.photoCount = rsp.photo_num;
        info.blogCount = rsp.blog_num;
        info.questionList = rsp.question_list;
        info.isRecipientYellowBanner = rsp.is_recipient_yellow_banner;
        return info;
    }
}
