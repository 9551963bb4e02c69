/*
 * Builds a home-page request holding a Head at tag 0 and two screen dimensions at tags 1 and 2,
 * and decodes it back under the same tags.
 */
package com.dorrario.protocol.Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.dorrario.protocol.Wallet.Public.Head;

public final class GetHomePageReq extends JceStruct implements Cloneable {
    public Head head = null;
    public int screenWidth = 0;
    public int screenHeigth = 0;

    public GetHomePageReq() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (head != null) {
            jceOutputStream.write(head, 0);
        }
        // Both ints are written even at zero, unlike head, which is dropped when null.
        jceOutputStream.write(screenWidth, 1);
        jceOutputStream.write(screenHeigth, 2);
    }

    static Head cache_head;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_head == null) {
            cache_head = new Head();
        }
        head = (Head) jceInputStream.read(cache_head, 0, false);
        // The current field value is passed as the fallback for an absent optional tag.
        screenWidth = jceInputStream.read(screenWidth, 1, false);
        screenHeigth = jceInputStream.read(screenHeigth, 2, false);
    }
}
