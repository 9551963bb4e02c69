/*
 * Entity row of four fields, tied to the favourite by its local id and to the picture by its
 * index.
 */
package com.belbebex.data;

import com.tencent.mobileqq.persistence.Entity;

/** Where the upload of one picture of a favourite stopped, so that it resumes there. */
public class PicResumeUploadEntity extends Entity {
    public long mFavLocalId;
    public int mPicIdx;
    public String mPicSvrId;
    public long mFileOffset;
}
