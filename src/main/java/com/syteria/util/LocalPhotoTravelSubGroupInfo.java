package com.syteria.util;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * One day of a travel or festival photo group: the photos from mStartIndex to mEndIndex (both
 * included) of the group's list, the day's start (seconds) and its summary.
 */
public class LocalPhotoTravelSubGroupInfo implements SmartParcelable {

    @NeedParcel
    public long mDate;

    @NeedParcel
    public int mStartIndex;

    @NeedParcel
    public int mEndIndex;

    @NeedParcel
    public String mSubSummery;
}
