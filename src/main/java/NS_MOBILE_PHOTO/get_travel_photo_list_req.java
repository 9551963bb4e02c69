/*
 * Carries only a uin at tag 0; when the tag is absent on read, the uin already set is kept.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class get_travel_photo_list_req extends JceStruct {
    public long uin;

    public get_travel_photo_list_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
    }
}
