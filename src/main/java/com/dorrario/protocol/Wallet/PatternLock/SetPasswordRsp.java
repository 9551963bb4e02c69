/*
 * Holds the single ret code of SetPassword under tag 0, always written and read back with its
 * current value as the default.
 */
package com.dorrario.protocol.Wallet.PatternLock;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer of WalletGestureSvc.SetPassword; ret 0 is success.
 */
public final class SetPasswordRsp extends JceStruct implements Cloneable {
    public int ret = 0;

    public SetPasswordRsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
    }
}
