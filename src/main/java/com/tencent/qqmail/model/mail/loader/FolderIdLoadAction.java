/*
 * Per-folder step of AccountMailLoader.reload. call casts its argument to q, wraps it with the
 * folder id in a FolderIdLoadCallback, and asks the loader's exchangeLoader to load that folder
 * id.
 */
package com.tencent.qqmail.model.mail.loader;

import b.i_2;
import b.q;

final class FolderIdLoadAction implements i_2 {

    final AccountMailLoader loader;
    final int folderId;
    
    FolderIdLoadAction(AccountMailLoader loader, int folderId) {
        super();
        this.loader = loader;
        this.folderId = folderId;
    }

    @Override
    public void call(Object o) {
        final q callback = (q) o;
        final FolderIdLoadCallback loadCallback
            = new FolderIdLoadCallback(this, callback);
        loader.exchangeLoader.load(folderId, loadCallback);
    }
}
