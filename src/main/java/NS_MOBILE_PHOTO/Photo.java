/*
 * Carries one photo's record across a JCE tagged stream as thirty fields under tags 0 to 29.
 * writeTo emits them in ascending tag order and readFrom reads them back by the same numbers. Tags
 * 0 to 24 follow the field names' alphabetical order. Tags 25 to 29 hold nested structs and a
 * list, with types from NS_MOBILE_FEEDS and this package. The static cache_ templates tell the
 * reader the shape of each map, list and struct, and every Photo shares them.
 */
package NS_MOBILE_PHOTO;

import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.stPhotoTag;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Photo extends JceStruct {
    /**
     * The one entry, 0 to empty string, gives the reader the key and value types of busi_param at
     * tag 2.
     */
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        cache_busi_param.put(0, "");
    }
    /**
     * Blank instances used as type templates for tags 25, 26 and 27. readFrom passes them to the
     * stream so it knows which struct to decode at each tag.
     */
    static s_face_info cache_face_info = new s_face_info();
    static s_label_info cache_label_info = new s_label_info();
    static s_pic_host cache_pic_host_nick = new s_pic_host();
    /**
     * Seeded with one blank stPhotoTag so the reader knows the element type of the list at tag 28.
     */
    static ArrayList<stPhotoTag> cache_photoTag = new ArrayList<stPhotoTag>();
    static {
        cache_photoTag.add(new stPhotoTag());
    }
    /**
     * A blank cell_video serving as the struct template for tag 29.
     */
    static cell_video cache_videodata = new cell_video();

    public String albumid = "";
    public String bigurl = "";
    public Map<Integer, String> busi_param;
    public int cmtnum;
    public String curkey = "";
    public String currenturl = "";
    public String desc = "";
    public int flag;
    public int isIndependentUgc;
    public int likenum;
    public String lloc = "";
    public String midurl = "";
    public int mylike;
    public int opmask;
    public int opsynflag;
    public int quanflag;
    public String sloc = "";
    public String smallurl = "";
    public String thumburl = "";
    public int type;
    public long uin;
    public String unikey = "";
    public int uploadtime;
    public String url = "";
    public int videoflag;
    public s_face_info face_info;
    public s_label_info label_info;
    public s_pic_host pic_host_nick;
    public ArrayList<stPhotoTag> photoTag;
    public cell_video videodata;

    public Photo() {
    }

    /**
     * Numeric fields are always written, even when zero. Every String, map, list and struct is
     * written only when non-null, so a null field leaves its tag out of the stream entirely.
     */
    @Override
    public void writeTo(JceOutputStream out) {
        if (this.albumid != null) {
            out.write(this.albumid, 0);
        }
        if (this.bigurl != null) {
            out.write(this.bigurl, 1);
        }
        if (this.busi_param != null) {
            out.write(this.busi_param, 2);
        }
        out.write(this.cmtnum, 3);
        if (this.curkey != null) {
            out.write(this.curkey, 4);
        }
        if (this.currenturl != null) {
            out.write(this.currenturl, 5);
        }
        if (this.desc != null) {
            out.write(this.desc, 6);
        }
        out.write(this.flag, 7);
        out.write(this.isIndependentUgc, 8);
        out.write(this.likenum, 9);
        if (this.lloc != null) {
            out.write(this.lloc, 10);
        }
        if (this.midurl != null) {
            out.write(this.midurl, 11);
        }
        out.write(this.mylike, 12);
        out.write(this.opmask, 13);
        out.write(this.opsynflag, 14);
        out.write(this.quanflag, 15);
        if (this.sloc != null) {
            out.write(this.sloc, 16);
        }
        if (this.smallurl != null) {
            out.write(this.smallurl, 17);
        }
        if (this.thumburl != null) {
            out.write(this.thumburl, 18);
        }
        out.write(this.type, 19);
        out.write(this.uin, 20);
        if (this.unikey != null) {
            out.write(this.unikey, 21);
        }
        out.write(this.uploadtime, 22);
        if (this.url != null) {
            out.write(this.url, 23);
        }
        out.write(this.videoflag, 24);
        if (this.face_info != null) {
            out.write(this.face_info, 25);
        }
        if (this.label_info != null) {
            out.write(this.label_info, 26);
        }
        if (this.pic_host_nick != null) {
            out.write(this.pic_host_nick, 27);
        }
        if (this.photoTag != null) {
            out.write(this.photoTag, 28);
        }
        if (this.videodata != null) {
            out.write(this.videodata, 29);
        }
    }

    /**
     * Each tag is read as optional. Numeric reads pass the current field as the default, so a
     * missing tag keeps the old value. Object reads replace the field with what the stream returns
     * for that tag.
     */
    @Override
    public void readFrom(JceInputStream in) {
        this.albumid = in.readString(0, false);
        this.bigurl = in.readString(1, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 2, false);
        this.cmtnum = in.read(this.cmtnum, 3, false);
        this.curkey = in.readString(4, false);
        this.currenturl = in.readString(5, false);
        this.desc = in.readString(6, false);
        this.flag = in.read(this.flag, 7, false);
        this.isIndependentUgc = in.read(this.isIndependentUgc, 8, false);
        this.likenum = in.read(this.likenum, 9, false);
        this.lloc = in.readString(10, false);
        this.midurl = in.readString(11, false);
        this.mylike = in.read(this.mylike, 12, false);
        this.opmask = in.read(this.opmask, 13, false);
        this.opsynflag = in.read(this.opsynflag, 14, false);
        this.quanflag = in.read(this.quanflag, 15, false);
        this.sloc = in.readString(16, false);
        this.smallurl = in.readString(17, false);
        this.thumburl = in.readString(18, false);
        this.type = in.read(this.type, 19, false);
        this.uin = in.read(this.uin, 20, false);
        this.unikey = in.readString(21, false);
        this.uploadtime = in.read(this.uploadtime, 22, false);
        this.url = in.readString(23, false);
        this.videoflag = in.read(this.videoflag, 24, false);
        // These casts rely on the templates' types matching what writeTo put under tags 25 to 29.
        // Changing a field's type means changing its cache_ template to match.
        this.face_info = (s_face_info) in.read(cache_face_info, 25, false);
        this.label_info = (s_label_info) in.read(cache_label_info, 26, false);
        this.pic_host_nick = (s_pic_host) in.read(cache_pic_host_nick, 27, false);
        this.photoTag = (ArrayList<stPhotoTag>) in.read(cache_photoTag, 28, false);
        this.videodata = (cell_video) in.read(cache_videodata, 29, false);
    }
}
