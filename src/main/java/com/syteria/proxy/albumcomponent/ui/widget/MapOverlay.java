/*
 * Adapts a list of OverlayItem to the map SDK's ItemizedOverlay and forwards item taps and
 * empty-area taps to an optional listener. setItem swaps the list and calls populate, so the base
 * class re-reads the items through size and createItem.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.graphics.drawable.Drawable;

import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.ItemizedOverlay;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;

import java.util.List;

class MapOverlay extends ItemizedOverlay<OverlayItem> {

    private List<OverlayItem> overlayItems;

    interface OnTapListener {
        void onTap(OverlayItem item);

        void onEmptyTap(GeoPoint geoPoint);
    }

    private OnTapListener onTapListener;

    public MapOverlay(Drawable defaultIcon) {
        // boundCenterBottom anchors the default marker at its bottom centre.
        super(boundCenterBottom(defaultIcon));
    }

    public void setItem(List<OverlayItem> items) {
        overlayItems = items;
        populate();
    }

    @Override
    public OverlayItem createItem(int index) {
        if (overlayItems == null || overlayItems.size() == 0){
            return null;
        }
        return overlayItems.get(index);
    }

    @Override
    public int size() {
        if (overlayItems != null){
            return overlayItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean onTap(int i) {
        // Indexes the list directly, so it relies on the base class passing only indexes below
        // size(). Returning true marks the tap as handled.
        OverlayItem item = overlayItems.get(i);
        setFocus(item);
        if (onTapListener != null) {
            onTapListener.onTap(item);
        }
        return true;
    }

    @Override
    public void onEmptyTap(GeoPoint geoPoint) {
        if (onTapListener != null) {
            onTapListener.onEmptyTap(geoPoint);
        }
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }
}
