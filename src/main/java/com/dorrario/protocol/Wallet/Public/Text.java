/*
 * Serializes a description string under JCE tag 0 and an optional DateRange under tag 1. writeTo
 * skips either field when it is null, and readFrom reads both as optional, decoding the range
 * through a static prototype shared by all Text instances.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Text extends JceStruct implements Cloneable {
    static DateRange cache_range;
    public String desc = "";
    public DateRange range = null;

    public Text() {
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        String desc = this.desc;
        if (desc != null) {
            jceOutputStream.write(desc, 0);
        }
        DateRange range = this.range;
        if (range != null) {
            jceOutputStream.write(range, 1);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.desc = jceInputStream.readString(0, false);
        if (cache_range == null) {
            cache_range = new DateRange();
        }
        this.range = (DateRange) jceInputStream.read(cache_range, 1, false);
    }
}
