/*
 * Serializes a login request as JCE tags 0 to 5: account, three int flags, ticket and channel.
 * readFrom reads them back in the same rising tag order.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LoginRequest extends JceStruct {
    public String account = "";
    public int syncFlag = 0;
    public int networkType = 0;
    public int createFlag = 0;
    public String ticket = "";
    public String channel = "";

    public LoginRequest() {
    }

    public LoginRequest(String account, int syncFlag, int networkType, int createFlag, String ticket, String channel) {
        this.account = account;
        this.syncFlag = syncFlag;
        this.networkType = networkType;
        this.createFlag = createFlag;
        this.ticket = ticket;
        this.channel = channel;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null string is skipped rather than written, so a reader sees its tag as absent and
        // gets null, not the empty default. The ints at tags 1 to 3 are always written.
        if (account != null) {
            os.write(account, 0);
        }
        os.write(syncFlag, 1);
        os.write(networkType, 2);
        os.write(createFlag, 3);
        if (ticket != null) {
            os.write(ticket, 4);
        }
        if (channel != null) {
            os.write(channel, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Reads must follow the rising tag order that writeTo uses, because the input is scanned
        // forward to each tag.
        account = is.readString(0, false);
        syncFlag = is.read(syncFlag, 1, false);
        networkType = is.read(networkType, 2, false);
        createFlag = is.read(createFlag, 3, false);
        ticket = is.readString(4, false);
        channel = is.readString(5, false);
    }
}
