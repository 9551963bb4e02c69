/*
 * Like the category list controller, it extends AlbumBaseViewController directly, so it has no
 * album, selection mode or picked photos. Its constructor only hands the shell activity to the
 * base.
 */
package com.syteria.proxy.albumcomponent.controller.photopage;

import android.app.Activity;

import com.syteria.proxy.albumcomponent.controller.AlbumBaseViewController;

/**
 * The photo page's controller of type 7 (AlbumViewControllerFactory): shows the photos of one category. The photo page that
 * hosts it is not in the tree; the shell's lifecycle goes to the base controller.
 */
public class PhotoCategoryDetailsController extends AlbumBaseViewController {
    public PhotoCategoryDetailsController(Activity shellActivity) {
        super(shellActivity);
    }
}
