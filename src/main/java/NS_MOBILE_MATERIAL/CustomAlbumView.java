/*
 * Groups two MaterialImage objects and two lists, of CustomAlbumItem and PhotoFrameView, under
 * tags 0 to 3, all of them optional. writeTo writes only the ones that are not null, and readFrom
 * reads them in rising tag order. Three static templates tell the reader what to build, and each
 * list template holds one blank element so that its element type is known.
 */
package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * How a templated album looks: its background pictures (large and middle), its header items and
 * the frames around its photos.
 */
public final class CustomAlbumView extends JceStruct {
    /**
     * One template serves both images, at tags 0 and 1, because both of them are MaterialImage.
     */
    static MaterialImage cache_stTmpBgImage = new MaterialImage();
    static ArrayList<CustomAlbumItem> cache_vecItems = new ArrayList<CustomAlbumItem>();
    static ArrayList<PhotoFrameView> cache_vecPhotoFrameView = new ArrayList<PhotoFrameView>();
    static {
        cache_vecItems.add(new CustomAlbumItem());
        // PhotoFrameView writes and reads no fields, so each element at tag 3 is an empty struct,
        // and the list's length is all that it conveys.
        cache_vecPhotoFrameView.add(new PhotoFrameView());
    }

    /**
     * All four fields start null, so a fresh view writes an empty body.
     */
    public MaterialImage stTmpBgImageLarge;
    public MaterialImage stTmpBgImageMiddle;
    public ArrayList<CustomAlbumItem> vecItems;
    public ArrayList<PhotoFrameView> vecPhotoFrameView;

    public CustomAlbumView() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.stTmpBgImageLarge != null) {
            out.write(this.stTmpBgImageLarge, 0);
        }
        if (this.stTmpBgImageMiddle != null) {
            out.write(this.stTmpBgImageMiddle, 1);
        }
        if (this.vecItems != null) {
            out.write(this.vecItems, 2);
        }
        if (this.vecPhotoFrameView != null) {
            out.write(this.vecPhotoFrameView, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.stTmpBgImageLarge = (MaterialImage) in.read(cache_stTmpBgImage, 0, false);
        this.stTmpBgImageMiddle = (MaterialImage) in.read(cache_stTmpBgImage, 1, false);
        this.vecItems = (ArrayList<CustomAlbumItem>) in.read(cache_vecItems, 2, false);
        this.vecPhotoFrameView = (ArrayList<PhotoFrameView>) in.read(cache_vecPhotoFrameView, 3, false);
    }
}
