/*
 * A single callback that receives the cover shown before and the cover that took its place.
 */
package com.syteria.proxy.covercomponent.ui;

import cooperation.qzone.model.CoverCacheData;

/** Hears a cover replaced by another. */
public interface IOnCoverChangedListener {
    void onCoverChanged(CoverCacheData oldCover, CoverCacheData newCover);
}
