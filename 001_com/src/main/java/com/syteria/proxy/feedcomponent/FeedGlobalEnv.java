package com.syteria.proxy.feedcomponent;

public class FeedGlobalEnv {
    public static FeedGlobalEnv g() {
        return null;
    }
}
