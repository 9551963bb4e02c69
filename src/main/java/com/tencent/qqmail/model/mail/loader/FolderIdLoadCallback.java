/*
 * Bridges an ItemOperationCallback for a folder-id load to a q. On completion it passes the
 * action's folder id to L and then calls xt. On error it passes the NetworkError to h. onStart
 * does nothing.
 */
package com.tencent.qqmail.model.mail.loader;

import b.q;

import com.tencent.qqmail.model.mail.callback.ItemOperationCallback;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

final class FolderIdLoadCallback
    implements ItemOperationCallback {

    final FolderIdLoadAction action;
    final q callback;
    
    FolderIdLoadCallback(FolderIdLoadAction action,
            q callback) {
        super();
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onItemsDone(long[] items, boolean anyItemNotFound) {
        // The folder id given at construction is passed instead of the item ids, and
        // anyItemNotFound is ignored.
        callback.L(action.folderId);
        callback.xt();
    }
    
    @Override
    public void onError(NetworkError error) {
        callback.h(error);
    }
}
