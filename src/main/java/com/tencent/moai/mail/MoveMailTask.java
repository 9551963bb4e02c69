/*
 * Moves a batch of mails from one folder to another when run, handing both folders, the mail array
 * and the callback to the handler singleton matching the request's protocol code. All three
 * accepted codes get the same arguments in the same order.
 */
package com.tencent.moai.mail;

import com.tencent.moai.mail.callback.MoveMailCallback;
import com.tencent.moai.mail.exception.ProtocolException;
import com.tencent.moai.mail.model.Folder2;
import com.tencent.moai.mail.model.Mail2;
import com.tencent.moai.mail.model.MailRequest;
import com.tencent.moai.mail.protocol.ActiveSyncHandler;
import com.tencent.moai.mail.protocol.ExchangeHandler;
import com.tencent.moai.mail.protocol.ImapHandler;

final class MoveMailTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    /**
     * Source comes before destination in the constructor and in each handler call, so swapping
     * them at the call site reverses the move.
     */
    final Folder2 srcFolder, dstFolder;
    final Mail2[] mails;
    final MoveMailCallback callback;

    MoveMailTask(MailManager manager, MailRequest request, Folder2 srcFolder, Folder2 dstFolder, Mail2[] mails, MoveMailCallback callback) {
        this.manager = manager;
        this.request = request;
        this.srcFolder = srcFolder;
        this.dstFolder = dstFolder; 
        this.mails = mails;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (request.getProtocol()) {
        case 2:
            ImapHandler.getInstance().moveMail(request, this.srcFolder, this.dstFolder, this.mails, this.callback);
            break;
        case 4:
            ExchangeHandler.getInstance().moveMail(request, this.srcFolder, this.dstFolder, this.mails, this.callback);
            break;
        case 5:
            ActiveSyncHandler.getInstance().moveMail(request, this.srcFolder, this.dstFolder, this.mails, this.callback);
            break;
        default:
            // A code such as 3 throws "moveMail protocol error 3" instead of moving anything or
            // calling the callback.
            throw new ProtocolException("moveMail protocol error " + request.getProtocol());
        }
    }

}
