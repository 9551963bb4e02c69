/*
 * Main-thread follow-up of BatchChangeObserver. It applies the batch change to the owner list,
 * clears checked items and redraws the bottom bar.
 */
package com.tencent.qqmail.ftn.activity;

final class BatchChangeTask implements Runnable {
   final BatchChangeObserver observer;

   BatchChangeTask(BatchChangeObserver observer) {
      this.observer = observer;
   }

   @Override
   public final void run() {
      this.observer.owner.onBatchChanged();
      this.observer.owner.clearCheck();
      // This runs after clearCheck, so the bar is drawn from the cleared state.
      this.observer.owner.updateBottomBar();
   }
}
