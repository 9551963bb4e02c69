/*
 * Per-folder step of AccountMailLoader.update. call casts its argument to q, wraps it in a
 * MailLoadCallback, and asks exchangeLoader to load the folder with syncCache false.
 */
package com.tencent.qqmail.model.mail.loader;

import b.i_2;
import b.q;

import com.tencent.qqmail.model.qmdomain.MailFolder;

final class MailLoadAction implements i_2 {

    final AccountMailLoader loader;
    final MailFolder folder;
    
    MailLoadAction(AccountMailLoader loader, MailFolder folder) {
        super();
        this.loader = loader;
        this.folder = folder;
    }

    @Override
    public void call(Object o) {
        q callback = (q) o;
        MailLoadCallback loadCallback = new MailLoadCallback(this, callback);
        final boolean syncCache = false;
        loader.exchangeLoader.load(folder, syncCache, loadCallback);
    }
}
