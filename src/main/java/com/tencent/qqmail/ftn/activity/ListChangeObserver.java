/*
 * Listener for list changes. It hides loading, posts ListChangeTask to rebind the selection on the
 * main thread, then reloads the file manager.
 */
package com.tencent.qqmail.ftn.activity;

import com.tencent.qqmail.utilities.observer.ListenerBase;
import com.tencent.qqmail.utilities.observer.ObservableSource;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;

import java.util.Observable;

final class ListChangeObserver extends ListenerBase {
   final FtnFileListActivity owner;

   ListChangeObserver(FtnFileListActivity owner, ObservableSource observableSource) {
      super(null);
      this.owner = owner;
   }

   @Override
   public final void update(Observable observable, Object obj) {
      this.owner.hideLoading();
      AsyncExecutor.runOnMainThread(new ListChangeTask(this));
      // Reload runs on the notifying thread right after posting, so the posted task may run before
      // or after it.
      this.owner.fileManager.reload();
   }
}
