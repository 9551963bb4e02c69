/*
 * UI-thread step that runs after ImageCompressTask finishes. It hides the loading indicator, then
 * pushes each selected file's possibly new path and size to both the adapter and the file manager.
 */
package com.tencent.qqmail.ftn.activity;

import com.tencent.qqmail.ftn.data.FtnFileItem;

import java.util.Iterator;

final class CompressResultTask implements Runnable {
   final ImageCompressTask compressTask;

   CompressResultTask(ImageCompressTask task) {
      this.compressTask = task;
   }

   @Override
   public final void run() {
      this.compressTask.owner.hideLoading();
      FtnFileListAdapter adapter = this.compressTask.owner.adapter;
      Iterator<FtnFileItem> itr = this.compressTask.owner.selectedFiles.iterator();

      while (itr.hasNext()) {
         FtnFileItem ftnFileItem = itr.next();
         adapter.updateItem(ftnFileItem);
         this.compressTask.owner.fileManager.updateFile(ftnFileItem);
      }

      // A single notifyDataSetChanged after the loop redraws the list once, instead of once per
      // file.
      adapter.notifyDataSetChanged();
   }
}
