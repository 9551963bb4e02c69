package com.tencent.qqmail.maillist.refresh;

import com.tencent.qqmail.model.mail.watcher.MailUnReadWatcher;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

final class MailUnReadRefreshWatcher implements MailUnReadWatcher {
    final MailListFragment fragment;

    MailUnReadRefreshWatcher(MailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProcess(long[] idArray) {
    }

    @Override
    public final void onSuccess(long[] idArray) {
        // Reloads only when the ids whose unread state changed belong to this list, avoiding
        // needless rebuilds.
        if (this.fragment.mailList.affectsUnread(idArray)) {
            this.fragment.reloadList();
        }
    }

    @Override
    public final void onError(long[] idArray, NetworkError networkError) {
    }
}
