/*
 * Runs a mail search when executed, forwarding the request, a list of conditions, the account, a
 * parameter map and the callback to the handler singleton chosen by the request's protocol code.
 * Unlike most tasks here, all three handlers receive the account.
 */
package com.tencent.moai.mail;

import com.tencent.moai.mail.callback.SearchCallback;
import com.tencent.moai.mail.exception.ProtocolException;
import com.tencent.moai.mail.model.Account;
import com.tencent.moai.mail.model.MailRequest;
import com.tencent.moai.mail.protocol.ActiveSyncHandler;
import com.tencent.moai.mail.protocol.ExchangeHandler;
import com.tencent.moai.mail.protocol.ImapHandler;

import java.util.ArrayList;
import java.util.HashMap;

final class SearchMailTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    final Account account;
    /**
     * Raw collection types: nothing here fixes their element types, so the handlers define what
     * the conditions and params must contain.
     */
    final ArrayList conditions;
    final HashMap params;
    final SearchCallback callback;

    /**
     * The constructor takes conditions before account, the reverse of the field order, so
     * positional callers must follow this signature.
     */
    SearchMailTask(MailManager manager, MailRequest request, ArrayList conditions, Account account, HashMap params, SearchCallback callback) {
        this.manager = manager;
        this.request = request;
        this.conditions = conditions;
        this.account = account;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (request.getProtocol()) {
        case 2:
            ImapHandler.getInstance().searchMail(request, this.conditions, this.account, this.params, this.callback);
            break;
        case 4:
            ExchangeHandler.getInstance().searchMail(request, this.conditions, this.account, this.params, this.callback);
            break;
        case 5:
            ActiveSyncHandler.getInstance().searchMail(request, this.conditions, this.account, this.params, this.callback);
            break;
        default:
            // Unsupported codes throw "searchMail protocol error N" and no search result reaches
            // the callback.
            throw new ProtocolException("searchMail protocol error " + request.getProtocol());
        }
    }
}
