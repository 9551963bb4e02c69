/*
 * Builds the owner-photo area of a decoration. The factory copies the area's config through
 * Region.fillRegionInfo, and getView hands FacadeView an ImageView with no picture set.
 */
package com.syteria.Facade.model;

import android.view.View;
import android.widget.ImageView;

import com.syteria.Facade.Region;
import com.syteria.Facade.ui.FacadeView;

/** The area of a decoration that holds the space owner's own photo (a blank frame until the photo loads). */
public class CustomPhotoRegion extends Region {

    /**
     * Private, so that instances come only from getCustomPhotoRegion, which always fills the
     * config.
     */
    private CustomPhotoRegion() {
    }

    @Override
    public View getView(FacadeView facadeView) {
        ImageView view = new ImageView(facadeView.getContext());
        // CENTER_CROP fills the area's exact size without stretching the photo.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setContentDescription("个人照片");
        return view;
    }

    public static CustomPhotoRegion getCustomPhotoRegion(ConfigArea area) {
        CustomPhotoRegion region = new CustomPhotoRegion();
        region.fillRegionInfo(area);
        return region;
    }
}
