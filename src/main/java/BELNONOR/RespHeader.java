/*
 * Result header carried by LoginResp: an int result under tag 0 and a message string under tag 1,
 * with the string omitted on write when null.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RespHeader extends JceStruct {
    public int result = 0;
    public String msg = "";

    public RespHeader() {
    }

    public RespHeader(int result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        if (msg != null) {
            os.write(msg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Uses the current result as the fallback for an absent tag 0.
        result = is.read(result, 0, false);
        msg = is.readString(1, false);
    }
}
