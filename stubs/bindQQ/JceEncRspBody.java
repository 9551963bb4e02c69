// Stand-in for the host's JCE struct (bindQQ.JceEncRspBody): the encrypted second mail password and the result code.
package bindQQ;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class JceEncRspBody extends JceStruct {
    public int sint32_retcode = 0;
    public byte[] bytes_cipher_text;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(sint32_retcode, 0);
        if (bytes_cipher_text != null) os.write(bytes_cipher_text, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        sint32_retcode = is.read(sint32_retcode, 0, false);
        bytes_cipher_text = is.read(new byte[0], 1, false);
    }
}
