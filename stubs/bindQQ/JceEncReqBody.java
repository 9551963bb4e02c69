// Stand-in for the host's JCE struct (bindQQ.JceEncReqBody): asks the mail service to encrypt the second mail password.
package bindQQ;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class JceEncReqBody extends JceStruct {
    public int uint32_appid = 0;
    public byte[] bytes_plain_text;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(uint32_appid, 0);
        if (bytes_plain_text != null) os.write(bytes_plain_text, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        uint32_appid = is.read(uint32_appid, 0, false);
        bytes_plain_text = is.read(new byte[0], 1, false);
    }
}
