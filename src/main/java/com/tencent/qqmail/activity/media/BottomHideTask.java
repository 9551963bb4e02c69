/*
 * Runnable that hides the given media bottom bar when run, so it can be posted as deferred work.
 */
package com.tencent.qqmail.activity.media;

final class BottomHideTask implements Runnable {
    final QMMediaBottom bottom;

    BottomHideTask(QMMediaBottom b) { super(); this.bottom = b; }

    @Override
    public final void run() {
        bottom.showBottom(false);
    }
}
