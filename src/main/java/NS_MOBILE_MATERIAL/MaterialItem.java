/*
 * Holds one optional MaterialImage under tag 0. writeTo omits it when it is null, and readFrom
 * rebuilds it, using the static instance as its type template.
 */
package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** An album template as a material: its banner picture. */
public final class MaterialItem extends JceStruct {
    static MaterialImage cache_stBanner = new MaterialImage();

    /**
     * Has no initializer, so a fresh item writes nothing at all.
     */
    public MaterialImage stBanner;

    public MaterialItem() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.stBanner != null) {
            out.write(this.stBanner, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.stBanner = (MaterialImage) in.read(cache_stBanner, 0, false);
    }
}
