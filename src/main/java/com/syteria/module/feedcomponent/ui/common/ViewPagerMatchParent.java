/*
 * A CenterViewPager subclass whose two constructors pass straight to the parent, adding no
 * behavior of its own.
 */
package com.syteria.module.feedcomponent.ui.common;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPagerMatchParent extends CenterViewPager {
    int height;
    int mDefaultHeight;
    boolean mMeasured;

    public ViewPagerMatchParent(Context context) {
        super(context);
    }

    public ViewPagerMatchParent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
