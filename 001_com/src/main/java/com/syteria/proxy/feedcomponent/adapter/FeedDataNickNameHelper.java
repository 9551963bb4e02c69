package com.syteria.proxy.feedcomponent.adapter;

public class FeedDataNickNameHelper {
    private static FeedDataNickNameHelper instance;

    public static synchronized FeedDataNickNameHelper getInstance() {
        if (instance == null) {
            instance = new FeedDataNickNameHelper();
        }
        return instance;
    }
}
