/*
 * Returns a result, the configType it answers and the configuration as raw bytes, at tags 0, 1 and
 * 2 of a JCE struct. The bytes are written only when non-null, and the two ints are always
 * written.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetConfigResp extends JceStruct {
    public int result = 0;
    public int configType = 0;
    public byte[] configInfo = null;

    /**
     * This one-byte sample marks tag 2 as a byte array for the read below; only its type matters
     * to that read.
     */
    static byte[] cache_configInfo = new byte[1];

    public GetConfigResp() {
    }

    public GetConfigResp(int result, int configType, byte[] configInfo) {
        this.result = result;
        this.configType = configType;
        this.configInfo = configInfo;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        os.write(configType, 1);
        if (configInfo != null) {
            os.write(configInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        result = is.read(result, 0, false);
        configType = is.read(configType, 1, false);
        configInfo = is.read(cache_configInfo, 2, false);
    }
}
