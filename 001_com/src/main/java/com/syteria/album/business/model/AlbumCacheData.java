package com.syteria.album.business.model;

import com.syteria.proxy.feedcomponent.model.PictureUrl;

import java.util.Map;

/**
 * One album's cached record, as an album's photo list hands it on: its id, owner, name, type, who
 * may see it (and the answer that opens it), how many photos and videos it holds, and its cover.
 */
public class AlbumCacheData {
    public String albumid;
    public long ownerUin;
    public String albumname;
    public int albumtype;
    public int albumrights;
    public String albumanswer;
    public int albumnum;
    public int photoNum;
    public int videoNum;
    public int anonymity;
    /** Not 0 for an album with its own look (a special album). */
    public long individual;
    public long birthDateTime;
    public int sortorder;
    public int isShare;
    public String lloc;
    public PictureUrl coverUrl;
    public Map<Integer, String> busi_param;
    /** A photo was added here on this device and the server has not listed it yet. */
    public boolean justUploaded;

    /** The cover photo's key. */
    public String getLloc() {
        return lloc;
    }

    public boolean isJustUploaded() {
        return justUploaded;
    }

    /** Whether the server holds this album as shared with other owners. */
    public boolean isSharingAlbumOnServer() {
        return isShare == 1;
    }
}
