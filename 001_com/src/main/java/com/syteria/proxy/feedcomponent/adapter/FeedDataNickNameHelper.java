package com.syteria.proxy.feedcomponent.adapter;

public class FeedDataNickNameHelper {
    private FeedDataNickNameHelper instance;

    public static FeedDataNickNameHelper getInstance() {
        return instance;
    }
}
