/*
 * Background job that rescales the owner's selected images to a chosen degree and points each file
 * item at its compressed copy. Each item gets its own folder under the temp compress directory. An
 * existing copy is reused unless its size equals the original's. Otherwise the image is decoded
 * with sampling by the degree's ratio, rotated by its stored rotation and saved. When done,
 * CompressResultTask is posted to the UI thread to hide loading and publish the new paths and
 * sizes.
 */
package com.tencent.qqmail.ftn.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.qqmail.ftn.data.FtnFileItem;
import com.tencent.qqmail.model.uidomain.ComposeMailUI;
import com.tencent.qqmail.utilities.bitmap.BitmapUtil;
import com.tencent.qqmail.utilities.file.FileUtil;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.logtag.FtnLogTags;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

final class ImageCompressTask implements Runnable {
   final FtnFileListActivity owner;
   final ComposeMailUI.ImageScaleDegree degree;

   ImageCompressTask(FtnFileListActivity owner, ComposeMailUI.ImageScaleDegree imageScaleDegree) {
      this.owner = owner;
      this.degree = imageScaleDegree;
   }

   @Override
   public final void run() {
      /*
       * 处理图片压缩任务
       */
      CopyOnWriteArrayList<FtnFileItem> data = this.owner.selectedFiles;
      ComposeMailUI.ImageScaleDegree scaleDegree = this.degree;
      // Nothing is compressed when the selection is null or empty or the degree is Origin, but the
      // result task is still posted at the end.
      if (data != null && data.size() != 0 && scaleDegree != ComposeMailUI.ImageScaleDegree.ImageScaleDegree_Origin) {
         try {
            // 获取压缩目录
            String compressPath = FileUtil.getTempDir() + "compress/";
            FileUtil.prepareDir(new File(compressPath));
            Iterator<FtnFileItem> itr = data.iterator();

            // The outer loop runs once: the inner loop walks every item, and the break then
            // leaves.
            while (true) {
               while (itr.hasNext()) {
                  FtnFileItem item = itr.next();
                  // 遍历所有文件，创建相关文件夹
                  String destDirPath = compressPath + item.getKey() + "_compress_" + scaleDegree.getDegree();
                  File destDir = new File(destDirPath);
                  if (!destDir.exists()) {
                     // mkdir creates just this last folder; its parent was prepared above.
                     destDir.mkdir();
                  }
                  String compressFilePath = destDirPath + "/" + item.getName();
                  File compressFile = new File(compressFilePath);
                  // A copy exactly as large as the original counts as a failed compression and is
                  // deleted, so it is rebuilt below.
                  if(compressFile.exists() && compressFile.length() == item.getFileSize()){
                     if(!compressFile.delete()){
                       QMLog.log(Log.ERROR, FtnLogTags.TAG, "Compress image fail (size is equal original), try to delete local file fail!");
                     }else{
                       QMLog.log(Log.INFO, FtnLogTags.TAG, "Compress image fail (size is equal original), try to delete local file succ!");
                     }
                  }
                  if (!compressFile.exists()) {
                     // 压缩文件是否存在，若不存在则自行生成
                     Bitmap bitmap = BitmapUtil.rotate(
                             BitmapUtil.decodeSampled(item.getAbsolutePath(), 1, ComposeMailUI.ImageScaleDegree.getRatio(scaleDegree)),
                             BitmapUtil.readRotation(item.getAbsolutePath()));

                     if(bitmap != null) {
                       // 若bitmap不为空，则进行压缩后文件信息替换
                       boolean isCompressSuccess = false;
                       // Only a png extension keeps PNG; every other extension is written as JPEG,
                       // both at quality 85.
                       if (FileUtil.getExtension(item.getName()).equals("png")) {
                         isCompressSuccess = BitmapUtil.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, 85,
                                 compressFile.getAbsolutePath());
                       } else {
                         isCompressSuccess = BitmapUtil.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 85,
                                 compressFile.getAbsolutePath());
                       }
                       // If saving fails, the item keeps its original path and size.
                       if (isCompressSuccess) {
                         item.setFilePath(compressFilePath);
                         item.setFileSize(compressFile.length());
                       }
                       bitmap.recycle();
                     }
                  } else {
                     item.setFilePath(compressFile.getAbsolutePath());
                     item.setFileSize(compressFile.length());
                  }
               }
               break;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      this.owner.runOnUiThread(new CompressResultTask(this));
   }
}
