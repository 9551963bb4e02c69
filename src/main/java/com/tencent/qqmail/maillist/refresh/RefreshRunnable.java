package com.tencent.qqmail.maillist.refresh;

final class RefreshRunnable implements Runnable {
    final MainThreadRefreshTask refreshTask;

    RefreshRunnable(MainThreadRefreshTask task) {
        this.refreshTask = task;
    }

    @Override
    public final void run() {
        // A count of one or less means at most a single row remains, so the fragment is told
        // before the list is rebuilt.
        if (this.refreshTask.fragment.getAdapter().getCount() <= 1) {
            this.refreshTask.fragment.onListNearlyEmpty();
        }
        this.refreshTask.fragment.updateList();
        this.refreshTask.fragment.refreshView();
    }
}
