package com.syteria.friend.business.service;

public class QzoneFriendService {
    private static QzoneFriendService instance;

    public static synchronized QzoneFriendService getInstance() {
        if (instance == null) {
            instance = new QzoneFriendService();
        }
        return instance;
    }

    public BusinessUserInfoData getUserInfo(long arg0) {
        return null;
    }

    public void saveUserInfo(BusinessUserInfoData arg0) {
    }
}
