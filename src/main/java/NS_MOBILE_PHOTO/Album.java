/*
 * Carries one album's fields across a JCE tagged stream. writeTo emits them under tags 0 to 12,
 * and readFrom reads them back by the same tags. The numeric fields are always written, even when
 * zero. The string fields are skipped when null.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Album extends JceStruct {
    public String albumid = "";
    public int allow_share;
    public String name = "";
    public int opmask;
    public long uin;
    public int type;
    public String desc = "";
    public long svrtime;
    /** How many photos and videos it holds. */
    public int total;
    /** Who may see it (the album's rights: 1 everyone, 5 whoever answers its question). */
    public int priv;
    /** The question a visitor answers to see it. */
    public String question = "";
    /** The answer to its question (sent by its owner when setting it; never sent to a visitor). */
    public String answer = "";
    /** Its cover picture's address. */
    public String cover = "";

    public Album() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.albumid != null) {
            out.write(this.albumid, 0);
        }
        out.write(this.allow_share, 1);
        if (this.name != null) {
            out.write(this.name, 2);
        }
        out.write(this.opmask, 3);
        out.write(this.uin, 4);
        out.write(this.type, 5);
        if (this.desc != null) {
            out.write(this.desc, 6);
        }
        out.write(this.svrtime, 7);
        out.write(this.total, 8);
        out.write(this.priv, 9);
        // Tags follow the write order, not the declaration order: question is 10, cover is 11 and
        // answer is 12, although answer is declared before cover. readFrom must keep this same
        // mapping, or cover and answer would swap.
        if (this.question != null) {
            out.write(this.question, 10);
        }
        if (this.cover != null) {
            out.write(this.cover, 11);
        }
        if (this.answer != null) {
            out.write(this.answer, 12);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Strings come straight from readString and replace the empty defaults. Numeric reads pass
        // the current value as their default, so an absent tag leaves that number unchanged.
        this.albumid = in.readString(0, false);
        this.allow_share = in.read(this.allow_share, 1, false);
        this.name = in.readString(2, false);
        this.opmask = in.read(this.opmask, 3, false);
        this.uin = in.read(this.uin, 4, false);
        this.type = in.read(this.type, 5, false);
        this.desc = in.readString(6, false);
        this.svrtime = in.read(this.svrtime, 7, false);
        this.total = in.read(this.total, 8, false);
        this.priv = in.read(this.priv, 9, false);
        this.question = in.readString(10, false);
        this.cover = in.readString(11, false);
        this.answer = in.readString(12, false);
    }
}
