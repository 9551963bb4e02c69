/*
 * Holds a picture feed's album data: album id, name, counts and rights, the uploader uin, the
 * PictureItem list, tagged users, a display string with its key, action settings and a busiParam
 * map. Five private flags mark album kinds (sharing, video-and-picture mix, baby, lover, travel).
 * They are exposed through getters only, so nothing in this class changes them.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.Map;

import java.util.ArrayList;

public class CellPictureInfo implements SmartParcelable {
    @NeedParcel
    private boolean isSharingAlbumData;
    @NeedParcel
    private boolean isVideoPicMix;

    @NeedParcel
    public String albumid;

    @NeedParcel
    public String albumname;

    /**
     * albumnum and uploadnum are stored apart from pics, so neither need match pics.size().
     */
    @NeedParcel
    public int albumnum;

    @NeedParcel
    public int allow_share;

    @NeedParcel
    public int anonymity;

    @NeedParcel
    public boolean balbum;

    @NeedParcel
    public String displayStr;

    /**
     * Stored apart from facemans, so the count need not equal the list's size.
     */
    @NeedParcel
    public int faceman_num;

    @NeedParcel
    public ArrayList<User> facemans;

    @NeedParcel
    public boolean individualAlbum;

    @NeedParcel
    public ArrayList<PictureItem> pics;

    @NeedParcel
    public long uin;

    @NeedParcel
    public String uniKey;

    @NeedParcel
    public int uploadnum;

    public boolean isSharingAlbumData() {
        return isSharingAlbumData;
    }

    public boolean isVideoPicMix() {
        return isVideoPicMix;
    }

    @NeedParcel
    public int animationType;

    @NeedParcel
    public Map<Integer,String> busiParam;

    @NeedParcel
    public int actiontype;

    @NeedParcel
    public String actionurl;

    @NeedParcel
    public int albumrights;

    @NeedParcel
    public String exActionUrl;

    @NeedParcel
    private boolean isBabyAlbumData;

    @NeedParcel
    private boolean isLoverAlbumData;

    @NeedParcel
    private boolean isTravelAlbumData;

    public boolean isBabyAlbumData() {
        return isBabyAlbumData;
    }

    public boolean isLoverAlbumData() {
        return isLoverAlbumData;
    }

    public boolean isTravelAlbumData() {
        return isTravelAlbumData;
    }
}
