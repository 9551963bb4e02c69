package com.syteria.proxy.feedcomponent.model;

import NS_MOBILE_FEEDS.stPhotoTag;
import java.util.ArrayList;
import java.util.Map;

public class PictureItem {
    private PictureUrl mCurrentUrl;
    private boolean isGif;
    private boolean changtuFlag;

    public String albumId;

    public int albumPriv;

    public PictureUrl bigUrl;

    public Map<Integer,String> busi_param;

    public String clientFakeKey;

    public int commentCount;

    public PictureUrl currentUrl;

    public int flag;

    public boolean isAutoPlayGif;

    public boolean isIndependentUgc;

    public boolean isLike;

    public boolean isSelected;

    public int likeCount;

    public String lloc;

    public String localFileUrl;

    public int opsynflag;

    public PictureUrl originUrl;

    public int photoOpmask;

    public ArrayList<stPhotoTag> photoTag;

    public int piccategory;

    public float pivotXRate;

    public float pivotYRate;

    public String sloc;

    public int type;

    public int uploadTime;

    public VideoInfo videodata;

    public int videoflag;

    public PictureUrl getCurrentUrl() {
        return mCurrentUrl;
    }

    public boolean hasQuan() {
        return photoTag != null && !photoTag.isEmpty();
    }

    public boolean isGif() {
        return isGif;
    }

    public void setChangtuFlag(boolean arg0) {
        this.changtuFlag = arg0;
    }

    public String luckyMoneyDesc;

    public MusicInfo musicInfo;
}
