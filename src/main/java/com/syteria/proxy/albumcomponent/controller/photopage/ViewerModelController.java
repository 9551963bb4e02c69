/*
 * Everything it answers comes from BasePhotoModelController: the album, mode, picked photos, guest
 * check and album kind. The constructor only forwards the shell activity.
 */
package com.syteria.proxy.albumcomponent.controller.photopage;

import android.app.Activity;

/**
 * The photo page's controller of type 3 (AlbumViewControllerFactory): views an album's photos. The photo page that
 * hosts it is not in the tree; the shell's lifecycle goes to the base controller.
 */
public class ViewerModelController extends BasePhotoModelController {
    public ViewerModelController(Activity shellActivity) {
        super(shellActivity);
    }
}
