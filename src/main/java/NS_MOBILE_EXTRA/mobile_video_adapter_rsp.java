/*
 * Holds the reply to a video adapter request as iType, strData and strOrgUrl under tags 0, 1 and
 * 2, using the same tag numbers in writeTo and readFrom.
 */
package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_video_adapter_rsp extends JceStruct {
    public int iType;
    public String strData = "";
    public String strOrgUrl = "";

    public mobile_video_adapter_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // iType is a primitive, so it is written even when 0, while the strings below are skipped
        // when null.
        out.write(this.iType, 0);
        if (this.strData != null) {
            out.write(this.strData, 1);
        }
        if (this.strOrgUrl != null) {
            out.write(this.strOrgUrl, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.iType = in.read(this.iType, 0, false);
        this.strData = in.readString(1, false);
        this.strOrgUrl = in.readString(2, false);
    }
}
