/*
 * Carries one Album at tag 0, written only when it is non-null and decoded back through the shared
 * cache_album template.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class get_album_rsp extends JceStruct {
    /**
     * Template only: readFrom passes it so the decoder knows which struct type tag 0 holds.
     */
    static Album cache_album = new Album();

    public Album album;

    public get_album_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.album != null) {
            out.write(this.album, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.album = (Album) in.read(cache_album, 0, false);
    }
}
