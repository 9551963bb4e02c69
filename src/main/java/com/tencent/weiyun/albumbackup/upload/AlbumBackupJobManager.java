/*
 * Turns queued backup task ids into upload jobs, one at a time. enqueueTask wraps a task id in a
 * TinyContext. createJob receives such a context, loads the task row, fills an
 * AlbumUploadJobContext from the row and the file on disk, and wraps it in an
 * AlbumBackupUploadJob. A single JobStateListener, shared by every job built here, writes results
 * back to the task table: the computed hashes in state 4 and the second-upload mark in state 5.
 */
package com.tencent.weiyun.albumbackup.upload;

import android.content.Context;

import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.Task;
import com.tencent.weiyun.albumbackup.db.TaskReader;
import com.tencent.weiyun.albumbackup.db.TaskWriter;
import com.tencent.weiyun.albumbackup.upload.schedule.JobQueue;
import com.velnelia.sdk.job.BaseUploadJob;
import com.velnelia.sdk.job.Job;
import com.velnelia.sdk.job.UploadJobContext;
import com.velnelia.sdk.job.schedule.JobManager;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * AlbumBackupUpload中的JobQueue，根据数据库中的任务构造AlbumBackupUploadJob，
 * 并在任务完成后更新任务记录
 *
 */
public class AlbumBackupJobManager extends JobQueue<JobQueue.TinyContext>
{
    private final static String TAG = "AlbumBackupJobManager";
    private AlbumBackupPluginContext pluginContext;
    
    /**
     * Passed to the base queue as its concurrency limit, so photo uploads run one at a time.
     */
    private final static int MAX_CONCURRENT_JOBS = 1;               // 图片备份上传并发上传数仅为1
    private JobStateListener jobListener; 
    
    public AlbumBackupJobManager(AlbumBackupPluginContext pluginContext, JobManager jobManager, ThreadPoolExecutor tpExecutor)
    {
        super(jobManager, tpExecutor, MAX_CONCURRENT_JOBS);
        this.pluginContext = pluginContext;
        jobListener = new JobStateListener(this.pluginContext.mContext);
    }
    
    /**
     * Only the task id is queued, and the row is read later in createJob, so changes made to the
     * row before then are picked up; the return value comes straight from the base enqueue.
     */
    public boolean enqueueTask(long taskId, int nPriority)
    {
        TinyContext jobContext = new TinyContext(taskId);
        return super.enqueue(jobContext, nPriority);
    }

    @Override
    public Job createJob(TinyContext context)
    {
        long nTaskId = context.getId();
        
        Task task = (new TaskReader(this.pluginContext.mContext)).getTaskById(nTaskId);
        // Returns null when no row matches the id, so no job is built.
        if (task == null)
        {
            QLog.w(TAG, 1, "task is construct failed!");
            return null;
        }
        
        File file = new File(task.path);

        // get file Name from path
        String fileName = file.getName();
        // 创建一个JobContext，用来包含任务所需要的信息
        AlbumUploadJobContext jobContext = new AlbumUploadJobContext(task.uin, nTaskId, task.path);
        jobContext.setErasable(false);
        jobContext.setCurrSize(task.picSize);
        jobContext.setUploadTag("Android AlbumBackup");
        jobContext.setModifyTime(0L);
        // The total size is read from the file now, while picSize from the row becomes the current
        // size; a missing file gives a length of 0.
        jobContext.setTotalSize(file.length());
        // md5 and sha start null while the stored values go into the task-specific fields; in
        // state 4 the listener saves the hashes the job computed back to the row.
        jobContext.setMd5(null);
        jobContext.setSha(null);
        jobContext.setFileName(fileName);
        jobContext.setTaskMd5(task.md5);
        jobContext.setTaskSha(task.sha);
        // The file id and directory keys saved by an earlier fetch are what
        // AlbumBackupContinueAddressFetcher sends when the job resumes.
        jobContext.setFileId(task.fileId);
        jobContext.setPpdirKey(task.parentParentKey);
        jobContext.setPdirKey(task.parentKey);
        
        // make a PhotoExtInfo and set it to jobContext
        AlbumUploadJobContext.PhotoExtInfo photoExtInfo = new AlbumUploadJobContext.PhotoExtInfo();
        photoExtInfo.shootType = 0;
        photoExtInfo.latitude = task.latitude;
        photoExtInfo.longitude = task.longitude;
        photoExtInfo.takeTime = task.takeTime;

        jobContext.setPhotoExtInfo(photoExtInfo);

        Job job = new AlbumBackupUploadJob(this.pluginContext, nTaskId, jobContext);
        // The same listener instance serves every job built here.
        job.setJobListener(jobListener);

        return job;
    }

    /**
     * Delegates to cancelAll on the JobManager given at construction.
     */
    public void stopAllJobs()
    {
        super.jobManager.cancelAll();
    }

    static class JobStateListener implements Job.JobListener
    {
        private final Context mContext;
        public JobStateListener(Context context) 
        {
            mContext = context;
        }      

        @Override
        public void onStateChanged(int state, Job job)
        {
            switch (state)
            {
                // Reads the hashes from the job context and saves them to the task row under the
                // job id.
                case 4:
                    // obtain the md5 and sha from job
                    UploadJobContext mtJobContext = ((BaseUploadJob)job).getJobContext();
                    saveHashes(job.getId(), mtJobContext.getMd5(), mtJobContext.getSha());
                    break;
                case 5:
                {
                    AlbumUploadJobContext albumJobContext = (AlbumUploadJobContext)((BaseUploadJob)job).getJobContext();
                    // The row is marked only when both the base second-upload flag and the
                    // server's file_backup tag are true.
                    if ( albumJobContext.isSecondUpload() )
                    {
                        if (albumJobContext.getSecondTag())
                        {
                            (new TaskWriter(mContext)).markSecondUpload(albumJobContext.getId());
                        }
                    }
                    break;
                }
            }
        }

        @Override
        public void onProgress(long current, long total, Job job)
        {
        }
        
        /**
         * Opens a new TaskWriter on each call.
         */
        private void saveHashes(long taskId, String md5, String sha)
        {
            (new TaskWriter(mContext)).updateHashes(taskId, md5, sha);
        }
    }
}
