/*
 * Runs a folder-creation request when executed, choosing a handler singleton from the request's
 * protocol code and passing it the request, folder and callback. The constructor only stores its
 * arguments and all work happens in run, so every field is fixed before the task is handed to a
 * thread or executor.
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

final class AddFolderTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    final Account account;
    final Folder2 folder;
    final FolderCallback callback;

    AddFolderTask(MailManager manager, MailRequest request, Account account, Folder2 folder, FolderCallback callback) {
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
            ImapHandler.getInstance().addFolder(this.request, this.folder, this.callback);
            break;
        case 4:
            // Only the code 4 branch also passes the stored account, so callers must supply it for
            // that code.
            ExchangeHandler.getInstance().addFolder(this.request, this.account, this.folder, this.callback);
            break;
        case 5:
            ActiveSyncHandler.getInstance().addFolder(this.request, this.folder, this.callback);
            break;
        default:
            // Unknown codes throw without calling the callback, so the failure surfaces only as an
            // exception on the thread running the task.
            throw new ProtocolException("addFolder protocol error " + request.getProtocol());
        }
    }
}
