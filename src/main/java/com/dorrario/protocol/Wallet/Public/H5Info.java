/*
 * Serialises a row as JCE tags 0 to 4: a Basic block, a validity DateRange, a Text, an int
 * business type and a RedPoint. Null struct fields are not written, but bussType is always
 * written, so a reader sees 0 rather than a missing tag when it is unset. readFrom decodes every
 * tag as optional, using static templates that are made lazily on the first read.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One row of the personal centre.
 */
public final class H5Info extends JceStruct implements Cloneable {
    static Basic cache_basic;
    static DateRange cache_range;
    static Text cache_text;
    static RedPoint cache_redPoint;
    public Basic basic = null;
    public DateRange range = null;
    public Text text = null;
    public int bussType = 0;
    public RedPoint redPoint = null;

    public H5Info() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.basic != null) {
            jceOutputStream.write(this.basic, 0);
        }
        if (this.range != null) {
            jceOutputStream.write(this.range, 1);
        }
        if (this.text != null) {
            jceOutputStream.write(this.text, 2);
        }
        jceOutputStream.write(this.bussType, 3);
        if (this.redPoint != null) {
            jceOutputStream.write(this.redPoint, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_basic == null) {
            cache_basic = new Basic();
        }
        this.basic = (Basic) jceInputStream.read(cache_basic, 0, false);
        if (cache_range == null) {
            cache_range = new DateRange();
        }
        this.range = (DateRange) jceInputStream.read(cache_range, 1, false);
        if (cache_text == null) {
            cache_text = new Text();
        }
        this.text = (Text) jceInputStream.read(cache_text, 2, false);
        // Passing the current value as default means a missing tag 3 leaves bussType unchanged,
        // unlike the struct fields, which take whatever the stream returns.
        this.bussType = jceInputStream.read(this.bussType, 3, false);
        if (cache_redPoint == null) {
            cache_redPoint = new RedPoint();
        }
        this.redPoint = (RedPoint) jceInputStream.read(cache_redPoint, 4, false);
    }
}
