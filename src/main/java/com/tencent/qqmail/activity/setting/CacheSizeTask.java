/*
 * run must execute off the main thread: it measures with CacheManager.getCacheSizes there, then
 * posts a second Runnable to the main thread that writes each size into one of the activity's
 * rows. It reads the row fields of CacheActivity directly, so those rows must exist before the
 * task runs.
 */
package com.tencent.qqmail.activity.setting;

import com.tencent.qqmail.utilities.cache.CacheManager;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;
import com.tencent.qqmail.utilities.uitableview.UITableItemView;

/**
 * Measures the cache folders off the main thread and shows the sizes in the size rows.
 */
final class CacheSizeTask implements Runnable {
    final CacheActivity activity;

    CacheSizeTask(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final long[] sizes = CacheManager.getCacheSizes();
        AsyncExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Row order pairs with the index order of getCacheSizes, so the first eight sizes
                // go to these rows in this order.
                UITableItemView[] rows = {activity.sizeBItem, activity.sizeCItem, activity.sizeDItem,
                        activity.sizeEItem, activity.sizeFItem, activity.sizeGItem,
                        activity.reminderItem, activity.systemItem};
                for (int i = 0; i < rows.length; i++) {
                    // Integer division by 1024 shows whole kilobytes; for example, 5000 bytes
                    // shows as 4K.
                    rows[i].setDetail(sizes[i] / 1024 + "K");
                }
            }
        });
    }
}
