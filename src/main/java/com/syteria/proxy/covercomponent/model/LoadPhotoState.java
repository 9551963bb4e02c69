/*
 * Carries the inputs of one photo load: the url, an orientation, an alian value and a listener.
 */
package com.syteria.proxy.covercomponent.model;

import java.lang.ref.SoftReference;

public class LoadPhotoState {
    public int alian;
    /**
     * Held through a SoftReference, so the garbage collector may clear it under memory pressure;
     * get() can then return null, and callers must check before use.
     */
    public SoftReference<PhotoLoadedListener> listener;
    public int orientation;
    public String url;

    public LoadPhotoState(String url, int orientation, int alian, PhotoLoadedListener listener) {
        this.alian = 0;
        this.url = url;
        this.orientation = orientation;
        this.alian = alian;
        this.listener = new SoftReference<>(listener);
    }

    /**
     * Delegates to the full constructor with alian set to 0.
     */
    public LoadPhotoState(String url, int orientation, PhotoLoadedListener listener) {
        this(url, orientation, 0, listener);
    }
}
