/*
 * Listener for pending-count changes that either reloads the file list or consumes one pending
 * refresh. It works under the owner's refresh lock, so refreshing and refreshCount are read and
 * changed together.
 */
package com.tencent.qqmail.ftn.activity;

import com.tencent.qqmail.utilities.observer.ListenerBase;
import com.tencent.qqmail.utilities.observer.ObservableSource;

import java.util.Observable;

final class PendingCountObserver extends ListenerBase {
   final FtnFileListActivity owner;

   PendingCountObserver(FtnFileListActivity owner, ObservableSource observableSource) {
      super(null);
      this.owner = owner;
   }

   @Override
   public final void update(Observable observable, Object data) {
      Object lock = this.owner.refreshLock;
      synchronized (lock) {
         // Example: with refreshing false and refreshCount 3, two notifications lower the count to
         // 1. The third then reloads, if shouldReload agrees, without changing the count.
         if (!this.owner.refreshing && this.owner.refreshCount <= 1) {
            if (this.owner.shouldReload()) {
               this.owner.fileManager.reload();
            }
         } else {
            FtnFileListActivity activity = this.owner;
            activity.refreshCount--;
         }
      }
   }
}
