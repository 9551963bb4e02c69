/*
 * Pairs two ints with an optional MaterialImage under tags 0 to 2; writeTo skips the image when it
 * is null, and readFrom rebuilds it from tag 2.
 */
package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CustomAlbumItem extends JceStruct {
    /**
     * A static instance, shared by all items, that is only passed to the reader as the type
     * template for tag 2.
     */
    static MaterialImage cache_stBgImage = new MaterialImage();

    public int iItemType;
    public int iTextColor;
    /**
     * Has no initializer, so a new item has no background image, and writeTo leaves tag 2 out.
     */
    public MaterialImage stBgImage;

    public CustomAlbumItem() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.iItemType, 0);
        out.write(this.iTextColor, 1);
        if (this.stBgImage != null) {
            out.write(this.stBgImage, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.iItemType = in.read(this.iItemType, 0, false);
        this.iTextColor = in.read(this.iTextColor, 1, false);
        this.stBgImage = (MaterialImage) in.read(cache_stBgImage, 2, false);
    }
}
