/*
 * Sends one mail when run, passing the request, mail and callback to a handler singleton chosen by
 * the request's protocol code. Four codes are accepted, two of which go to the same handler.
 */
package com.tencent.moai.mail;

import com.tencent.moai.mail.callback.SendMailCallback;
import com.tencent.moai.mail.exception.ProtocolException;
import com.tencent.moai.mail.model.Mail2;
import com.tencent.moai.mail.model.MailRequest;
import com.tencent.moai.mail.protocol.ActiveSyncHandler;
import com.tencent.moai.mail.protocol.ExchangeHandler;
import com.tencent.moai.mail.protocol.SmtpHandler;

final class SendMailTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    final Mail2 mail;
    final SendMailCallback callback;

    SendMailTask(MailManager manager, MailRequest request, Mail2 mail, SendMailCallback callback) {
        this.manager = manager;
        this.request = request;
        this.mail = mail;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (request.getProtocol()) {
        // Codes 2 and 3 both send through SmtpHandler with identical arguments.
        case 2:
            SmtpHandler.getInstance().sendMail(this.request, this.mail, this.callback);
            break;
        case 3:
            SmtpHandler.getInstance().sendMail(this.request, this.mail, this.callback);
            break;
        case 4:
            ExchangeHandler.getInstance().sendMail(this.request, this.mail, this.callback);
            break;
        case 5:
            ActiveSyncHandler.getInstance().sendMail(this.request, this.mail, this.callback);
            break;
        default:
            // Code 1, or any code outside 2 to 5, throws "sendMail protocol error N" instead of
            // sending.
            throw new ProtocolException("sendMail protocol error " + request.getProtocol());
        }
    }

}
