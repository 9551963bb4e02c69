/*
 * Uploads one photo to a group album in two steps: STEP_UPLOAD sends the picture, and once the
 * batch tracked by UploadTaskBatchUtil is settled, STEP_FINISH sends a finish request carrying the
 * batch's success count. onRun builds the request for the current step. onTaskResponse then reads
 * the result, updates the batch state, and either switches the step and re-runs the task or hands
 * the finish result to QZoneWriteOperationService. Fields marked @NeedParcel are the ones
 * parcelled with the task; preInfo, mStPoi and the step state are not.
 */
package com.syteria.publish.task;

import FileUpload.stPoi;

import NS_MOBILE_QUN.qun_upload_finish_rsp;

import android.text.TextUtils;

import com.syteria.common.business.result.UploadFileResponse;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.lbsv2.util.LbsUtils;
import com.syteria.publish.business.QZonePreUploadInfo;
import com.syteria.publish.business.QZonePublishQueue;
import com.syteria.publish.business.UploadTaskBatchUtil;
import com.syteria.publish.business.protocol.QZoneQunUploadPicRequest;
import com.syteria.publish.business.protocol.QzoneQunUploadPicFinishRequest;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.image.ImageUtil;
import com.tencent.component.annotation.NeedParcel;

import cooperation.qzone.LbsDataV2;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.Map;

public class QZoneQunUploadPicTask extends QZoneQueueTask {
   
   
   /**
    * onRun and onTaskResponse branch only on these two values, so any other step value makes both
    * do nothing.
    */
   protected static final int STEP_UPLOAD = 1;
   protected static final int STEP_FINISH = 2;
   
   @NeedParcel protected String mQunCode;
   @NeedParcel public String mAlbumId;
   @NeedParcel public String mAlbumName;
   @NeedParcel protected int mTarget;
   @NeedParcel protected String mPhotoName;
   @NeedParcel protected String mPhotoDesc;
   @NeedParcel protected String mPhotoFilePath;
   @NeedParcel protected LbsDataV2.PoiInfo mPoiInfo;
   @NeedParcel protected String mRefer;
   @NeedParcel protected int mPicQuality;
   @NeedParcel public int totalNum;
   @NeedParcel public int curNum;
   @NeedParcel private int uploadEntrance;
   
   @NeedParcel protected long uploadTime;
   /**
    * Filled from the batch info when an upload response arrives, or through setLocalUrlMap.
    */
   @NeedParcel private Map<String, String> mLocalUrlMap;
   

   
   protected QZonePreUploadInfo preInfo;
   /**
    * Derived from mPoiInfo once, in the constructor, and passed to the upload request.
    */
   protected stPoi mStPoi;
   
   /**
    * Moved to STEP_FINISH only by onTaskResponse; resetStep is the only way back.
    */
   protected int step = STEP_UPLOAD;
   public int successCount;
   /**
    * Passed into each finish request before being incremented, so the first finish request carries
    * 0.
    */
   protected int uploadFinishRetryCount = 0;

   // for parcel
   public QZoneQunUploadPicTask() {
   }
   
   public QZoneQunUploadPicTask(int priority, int target, String qunCode, String albumId, String albumName,
           String photoName, String photoDesc, String photoFilePath, LbsDataV2.PoiInfo poiInfo, int picQuality, 
           String clientKey, long batchId, int totalNum, int curNum, long uploadTime, String refer) 
   {
       super(priority);
       mQunCode = qunCode;
       mAlbumId = albumId;
       mAlbumName = albumName;
       mTarget = target;
       mPhotoName = photoName;
       mPhotoDesc = photoDesc;
       mPhotoFilePath = photoFilePath;
       mPoiInfo = poiInfo;
       mRefer = refer;

       this.clientKey = clientKey;
       this.batchId = batchId;
       mPicQuality = picQuality;
       this.totalNum = totalNum;
       this.curNum = curNum;
       this.uploadTime = uploadTime;
       
       mStPoi = LbsUtils.getStPoi4PoiInfo(mPoiInfo);
       step = STEP_UPLOAD;
   }
   
