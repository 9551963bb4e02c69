// Stand-in for the host's JCE struct (bindQQ.JceDecRspBody): the decrypted password, the result code, and a renewed
// cipher text when the code is positive.
package bindQQ;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class JceDecRspBody extends JceStruct {
    public int sint32_retcode = 0;
    public byte[] bytes_plain_text;
    public byte[] bytes_new_cipher_text;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(sint32_retcode, 0);
        if (bytes_plain_text != null) os.write(bytes_plain_text, 1);
        if (bytes_new_cipher_text != null) os.write(bytes_new_cipher_text, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        sint32_retcode = is.read(sint32_retcode, 0, false);
        bytes_plain_text = is.read(new byte[0], 1, false);
        bytes_new_cipher_text = is.read(new byte[0], 2, false);
    }
}
