/*
 * Uploads one mail to a folder named by a server path string by passing the request, path, mail
 * and callback to ImapHandler when run. Code 2 is the only protocol code accepted.
 */
package com.tencent.moai.mail;

import com.tencent.moai.mail.callback.MoveMailCallback;
import com.tencent.moai.mail.exception.ProtocolException;
import com.tencent.moai.mail.model.Mail2;
import com.tencent.moai.mail.model.MailRequest;
import com.tencent.moai.mail.protocol.ImapHandler;

final class AppendMailToServerTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    final String serverPath;
    final Mail2 mail;
    final MoveMailCallback callback;

    AppendMailToServerTask(MailManager manager, MailRequest request, String serverPath, Mail2 mail, MoveMailCallback callback) {
        this.manager = manager;
        this.request = request;
        this.serverPath = serverPath;
        this.mail = mail;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (request.getProtocol()) {
        case 2:
            ImapHandler.getInstance().appendMailToServer(request, this.serverPath, this.mail, this.callback);
            break;
        default:
            // The message carries the rejected code, e.g. a request with code 4 yields
            // "appendMailToServer protocol error 4", and the callback is never called on this
            // path.
            throw new ProtocolException("appendMailToServer protocol error " + request.getProtocol());
        }
    }

}
