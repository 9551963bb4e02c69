/*
 * Gallery scene over an ImageListModel. isCurrentItem matches a fetch to the picture on screen,
 * and the update methods write the progress or the result into the status view.
 */
package unnamed;

import android.app.Activity;

import com.tencent.common.galleryactivity.AbstractGalleryScene;
import com.tencent.common.galleryactivity.AbstractImageListModel;

/**
 * The picture page of a favourite's image detail: shows the selected picture, its fetch progress,
 * and the picture once its fetch ends.
 */
public class ImageGalleryScene extends AbstractGalleryScene {
    private final boolean onlyPic;

    public ImageGalleryScene(Activity activity, AbstractImageListModel model, boolean onlyPic) {
        super(activity, model);
        this.onlyPic = onlyPic;
    }

    /** Whether a fetch of the favourite's picture at the URL or path is the picture shown. */
    public boolean isCurrentItem(long favoriteId, String url, String path) {
        ImageListModel m = (ImageListModel) model;
        // A missing favourite, a different favourite id or an empty picture list never matches.
        if (m.getFavorite() == null || m.getFavorite().getId() != favoriteId || m.getCount() == 0) {
            return false;
        }
        String uri = m.getPicture(m.getSelectedIndex()).uri.get();
        // A URL matches when it starts with the picture's uri; a path matches only when it equals
        // the model's image path exactly.
        return (url != null && url.startsWith(uri)) || (path != null && path.equals(m.getImagePath(m.getSelectedIndex())));
    }

    public void updateState(boolean success) {
        statusView.setText(success ? "" : "图片加载失败");
        if (success) showCurrent();
    }

    public void updateProgress(int current, int total) {
        // For example, 512 of 2048 gives 25%; a total of 0 or less clears the text instead of
        // dividing by zero.
        statusView.setText(total > 0 ? (current * 100 / total) + "%" : "");
    }
}
