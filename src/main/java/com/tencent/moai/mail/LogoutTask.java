/*
 * Ends a session for a request by calling the logout of the handler singleton selected by the
 * request's protocol code. It covers five codes, 1 to 5, more than any other task here.
 */
package com.tencent.moai.mail;

import com.tencent.moai.mail.callback.LogoutCallback;
import com.tencent.moai.mail.exception.ProtocolException;
import com.tencent.moai.mail.model.MailRequest;
import com.tencent.moai.mail.protocol.ActiveSyncHandler;
import com.tencent.moai.mail.protocol.ExchangeHandler;
import com.tencent.moai.mail.protocol.LocalHandler;
import com.tencent.moai.mail.protocol.SmtpHandler;
import com.tencent.moai.mail.protocol.ImapHandler;

final class LogoutTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    final LogoutCallback callback;

    LogoutTask(MailManager manager, MailRequest request, LogoutCallback callback) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch(request.getProtocol()) {
        case 1:
            SmtpHandler.getInstance().logout(request, this.callback);
            break;
        case 2:
            ImapHandler.getInstance().logout(request, this.callback);
            break;
        case 3:
            LocalHandler.getInstance().logout(request, this.callback);
            break;
        case 4:
            // Codes 4 and 5 call a no-argument logout, so neither the request nor the callback
            // reaches those handlers and this task gives the callback no notice for them.
            ExchangeHandler.getInstance().logout();
            break;
        case 5:
            ActiveSyncHandler.getInstance().logout();
            break;
        default:
            // Any code outside 1 to 5, such as 0, throws "logout protocol error 0".
            throw new ProtocolException("logout protocol error " + request.getProtocol());
        }
    }
}
