/*
 * Pairs a uin with an int type, both always written at tags 0 and 1. readFrom passes their current
 * values as defaults for tags that are absent.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class get_daily_config_req extends JceStruct {
    public long uin;
    public int type;

    public get_daily_config_req() {
    }

    public get_daily_config_req(long uin, int type) {
        this.uin = uin;
        this.type = type;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.type, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.type = in.read(this.type, 1, false);
    }
}
