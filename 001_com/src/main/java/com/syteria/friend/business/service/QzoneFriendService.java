package com.syteria.friend.business.service;

import NS_MOBILE_MAIN_PAGE.mobile_main_page_rsp;

import android.os.Handler;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.friend.business.protocol.QZoneGetMainPageRequest;
import com.syteria.homepage.business.model.BusinessUserInfoData;

import java.util.HashMap;
import java.util.Map;

/**
 * The facts of the spaces' owners the screens show: asked from the server (getMainPage), kept by
 * uin, and handed to the asking screen as message 999924 with the user info.
 */
public class QzoneFriendService implements IQZoneServiceListener {
    public static final int WHAT_GET_USER_INFO = 999924;
    private static final int TYPE_GET_USER_INFO = 0;

    private static QzoneFriendService instance;

    public static synchronized QzoneFriendService getInstance() {
        if (instance == null) {
            instance = new QzoneFriendService();
        }
        return instance;
    }

    private final Map<Long, BusinessUserInfoData> userInfos = new HashMap<Long, BusinessUserInfoData>();

    /** The user info last saved for {@code uin}, or null. */
    public BusinessUserInfoData getUserInfo(long uin) {
        synchronized (userInfos) {
            return userInfos.get(uin);
        }
    }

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
        task.addParameter("uin", uin);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        if (task == null || task.mType != TYPE_GET_USER_INFO) {
            return;
        }
        QZoneResult result = task.getResult(WHAT_GET_USER_INFO);
        if (result.getSucceed() && task.mRequest.rsp instanceof mobile_main_page_rsp) {
            BusinessUserInfoData info = createUserInfo((Long) task.getParameter("uin"), (mobile_main_page_rsp) task.mRequest.rsp);
            saveUserInfo(info);
            result.setData(info);
        } else {
            result.setSucceed(false);
        }
        task.sendResultMsg(result);
    }

    static BusinessUserInfoData createUserInfo(long uin, mobile_main_page_rsp rsp) {
        BusinessUserInfoData info = new BusinessUserInfoData();
        info.uin = uin;
        info.nickName = rsp.nickname;
        info.name = rsp.nickname;
        info.qzoneName = rsp.qzone_name;
        info.gender = rsp.gender;
        info.relationShip = rsp.relation;
        info.isBothFriend = rsp.is_both_friend;
        info.isFriend = rsp.relation == 1 || rsp.is_both_friend;
        info.isFollowed = rsp.is_followed;
        info.isSpecialCare = rsp.is_special_care;
        info.fansCount = rsp.fans_num;
        info.followCount = rsp.follow_num;
        info.visitorCount = rsp.visit_num;
        info.shuoshuoCount = rsp.shuoshuo_num;
        info.photoCount = rsp.photo_num;
        info.blogCount = rsp.blog_num;
        return info;
    }
}
