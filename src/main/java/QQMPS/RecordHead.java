/*
 * Heads a record with its type, string id, server id, long version and extra text, tagged 0 to 4
 * and read back in the same order.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RecordHead extends JceStruct {
    public int type = 0;
    public String id = "";
    public int serverId = 0;
    public long version = 0L;
    public String extra = "";

    public RecordHead() {
    }

    public RecordHead(int type, String id, int serverId, long version, String extra) {
        this.type = type;
        this.id = id;
        this.serverId = serverId;
        this.version = version;
        this.extra = extra;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The three numbers are always written, even when 0, and only id and extra can be omitted,
        // when null. On reading, a missing number keeps its current value, while a missing string
        // becomes null.
        os.write(type, 0);
        if (id != null) {
            os.write(id, 1);
        }
        os.write(serverId, 2);
        os.write(version, 3);
        if (extra != null) {
            os.write(extra, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, false);
        id = is.readString(1, false);
        serverId = is.read(serverId, 2, false);
        version = is.read(version, 3, false);
        extra = is.readString(4, false);
    }
}
