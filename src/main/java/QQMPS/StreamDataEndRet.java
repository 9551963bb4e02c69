/*
 * Always writes the three counts at tags 0 to 2, and writes the md5 list at tag 3 only when it is
 * non-null. readFrom takes them back in that same order.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The server's answer to a stream end: what it received of the stream (contacts, photos) and the
 * md5s of the photos it still wants uploaded.
 */
public final class StreamDataEndRet extends JceStruct {
    public int result = 0;
    public int contactNum = 0;
    public int photoNum = 0;
    public ArrayList<String> needUploadPhotos = null;

    /**
     * The one empty string tells the list reader that its elements are strings. An absent tag 3
     * leaves needUploadPhotos null, not an empty list.
     */
    static ArrayList<String> cache_needUploadPhotos = new ArrayList<String>();

    static {
        cache_needUploadPhotos.add("");
    }

    public StreamDataEndRet() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        os.write(contactNum, 1);
        os.write(photoNum, 2);
        if (needUploadPhotos != null) {
            os.write(needUploadPhotos, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        result = is.read(result, 0, false);
        contactNum = is.read(contactNum, 1, false);
        photoNum = is.read(photoNum, 2, false);
        needUploadPhotos = (ArrayList<String>) is.read(cache_needUploadPhotos, 3, false);
    }
}
