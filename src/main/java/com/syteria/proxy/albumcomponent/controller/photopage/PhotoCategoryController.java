/*
 * Extends AlbumBaseViewController directly rather than BasePhotoModelController, so it holds no
 * album, selection mode or picked photos. The constructor only passes the shell activity to the
 * base.
 */
package com.syteria.proxy.albumcomponent.controller.photopage;

import android.app.Activity;

import com.syteria.proxy.albumcomponent.controller.AlbumBaseViewController;

/**
 * The photo page's controller of type 6 (AlbumViewControllerFactory): lists the photo categories. The photo page that
 * hosts it is not in the tree; the shell's lifecycle goes to the base controller.
 */
public class PhotoCategoryController extends AlbumBaseViewController {
    public PhotoCategoryController(Activity shellActivity) {
        super(shellActivity);
    }
}