   public QZoneQunUploadPicTask(int priority, int target, String qunCode, String albumId, String albumName,
           String photoName, String photoDesc, String photoFilePath, LbsDataV2.PoiInfo poiInfo, int picQuality, 
           String clientKey, long batchId, int totalNum, int curNum, QZonePreUploadInfo preInfo,
           long uploadTime, String refer, int uploadEntrance) 
   {
       // The shorter constructor leaves preInfo null and uploadEntrance 0; this one adds both.
       this(priority, target, qunCode, albumId, albumName, photoName, photoDesc, photoFilePath, poiInfo, picQuality, 
               clientKey, batchId, totalNum, curNum, uploadTime, refer);
       this.preInfo = preInfo;
       this.uploadEntrance = uploadEntrance;
   }


   @Override
   public void onTaskResponse(QZoneTask task) {
       if (task == null) {
           return;
       }
       // The branch is chosen from the step at entry, because the upload branch can change
       // this.step before it returns.
       int step = this.step;
       if (step == STEP_UPLOAD) {
           // The queue is told the task is complete before any batch bookkeeping, whatever the
           // batch outcome.
           QZonePublishQueue.getInstance().completeTask((QZoneQueueTask) task, task.succeeded());
           
           // 1000006: upload was cancelled
           if(task.mUniAttr != null && task.mResultCode != 1000006 && UploadTaskBatchUtil.containBatch(batchId)){
               Object response = task.mUniAttr.get("response");
               // Records this upload in the batch and returns the running totals for the whole
               // batch.
               UploadTaskBatchUtil.UploadInfo uploadInfo = UploadTaskBatchUtil.completeTask(batchId, task.succeeded(), 
                       (UploadFileResponse)response);
               mLocalUrlMap = uploadInfo.localUrlMap;
               QZLog.i("PublishQueue", 1, "QZoneQunUploadPicTask.onTaskResponse uploadInfo:" + uploadInfo.toString());
               // && binds tighter than ||. Example: maxCount 3, two uploads succeed and one fails,
               // so leftCount is 0 and successCount is 2, and the finish step starts. If all three
               // fail, successCount is 0 and control goes to the else branch.
               if (uploadInfo.leftCount == 0 && uploadInfo.successCount > 0
                       || uploadInfo.successCount == uploadInfo.maxCount) {
                   this.step = STEP_FINISH;
                   successCount = uploadInfo.successCount;
                   QzoneHandlerThreadFactory.getHandlerThread("Business_HandlerThread").postDelayedTask(new Runnable() {

                       @Override
                       public void run() {
                           QZoneQunUploadPicTask.this.run();
                       }
                       
                   }, 1000); // 延迟1秒钟开始
               }else {
                   // On -1000 a toast is shown and the step stays at upload, so no finish request
                   // is sent for this task.
                   if (task.mFailCode == -1000)
                   {
                       QZLog.i("QZoneQunUploadPicTask", 1, "upload picture to qun return -1000.");
                       ToastUtil.showToast("该群仅允许群主和管理员上传群相册", 1);
                       return;
                   }
                   // A failed upload goes straight to the finish step without the delay, with
                   // successCount still at its earlier value (0 unless set before). A successful
                   // upload whose batch is not yet settled does nothing more here.
                   if (!task.succeeded()) {
                       this.step = STEP_FINISH;
                       run();
                   }
               }   
           }
       } 
       else if (step == STEP_FINISH) {
           QZLog.i("PublishQueue", 1, "QZoneQunUploadPicTask.onTaskResponse STEP_FINISH");
           boolean postData = true;
           // rsp may be null, and then the result is forwarded as it is.
           qun_upload_finish_rsp rsp = (qun_upload_finish_rsp) task.mRequest.rsp;
           // retry_timeout is in seconds, so 3 gives a 3000 ms delay. The step stays at finish, so
           // the re-run builds a new finish request with the next retry count.
           if(rsp != null && rsp.retry_timeout > 0)
           {
               postData = false;
               QzoneHandlerThreadFactory.getHandlerThread("Business_HandlerThread").postDelayedTask(new Runnable() {
                   
                   @Override
                   public void run() {
                       QZoneQunUploadPicTask.this.run();
                   }
               }, rsp.retry_timeout * 1000);

           }
           // The result is forwarded only when no retry was scheduled, so a retried finish reports
           // just once, on its last response.
           if (postData)
           {
               QZoneWriteOperationService.getInstance().onTaskResponse(task);
           }
       }
   }

