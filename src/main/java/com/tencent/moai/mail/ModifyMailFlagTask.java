/*
 * Changes flags on a batch of mails when run, passing the folder, mail array, flag mask, flag
 * value and callback to the handler singleton chosen by the request's protocol code. The task
 * neither inspects nor alters the array or the two integers; it only forwards them.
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

final class ModifyMailFlagTask implements Runnable {
    final MailManager manager;
    final MailRequest request;
    final Folder2 folder;
    final Mail2[] mails;
    /**
     * Both integers are forwarded unchanged to whichever handler runs, and this task applies no
     * meaning or range check to them.
     */
    final int flagMask, flagValue;
    final MoveMailCallback callback;

    ModifyMailFlagTask(MailManager manager, MailRequest request, Folder2 folder, Mail2[] mails, int flagMask, int flagValue, MoveMailCallback callback) {
        this.manager = manager;
        this.request = request;
        this.folder = folder;
        this.mails = mails;
        this.flagMask = flagMask;
        this.flagValue = flagValue;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (request.getProtocol()) {
        case 2:
            ImapHandler.getInstance().modifyMailFlag(request, this.folder, this.mails, this.flagMask, this.flagValue, this.callback);
            break;
        case 4:
            ExchangeHandler.getInstance().modifyMailFlag(request, this.folder, this.mails, this.flagMask, this.flagValue, this.callback);
            break;
        case 5:
            // The code 5 branch passes no folder, so the folder field only matters for codes 2 and
            // 4.
            ActiveSyncHandler.getInstance().modifyMailFlag(request, this.mails, this.flagMask, this.flagValue, this.callback);
            break;
        default:
            // Unrecognised codes throw "modifyMailFlag protocol error N" with N the code, and the
            // callback is not called.
            throw new ProtocolException("modifyMailFlag protocol error " + request.getProtocol());

        }
    }

}
