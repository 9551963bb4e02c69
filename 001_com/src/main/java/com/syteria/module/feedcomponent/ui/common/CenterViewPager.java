package com.syteria.module.feedcomponent.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the feed's horizontal containers (ad and birthday cards, banners).
 */
public class CenterViewPager extends ViewPager {
    public CenterViewPager(Context context) {
        super(context);
    }

    public CenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
