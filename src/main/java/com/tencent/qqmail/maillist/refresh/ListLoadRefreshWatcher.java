package com.tencent.qqmail.maillist.refresh;

import com.tencent.qqmail.model.mail.watcher.LoadListWatcher;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

final class ListLoadRefreshWatcher implements LoadListWatcher {
    final MailListFragment fragment;

    ListLoadRefreshWatcher(MailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProcess(int state, boolean isNeedList) {
    }

    @Override
    public final void onSuccess(int requestCode, int result, boolean isNeedList) {
        // Success is posted to the main thread because the runnable updates list views.
        this.fragment.runOnMainThread(new ListLoadSuccessRunnable(this));
    }

    @Override
    public final void onError(int requestCode, NetworkError error) {
    }

    @Override
    public final void onPopIn(long accountId, String flag) {
        // Account id and flag are captured now, since the runnable runs later on the main thread.
        this.fragment.runOnMainThread(new PopInRunnable(this, accountId, flag));
    }
}
