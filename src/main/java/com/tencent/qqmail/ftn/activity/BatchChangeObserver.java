/*
 * Listener for batch changes. It clears the owner's loading state on the notifying thread, then
 * hands the list updates to BatchChangeTask on the main thread.
 */
package com.tencent.qqmail.ftn.activity;

import com.tencent.qqmail.utilities.observer.ListenerBase;
import com.tencent.qqmail.utilities.observer.ObservableSource;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;

import java.util.Observable;

final class BatchChangeObserver extends ListenerBase {
   final FtnFileListActivity owner;

   BatchChangeObserver(FtnFileListActivity owner, ObservableSource observableSource) {
      super(null);
      this.owner = owner;
   }

   @Override
   public final void update(Observable observable, Object data) {
      // Loading is cleared before the task is posted, on whichever thread delivered the
      // notification.
      this.owner.setLoading(false);
      AsyncExecutor.runOnMainThread(new BatchChangeTask(this));
   }
}
