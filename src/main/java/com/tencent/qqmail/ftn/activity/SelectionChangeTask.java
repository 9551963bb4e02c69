/*
 * Main-thread follow-up of SelectionChangeObserver. It notifies the owner of the selection change,
 * binds the captured set, clears checked items and redraws the bottom bar.
 */
package com.tencent.qqmail.ftn.activity;

import com.tencent.qqmail.ftn.data.FtnSelectionSet;

final class SelectionChangeTask implements Runnable {
   final FtnSelectionSet selection;
   final SelectionChangeObserver observer;

   SelectionChangeTask(SelectionChangeObserver observer, FtnSelectionSet ftnSelectionSet) {
      this.observer = observer;
      this.selection = ftnSelectionSet;
   }

   @Override
   public final void run() {
      this.observer.owner.onSelectionChanged();
      this.observer.owner.bindSelectionSet(this.selection);
      this.observer.owner.clearCheck();
      this.observer.owner.updateBottomBar();
   }
}
