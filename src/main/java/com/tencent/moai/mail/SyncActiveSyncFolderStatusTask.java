/*
 * Syncs one folder's status when run by passing the request, account, folder and callback to
 * ExchangeHandler. It accepts a single protocol code.
 */
package com.tencent.moai.mail;

import com.tencent.moai.mail.callback.FolderStatusCallback;
import com.tencent.moai.mail.exception.ProtocolException;
import com.tencent.moai.mail.model.Account;
import com.tencent.moai.mail.model.Folder2;
import com.tencent.moai.mail.model.MailRequest;
import com.tencent.moai.mail.protocol.ExchangeHandler;

// ActiveSync Only
final class SyncActiveSyncFolderStatusTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    final Account account;
    final Folder2 folder;
    final FolderStatusCallback callback;

    SyncActiveSyncFolderStatusTask(MailManager manager, MailRequest request, Account account, Folder2 folder, FolderStatusCallback callback) {
        this.manager = manager;
        this.request = request;
        this.account = account;
        this.folder = folder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (request.getProtocol()) {
        case 4:
            // Code 4 is the only accepted value, and the account is forwarded along with the
            // folder.
            ExchangeHandler.getInstance().syncActiveSyncFolderStatus(this.request, this.account, this.folder, this.callback);
            break;
        default:
            // Every other code, e.g. 5, throws "syncActiveSyncFolderStatus protocol error 5" and
            // the callback is not called.
            throw new ProtocolException("syncActiveSyncFolderStatus protocol error " + request.getProtocol());
        }
    }
}
