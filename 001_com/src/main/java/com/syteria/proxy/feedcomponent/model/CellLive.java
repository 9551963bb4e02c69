package com.syteria.proxy.feedcomponent.model;

import NS_MOBILE_FEEDS.SpecialMsg;
import java.util.ArrayList;

public class CellLive {
    private String liveTimeStr;
    private boolean isLiveAvailable;

    public int likeNum;

    public String roomid;

    public int roomstat;

    public int usercount;

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public boolean isLiveAvailable() {
        return isLiveAvailable;
    }

    public ArrayList<SpecialMsg> vctCommentList;
}
