/*
 * Sends a single ClientStatus as a nested JCE struct at tag 0, omitted when null.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientStatusRequest extends JceStruct {
    public ClientStatus status = null;

    /**
     * Decoding template for tag 0; it is shared static state and holds no request data.
     */
    static ClientStatus cache_status = new ClientStatus();

    public ClientStatusRequest() {
    }

    public ClientStatusRequest(ClientStatus status) {
        this.status = status;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (status != null) {
            os.write(status, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        status = (ClientStatus) is.read(cache_status, 0, false);
    }
}
