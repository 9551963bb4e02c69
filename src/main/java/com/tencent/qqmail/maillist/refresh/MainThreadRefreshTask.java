package com.tencent.qqmail.maillist.refresh;

import com.tencent.qqmail.model.mail.callback.TaskCallback;

final class MainThreadRefreshTask extends TaskCallback {
    final MailListFragment fragment;

    MainThreadRefreshTask(MailListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        // Hands the refresh to the main thread, since execute may run elsewhere and the list
        // views must only be touched there.
        this.fragment.runOnMainThread(new RefreshRunnable(this));
    }
}
