/*
 * A JCE struct with no fields: writeTo writes nothing and readFrom reads nothing from the stream.
 */
package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PicExtendInfo extends JceStruct {
    public PicExtendInfo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
