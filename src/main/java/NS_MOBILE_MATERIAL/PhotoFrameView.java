/*
 * Defines a struct with no fields: writeTo adds nothing and readFrom consumes nothing, so every
 * instance encodes as an empty struct.
 */
package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PhotoFrameView extends JceStruct {
    public PhotoFrameView() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
