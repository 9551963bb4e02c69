/*
 * Serializes a market entry (an int type, a url string and an optional DateRange) to and from the
 * JCE tagged format, with writeTo using tags 0 to 2 and readFrom reading the same tags back as
 * optional fields.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Market extends JceStruct implements Cloneable {
    static DateRange cache_range;
    public int type = 0;
    public String url = "";
    public DateRange range = null;

    public Market() {
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        String url = this.url;
        if (url != null) {
            jceOutputStream.write(url, 1);
        }
        DateRange range = this.range;
        if (range != null) {
            jceOutputStream.write(range, 2);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.url = jceInputStream.readString(1, false);
        // The static DateRange only tells the stream which struct type to decode for tag 2; it is
        // built on the first read and reused.
        if (cache_range == null) {
            cache_range = new DateRange();
        }
        this.range = (DateRange) jceInputStream.read(cache_range, 2, false);
    }
}
