/*
 * A ViewPager page-change listener that can also be bound to a pager, moved to an item and
 * refreshed when its data changes.
 */
package com.syteria.module.feedcomponent.ui.common;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);

    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int initialPosition);
}
