package com.tencent.qqmail.maillist.refresh;

final class AnimationEndRunnable implements Runnable {
    final DeleteAnimationRunnable parentTask;

    AnimationEndRunnable(DeleteAnimationRunnable task) {
        this.parentTask = task;
    }

    @Override
    public final void run() {
        // Set before refreshing so the refresher sees the animation as finished.
        this.parentTask.deleteWatcher.fragment.deleteAnimationDone = true;
        this.parentTask.deleteWatcher.fragment.listRefresher.refresh();
    }
}
