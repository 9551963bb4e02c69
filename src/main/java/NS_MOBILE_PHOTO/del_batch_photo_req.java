/*
 * An empty JCE struct. writeTo writes no tags and readFrom reads none, so the encoded request
 * carries nothing.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class del_batch_photo_req extends JceStruct {
    public del_batch_photo_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
