/*
 * Lists send_gift_fail_item entries at tag 0, written when non-null and decoded through
 * cache_failList.
 */
package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class send_common_gift_rsp extends JceStruct {
    /**
     * Its one blank send_gift_fail_item gives the decoder the list's element type, which is read
     * from this first element.
     */
    static ArrayList<send_gift_fail_item> cache_failList = new ArrayList<send_gift_fail_item>();
    static {
        cache_failList.add(new send_gift_fail_item());
    }

    public ArrayList<send_gift_fail_item> failList;

    public send_common_gift_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.failList != null) {
            out.write(this.failList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.failList = (ArrayList<send_gift_fail_item>) in.read(cache_failList, 0, false);
    }
}
