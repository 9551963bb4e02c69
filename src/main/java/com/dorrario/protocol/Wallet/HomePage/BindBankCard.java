/*
 * Serialises the bind-card hint for the JCE stream. writeTo puts type, text and URL under tags 0
 * to 2, and readFrom reads them back in the same tag order.
 */
package com.dorrario.protocol.Wallet.HomePage;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Bind-card hint: type 0 none, 1 open URL on tap, 2 open URL after binding.
 */
public final class BindBankCard extends JceStruct implements Cloneable {
    public int type = 0;
    public String text = "";
    public String URL = "";

    public BindBankCard() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // type is always written. text and URL are skipped when null, so their tags are then
        // absent.
        jceOutputStream.write(this.type, 0);
        if (this.text != null) {
            jceOutputStream.write(this.text, 1);
        }
        if (this.URL != null) {
            jceOutputStream.write(this.URL, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current type is passed as the default, so a message without tag 0 leaves it
        // unchanged.
        this.type = jceInputStream.read(this.type, 0, false);
        this.text = jceInputStream.readString(1, false);
        this.URL = jceInputStream.readString(2, false);
    }
}
