package com.tencent.qqmail.maillist.refresh;

import com.tencent.qqmail.animation.ListViewAnimator;
import java.util.ArrayList;
import java.util.List;

final class DeleteAnimationRunnable implements Runnable {
    final MailDeleteRefreshWatcher deleteWatcher;
    final long[] deletedIds;

    DeleteAnimationRunnable(MailDeleteRefreshWatcher watcher, long[] ids) {
        this.deleteWatcher = watcher;
        this.deletedIds = ids;
    }

    @Override
    public final void run() {
        if (this.deleteWatcher.fragment.mailList.affectsDelete(this.deletedIds)) {
            MailListFragment mailListFragment = this.deleteWatcher.fragment;
            // Marked before the animation starts so the fragment can tell a delete animation is in
            // progress.
            mailListFragment.isDeleteAnimating = true;
            int headerCount = this.deleteWatcher.fragment.headerAdapter.getHeaderCount();
            // Header items are already in list positions and go in unshifted; only body items need
            // the header offset.
            List arrayList = new ArrayList(this.deleteWatcher.fragment.selectedHeaderItems.keySet());
            // list positions of the selected items are shifted by the header count
            for (Integer position : this.deleteWatcher.fragment.selectedItems.keySet()) {
                // With 2 headers, selected item 3 sits at list row 5.
                arrayList.add(Integer.valueOf(position.intValue() + headerCount));
            }
            // Rows are animated out first; the list refresh waits for the end callback so rows
            // don't vanish before the animation.
            ListViewAnimator.animateDelete(this.deleteWatcher.fragment.listView, arrayList, new AnimationEndRunnable(this));
        }
    }
}
