/*
 * Main-thread step for a successful share. It shows the success tip and then pops the share
 * fragment off the back stack, which ends the screen.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.androidqqmail.R;

final class ShowShareSuccess implements Runnable {
    final ShareStatusWatcher watcher;

    ShowShareSuccess(ShareStatusWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        watcher.fragment.getTips().showSuccess(R.string.calendar_share_success);
        watcher.fragment.popBackStack();
    }
}
