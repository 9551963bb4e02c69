/*
 * Schedules attachment upload and download tasks, allowing at most two of each kind to run at
 * once. Each kind moves through a pending list served first in, first out, a running SparseArray
 * keyed by task id, and a failed SparseArray from which retry puts tasks back into pending. Every
 * task is built with this manager's internal callback, and the caller's callback is stored in
 * params.extras under REAL_CALLBACK_KEY. The internal callback forwards events only while the task
 * is in the running set, and on the finishing state it moves the task out and schedules the next
 * pending one.
 */
package com.sydatra.manager;

import android.os.Bundle;
import android.util.SparseArray;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.attachment.DingdongAttachment;
import com.sydatra.attachment.DingdongFileAttachmentDownloadTask;
import com.sydatra.attachment.DingdongFileAttachmentUploadTask;
import com.sydatra.util.DingdongHelper;

import java.util.ArrayList;

public class DingdongAttachmentTaskManager extends DingdongBaseManager{
    /**
     * Checked by scheduleUploads and scheduleDownloads. Each call starts at most one task, so the
     * limit is reached over repeated calls.
     */
    public static final int MAX_UPLOAD_SLOTS = 2;
    public static final int MAX_DOWNLOAD_SLOTS = 2;

    //附件上传
    private ArrayList<DingdongFileAttachmentUploadTask> pendingUploads; //等待队列(等待上传)
    /**
     * Keyed by task id. A task stays here from scheduling until its finished event reports state
     * 4, or until it is cancelled.
     */
    private SparseArray<DingdongFileAttachmentUploadTask> runningUploads; //执行队列(正在上传)
    /**
     * Uploads that finished with a non-zero errCode wait here until they are retried or cancelled.
     */
    private SparseArray<DingdongFileAttachmentUploadTask> failedUploads; //错误队列(上传失败)

    //附件下载
    private ArrayList<DingdongFileAttachmentDownloadTask> pendingDownloads; //等待队列(等待下载)
    /**
     * Keyed by task id. A task stays here from scheduling until state 3 is reported, or until it
     * is paused or cancelled.
     */
    private SparseArray<DingdongFileAttachmentDownloadTask> runningDownloads; //执行队列(正在下载)
    /**
     * Holds downloads that failed and downloads paused by pauseDownloadTask; retryDownloadTask
     * re-queues both kinds.
     */
    private SparseArray<DingdongFileAttachmentDownloadTask> failedDownloads; //错误队列(下载失败)

    //当前任务(callback/extras存放带异步通知接口)
    private static final String REAL_CALLBACK_KEY = "_task_real_callback_";

    public DingdongAttachmentTaskManager(DingdongAppInterface appInterface) {
        super(appInterface);
        pendingUploads = new ArrayList();
        runningUploads = new SparseArray();
        failedUploads = new SparseArray();
        pendingDownloads = new ArrayList();
        runningDownloads = new SparseArray();
        failedDownloads = new SparseArray();
    }

    @Override
    public void onStart(Bundle args){
        // Only sets the flag; the add, cancel and retry methods do not check it.
        if (!started) {
            started = true;
        }
    }

    @Override
    public void onStop(){
        if (started) {
            started = false;
        }
    }

    /************************线程管理***********************/
    //上传任务回调
    private DingdongAttachment.UploadCallback uploadCallback = new DingdongAttachment.UploadCallback(){
        @Override
        public void onUploadFinished(int taskId, DingdongAttachment.UploadParams params, DingdongAttachment.UploadContext context) {
            // Events for tasks no longer running, such as cancelled ones, are dropped, so the
            // caller's callback stops hearing from them.
            DingdongFileAttachmentUploadTask task = runningUploads.get(taskId);
            if (task != null) {
                //回调当前任务
                DingdongAttachment.UploadCallback realCallback = (DingdongAttachment.UploadCallback)params.extras.get(REAL_CALLBACK_KEY);
                // The caller's callback sees every finished event before the task is moved or the
                // next one is scheduled.
                realCallback.onUploadFinished(taskId, params, context);
                // Only state 4 takes the upload out of the running set; other finished states are
                // just forwarded. On success the stored callback is removed from extras. On error
                // it stays, so a retried task can still reach the caller.
                if (4 == context.state){
                    if (context.errCode == 0) { //上传成功
                        params.extras.remove(REAL_CALLBACK_KEY);
                    } else { //上传失败
                        failedUploads.put(taskId, task);
                    }
                    runningUploads.delete(taskId);
                    // Frees a slot and starts at most one pending upload.
                    scheduleUploads(); //调度任务
                }
            }
        }

        @Override
        public void onUploadProgress(int taskId, DingdongAttachment.UploadParams params, long transferedSize, long totalSize) {
            // Progress is forwarded only for running tasks, read through the same extras entry.
            if (runningUploads.indexOfKey(taskId) >= 0) {
                //回调当前任务
                DingdongAttachment.UploadCallback realCallback = (DingdongAttachment.UploadCallback) params.extras.get(REAL_CALLBACK_KEY);
                realCallback.onUploadProgress(taskId, params, transferedSize, totalSize);
            }
        }
    };

