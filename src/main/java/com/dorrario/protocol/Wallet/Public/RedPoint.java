/*
 * Encodes a red point marker as a long id under JCE tag 0 and an optional DateRange under tag 1.
 * readFrom decodes both as optional, using a static DateRange prototype, shared by all instances,
 * to name the nested type.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RedPoint extends JceStruct implements Cloneable {
    static DateRange cache_range;
    public long id = 0;
    public DateRange range = null;

    public RedPoint() {
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.id, 0);
        DateRange range = this.range;
        if (range != null) {
            jceOutputStream.write(range, 1);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.id = jceInputStream.read(this.id, 0, false);
        if (cache_range == null) {
            cache_range = new DateRange();
        }
        this.range = (DateRange) jceInputStream.read(cache_range, 1, false);
    }
}
