package com.syteria.proxy.feedcomponent.model;

public class VideoRemark {
    private String displayRemark;
    private boolean isTencentVideo;

    public String getDisplayRemark() {
        return displayRemark;
    }

    public boolean isTencentVideo() {
        return isTencentVideo;
    }
}
