/*
 * One entry of a banner listing: a count under tag 0, nick, summary and room id strings under tags
 * 1 to 3, a long uUin under tag 4, and cover, schema and jump URL strings under tags 5 to 7. The
 * two numbers are always written, each string is dropped when null, and readFrom accepts any tag
 * as absent.
 */
package NS_MOBILE_AD_BANNER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MultiBanner extends JceStruct {
    public int num;
    public String strNicks = "";
    public String summary = "";
    public String roomid = "";
    public long uUin;
    public String coverurl = "";
    public String schemaurl = "";
    public String jmpUrl = "";

    public MultiBanner() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.num, 0);
        if (this.strNicks != null) {
            out.write(this.strNicks, 1);
        }
        if (this.summary != null) {
            out.write(this.summary, 2);
        }
        if (this.roomid != null) {
            out.write(this.roomid, 3);
        }
        out.write(this.uUin, 4);
        if (this.coverurl != null) {
            out.write(this.coverurl, 5);
        }
        if (this.schemaurl != null) {
            out.write(this.schemaurl, 6);
        }
        if (this.jmpUrl != null) {
            out.write(this.jmpUrl, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.num = in.read(this.num, 0, false);
        // readString is given no fallback, so the empty-string initializers are not passed to the
        // reader.
        this.strNicks = in.readString(1, false);
        this.summary = in.readString(2, false);
        this.roomid = in.readString(3, false);
        this.uUin = in.read(this.uUin, 4, false);
        this.coverurl = in.readString(5, false);
        this.schemaurl = in.readString(6, false);
        this.jmpUrl = in.readString(7, false);
    }
}
