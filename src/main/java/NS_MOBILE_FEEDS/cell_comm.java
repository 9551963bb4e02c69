/*
 * Holds a feed's common fields, twelve values under JCE tags 0 to 11 mixing strings, ints and two
 * longs (time and feedsattr). writeTo skips null strings but always writes the numbers. readFrom
 * treats every tag as optional and keeps the current value for any missing number.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class cell_comm extends JceStruct {
    public String curlikekey = "";
    public String orglikekey = "";
    public int subid;
    public String ugckey = "";
    public int appid;
    public String feedskey = "";
    public long time;
    public int feedstype;
    public int operatemask;
    public int actiontype;
    public String actionurl = "";
    public long feedsattr;

    public cell_comm() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.curlikekey != null) {
            out.write(this.curlikekey, 0);
        }
        if (this.orglikekey != null) {
            out.write(this.orglikekey, 1);
        }
        // Numeric fields get no null check, so subid and the other ints and longs are written even
        // when zero.
        out.write(this.subid, 2);
        if (this.ugckey != null) {
            out.write(this.ugckey, 3);
        }
        out.write(this.appid, 4);
        if (this.feedskey != null) {
            out.write(this.feedskey, 5);
        }
        // time and feedsattr use the long overloads on both sides, so a type change here must also
        // be made in readFrom.
        out.write(this.time, 6);
        out.write(this.feedstype, 7);
        out.write(this.operatemask, 8);
        out.write(this.actiontype, 9);
        if (this.actionurl != null) {
            out.write(this.actionurl, 10);
        }
        out.write(this.feedsattr, 11);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.curlikekey = in.readString(0, false);
        this.orglikekey = in.readString(1, false);
        this.subid = in.read(this.subid, 2, false);
        this.ugckey = in.readString(3, false);
        this.appid = in.read(this.appid, 4, false);
        this.feedskey = in.readString(5, false);
        this.time = in.read(this.time, 6, false);
        this.feedstype = in.read(this.feedstype, 7, false);
        this.operatemask = in.read(this.operatemask, 8, false);
        this.actiontype = in.read(this.actiontype, 9, false);
        this.actionurl = in.readString(10, false);
        this.feedsattr = in.read(this.feedsattr, 11, false);
    }
}
