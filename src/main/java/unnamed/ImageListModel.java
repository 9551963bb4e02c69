/*
 * Loads the favourite through the favourite service and copies its picture list once. getImagePath
 * then asks the same service for each picture's local path.
 */
package unnamed;

import com.belbebex.QfavAppInterface;
import com.belbebex.activity.ImageDetailActivity;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.tencent.common.galleryactivity.AbstractImageListModel;

import java.util.ArrayList;
import java.util.List;

/** The pictures of the favourite an image detail screen shows ("lId"), from the one at "nIndex". */
public class ImageListModel extends AbstractImageListModel {
    final QfavAppInterface app;
    final FavoriteData favorite;
    final List<VelneliaCommonMessage.PicInfo> pictures = new ArrayList<>();

    public ImageListModel(ImageDetailActivity activity) {
        this.app = activity.qfavAppInterface;
        // A missing "lId" extra is read as -1. A null favourite or picture list leaves the list
        // empty, so getCount returns 0.
        this.favorite = app.getFavoriteService().loadFavorite(activity.getIntent().getLongExtra("lId", -1L), false);
        if (favorite != null && favorite.getPicInfoList() != null) {
            pictures.addAll(favorite.getPicInfoList());
        }
        // The index is taken as given and is not checked against the picture count.
        setSelectedIndex(activity.getIntent().getIntExtra("nIndex", 0));
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    /** The picture's file on this device; it is fetched when it is not there yet. */
    @Override
    public String getImagePath(int index) {
        return app.getFavoriteService().getPicPath(favorite, pictures.get(index), 0);
    }

    public VelneliaCommonMessage.PicInfo getPicture(int index) {
        return pictures.get(index);
    }

    public FavoriteData getFavorite() {
        return favorite;
    }
}
