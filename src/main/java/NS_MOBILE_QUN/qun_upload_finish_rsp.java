/*
 * Carries one int, retry_timeout, which is always written at tag 0 and read back with its current
 * value as the default.
 */
package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class qun_upload_finish_rsp extends JceStruct {
    public int retry_timeout;

    public qun_upload_finish_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.retry_timeout, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.retry_timeout = in.read(this.retry_timeout, 0, false);
    }
}
