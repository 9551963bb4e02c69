/*
 * Adds no members of its own: the album, mode, picked photos, guest check and album kind all come
 * from BasePhotoModelController, and the constructor only passes the shell activity on.
 */
package com.syteria.proxy.albumcomponent.controller.photopage;

import android.app.Activity;

/**
 * The photo page's controller of type 4 (AlbumViewControllerFactory): picks one photo of an album. The photo page that
 * hosts it is not in the tree; the shell's lifecycle goes to the base controller.
 */
public class SingleModelController extends BasePhotoModelController {
    public SingleModelController(Activity shellActivity) {
        super(shellActivity);
    }
}
