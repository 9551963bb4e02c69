/*
 * Extends the upload job context with photo metadata and a second-upload tag.
 * AlbumBackupJobManager fills the metadata from the task row, AlbumBackupAddressFetcher sends it
 * and sets the tag from the server reply, and JobStateListener reads the tag when a job reaches
 * state 5.
 */
package com.tencent.weiyun.albumbackup.upload;

import com.velnelia.sdk.job.UploadJobContext;

public class AlbumUploadJobContext extends UploadJobContext
{
    private PhotoExtInfo photoExtInfo;
    /**
     * Stays false unless the fetch reply carries file_backup; only true leads to markSecondUpload.
     */
    private boolean secondTag = false;

    public AlbumUploadJobContext(long uin, long taskId, String localPath)
    {
        super(uin, taskId, localPath);
    }

    public boolean getSecondTag()
    {
        return this.secondTag;
    }

    public void setSecondTag(boolean secondTag)
    {
        this.secondTag = secondTag;
    }


    public PhotoExtInfo getPhotoExtInfo()
    {
        return photoExtInfo;
    }

    public void setPhotoExtInfo(PhotoExtInfo photoExtInfo)
    {
        this.photoExtInfo = photoExtInfo;
    }

    /**
     * Fields are boxed types; createJob fills latitude, longitude and takeTime from the task row
     * and sets shootType to 0.
     */
    public static class PhotoExtInfo
    {
        /**
         * 照片拍摄的时间
         */
        public Long takeTime;

        /**
         * 照片拍摄的经度
         */
        public Double longitude;

        /**
         * 照片拍摄的纬度
         */
        public Double latitude;

        /**
         * 拍摄方式
         */
        public Integer shootType;
    }


}
