/*
 * On each global layout until the owner sets layoutFinished, refreshes the owner's components and
 * marks its items ready. It then calls onContentOverflow once the summed component heights reach
 * minHeight.
 */
package com.tencent.moai.nativepages;

import android.view.ViewTreeObserver;

import com.tencent.moai.nativepages.components.BaseComponent;

import java.util.Iterator;

final class PageHeightLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    final AdLandingPagesUI owner;
    final int minHeight;

    PageHeightLayoutListener(AdLandingPagesUI owner, int minHeight) {
        this.owner = owner;
        this.minHeight = minHeight;
    }

    @Override
    public final void onGlobalLayout() {
        if (owner.layoutFinished) {
            return;
        }
        owner.refreshComponents();
        owner.setItemsReady(true);
        int i = owner.components.getFirst().getView().getHeight();
        Iterator<BaseComponent> localIterator = owner.components.iterator();
        // The first component's height seeds the sum and is skipped inside the loop. With
        // minHeight 1000 and heights 400, 300, 400, the sum reaches 1100 on the third and
        // overflows, while heights 400 and 300 alone run out and return.
        do {
            if (!localIterator.hasNext()) {
                return;
            }
            BaseComponent localBaseComponent = localIterator.next();
            if (owner.components.indexOf(localBaseComponent) != 0) {
                i = i + localBaseComponent.getView().getHeight();
            }
        } while (i < minHeight);
        owner.onContentOverflow();
    }
}
