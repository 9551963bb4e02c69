/*
 * Holds an int eType plus iLat and iLon, all always written at tags 0, 1 and 2. readFrom keeps
 * each current value when its tag is absent.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class lbs_info extends JceStruct {
    public int eType;
    public int iLat;
    public int iLon;

    public lbs_info() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.eType, 0);
        out.write(this.iLat, 1);
        out.write(this.iLon, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.eType = in.read(this.eType, 0, false);
        this.iLat = in.read(this.iLat, 1, false);
        this.iLon = in.read(this.iLon, 2, false);
    }
}
