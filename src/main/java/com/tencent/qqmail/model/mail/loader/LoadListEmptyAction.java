/*
 * Handler passed to b in AccountMailLoader.update; call ignores its argument and does nothing.
 */
package com.tencent.qqmail.model.mail.loader;

import b.c.b_2;

final class LoadListEmptyAction implements b_2 {

    final AccountMailLoader loader;
    
    LoadListEmptyAction(AccountMailLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void call(Object o) {
        // nothing to do, just skip
    }

}
