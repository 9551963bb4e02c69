/*
 * Holds one banner: the Basic part, image, a DateRange and displayCountdown under tags 0 to 3. The
 * nested structs are read through static templates.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One home page banner.
 */
public final class Banner extends JceStruct implements Cloneable {
    static Basic cache_basic;
    static DateRange cache_range;
    public Basic basic = null;
    public String image = "";
    public DateRange range = null;
    /**
     * An int that is always written under tag 3 and read with its current value as the default.
     */
    public int displayCountdown = 0;

    public Banner() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.basic != null) {
            jceOutputStream.write(this.basic, 0);
        }
        if (this.image != null) {
            jceOutputStream.write(this.image, 1);
        }
        if (this.range != null) {
            jceOutputStream.write(this.range, 2);
        }
        jceOutputStream.write(this.displayCountdown, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Built on the first read by any Banner and reused for every later read, so it only serves
        // as the type template.
        if (cache_basic == null) {
            cache_basic = new Basic();
        }
        this.basic = (Basic) jceInputStream.read(cache_basic, 0, false);
        this.image = jceInputStream.readString(1, false);
        if (cache_range == null) {
            cache_range = new DateRange();
        }
        this.range = (DateRange) jceInputStream.read(cache_range, 2, false);
        this.displayCountdown = jceInputStream.read(this.displayCountdown, 3, false);
    }
}
