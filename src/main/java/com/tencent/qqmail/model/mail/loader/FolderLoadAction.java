/*
 * Per-folder step of AccountMailLoader.loadLocalMails. call casts its argument to q, wraps it in a
 * FolderLoadCallback, and asks the loader's exchangeLoader to load the whole MailFolder.
 */
package com.tencent.qqmail.model.mail.loader;

import b.i_2;
import b.q;

import com.tencent.qqmail.model.qmdomain.MailFolder;

final class FolderLoadAction implements i_2 {

    final AccountMailLoader loader;
    final MailFolder folder;
    
    FolderLoadAction(AccountMailLoader loader, MailFolder folder) {
        super();
        this.loader = loader;
        this.folder = folder;
    }

    @Override
    public void call(Object o) {
        q callback = (q) o;
        FolderLoadCallback loadCallback = new FolderLoadCallback(this, callback);
        loader.exchangeLoader.load(folder, loadCallback);
    }
}
