/*
 * Runnable that marks one file as cancelled by setting its cancel flag to true.
 */
package com.tencent.qqmail.ftn.activity;

import com.tencent.qqmail.ftn.data.FtnFileItem;

/**
 * 将文件标识置为 true
 */
final class CancelFlagTask implements Runnable {
   final FtnFileListActivity owner;
   final FtnFileItem file;

   CancelFlagTask(FtnFileListActivity owner, FtnFileItem ftnFileItem) {
      this.owner = owner;
      this.file = ftnFileItem;
   }

   @Override
   public final void run() {
      // The earlier value returned by getAndSet is discarded, so this acts as a plain set(true).
      this.file.cancelFlag.getAndSet(true);
   }
}
