/*
 * Bridges an ItemOperationCallback for a mail load to a q. Completion passes the loader's folderId
 * to L and then calls xt, and errors go to h.
 */
package com.tencent.qqmail.model.mail.loader;

import b.q;

import com.tencent.qqmail.model.mail.callback.ItemOperationCallback;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

final class MailLoadCallback implements ItemOperationCallback {

    final MailLoadAction action;
    final q callback;
    
    MailLoadCallback(MailLoadAction action, 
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
        // Reports the loader's folderId, which is -2 in the all-accounts mode, rather than the
        // items. anyItemNotFound is ignored.
        callback.L(action.loader.folderId);
        callback.xt();
    }

    @Override
    public void onError(NetworkError error) {
        callback.h(error);
    }
}
