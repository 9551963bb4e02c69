/*
 * Carries one expression's tab and expression ids, remote URLs, downloaded local paths, commit
 * picture size and init flag through an Android Parcel, written and read back in one fixed field
 * order.
 */
package com.syteria.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.component.annotation.NeedParcel;

public class RapidCommentExpressionInfo implements Parcelable {
    @NeedParcel
    public boolean isInit;
    @NeedParcel
    public long rcCommitPicSize;
    @NeedParcel
    public String rcCommitUrl;
    @NeedParcel
    public String rcDownloadedCommitPath;
    @NeedParcel
    public String rcDownloadedExpressionPath;
    @NeedParcel
    public long rcExpressionId;
    @NeedParcel
    public String rcExpressionUrl;
    @NeedParcel
    public long rcTabId;

    /**
     * Zero means the parcelled contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores values without names, so this order must match createFromParcel exactly;
     * moving one field misreads every value after it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.rcTabId);
        dest.writeLong(this.rcExpressionId);
        dest.writeString(this.rcExpressionUrl);
        dest.writeString(this.rcCommitUrl);
        dest.writeString(this.rcDownloadedExpressionPath);
        dest.writeString(this.rcDownloadedCommitPath);
        dest.writeLong(this.rcCommitPicSize);
        // The flag is sent as an int, 1 for true and 0 for false.
        int initFlag = this.isInit?1:0;
        dest.writeInt(initFlag);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<RapidCommentExpressionInfo> CREATOR = new Parcelable.Creator<RapidCommentExpressionInfo>() {
        public RapidCommentExpressionInfo[] newArray(int size) {
            return new RapidCommentExpressionInfo[size];
        }

        public RapidCommentExpressionInfo createFromParcel(Parcel dest) {
            RapidCommentExpressionInfo info = new RapidCommentExpressionInfo();
            info.rcTabId = dest.readLong();
            info.rcExpressionId = dest.readLong();
            info.rcExpressionUrl = dest.readString();
            info.rcCommitUrl = dest.readString();
            info.rcDownloadedExpressionPath = dest.readString();
            info.rcDownloadedCommitPath = dest.readString();
            info.rcCommitPicSize = dest.readLong();
            int initFlag = dest.readInt();
            // Any positive value gives true, while zero or a negative value gives false, so the 1
            // or 0 written above comes back unchanged.
            if (initFlag > 0) {
                boolean init = true;
                info.isInit = init;
                return info;
            } else {
                boolean init = false;
                info.isInit = init;
                return info;
            }
        }
    };
}
