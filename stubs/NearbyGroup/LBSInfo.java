// Stand-in for the host JCE struct NearbyGroup.LBSInfo: the client location.
package NearbyGroup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The location sent in request heads; nothing is filled here.
 */
public final class LBSInfo extends JceStruct implements Cloneable {

    public LBSInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
    }
}
