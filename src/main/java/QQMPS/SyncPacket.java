/*
 * Frames one sync message as a PackageHead at tag 0 and an opaque byte body at tag 1, either of
 * which is omitted when null. The static head and body caches only pick the types readFrom
 * decodes, and absent tags yield null.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncPacket extends JceStruct {
    public PackageHead head = null;
    public byte[] body = null;

    static PackageHead cache_head = new PackageHead();

    static byte[] cache_body = new byte[1];

    public SyncPacket() {
    }

    public SyncPacket(PackageHead head, byte[] body) {
        this.head = head;
        this.body = body;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (head != null) {
            os.write(head, 0);
        }
        if (body != null) {
            os.write(body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        head = (PackageHead) is.read(cache_head, 0, false);
        body = is.read(cache_body, 1, false);
    }
}
