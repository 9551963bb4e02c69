package com.syteria.album.business.model;

import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.VideoInfo;

import java.util.ArrayList;

/**
 * One photo's or video's cached record in an album's photo list, and how a row of the list shows
 * it.
 */
public class PhotoCacheData {
    public String albumid;
    public String albumName;
    public long ownerUin;
    public PictureItem picItem;
    public String unikey;
    public String curkey;
    public String lloc;
    public String clientKey;
    public String desc;
    public String poiAddress;
    public String shareUploadContent;
    public long uploadtime;
    public long shoottime;
    public long uploadUin;
    public String uploadNickName;
    public ArrayList<Long> uploadUinList;
    public int type;
    public int cmtnum;
    public int likenum;
    public int mylike;
    public int opmask;
    public int photoOpmask;
    public int allow_share;
    public int videoflag;
    public VideoInfo videodata;
    /** Not 0 for a photo made on this device that the server has not listed yet. */
    public int fakeType;

    public int index;
    public int numbersOfColumn;
    public int titleStartIndex;
    public boolean timevisible;
    public boolean descvisible;
    public boolean poivisible;
    public boolean isChecked;
    public boolean allSelectedStatus;

    public boolean isFakePhoto() {
        return fakeType != 0;
    }
}