   @Override
   public void onRun() {
       int step = this.step;
       if (step == STEP_UPLOAD) {
           // Registering this task as the upload queue listener sends the upload outcome back into
           // onTaskResponse.
           mRequest = new QZoneQunUploadPicRequest(mTarget, mQunCode, mAlbumId, mPhotoName, mPhotoDesc, mPhotoFilePath,
                   mStPoi, mPicQuality, clientKey, batchId, totalNum, curNum, preInfo, uploadTime, uploadEntrance);
           mRequest.setRefer(mRefer);
           mRequest.setUploadQueueListener(this);
       } else if (step == STEP_FINISH) {
           QZLog.i("PublishQueue", 1, "QZoneUploadPicTask.onRun STEP_FINISH");
           // A null album id is sent as an empty string, and the last argument is 1 when the album
           // id is empty, otherwise 0.
           mRequest = new QzoneQunUploadPicFinishRequest(mQunCode, batchId, (mAlbumId == null ? "" : mAlbumId), totalNum, successCount, clientKey, uploadFinishRetryCount, TextUtils.isEmpty(mAlbumId) ? 1 : 0); 
           mRequest.setRefer(mRefer);
           uploadFinishRetryCount++;
       }
   }
   
   @Override
   public boolean cancel(){
       // Only an upload in progress can be cancelled; once the finish request has been built this
       // returns false.
       if(mRequest != null && mRequest instanceof QZoneQunUploadPicRequest){
           return ((QZoneQunUploadPicRequest)mRequest).cancel();
       }
       return false;
   }
   
   @Override
   public QZoneQueueTaskInfo getInfo() {
       QZoneQueueTaskInfo info = super.getInfo();
       if(mAlbumName == null || mAlbumName.length() == 0)
           info.title = "上传照片到《手机群相册》";
       else
           info.title = "上传照片到《" + mAlbumName + "》";

       // Progress is shown only in states 0 and 1. Example: 512 of 2048 gives 25 and the detail
       // "512k/2048k". The long cast keeps the product from overflowing an int.
       if (getState() == 0 || getState() == 1) {
            if (mRecvDataSize > 0 && mTotalSize > 0) {
                info.progress = (int) (((long) mRecvDataSize) * 100 / mTotalSize);
                info.detail = mRecvDataSize + "k/" + mTotalSize + "k";
            } else {
                info.progress = 0;
            }
        }
       return info;
   }

   @Override
   public String getPhotoSource() {
       return mPhotoFilePath;
   }
   
   /**
    * Only the step is reset; successCount and uploadFinishRetryCount keep their values.
    */
   public void resetStep() {
       step = STEP_UPLOAD;
   }
   
   @Override
   public long getUploadTime() {
       return uploadTime;
   }
   
   public void setLocalUrlMap(Map<String, String> map) {
       mLocalUrlMap = map;
   }
   
   public Map<String, String> getLocalUrlMap() {
       return mLocalUrlMap;
   }
   public String getQunCode()
   {
       return mQunCode;
   }
   
   
   public String getAlbumId()
   {
       return mAlbumId;
   }
   
   @Override
   public String getCacheKey(){
       // Combines the batch's client key with this photo's position, e.g. "abc" and 2 give
       // "abc_2", so each photo in a batch gets its own key.
       return clientKey + "_" + curNum;
   }

    @Override
    public long getFakeSize() {
        // Estimates the compressed size from the file path and the chosen picture quality.
        return ImageUtil.getFakeCompressedSize(mPhotoFilePath, mPicQuality);
    }

    @Override
    public int getExactType() {
        return 5;
    }
}
