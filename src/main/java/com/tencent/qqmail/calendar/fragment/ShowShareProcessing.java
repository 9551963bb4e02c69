/*
 * Main-thread step for a share-in-progress event. It shows the processing tip, which stays up
 * until a later success or error tip replaces or hides it.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.androidqqmail.R;

final class ShowShareProcessing implements Runnable {
    final ShareStatusWatcher watcher;

    ShowShareProcessing(ShareStatusWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        watcher.fragment.getTips().showProcessing(R.string.calendar_share_process);
    }
}
