/*
 * Picture-upload request: album id, file path and description strings under tags 0 to 2, plus a
 * long batch id under tag 3. Null strings are left out of the stream, while iBatchID is always
 * written.
 */
package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadPicInfoReq extends JceStruct {
    public String sAlbumID = "";
    public String sFilePath = "";
    public String sPicDesc = "";
    public long iBatchID;

    public UploadPicInfoReq() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.sAlbumID != null) {
            out.write(this.sAlbumID, 0);
        }
        if (this.sFilePath != null) {
            out.write(this.sFilePath, 1);
        }
        if (this.sPicDesc != null) {
            out.write(this.sPicDesc, 2);
        }
        out.write(this.iBatchID, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.sAlbumID = in.readString(0, false);
        this.sFilePath = in.readString(1, false);
        this.sPicDesc = in.readString(2, false);
        // The current iBatchID, which is 0 on a fresh object, is the fallback for a missing tag 3.
        this.iBatchID = in.read(this.iBatchID, 3, false);
    }
}
