/*
 * Carries raw entity bytes at JCE tag 0 and a PhotoUrl struct at tag 1; either may be null, and a
 * null one is not written.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EntityPacket extends JceStruct {
    public byte[] entity = null;
    public PhotoUrl photo = null;

    /**
     * Type markers for decoding: a byte array for tag 0 and a PhotoUrl for tag 1.
     */
    static byte[] cache_entity = new byte[1];

    static PhotoUrl cache_photo = new PhotoUrl();

    public EntityPacket() {
    }

    public EntityPacket(byte[] entity, PhotoUrl photo) {
        this.entity = entity;
        this.photo = photo;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (entity != null) {
            os.write(entity, 0);
        }
        if (photo != null) {
            os.write(photo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        entity = is.read(cache_entity, 0, false);
        photo = (PhotoUrl) is.read(cache_photo, 1, false);
    }
}
