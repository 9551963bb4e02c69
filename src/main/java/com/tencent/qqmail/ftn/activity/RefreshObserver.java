/*
 * Listener whose only reaction to a refresh notification is to hide the owner's loading indicator.
 * It posts nothing to the main thread, so hideLoading runs on the notifying thread.
 */
package com.tencent.qqmail.ftn.activity;

import com.tencent.qqmail.utilities.observer.ListenerBase;
import com.tencent.qqmail.utilities.observer.ObservableSource;

import java.util.Observable;

final class RefreshObserver extends ListenerBase {
   final FtnFileListActivity owner;

   RefreshObserver(FtnFileListActivity owner, ObservableSource observableSource) {
      super(null);
      this.owner = owner;
   }

   @Override
   public final void update(Observable observable, Object data) {
      this.owner.hideLoading();
   }
}
