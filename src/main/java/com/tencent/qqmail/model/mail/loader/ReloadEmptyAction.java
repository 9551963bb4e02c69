/*
 * Handler passed to b in AccountMailLoader.reload; call ignores its argument and does nothing.
 */
package com.tencent.qqmail.model.mail.loader;

import b.c.b_2;

final class ReloadEmptyAction implements b_2 {

    final AccountMailLoader loader;
    
    ReloadEmptyAction(AccountMailLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void call(Object o) {
        // nothing to do, just skip
    }

}
