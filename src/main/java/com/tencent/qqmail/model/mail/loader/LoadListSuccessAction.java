/*
 * Success handler for AccountMailLoader.update: pq reports to
 * QMWatcherCenter.triggerLoadListSuccess under the loader's folderId.
 */
package com.tencent.qqmail.model.mail.loader;

import b.c.a_2;

import com.tencent.qqmail.model.mail.QMMailManager.LoadListType;
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter;

final class LoadListSuccessAction implements a_2 {
    final AccountMailLoader loader;

    LoadListSuccessAction(AccountMailLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void pq() {
        // notify the success
        final int folderId = loader.getFolderId();
        final LoadListType type 
            = LoadListType.LOAD_LIST;
        // The values are fixed: LOAD_LIST, result 0 and cached false. No per-folder counts reach
        // the watcher.
        final int result = 0;
        final boolean cached = false;
        QMWatcherCenter.triggerLoadListSuccess(folderId, type, result, cached);
    }
    
}
