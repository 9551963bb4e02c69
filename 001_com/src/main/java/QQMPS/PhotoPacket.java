package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PhotoPacket extends JceStruct {
    public PacketHead head = null;
    public byte[] data = null;
    public byte[] body = null;

    static PacketHead cache_head = new PacketHead();

    static byte[] cache_data = new byte[1];

    static byte[] cache_body = new byte[1];

    public PhotoPacket() {
    }

    public PhotoPacket(PacketHead head, byte[] data, byte[] body) {
        this.head = head;
        this.data = data;
        this.body = body;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (head != null) {
            os.write(head, 0);
        }
        if (data != null) {
            os.write(data, 1);
        }
        if (body != null) {
            os.write(body, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        head = (PacketHead) is.read(cache_head, 0, false);
        data = is.read(cache_data, 1, false);
        body = is.read(cache_body, 2, false);
    }
}
