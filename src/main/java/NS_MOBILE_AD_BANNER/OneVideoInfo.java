/*
 * One video entry inside a VideoBanner, holding 22 fields under tags 0 to 21 in declaration order.
 * The fields cover creation time, like state, action type and URL, cover URL and size, video URL,
 * id, type, status and file type, a toast message, duration, a post id, a client key, two share
 * URLs, like and comment counts, and two keys. writeTo always emits the numeric fields and skips
 * null strings, and readFrom reads every tag as optional. Each tag must match between the two
 * methods.
 */
package NS_MOBILE_AD_BANNER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OneVideoInfo extends JceStruct {
    public long createtime;
    public int ifLiked;
    public int actiontype;
    public String actionurl = "";
    public String coverurl = "";
    public int width;
    public int height;
    public String videourl = "";
    public String videoid = "";
    public int videotype;
    public int videostatus;
    public int filetype;
    public String toast = "";
    public long videotime;
    public String shuoid = "";
    public String clientkey = "";
    public String qqUrl = "";
    public String weixinUrl = "";
    public int likeNum;
    public int commentCount;
    public String ugckey = "";
    public String likeKey = "";

    public OneVideoInfo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.createtime, 0);
        out.write(this.ifLiked, 1);
        out.write(this.actiontype, 2);
        if (this.actionurl != null) {
            out.write(this.actionurl, 3);
        }
        if (this.coverurl != null) {
            out.write(this.coverurl, 4);
        }
        // width and height are plain ints with no unit stated here; on read, a missing tag leaves
        // the current value, 0 on a fresh object.
        out.write(this.width, 5);
        out.write(this.height, 6);
        if (this.videourl != null) {
            out.write(this.videourl, 7);
        }
        if (this.videoid != null) {
            out.write(this.videoid, 8);
        }
        out.write(this.videotype, 9);
        out.write(this.videostatus, 10);
        out.write(this.filetype, 11);
        if (this.toast != null) {
            out.write(this.toast, 12);
        }
        out.write(this.videotime, 13);
        if (this.shuoid != null) {
            out.write(this.shuoid, 14);
        }
        if (this.clientkey != null) {
            out.write(this.clientkey, 15);
        }
        if (this.qqUrl != null) {
            out.write(this.qqUrl, 16);
        }
        if (this.weixinUrl != null) {
            out.write(this.weixinUrl, 17);
        }
        out.write(this.likeNum, 18);
        out.write(this.commentCount, 19);
        if (this.ugckey != null) {
            out.write(this.ugckey, 20);
        }
        if (this.likeKey != null) {
            out.write(this.likeKey, 21);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Numeric reads pass the current field value as the fallback for an absent tag, whereas
        // string reads take none.
        this.createtime = in.read(this.createtime, 0, false);
        this.ifLiked = in.read(this.ifLiked, 1, false);
        this.actiontype = in.read(this.actiontype, 2, false);
        this.actionurl = in.readString(3, false);
        this.coverurl = in.readString(4, false);
        this.width = in.read(this.width, 5, false);
        this.height = in.read(this.height, 6, false);
        this.videourl = in.readString(7, false);
        this.videoid = in.readString(8, false);
        this.videotype = in.read(this.videotype, 9, false);
        this.videostatus = in.read(this.videostatus, 10, false);
        this.filetype = in.read(this.filetype, 11, false);
        this.toast = in.readString(12, false);
        // videotime is a long and goes through the long overload, so its value is not narrowed.
        this.videotime = in.read(this.videotime, 13, false);
        this.shuoid = in.readString(14, false);
        this.clientkey = in.readString(15, false);
        this.qqUrl = in.readString(16, false);
        this.weixinUrl = in.readString(17, false);
        this.likeNum = in.read(this.likeNum, 18, false);
        this.commentCount = in.read(this.commentCount, 19, false);
        this.ugckey = in.readString(20, false);
        this.likeKey = in.readString(21, false);
    }
}
