/*
 * Holds one picture size and address, with height at tag 0, URL at tag 1 and width at tag 2;
 * s_picdata uses it as its map value.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_picurl extends JceStruct {
    public int height;
    public String url = "";
    public int width;

    public s_picurl() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.height, 0);
        if (this.url != null) {
            out.write(this.url, 1);
        }
        out.write(this.width, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Height and width pass their current values as defaults, so an absent tag leaves them
        // unchanged.
        this.height = in.read(this.height, 0, false);
        this.url = in.readString(1, false);
        this.width = in.read(this.width, 2, false);
    }
}
