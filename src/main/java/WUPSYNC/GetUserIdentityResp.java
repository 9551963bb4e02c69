/*
 * Carries an int result, the strings r2 and t3, and the booleans hasPimPwd and needCheckPim, at
 * tags 0 to 4 of a JCE struct. The strings are left out when null, while every other field is
 * always written.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserIdentityResp extends JceStruct {
    public int result = 0;
    public String r2 = "";
    public String t3 = "";
    public boolean hasPimPwd = false;
    public boolean needCheckPim = false;

    public GetUserIdentityResp() {
    }

    public GetUserIdentityResp(int result, String r2, String t3, boolean hasPimPwd, boolean needCheckPim) {
        this.result = result;
        this.r2 = r2;
        this.t3 = t3;
        this.hasPimPwd = hasPimPwd;
        this.needCheckPim = needCheckPim;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        if (r2 != null) {
            os.write(r2, 1);
        }
        if (t3 != null) {
            os.write(t3, 2);
        }
        // Like result, the booleans have no null case, so tags 3 and 4 are always present. When
        // reading, a missing boolean keeps the field's current value, which is false for a new
        // instance.
        os.write(hasPimPwd, 3);
        os.write(needCheckPim, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        result = is.read(result, 0, false);
        r2 = is.readString(1, false);
        t3 = is.readString(2, false);
        hasPimPwd = is.read(hasPimPwd, 3, false);
        needCheckPim = is.read(needCheckPim, 4, false);
    }
}
