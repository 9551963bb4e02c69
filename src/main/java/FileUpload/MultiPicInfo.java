/*
 * Two ints for a batch picture upload, iBatUploadNum under tag 0 and iCurUpload under tag 1. Both
 * are always written, and both are read back as optional with their current values as fallbacks.
 */
package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MultiPicInfo extends JceStruct {
    public int iBatUploadNum;
    public int iCurUpload;

    public MultiPicInfo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.iBatUploadNum, 0);
        out.write(this.iCurUpload, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.iBatUploadNum = in.read(this.iBatUploadNum, 0, false);
        this.iCurUpload = in.read(this.iCurUpload, 1, false);
    }
}
