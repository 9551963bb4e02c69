/*
 * Wraps one s_send_gift_item at tag 0. writeTo skips it when null, and readFrom decodes it through
 * the cache_sendGiftItem template.
 */
package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class send_common_gift_req extends JceStruct {
    static s_send_gift_item cache_sendGiftItem = new s_send_gift_item();

    public s_send_gift_item sendGiftItem;

    public send_common_gift_req() {
    }

    /**
     * Keeps the given item reference rather than copying it, so later edits to the item change
     * what writeTo sends.
     */
    public send_common_gift_req(s_send_gift_item sendGiftItem) {
        this.sendGiftItem = sendGiftItem;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.sendGiftItem != null) {
            out.write(this.sendGiftItem, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.sendGiftItem = (s_send_gift_item) in.read(cache_sendGiftItem, 0, false);
    }
}
