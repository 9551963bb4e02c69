/*
 * Pairs a RecordHead struct at JCE tag 0 with a raw byte payload at tag 1, each left out when
 * null.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DataItem extends JceStruct {
    public RecordHead head = null;
    public byte[] payload = null;

    static RecordHead cache_head = new RecordHead();

    /**
     * One-byte array that only marks tag 1 as a byte array for the reader.
     */
    static byte[] cache_payload = new byte[1];

    public DataItem() {
    }

    public DataItem(RecordHead head, byte[] payload) {
        this.head = head;
        this.payload = payload;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (head != null) {
            os.write(head, 0);
        }
        if (payload != null) {
            os.write(payload, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        head = (RecordHead) is.read(cache_head, 0, false);
        payload = is.read(cache_payload, 1, false);
    }
}
