/*
 * Wraps a single Head at tag 0 for a personal-center request, writing it only when set and reading
 * it back as optional through a lazily created shared Head template.
 */
package com.dorrario.protocol.Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.dorrario.protocol.Wallet.Public.Head;

public final class GetPersonalCenterReq extends JceStruct implements Cloneable {
    public Head head = null;

    public GetPersonalCenterReq() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (head != null) {
            jceOutputStream.write(head, 0);
        }
    }

    static Head cache_head;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_head == null) {
            cache_head = new Head();
        }
        head = (Head) jceInputStream.read(cache_head, 0, false);
    }
}
