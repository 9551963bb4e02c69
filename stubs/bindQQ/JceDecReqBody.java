// Stand-in for the host's JCE struct (bindQQ.JceDecReqBody): asks the mail service to decrypt the stored second mail password.
package bindQQ;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class JceDecReqBody extends JceStruct {
    public int uint32_appid = 0;
    public byte[] bytes_cipher_text;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(uint32_appid, 0);
        if (bytes_cipher_text != null) os.write(bytes_cipher_text, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        uint32_appid = is.read(uint32_appid, 0, false);
        bytes_cipher_text = is.read(new byte[0], 1, false);
    }
}
