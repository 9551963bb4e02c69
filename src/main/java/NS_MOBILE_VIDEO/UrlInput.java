/*
 * Pairs a url_detail string at tag 0, skipped when null, with an int url_type at tag 1 that is
 * always written. readFrom reads both tags back in order.
 */
package NS_MOBILE_VIDEO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UrlInput extends JceStruct {
    public String url_detail = "";
    public int url_type;

    public UrlInput() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.url_detail != null) {
            out.write(this.url_detail, 0);
        }
        out.write(this.url_type, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.url_detail = in.readString(0, false);
        this.url_type = in.read(this.url_type, 1, false);
    }
}
