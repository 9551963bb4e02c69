/*
 * Carries a single URL string at tag 0, skipped when null. Reading a stream without tag 0 sets url
 * to null rather than to the empty default.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PhotoUrl extends JceStruct {
    public String url = "";

    public PhotoUrl() {
    }

    public PhotoUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (url != null) {
            os.write(url, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        url = is.readString(0, false);
    }
}
