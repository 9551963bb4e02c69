package com.syteria.friend.business.service;

import com.syteria.homepage.business.model.BusinessUserInfoData;

import java.util.HashMap;
import java.util.Map;

public class QzoneFriendService {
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
}
