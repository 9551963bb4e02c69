// Stand-in for the host's local photo or video entry (com.tencent.mobileqq.activity.photo.LocalMediaInfo).
package com.tencent.mobileqq.activity.photo;

public class LocalMediaInfo {
    public String path;
    public String mMimeType;
    public long mDuration;
    public long fileSize;
    public String mCloudPhotoOwnerUin;
    public String mCloudPhotoOwnerAlbumId;
    public String mCloudPhotoId;
}