    //下载任务回调
    private DingdongAttachment.DownloadCallback downloadCallback = new DingdongAttachment.DownloadCallback(){
        @Override
        public void onDownloadFinished(int taskId, DingdongAttachment.DownloadParams params, DingdongAttachment.DownloadContext context) {
            DingdongFileAttachmentDownloadTask task = runningDownloads.get(taskId);
            if (task != null) {
                //回调当前任务
                DingdongAttachment.DownloadCallback realCallback = (DingdongAttachment.DownloadCallback)params.extras.get(REAL_CALLBACK_KEY);
                realCallback.onDownloadFinished(taskId, params, context);
                // Only state 3 takes the download out of the running set. On success the stored
                // callback is removed from extras; on error it stays for a retry.
                if (3 == context.state){
                    if (context.errCode == 0) { //下载成功
                        params.extras.remove(REAL_CALLBACK_KEY);
                    } else {//下载失败
                        failedDownloads.put(taskId, task);
                    }
                    runningDownloads.delete(taskId);
                    scheduleDownloads(); //调度任务
                }
            }
        }

        @Override
        public void onDownloadProgress(int taskId, DingdongAttachment.DownloadParams params, long transferedSize, long totalSize) {
            if (runningDownloads.indexOfKey(taskId) >= 0) {
                //回调当前任务
                DingdongAttachment.DownloadCallback realCallback = (DingdongAttachment.DownloadCallback)params.extras.get(REAL_CALLBACK_KEY);
                realCallback.onDownloadProgress(taskId, params, transferedSize, totalSize);
            }
        }
    };

    /***************************************************************************
     功能:添加附件上传任务
     参数:params-上传业务参数,callback-上传任务异步执行回调
     返回:返回任务编号
     ***************************************************************************/
    public int addUploadTask(DingdongAttachment.UploadParams params, DingdongAttachment.UploadCallback callback) {
        // The task receives the internal uploadCallback, while the caller's callback goes into
        // params.extras, which must be non-null. The id is read after scheduling, so the task may
        // already be running when it is returned.
        DingdongFileAttachmentUploadTask task = new DingdongFileAttachmentUploadTask(appInterface, params, uploadCallback);
        params.extras.put(REAL_CALLBACK_KEY, callback);

        //将上传下载任务添加到>>等待队列
        pendingUploads.add(task);
        scheduleUploads();
        return task.getTaskId();
    }

    /***************************************************************************
     功能:取消附件上传任务
     参数:taskId-附件上传任务编号
     返回:成功返回true,失败返回false
     ***************************************************************************/
    public boolean cancelUploadTask(int taskId) {
        // Searches running, then failed, then pending. A task found in failedUploads is only
        // removed from there and reported as cancelled.
        DingdongFileAttachmentUploadTask task = runningUploads.get(taskId);
        if (task != null) {
            runningUploads.delete(taskId);
        } else {
            task = failedUploads.get(taskId);
            if (task != null) {
                failedUploads.delete(taskId);
                return true;
            }

            //从等待队列查出这个任务
            int size = pendingUploads.size();
            // A linear search that stops at the first match, so removing by index within the loop
            // is safe.
            for(int i = 0; i < size; i++){
                DingdongFileAttachmentUploadTask uploadTask = pendingUploads.get(i);
                if (uploadTask.getTaskId() == taskId) {
                    pendingUploads.remove(i);
                    task = uploadTask;
                    break;
                }
            }
        }
        if (task != null) {
            // Destroys the task and lets scheduleUploads fill any slot this freed.
            task.destroy();
            scheduleUploads(); //调度任务
            return true;
        }
        return false;
    }

    /***************************************************************************
     功能:重试上传任务
     参数:taskId-附件上传任务编号
     返回:成功返回true,失败返回false
     ***************************************************************************/
    public boolean retryUploadTask(int taskId) {
        // Only failed tasks can be retried. The same task object, with the same id, is appended to
        // the back of pending.
        DingdongFileAttachmentUploadTask task = failedUploads.get(taskId);
        if (task != null) {
            failedUploads.delete(taskId);
            pendingUploads.add(task);
            scheduleUploads();
            return true;
        }

        return false;
    }

