/*
 * Fetches an account's folder list when run, passing the request and callback to the handler
 * singleton picked by the request's protocol code. The constructor only records its arguments for
 * that later call.
 */
package com.tencent.moai.mail;

import com.tencent.moai.mail.callback.FolderListCallback;
import com.tencent.moai.mail.exception.ProtocolException;
import com.tencent.moai.mail.model.Account;
import com.tencent.moai.mail.model.MailRequest;
import com.tencent.moai.mail.protocol.ActiveSyncHandler;
import com.tencent.moai.mail.protocol.ExchangeHandler;
import com.tencent.moai.mail.protocol.ImapHandler;

/** Common FolderList Wrapper Task */
final class FetchFolderListTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    final Account account;
    final FolderListCallback callback;

    FetchFolderListTask(MailManager manager, MailRequest request, Account account, FolderListCallback callback) {
        this.manager = manager;
        this.request = request;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (request.getProtocol()) {
        case 2:
            ImapHandler.getInstance().fetchFolderList(this.request, this.callback);
            break;
        case 4:
            // The account is used only here, for code 4; codes 2 and 5 ignore it.
            ExchangeHandler.getInstance().fetchFolderList(this.request, this.account, this.callback);
            break;
        case 5:
            ActiveSyncHandler.getInstance().fetchFolderList(this.request, this.callback);
            break;
        default:
            // Codes outside 2, 4 and 5 throw from run rather than reporting through the callback,
            // so the caller must handle the exception where the task executes.
            throw new ProtocolException("fetchFolderList protocol error " + request.getProtocol());
        }
    }
}
