/*
 * Holds a live room: its id, a state int, user and like counts, a private time string and an
 * availability flag read through getters, and a list of SpecialMsg comments.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import NS_MOBILE_FEEDS.SpecialMsg;
import java.util.ArrayList;

public class CellLive implements SmartParcelable {
    @NeedParcel
    private String liveTimeStr;
    @NeedParcel
    private boolean isLiveAvailable;

    @NeedParcel
    public int likeNum;

    @NeedParcel
    public String roomid;

    @NeedParcel
    public int roomstat;

    @NeedParcel
    public int usercount;

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public boolean isLiveAvailable() {
        return isLiveAvailable;
    }

    public ArrayList<SpecialMsg> vctCommentList;
}
