/*
 * Runs a folder-deletion request when executed, routing the request, folder and callback to the
 * handler singleton that matches the request's protocol code. Nothing happens at construction
 * time, so the request's protocol code is read only when run is called.
 */
package com.tencent.moai.mail;

import com.tencent.moai.mail.callback.FolderCallback;
import com.tencent.moai.mail.exception.ProtocolException;
import com.tencent.moai.mail.model.Account;
import com.tencent.moai.mail.model.Folder2;
import com.tencent.moai.mail.model.MailRequest;
import com.tencent.moai.mail.protocol.ActiveSyncHandler;
import com.tencent.moai.mail.protocol.ExchangeHandler;
import com.tencent.moai.mail.protocol.ImapHandler;

final class DeleteFolderTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    final Account account;
    final Folder2 folder;
    final FolderCallback callback;

    DeleteFolderTask(MailManager manager, MailRequest request, Account account, Folder2 folder, FolderCallback callback) {
        this.manager = manager;
        this.request = request;
        this.account = account;
        this.folder = folder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (request.getProtocol()) {
        case 2:
            ImapHandler.getInstance().deleteFolder(this.request, this.folder, this.callback);
            break;
        case 4:
            // Code 4 is the only branch that also receives the account; the other two handlers get
            // just request, folder and callback.
            ExchangeHandler.getInstance().deleteFolder(this.request, this.account, this.folder, this.callback);
            break;
        case 5:
            ActiveSyncHandler.getInstance().deleteFolder(this.request, this.folder, this.callback);
            break;
        default:
            // Any code other than 2, 4 or 5, e.g. 1, throws "deleteFolder protocol error 1" and
            // leaves the callback uncalled.
            throw new ProtocolException("deleteFolder protocol error " + request.getProtocol());
        }
    }
}
