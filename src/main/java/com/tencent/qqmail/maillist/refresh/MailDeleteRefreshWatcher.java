package com.tencent.qqmail.maillist.refresh;

import com.tencent.qqmail.model.mail.watcher.MailDeleteWatcher;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

final class MailDeleteRefreshWatcher implements MailDeleteWatcher {
    final MailListFragment fragment;

    MailDeleteRefreshWatcher(MailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProcess(long[] idArray) {
    }

    @Override
    public final void onSuccess(long[] ids) {
        // The delete animation touches list views, so it is posted to the main thread rather than
        // run in the callback.
        this.fragment.runOnMainThread(new DeleteAnimationRunnable(this, ids));
    }

    @Override
    public final void onError(long[] idArray, NetworkError networkError) {
    }
}
