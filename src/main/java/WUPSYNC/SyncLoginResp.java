/*
 * Answers a sync login with an int result and the strings loginkey, sid, picurl and extmsg, at
 * tags 0 to 4 of a JCE struct, and reads them back under the same tags.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncLoginResp extends JceStruct {
    public int result = 0;
    public String loginkey = "";
    public String sid = "";
    public String picurl = "";
    public String extmsg = "";

    public SyncLoginResp() {
    }

    public SyncLoginResp(int result, String loginkey, String sid, String picurl, String extmsg) {
        this.result = result;
        this.loginkey = loginkey;
        this.sid = sid;
        this.picurl = picurl;
        this.extmsg = extmsg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // result is the only field that is always written; each string is left out of the stream
        // when null, so the reader then finds that tag missing.
        os.write(result, 0);
        if (loginkey != null) {
            os.write(loginkey, 1);
        }
        if (sid != null) {
            os.write(sid, 2);
        }
        if (picurl != null) {
            os.write(picurl, 3);
        }
        if (extmsg != null) {
            os.write(extmsg, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // A missing tag 0 keeps the current result, which is 0 for a new instance.
        result = is.read(result, 0, false);
        loginkey = is.readString(1, false);
        sid = is.readString(2, false);
        picurl = is.readString(3, false);
        extmsg = is.readString(4, false);
    }
}
