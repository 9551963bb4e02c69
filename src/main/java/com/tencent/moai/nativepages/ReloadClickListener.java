/*
 * Forwards every click on the view it is set on to the owner's reload method, whatever view is
 * clicked.
 */
package com.tencent.moai.nativepages;

import android.view.View;

final class ReloadClickListener
        implements View.OnClickListener {
    final AdLandingPagesUI owner;

    ReloadClickListener(AdLandingPagesUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.reload();
    }
}
