package com.syteria.friend.business.service;

public class QzoneFriendService {
    private QzoneFriendService instance;

    public static QzoneFriendService getInstance() {
        return instance;
    }

    public BusinessUserInfoData getUserInfo(long arg0) {
        return null;
    }

    public void saveUserInfo(BusinessUserInfoData arg0) {
    }
}
