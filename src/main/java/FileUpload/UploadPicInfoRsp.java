/*
 * Picture-upload reply holding a photo id under tag 0 and the album id under tag 1. Each is
 * written only when non-null and read back as an optional string.
 */
package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadPicInfoRsp extends JceStruct {
    public String sPhotoID = "";
    public String sAlbumID = "";

    public UploadPicInfoRsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.sPhotoID != null) {
            out.write(this.sPhotoID, 0);
        }
        if (this.sAlbumID != null) {
            out.write(this.sAlbumID, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.sPhotoID = in.readString(0, false);
        this.sAlbumID = in.readString(1, false);
    }
}
