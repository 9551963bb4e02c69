package com.syteria.proxy.feedcomponent.model;

public class VideoRemark {
    public String iconurl;
    public String icondesc;
    public String remark;
    public int actiontype;
    public String actionurl;
    public String orgwebsite;
    private String displayRemark;
    private boolean isTencentVideo;

    public String getDisplayRemark() {
        return displayRemark;
    }

    public boolean isTencentVideo() {
        return isTencentVideo;
    }
}
