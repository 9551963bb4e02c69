/*
 * Reacts to the attachment viewer's pager moving to a new page. It previews and reports the new
 * item's attachment, then refreshes the top and bottom bars and records the page as the current
 * position. The scroll callbacks only call through to the base class.
 */
package com.tencent.qqmail.activity.media;

import android.support.v4.view.ViewPager;

import com.tencent.qqmail.attachment.util.AttachPreviewUtil;
import com.tencent.qqmail.utilities.file.FileUtil;

final class AttachPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ImageAttachBucketSelectActivity activity;

    AttachPageChangeListener(ImageAttachBucketSelectActivity a) { this.activity = a; }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public final void onPageScrolled(int page, float offSet, int offsetPixels) {
        super.onPageScrolled(page, offSet, offsetPixels);
    }

    @Override
    public final void onPageSelected(int page) {
        // The page index is used directly as an index into the activity's media list, so the list
        // needs an entry for every pager page.
        MediaItemInfo item = activity.mediaItems.get(page);
        // Preview and report are skipped when there is no item or no attach.
        if(item != null && item.getAttach() != null) {
            String.valueOf(item.getAttach().getAttachType());
            AttachPreviewUtil.onPreview(item.getUri());
            // Type 3 reports through a different call.
            if (item.getType() == 3) {
                moai.d.c.m(78502591,  1, "", "", "", "", "", "ImageAttachBucketSelectActivity", FileUtil.getExtension(item.getAttach().getName()), "");
            } else {
                moai.d.c.au(78502591,  1, "", "", "", "", "", "ImageAttachBucketSelectActivity", FileUtil.getExtension(item.getAttach().getName()), "");
            }
        }

        // currentPosition is assigned only after both bars are refreshed, so anything these
        // refresh calls read from it still sees the previous page.
        activity.refreshTopBar();
        // A top bar that is visible after the refresh triggers toggleBars; with the bars hidden,
        // switching pages leaves them as they are.
        boolean isShowing = activity.topBar.isVisible();
        if (isShowing) {
            activity.toggleBars();
        }
        activity.refreshBottomBar();
        activity.currentPosition = page;
    }
}
