/*
 * Gathers the fields of a sync login into one JCE struct of eleven fields at tags 0 to 10:
 * accountType, account, md5pwd, lc, imei, sid, verifycode, the byte arrays vkey and a2,
 * thirdPartyA2AppId and language. writeTo always emits the two ints and emits every other field
 * only when non-null. readFrom reads all eleven back by tag, in the same order.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncLoginReq extends JceStruct {
    public int accountType = 0;
    public String account = "";
    public String md5pwd = "";
    public String lc = "";
    public String imei = "";
    public String sid = "";
    public String verifycode = "";
    public byte[] vkey = null;
    public byte[] a2 = null;
    public int thirdPartyA2AppId = 0;
    public String language = "";

    /**
     * cache_vkey and cache_a2 are static one-byte samples that tell the reader to decode tags 7
     * and 8 as byte arrays; only their type matters to those reads.
     */
    static byte[] cache_vkey = new byte[1];

    static byte[] cache_a2 = new byte[1];

    public SyncLoginReq() {
    }

    public SyncLoginReq(int accountType, String account, String md5pwd, String lc, String imei, String sid, String verifycode, byte[] vkey, byte[] a2, int thirdPartyA2AppId, String language) {
        this.accountType = accountType;
        this.account = account;
        this.md5pwd = md5pwd;
        this.lc = lc;
        this.imei = imei;
        this.sid = sid;
        this.verifycode = verifycode;
        this.vkey = vkey;
        this.a2 = a2;
        this.thirdPartyA2AppId = thirdPartyA2AppId;
        this.language = language;
    }

    /**
     * Each tag here must match the one used in readFrom. Reusing or renumbering a tag would make
     * the other side put a value into the wrong field.
     */
    @Override
    public void writeTo(JceOutputStream os) {
        os.write(accountType, 0);
        if (account != null) {
            os.write(account, 1);
        }
        if (md5pwd != null) {
            os.write(md5pwd, 2);
        }
        if (lc != null) {
            os.write(lc, 3);
        }
        if (imei != null) {
            os.write(imei, 4);
        }
        if (sid != null) {
            os.write(sid, 5);
        }
        if (verifycode != null) {
            os.write(verifycode, 6);
        }
        if (vkey != null) {
            os.write(vkey, 7);
        }
        if (a2 != null) {
            os.write(a2, 8);
        }
        // thirdPartyA2AppId is written even when it is 0, so the reader always finds tag 9.
        os.write(thirdPartyA2AppId, 9);
        if (language != null) {
            os.write(language, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        accountType = is.read(accountType, 0, false);
        account = is.readString(1, false);
        md5pwd = is.readString(2, false);
        lc = is.readString(3, false);
        imei = is.readString(4, false);
        sid = is.readString(5, false);
        verifycode = is.readString(6, false);
        // vkey and a2 get no fallback of their own here, so a missing tag replaces them with
        // whatever the byte-array read returns rather than their earlier contents.
        vkey = is.read(cache_vkey, 7, false);
        a2 = is.read(cache_a2, 8, false);
        thirdPartyA2AppId = is.read(thirdPartyA2AppId, 9, false);
        language = is.readString(10, false);
    }
}
