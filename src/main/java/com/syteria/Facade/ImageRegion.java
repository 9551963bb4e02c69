/*
 * A picture area of a decoration whose view shows the locally stored copy of imageUrl, stretched
 * to fill the area. getImageRegion is the only way to build one: it copies the area's position and
 * size through fillRegionInfo, then its url.
 */
package com.syteria.Facade;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.syteria.Facade.model.ConfigArea;
import com.syteria.Facade.ui.FacadeView;

import java.io.File;

/** A picture area of a decoration: its picture, kept in the decoration folder, fills the area. */
public class ImageRegion extends Region {
    public String imageUrl;

    private ImageRegion() {
    }

    @Override
    public View getView(FacadeView facadeView) {
        ImageView view = new ImageView(facadeView.getContext());
        // FIT_XY stretches the picture to the area's exact bounds, ignoring its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        if (imageUrl != null) {
            // The stored file is looked up in the facade folder by the same name the batch
            // download writes.
            File file = QzoneBatchImageDownloadService.getStoredFile(imageUrl, QzoneFacadeService.getInstance().getFacadeStoredFolderName());
            // A picture not yet downloaded leaves the view empty; nothing is fetched here.
            if (file.isFile()) {
                view.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            }
        }
        return view;
    }

    public static ImageRegion getImageRegion(ConfigArea area) {
        ImageRegion region = new ImageRegion();
        region.fillRegionInfo(area);
        region.imageUrl = area.imageUrl;
        return region;
    }
}
