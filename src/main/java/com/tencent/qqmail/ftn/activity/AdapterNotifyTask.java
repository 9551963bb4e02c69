/*
 * Runnable that refreshes the owning file list's adapter for a given file. When it runs, it
 * redraws the whole list through notifyDataSetChanged rather than a single row.
 */
package com.tencent.qqmail.ftn.activity;

import com.tencent.qqmail.ftn.data.FtnFileItem;

/**
 * 更新适配器
 */
final class AdapterNotifyTask implements Runnable {
   final FtnFileListActivity owner;
   final int index;
   final FtnFileItem file;
   final double progress;

   AdapterNotifyTask(FtnFileListActivity owner, FtnFileItem ftnFileItem, int i, double d) {
      this.owner = owner;
      this.file = ftnFileItem;
      this.index = i;
      this.progress = d;
   }

   @Override
   public final void run() {
      FtnFileListAdapter adapter = this.owner.adapter;
      // A null file makes the task do nothing.
      if (this.file != null) {
         adapter.notifyDataSetChanged();
      }
   }
}
