package com.tencent.qqmail.maillist.refresh;

import com.tencent.qqmail.model.mail.watcher.MailPurgeDeleteWatcher;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

final class MailPurgeRefreshWatcher implements MailPurgeDeleteWatcher {
    final MailListFragment fragment;

    MailPurgeRefreshWatcher(MailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProcess(long[] idArray) {
    }

    @Override
    public final void onSuccess(long[] idArray) {
        // A purge reloads directly with no animation, and only when the purged ids affect this
        // list.
        if (this.fragment.mailList.affectsDelete(idArray)) {
            this.fragment.reloadList();
        }
    }

    @Override
    public final void onError(long[] idArray, NetworkError networkError) {
    }
}
