package com.tencent.qqmail.maillist.refresh;

import com.tencent.qqmail.model.mail.watcher.MailStartWatcher;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

final class MailStartRefreshWatcher implements MailStartWatcher {
    final MailListFragment fragment;

    MailStartRefreshWatcher(MailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProcess(long[] idArray) {
    }

    @Override
    public final void onSuccess(long[] idArray) {
        // Reloads only when the starred ids touch this list, so changes to unrelated mail cost
        // nothing.
        if (this.fragment.mailList.affectsStar(idArray)) {
            this.fragment.reloadList();
        }
    }

    @Override
    public final void onError(long[] idArray, NetworkError networkError) {
    }
}
