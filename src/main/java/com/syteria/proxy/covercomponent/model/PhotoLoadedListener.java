/*
 * A single callback, for success only, that carries the load's state and the drawable.
 */
package com.syteria.proxy.covercomponent.model;

import android.graphics.drawable.Drawable;

/**
 * Hears when a cover picture has been loaded.
 */
public interface PhotoLoadedListener {
    void onLoadSuccess(LoadPhotoState loadPhotoState, Drawable drawable);
}
