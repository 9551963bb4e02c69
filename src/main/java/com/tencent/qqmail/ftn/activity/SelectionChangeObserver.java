/*
 * Listener for selection changes. It clears loading, takes the file manager's selection set, posts
 * SelectionChangeTask with it to the main thread, then reloads the file manager.
 */
package com.tencent.qqmail.ftn.activity;

import com.tencent.qqmail.ftn.data.FtnSelectionSet;
import com.tencent.qqmail.utilities.observer.ListenerBase;
import com.tencent.qqmail.utilities.observer.ObservableSource;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;

import java.util.Observable;

final class SelectionChangeObserver extends ListenerBase {
   final FtnFileListActivity owner;

   SelectionChangeObserver(FtnFileListActivity owner, ObservableSource observableSource) {
      super(null);
      this.owner = owner;
   }

   @Override
   public final void update(Observable observable, Object data) {
      this.owner.setLoading(false);
      // The set is read here, before reload, and handed to the task, so the task binds this set
      // rather than reading the manager later.
      FtnSelectionSet selection = this.owner.fileManager.getSelectionSet();
      AsyncExecutor.runOnMainThread(new SelectionChangeTask(this, selection));
      this.owner.fileManager.reload();
   }
}
