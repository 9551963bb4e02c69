/*
 * A ViewPager that shifts every non-decor page sideways by a share of its content width, so a page
 * narrower than the pager can sit in its middle. setCenterModeChildren works out that share from
 * the adapter's page width. onPageScrolled blends the share between neighbouring pages as the user
 * scrolls, and onLayout applies it again after each layout. The adapter has to be set before
 * setCenterModeChildren; otherwise the share is 0.
 */
package com.syteria.module.feedcomponent.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the feed's horizontal containers (ad and birthday cards, banners). In centre mode
 * the current page stands mPageSpace (a share of the width) from the left, so a page narrower than
 * the pager sits in its middle; aligned to the border, the first and last pages keep to the edges.
 */
public class CenterViewPager extends ViewPager {
    protected PagerAdapter mAdapter;
    protected boolean mCenterLockEnabled;
    protected boolean mBoderAlignMode;
    protected float mPageSpace;
    private float mShift;

    public CenterViewPager(Context context) {
        super(context);
    }

    public CenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    public void setCenterModeChildren(boolean isAlign2Border, boolean isEnable) {
        mBoderAlignMode = isAlign2Border;
        mCenterLockEnabled = isEnable;
        // Half of the width the page leaves free, read for the current item only: a page width of
        // 0.8 gives 0.1 on each side.
        mPageSpace = mAdapter == null ? 0 : (1 - mAdapter.getPageWidth(getCurrentItem())) / 2;
        requestLayout();
    }

    private float centerSpace(int position) {
        // In border mode the first and last pages get no shift, so they keep to the pager's edges.
        if (mBoderAlignMode && (position <= 0 || position >= mAdapter.getCount() - 1)) {
            return 0;
        }
        return mPageSpace;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (mCenterLockEnabled && mAdapter != null) {
            // Blends the two pages' shifts by how far the scroll has gone. In border mode with a
            // share of 0.1, scrolling halfway from page 0 to page 1 gives 0 * 0.5 + 0.1 * 0.5 =
            // 0.05.
            mShift = centerSpace(position) * (1 - offset) + centerSpace(position + 1) * offset;
            shiftPages();
        }
        // The shift is set before the pager's own scroll handling runs.
        super.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mCenterLockEnabled) {
            shiftPages();
        }
    }

    private void shiftPages() {
        // The share times the width inside the padding: a share of 0.1 with 1000 pixels of content
        // moves each page 100 pixels right.
        float pixels = mShift * (getWidth() - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Decor views such as tab strips keep their place.
            if (!((LayoutParams) child.getLayoutParams()).isDecor) {
                child.setTranslationX(pixels);
            }
        }
    }
}
