/*
 * Closes the owning AdLandingPagesUI by calling its finish whenever the FinishCallback reports
 * onClose.
 */
package com.tencent.moai.nativepages;

import com.tencent.moai.nativepages.view.FinishCallback;

final class FinishListener
        implements FinishCallback {
    final AdLandingPagesUI owner;

    FinishListener(AdLandingPagesUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClose() {
        owner.finish();
    }
}
