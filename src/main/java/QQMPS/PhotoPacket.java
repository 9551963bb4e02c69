/*
 * Pairs a PacketHead at tag 0 with the piece's raw bytes at tag 1. Either part is left out when
 * null and comes back as null when its tag is absent.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One piece of a photo or map stream: its head and its bytes.
 */
public final class PhotoPacket extends JceStruct {
    public PacketHead head = null;
    public byte[] body = null;

    static PacketHead cache_head = new PacketHead();


    /**
     * Serves only as the type argument for reading tag 1, just as cache_head does for tag 0.
     */
    static byte[] cache_body = new byte[1];

    public PhotoPacket() {
    }

    public PhotoPacket(PacketHead head, byte[] body) {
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
        head = (PacketHead) is.read(cache_head, 0, false);
        body = is.read(cache_body, 1, false);
    }
}
