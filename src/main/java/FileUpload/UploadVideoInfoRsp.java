/*
 * Video-upload reply: an int business type under tag 0, a video id string under tag 1 and an
 * opaque byte array under tag 2. The string and the array are skipped on write when null.
 */
package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadVideoInfoRsp extends JceStruct {
    /**
     * One-byte template that tells the reader to decode tag 2 as a byte array.
     */
    static byte[] cache_vBusiNessData = new byte[]{0};

    public int iBusiNessType;
    public String sVid = "";
    public byte[] vBusiNessData;

    public UploadVideoInfoRsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.iBusiNessType, 0);
        if (this.sVid != null) {
            out.write(this.sVid, 1);
        }
        if (this.vBusiNessData != null) {
            out.write(this.vBusiNessData, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.iBusiNessType = in.read(this.iBusiNessType, 0, false);
        this.sVid = in.readString(1, false);
        this.vBusiNessData = in.read(cache_vBusiNessData, 2, false);
    }
}
