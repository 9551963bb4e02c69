// Stand-in for the host's picture-viewer parameters (cooperation.qzone.model.PhotoParam): the
// album, feed and like facts of the pictures a viewer is opened on (short names as callers use
// them), through an Intent.
package cooperation.qzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class PhotoParam implements Parcelable {
    public String albumid;
    public long ownerUin;
    public long loginUin;
    public long QXx;
    public long QXy;
    public boolean QXB;
    public String QXC;
    public boolean QXD;
    public boolean QXE;
    public boolean QXH;
    public int albumPriv;
    public int albumType;
    public String albumanswer;
    public int albumnum;
    public int uploadnum;
    public String cell_id;
    public String cell_subId;
    public String curKey;
    public String orgKey;
    public int appid;
    public int subid;
    public String ugcKey;
    public String feedId;
    public long feedUin;
    public boolean isLike;
    public int likeNum;
    public int commentNum;
    public boolean isSinglePic;
    public boolean isSpecialRecom;
    public boolean isTodayInHistory;
    public boolean operateMaskFlag;
    public int recomIndex;
    public Map<Integer, String> busi_param;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumid);
        dest.writeLong(ownerUin);
        dest.writeLong(loginUin);
        dest.writeLong(QXx);
        dest.writeLong(QXy);
        dest.writeBoolean(QXB);
        dest.writeString(QXC);
        dest.writeBoolean(QXD);
        dest.writeBoolean(QXE);
        dest.writeBoolean(QXH);
        dest.writeInt(albumPriv);
        dest.writeInt(albumType);
        dest.writeString(albumanswer);
        dest.writeInt(albumnum);
        dest.writeInt(uploadnum);
        dest.writeString(cell_id);
        dest.writeString(cell_subId);
        dest.writeString(curKey);
        dest.writeString(orgKey);
        dest.writeInt(appid);
        dest.writeInt(subid);
        dest.writeString(ugcKey);
        dest.writeString(feedId);
        dest.writeLong(feedUin);
        dest.writeBoolean(isLike);
        dest.writeInt(likeNum);
        dest.writeInt(commentNum);
        dest.writeBoolean(isSinglePic);
        dest.writeBoolean(isSpecialRecom);
        dest.writeBoolean(isTodayInHistory);
        dest.writeBoolean(operateMaskFlag);
        dest.writeInt(recomIndex);
        dest.writeSerializable(busi_param == null ? null : new HashMap<>(busi_param));
    }

    @SuppressWarnings("unchecked")
    public static final Creator<PhotoParam> CREATOR = new Creator<PhotoParam>() {
        @Override
        public PhotoParam createFromParcel(Parcel source) {
            PhotoParam param = new PhotoParam();
            param.albumid = source.readString();
            param.ownerUin = source.readLong();
            param.loginUin = source.readLong();
            param.QXx = source.readLong();
            param.QXy = source.readLong();
            param.QXB = source.readBoolean();
            param.QXC = source.readString();
            param.QXD = source.readBoolean();
            param.QXE = source.readBoolean();
            param.QXH = source.readBoolean();
            param.albumPriv = source.readInt();
            param.albumType = source.readInt();
            param.albumanswer = source.readString();
            param.albumnum = source.readInt();
            param.uploadnum = source.readInt();
            param.cell_id = source.readString();
            param.cell_subId = source.readString();
            param.curKey = source.readString();
            param.orgKey = source.readString();
            param.appid = source.readInt();
            param.subid = source.readInt();
            param.ugcKey = source.readString();
            param.feedId = source.readString();
            param.feedUin = source.readLong();
            param.isLike = source.readBoolean();
            param.likeNum = source.readInt();
            param.commentNum = source.readInt();
            param.isSinglePic = source.readBoolean();
            param.isSpecialRecom = source.readBoolean();
            param.isTodayInHistory = source.readBoolean();
            param.operateMaskFlag = source.readBoolean();
            param.recomIndex = source.readInt();
            param.busi_param = (Map<Integer, String>) source.readSerializable();
            return param;
        }

        @Override
        public PhotoParam[] newArray(int size) {
            return new PhotoParam[size];
        }
    };
}
