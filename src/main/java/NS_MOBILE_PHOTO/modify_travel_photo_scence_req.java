/*
 * Declares no fields, so writeTo leaves the stream untouched and readFrom takes nothing from it.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class modify_travel_photo_scence_req extends JceStruct {
    public modify_travel_photo_scence_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
