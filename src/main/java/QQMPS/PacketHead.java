/*
 * Writes photoId only when it is non-null, then always writes both counts. A reader keeps its
 * current counts when tag 1 or 2 is absent, so a fresh instance reads them as 0, while a missing
 * tag 0 makes photoId null.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The head of one piece of a photo or map stream: the photo's id (its md5), the piece's number
 * counted from 1 and the number of pieces.
 */
public final class PacketHead extends JceStruct {
    public String photoId = "";
    public int pieceIndex = 0;
    public int pieceTotal = 0;

    public PacketHead() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (photoId != null) {
            os.write(photoId, 0);
        }
        os.write(pieceIndex, 1);
        os.write(pieceTotal, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        photoId = is.readString(0, false);
        pieceIndex = is.read(pieceIndex, 1, false);
        pieceTotal = is.read(pieceTotal, 2, false);
    }
}
