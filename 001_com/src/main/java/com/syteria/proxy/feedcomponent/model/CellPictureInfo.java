package com.syteria.proxy.feedcomponent.model;

import java.util.Map;

import java.util.ArrayList;

public class CellPictureInfo {
    private boolean isSharingAlbumData;
    private boolean isVideoPicMix;

    public String albumid;

    public String albumname;

    public int albumnum;

    public int allow_share;

    public int anonymity;

    public boolean balbum;

    public String displayStr;

    public int faceman_num;

    public ArrayList<User> facemans;

    public int individualAlbum;

    public ArrayList<PictureItem> pics;

    public long uin;

    public String uniKey;

    public int uploadnum;

    public boolean isSharingAlbumData() {
        return isSharingAlbumData;
    }

    public boolean isVideoPicMix() {
        return isVideoPicMix;
    }

    public int animationType;

    public Map<Integer,String> busiParam;
}
