/*
 * Wraps one string under tag 0. The string is written only when it is not null, and it is read
 * back as an optional tag. The other material structs embed this one for each picture they name.
 */
package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MaterialImage extends JceStruct {
    public String strUrl = "";

    public MaterialImage() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.strUrl != null) {
            out.write(this.strUrl, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.strUrl = in.readString(0, false);
    }
}
