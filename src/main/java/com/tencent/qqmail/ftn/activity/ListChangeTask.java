/*
 * Main-thread follow-up of ListChangeObserver that rebinds the file manager's current selection
 * set while the owner is showing.
 */
package com.tencent.qqmail.ftn.activity;

final class ListChangeTask implements Runnable {
   final ListChangeObserver observer;

   ListChangeTask(ListChangeObserver observer) {
      this.observer = observer;
   }

   @Override
   public final void run() {
      if (this.observer.owner.isShowing()) {
         this.observer.owner.bindSelectionSet(this.observer.owner.fileManager.getSelectionSet());
         // Showing is checked again after binding; if the owner is no longer showing, checks and
         // the bottom bar are left alone.
         if (this.observer.owner.isShowing()) {
            this.observer.owner.clearCheck();
            this.observer.owner.updateBottomBar();
         }
      }
   }
}
