/*
 * Finds the bitmap reference behind a loaded drawable, marks the bitmap as xhdpi, and sets the
 * drawable's target density to the device's density. The same drawable instance is changed in
 * place and returned. A null drawable, or one of any type other than the three bitmap drawable
 * classes, is returned unchanged.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.drawable.BitmapImageDrawable;
import com.tencent.component.media.image.drawable.BitmapRefDrawable;
import com.tencent.component.media.image.drawable.SpecifiedBitmapDrawable;
import com.tencent.mobileqq.utils.ViewUtils;

/**
 * Treats the loaded bitmap as xhdpi and scales it to the screen density.
 */
public class CdnDrawableProcessor extends ImageProcessor {
    /**
     * Checks the three drawable classes in turn and returns the first match's reference; any other
     * type yields null, which process treats as "leave unchanged".
     */
    private BitmapReference getBitmap(Drawable drawable){
        BitmapReference bmpRef;
        if (drawable instanceof BitmapImageDrawable){
            bmpRef = ((BitmapImageDrawable) drawable).getBitmapRef();
        } else if (drawable instanceof SpecifiedBitmapDrawable){
            bmpRef = ((SpecifiedBitmapDrawable)drawable).getBitmapRef();
        } else if (drawable instanceof BitmapRefDrawable){
            bmpRef = ((BitmapRefDrawable)drawable).getBitmapRef();
        } else {
            bmpRef = null;
        }
        return bmpRef;
    }

    @Override
    public Drawable process(Drawable drawable) {
        if(drawable==null){
            return drawable;
        }
        BitmapReference bmpRef = getBitmap(drawable);
        // A drawable with no bitmap reference is passed through without any density change.
        if (bmpRef == null) {
            return drawable;
        }
        // DENSITY_XHIGH is 320, so a bitmap that is 100 px wide is treated as designed for 320 dpi
        // and would come out 150 px wide at a 480 dpi target.
        bmpRef.getBitmap().setDensity(DisplayMetrics.DENSITY_XHIGH);
        // The target density is set on each drawable class separately, one branch per class.
        if (drawable instanceof BitmapImageDrawable) {
            ((BitmapImageDrawable) drawable).setTargetDensity(ViewUtils.getDensityDpi());
        } else if (drawable instanceof SpecifiedBitmapDrawable){
            ((SpecifiedBitmapDrawable)drawable).setTargetDensity(ViewUtils.getDensityDpi());
        } else if (drawable instanceof BitmapRefDrawable){
            ((BitmapRefDrawable)drawable).setTargetDensity(ViewUtils.getDensityDpi());
        }
        return drawable;
    }
}
