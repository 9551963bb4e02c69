/*
 * Serialises a type code, a link and a Text as JCE tags 0 to 2. writeTo skips a null url or text,
 * so that tag is left out, and readFrom takes every tag as optional.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A text entry of the account page with its link.
 */
public final class Entry extends JceStruct implements Cloneable {
    /**
     * Only a type template for decoding tag 2; it is created on the first read and shared by all
     * instances.
     */
    static Text cache_text;
    public int type = 0;
    public String url = "";
    public Text text = null;

    public Entry() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        if (this.url != null) {
            jceOutputStream.write(this.url, 1);
        }
        if (this.text != null) {
            jceOutputStream.write(this.text, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.url = jceInputStream.readString(1, false);
        if (cache_text == null) {
            cache_text = new Text();
        }
        this.text = (Text) jceInputStream.read(cache_text, 2, false);
    }
}
