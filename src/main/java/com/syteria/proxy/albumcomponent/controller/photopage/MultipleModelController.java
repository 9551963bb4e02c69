/*
 * Adds nothing to BasePhotoModelController: album, selection mode, picked photos, the guest check
 * and the album kind all come from it, and the constructor only passes the shell activity on.
 */
package com.syteria.proxy.albumcomponent.controller.photopage;

import android.app.Activity;

/**
 * The photo page's controller of type 5 (AlbumViewControllerFactory): picks several photos of an album. The photo page that
 * hosts it is not in the tree; the shell's lifecycle goes to the base controller.
 */
public class MultipleModelController extends BasePhotoModelController {
    public MultipleModelController(Activity shellActivity) {
        super(shellActivity);
    }
}
