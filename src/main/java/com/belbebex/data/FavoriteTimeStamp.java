/*
 * Plain entity with seven long fields, stored as one row per account; the code that reads and
 * updates the marks decides their use.
 */
package com.belbebex.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * The account's single row of sync marks: the newest and oldest modify time fetched, whether the
 * oldest page was reached, the group list's modify times, and the server's counts.
 */
public class FavoriteTimeStamp extends Entity {
    public long mTimeStamp;
    public long mBottomTimeStamp;
    public long mBottomEnd;
    public long mGroupIdModifyTime;
    public long mGroupModifyTime;
    public long mTotalCnt;
    public long mGroupMaxCnt;
}
