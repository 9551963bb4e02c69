// Stand-in for the host's picture-viewer photo (cooperation.qzone.model.PhotoInfo): one picture or
// video of a viewer's list, with its urls, album, like and share facts (short names as callers use
// them); serializable so that a list of them travels in an Intent.
package cooperation.qzone.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class PhotoInfo implements Serializable {
    public static int SHOW_STATIC_PHOTO = 0;
    public static int SHOW_GIF = 2;

    public String albumId;
    public String albumName;
    public int albumPriv;
    public int appid;
    public String currentUrl;
    public String bigUrl;
    public String orgUrl;
    public String desc;
    public int praiseCount;
    public int commentCount;
    public boolean hasPraise;
    public String unikey;
    public String curkey;
    public String lloc;
    public String sloc;
    public Map<Integer, String> busi_param;
    public int photoType;
    public int opsynflag;
    public int isIndependentUgc;
    public int flag;
    public boolean isSelected;
    public boolean hasLoaded;
    public Boolean hasLocalOrgFile;
    public int progress;
    public boolean hasPreDownload;
    public boolean hasVisited;
    public ArrayList<ImageTagInfo> tagList;
    public boolean quanLoaded;
    public int showGifState = SHOW_STATIC_PHOTO;
    public long ctime;
    public long date;
    public Boolean hasQRCode;
    public int opMask;
    public int allow_share;
    public int videoflag;
    /** The video of a video entry. */
    public VideoInfo QXu;
    /** Where a local photo was taken (serialized by its two degrees). */
    public transient GpsInfo4LocalImage QXq;
    /** The urls of the pictures merged into this entry (a GIF made of them). */
    public ArrayList<String> QXs = new ArrayList<>();
    /** The merge mode of {@link #QXs}; 0 for a single picture. */
    public int QXt;
    public int uploadtime;
    public int photoOpmask;
    public String uploadOwner;
    public long uploaduin;
    public String pssCellId;
    public String pssCellSubId;
    public String pssUgcKey;
    public int pssSubId;
    public String pssCurLikeKey;
    public String pssOrgLikeKey;
    public Map<Integer, String> pssBusiParam;
    public boolean pssHasFeedPraise;
    public String shareWeixinUrl;
    public String shareQqUrl;
    public String shareTitle;
    public String shareSummary;
    public String sharePhotoUrl;
    public int shareSpaceRight;
    public int shareAlbumRight;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(QXq != null);
        if (QXq != null) {
            out.writeFloat(QXq.latitude);
            out.writeFloat(QXq.longtitude);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (in.readBoolean()) {
            QXq = new GpsInfo4LocalImage(in.readFloat(), in.readFloat());
        }
    }
}
