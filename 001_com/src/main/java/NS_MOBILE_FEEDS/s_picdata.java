package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_picdata extends JceStruct {
    public String url = "";

    public s_picdata() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.url != null) {
            out.write(this.url, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.url = in.readString(0, false);
    }
}
