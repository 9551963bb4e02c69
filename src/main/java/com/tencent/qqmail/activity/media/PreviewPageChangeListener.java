/*
 * Keeps the media preview in step with its pager. Any change of scroll state hides the bars.
 * Selecting a page refreshes that page, stores it as the current position, hides the bars and
 * records the page's file path.
 */
package com.tencent.qqmail.activity.media;

import android.support.v4.view.ViewPager;

final class PreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MeidaBigBucketSelectActivity activity;

    PreviewPageChangeListener(MeidaBigBucketSelectActivity a) { super(); this.activity = a; }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        activity.setBarsVisible(false);
    }

    @Override
    public final void onPageScrolled(int page, float offSet, int offsetPixels) {
        super.onPageScrolled(page, offSet, offsetPixels);
    }

    @Override
    public final void onPageSelected(int page) {
        activity.updatePage(page);
        // The position is stored after the page update, and PreviewSelectListener later reads it
        // to find the item being viewed.
        activity.currentPosition = page;
        activity.setBarsVisible(false);
        MeidaBigBucketSelectActivity.setCurrentPath(activity.mediaItems.get(page).getFilePath());
    }
}
