/*
 * One click handler serves the cache screen's debug rows. It finds the clicked row by comparing
 * the item view with the activity's row fields, so it ignores rows it does not know. The switch,
 * refresh and clean-time reset run on the main thread. Cleaning runs in the background and then
 * reloads the sizes. Report writes the sizes and the last clean time to the log.
 */
package com.tencent.qqmail.activity.setting;

import android.util.Log;
import com.tencent.qqmail.utilities.cache.CacheManager;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;
import com.tencent.qqmail.utilities.uitableview.UITableItemView;
import com.tencent.qqmail.utilities.uitableview.UITableView;

import java.util.Arrays;

/**
 * The debug rows: the debug switch, refresh, reset the clean time, clean now, and report.
 */
final class CacheTableListener implements UITableView.ClickListener {
    final CacheActivity activity;

    CacheTableListener(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, UITableItemView itemView) {
        if (itemView == activity.debugItem) {
            // The checkbox is flipped first, and the new state is what CacheManager receives.
            itemView.setChecked(!itemView.isChecked());
            CacheManager.setDebugEnabled(itemView.isChecked());
        } else if (itemView == activity.refreshItem) {
            activity.refreshData();
        } else if (itemView == activity.resetClearTimeItem) {
            CacheManager.resetClearTime();
        } else if (itemView == activity.clearItem) {
            AsyncExecutor.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // The current time is passed to clear. Sizes are reloaded only after clear
                    // returns, so they show the result.
                    CacheManager.clear(System.currentTimeMillis());
                    activity.loadCacheSizeInBackground();
                }
            });
        } else if (itemView == activity.reportItem) {
            QMLog.log(Log.INFO, "CacheActivity", "cache sizes: " + Arrays.toString(CacheManager.getCacheSizes())
                    + ", last clear: " + CacheManager.getLastClearTime());
        }
    }
}
