/*
 * Renames a folder when run by passing the request, folder, new name and callback to the handler
 * singleton selected by the request's protocol code. The new name is stored as given and forwarded
 * unchanged.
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

final class RenameFolderTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    final Account account;
    final Folder2 folder;
    /**
     * Passed to the handler as is; this task does no null or empty check on it.
     */
    final String newName;
    final FolderCallback callback;

    RenameFolderTask(MailManager manager, MailRequest request, Account account, Folder2 folder, String newName, FolderCallback callback) {
        this.manager = manager;
        this.request = request;
        this.account = account;
        this.folder = folder;
        this.newName = newName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (request.getProtocol()) {
        case 2:
            ImapHandler.getInstance().renameFolder(this.request, this.folder, this.newName, this.callback);
            break;
        case 4:
            // Only code 4 also gets the account, so for codes 2 and 5 the account field may hold
            // anything.
            ExchangeHandler.getInstance().renameFolder(this.request, this.account, this.folder, this.newName, this.callback);
            break;
        case 5:
            ActiveSyncHandler.getInstance().renameFolder(this.request, this.folder, this.newName, this.callback);
            break;
        default:
            // Codes outside 2, 4 and 5 throw "renameFolder protocol error N" and the callback is
            // never reached.
            throw new ProtocolException("renameFolder protocol error " + request.getProtocol());
        }
    }

}
