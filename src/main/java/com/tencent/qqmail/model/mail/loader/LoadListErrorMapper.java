/*
 * Error handler for AccountMailLoader.update. It turns the received Throwable into a NetworkError,
 * reports it through QMWatcherCenter.triggerLoadListError under the loader's folderId, and returns
 * h_2.aGX().
 */
package com.tencent.qqmail.model.mail.loader;

import b.c.f;
import b.h_2;

import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

final class LoadListErrorMapper implements f {

    final AccountMailLoader loader;

    LoadListErrorMapper(AccountMailLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public Object O(Object o) {
        final Throwable error = (Throwable) o;
        final NetworkError retval;
        // A NetworkError passes through unchanged. Any other Throwable becomes NetworkError(7, -1,
        // message), and a null message stays null.
        if (error instanceof NetworkError) {
            retval = (NetworkError) error;
        } else {
            retval = new NetworkError(
                    7,
                    -1,
                    error.getMessage());
        }
        
        // notify the error
        final int folderId = loader.getFolderId();
        QMWatcherCenter.triggerLoadListError(folderId, retval);
        
        return h_2.aGX();
    }
}
