/*
 * Describes a video with twenty fields at tags 0 to 19, numbered in alphabetical field order. The
 * ints and longs are always written, while the strings and the two Integer-to-String maps, cover
 * and map_urls, are written only when non-null. readFrom reads the same tags in the same order,
 * using the two static maps as type templates for tags 1 and 6.
 */
package NS_MOBILE_VIDEO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class Video extends JceStruct {
    /**
     * Type template for cover at tag 1: one entry of key 0 and an empty value marks Integer keys
     * and String values.
     */
    static Map<Integer, String> cache_cover = new HashMap<Integer, String>();
    static {
        cache_cover.put(0, "");
    }
    /**
     * A separate template for map_urls at tag 6, built the same way; each map tag has its own
     * static instance.
     */
    static Map<Integer, String> cache_map_urls = new HashMap<Integer, String>();
    static {
        cache_map_urls.put(0, "");
    }

    public int appid;
    public Map<Integer, String> cover;
    public String desc = "";
    public int file_size;
    public int height;
    public String lloc = "";
    public Map<Integer, String> map_urls;
    /**
     * play_time, status, timestamp and uin are longs, so they go through the long overloads of
     * write and read at tags 7, 10, 13 and 16.
     */
    public long play_time;
    public int play_type;
    public int rights;
    public long status;
    public String subid = "";
    public String tid = "";
    public long timestamp;
    public String toast = "";
    public String ugckey = "";
    public long uin;
    public String vid = "";
    public int visitor_num;
    public int width;

    public Video() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.appid, 0);
        if (this.cover != null) {
            out.write(this.cover, 1);
        }
        if (this.desc != null) {
            out.write(this.desc, 2);
        }
        out.write(this.file_size, 3);
        out.write(this.height, 4);
        if (this.lloc != null) {
            out.write(this.lloc, 5);
        }
        if (this.map_urls != null) {
            out.write(this.map_urls, 6);
        }
        out.write(this.play_time, 7);
        out.write(this.play_type, 8);
        out.write(this.rights, 9);
        out.write(this.status, 10);
        if (this.subid != null) {
            out.write(this.subid, 11);
        }
        if (this.tid != null) {
            out.write(this.tid, 12);
        }
        out.write(this.timestamp, 13);
        if (this.toast != null) {
            out.write(this.toast, 14);
        }
        if (this.ugckey != null) {
            out.write(this.ugckey, 15);
        }
        out.write(this.uin, 16);
        if (this.vid != null) {
            out.write(this.vid, 17);
        }
        out.write(this.visitor_num, 18);
        out.write(this.width, 19);
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Each numeric read passes the field's current value as its default, so a message that
        // omits, say, tag 18 leaves visitor_num unchanged.
        this.appid = in.read(this.appid, 0, false);
        // Both map reads are unchecked casts that hold only while the peer encodes Integer keys
        // and String values at tags 1 and 6.
        this.cover = (Map<Integer, String>) in.read(cache_cover, 1, false);
        this.desc = in.readString(2, false);
        this.file_size = in.read(this.file_size, 3, false);
        this.height = in.read(this.height, 4, false);
        this.lloc = in.readString(5, false);
        this.map_urls = (Map<Integer, String>) in.read(cache_map_urls, 6, false);
        this.play_time = in.read(this.play_time, 7, false);
        this.play_type = in.read(this.play_type, 8, false);
        this.rights = in.read(this.rights, 9, false);
        this.status = in.read(this.status, 10, false);
        this.subid = in.readString(11, false);
        this.tid = in.readString(12, false);
        this.timestamp = in.read(this.timestamp, 13, false);
        this.toast = in.readString(14, false);
        this.ugckey = in.readString(15, false);
        this.uin = in.read(this.uin, 16, false);
        this.vid = in.readString(17, false);
        this.visitor_num = in.read(this.visitor_num, 18, false);
        this.width = in.read(this.width, 19, false);
    }
}