    /***************************************************************************
     功能:添加文件下载任务
     参数:params-下载任务业务参数配置,callback-包含下载异步执行回调接口
     返回:taskId-任务编号
     ***************************************************************************/
    public int addDownloadTask(DingdongAttachment.DownloadParams params, DingdongAttachment.DownloadCallback callback) {
        DingdongFileAttachmentDownloadTask task = new DingdongFileAttachmentDownloadTask(appInterface, params, downloadCallback);
        params.extras.put(REAL_CALLBACK_KEY, callback);

        //将上传下载任务添加到>>等待队列
        pendingDownloads.add(task);
        scheduleDownloads(); //调度任务
        return task.getTaskId();
    }

    /***************************************************************************
     功能:暂停附件下载任务
     参数:taskId-附件下载任务编号
     返回:成功返回true,失败返回false
     ***************************************************************************/
    public boolean pauseDownloadTask(int taskId) {
        // A running download is stopped and moved to failedDownloads, and so is a matching pending
        // one. retryDownloadTask can then re-queue either.
        DingdongFileAttachmentDownloadTask task = runningDownloads.get(taskId);
        if (task != null) {
            task.stop();

            //从下载队列删除并添加到错误队列
            runningDownloads.delete(taskId);
            failedDownloads.put(taskId, task);
        } else {
            //从等待队列查出这个任务
            int size = pendingDownloads.size();
            for(int i = 0; i < size; i++){
                DingdongFileAttachmentDownloadTask uploadTask = pendingDownloads.get(i);
                if (uploadTask.getTaskId() == taskId) {
                    pendingDownloads.remove(i);
                    failedDownloads.put(taskId, uploadTask);
                    task = uploadTask;
                    break;
                }
            }
        }
        if (task != null) {
            scheduleDownloads(); //调度任务
            return true;
        }
        return false;
    }

    /***************************************************************************
     功能:取消附件下载任务
     参数:taskId-附件下载任务编号
     返回:成功返回true,失败返回false
     ***************************************************************************/
    public boolean cancelDownloadTask(int taskId) {
        // Searches running, then failed, then pending. Whatever task it finds is destroyed, and
        // then scheduling runs.
        DingdongFileAttachmentDownloadTask task = runningDownloads.get(taskId);
        if (task != null) {
            runningDownloads.delete(taskId);
        } else {
            task = failedDownloads.get(taskId);
            if (task == null) {
                //从等待队列查出这个任务
                int size = pendingDownloads.size();
                for(int i = 0; i < size; i++) {
                    DingdongFileAttachmentDownloadTask downloadTask = pendingDownloads.get(i);
                    if (downloadTask.getTaskId() == taskId) {
                        pendingDownloads.remove(i);
                        task = downloadTask;
                        break;
                    }
                }
            }
        }

        if (task != null) {
            task.destroy();
            scheduleDownloads(); //调度任务
            return true;
        }
        return false;
    }

    /***************************************************************************
     功能:重试下载任务
     参数:taskId-附件下载任务编号
     返回:成功返回true,失败返回false
     ***************************************************************************/
    public boolean retryDownloadTask(int taskId) {
        DingdongFileAttachmentDownloadTask task = failedDownloads.get(taskId);
        if (task != null) {
            failedDownloads.delete(taskId);
            pendingDownloads.add(task);
            scheduleDownloads();
            return true;
        }

        return false;
    }

    //调度上传任务
    private void scheduleUploads() {
        // Example: adding three uploads runs scheduling three times. The first two calls start
        // tasks, and the third sees two running, so that task waits until a finished event with
        // state 4 frees a slot.
        if (!pendingUploads.isEmpty() && runningUploads.size() < MAX_UPLOAD_SLOTS) {
            DingdongFileAttachmentUploadTask uploadTask = pendingUploads.remove(0);
            runningUploads.put(uploadTask.getTaskId(), uploadTask);
            //将上传任务添加到>>线程池排队
            DingdongHelper.submitTask(uploadTask);
        }
    }

    //调度下载任务
    private void scheduleDownloads() {
        // Same rule for downloads: one pending task is started per call, taken from the head of
        // the list, while fewer than two are running.
        if (!pendingDownloads.isEmpty() && runningDownloads.size() < MAX_DOWNLOAD_SLOTS) {
            DingdongFileAttachmentDownloadTask downloadTask = pendingDownloads.remove(0);
            runningDownloads.put(downloadTask.getTaskId(), downloadTask);
            //将下载任务添加到>>线程池排队
            DingdongHelper.submitTask(downloadTask);
        }
    }
}
