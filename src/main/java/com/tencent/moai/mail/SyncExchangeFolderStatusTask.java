/*
 * Syncs one folder's status when run by passing the request, folder and callback to
 * ActiveSyncHandler. It accepts a single protocol code.
 */
package com.tencent.moai.mail;

import com.tencent.moai.mail.callback.ExchangeFolderStatusCallback;
import com.tencent.moai.mail.exception.ProtocolException;
import com.tencent.moai.mail.model.Account;
import com.tencent.moai.mail.model.Folder2;
import com.tencent.moai.mail.model.MailRequest;
import com.tencent.moai.mail.protocol.ActiveSyncHandler;

// Exchange Only
final class SyncExchangeFolderStatusTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    final Account account;
    final Folder2 folder;
    final ExchangeFolderStatusCallback callback;

    SyncExchangeFolderStatusTask(MailManager manager, MailRequest request, Account account, Folder2 folder, ExchangeFolderStatusCallback callback) {
        this.manager = manager;
        this.request = request;
        this.account = account;
        this.folder = folder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (request.getProtocol()) {
        case 5:
            // Code 5 is the only accepted value; the account is stored but not passed to the
            // handler.
            ActiveSyncHandler.getInstance().syncExchangeFolderStatus(this.request, this.folder, this.callback);
            break;
        default:
            // Every other code, e.g. 4, throws "syncExchangeFolderStatus protocol error 4" and the
            // callback is not called.
            throw new ProtocolException("syncExchangeFolderStatus protocol error " + request.getProtocol());
        }
    }
}
