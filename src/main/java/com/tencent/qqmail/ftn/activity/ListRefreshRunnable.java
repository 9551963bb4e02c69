/*
 * Runnable that asks the helper's activity to refresh its list, passing false to refresh.
 */
package com.tencent.qqmail.ftn.activity;

final class ListRefreshRunnable implements Runnable {
   final FtnActivityHelper host;

   ListRefreshRunnable(FtnActivityHelper ftnActivityHelper) {
      this.host = ftnActivityHelper;
   }

   @Override
   public final void run() {
      this.host.activity.refresh(false);
   }
}
