/*
 * Bridges an ItemOperationCallback for a folder load to a q. onStart fires a load-list-process
 * event through QMWatcherCenter. Completion hands the loaded ids to L and then calls xt, and
 * errors go to h.
 */
package com.tencent.qqmail.model.mail.loader;

import b.q;

import com.tencent.qqmail.model.mail.callback.ItemOperationCallback;
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

final class FolderLoadCallback implements ItemOperationCallback {

    final FolderLoadAction action;
    final q callback;
    
    FolderLoadCallback(FolderLoadAction action, 
            q callback) {
        super();
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        final AccountMailLoader loader = action.loader;
        // Uses the loader's folderId, so in -2 mode the watcher receives -2 rather than this
        // folder's id.
        final int folderId = loader.getFolderId();
        final boolean useCache = false;
        QMWatcherCenter.triggerLoadListProcess(folderId, useCache);
    }

    @Override
    public void onItemsDone(long[] items, boolean anyItemNotFound) {
        // Unlike the other load callbacks here, this passes the loaded item ids, as
        // ArrayUtils.toList(items), before xt.
        callback.L(ArrayUtils.toList(items));
        callback.xt();
    }

    @Override
    public void onError(NetworkError error) {
        callback.h(error);
    }
}
