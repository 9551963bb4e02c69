/*
 * Carries the identifiers a server returns for a newly written event; it is filled by setters and
 * every field starts null. The server id is written with setServerId and read with getSvrId.
 */
package com.tencent.qqmail.calendar.data;

/**
 * What the server gave a newly written event: its uid, server id, path and ETag, and the sync key.
 */
public class AddEventReturnData {
    private String uid;
    private String svrId;
    private String path;
    private String eTag;
    private String syncKey;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSvrId() {
        return svrId;
    }

    public void setServerId(String svrId) {
        this.svrId = svrId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public String getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }
}
