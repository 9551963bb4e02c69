/*
 * Has no fields, so writeTo writes nothing and readFrom reads nothing from the stream.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class get_photo_list_ex_rsp extends JceStruct {
    public get_photo_list_ex_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
