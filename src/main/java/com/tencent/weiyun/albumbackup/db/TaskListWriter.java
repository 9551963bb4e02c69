/*
 * Runs bulk changes on the tbl_album_backup table for the current account: deleting rows whose
 * status is 5, setting every row's status to 1, flagging rows as uploading (optionally only in
 * chosen buckets), and removing rows that a task loader reports. Each method takes the lock on
 * AlbumBackupDbHelper.class, opens the shared helper's writable database and closes it when done.
 * Because of that lock, the work never overlaps another database call in these classes that locks
 * the same class. Rows are scoped by the uin from the plugin context, read at call time.
 */
package com.tencent.weiyun.albumbackup.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.taskloader.DefaultTaskLoader;
import com.tencent.weiyun.albumbackup.taskloader.OnTaskLoadListener;
import com.tencent.weiyun.albumbackup.taskloader.modifier.DeletedTaskModifier;
import com.tencent.weiyun.albumbackup.taskloader.selection.AllSelection;

import java.util.ArrayList;
import java.util.List;

public class TaskListWriter
{
    private static final String TAG = "TaskListWriter";
    
    private final Context mContext;
    
    /**
     * Optional bucket filter used only by markUploading; null or empty means every bucket of the
     * account.
     */
    private List<String> bucketIds;
    
    private AlbumBackupPluginContext pluginContext;
    
    public TaskListWriter(AlbumBackupPluginContext pluginContext, List<String> bucketIds)
    {
        this.pluginContext = pluginContext;
        this.mContext = pluginContext.mContext;
        this.bucketIds = bucketIds;
    }
    
    /**
     * Removes the account's rows whose status is 5. Unlike the other methods here, any Throwable
     * is caught and only logged, so callers never see a failure.
     */
    public void deleteSuccessTasks()
    {
        try
        {
            synchronized (AlbumBackupDbHelper.class)
            {
                SQLiteDatabase db = AlbumBackupDbHelper.getInstance(this.mContext)
                    .getWritableDatabase();
                
                if (db == null)
                {
                    return;
                }
                
                // The return value is the number of rows removed, so 3 matching rows log size = 3.
                int deleted = db.delete("tbl_album_backup", "uin = " + this.pluginContext.getUin()
                    + " AND " + "status" + " = " + 5, null);
                if (QLog.isColorLevel())
                {
                    QLog.d(TAG, 2, "AlbumBackup: deleted success tasks, size = " + deleted);
                }
                db.close();
            }
        }
        catch (Throwable e)
        {
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, "AlbumBackup: deleted success tasks, failed: " + e);
            }
        }
    }
    
    /**
     * Sets status to 1 on every row of the account, whatever its present status or bucket.
     */
    public void resetTaskStatus()
    {
        synchronized (AlbumBackupDbHelper.class)
        {
            SQLiteDatabase db = AlbumBackupDbHelper.getInstance(this.mContext).getWritableDatabase();
            if (db == null)
            {
                return;
            }
            
            String where = "uin" + " = " + this.pluginContext.getUin();
            
            ContentValues values = new ContentValues(1);
            values.put("status", Integer.valueOf(1));
            
            db.update("tbl_album_backup", values, where, null);
            
            db.close();
        }
    }
    
    /**
     * Sets uploading_flag to 1 on the account's rows, limited to bucketIds when that list has
     * entries.
     */
    public void markUploading()
    {
        synchronized (AlbumBackupDbHelper.class)
        {
            SQLiteDatabase db = AlbumBackupDbHelper.getInstance(this.mContext).getWritableDatabase();
            if (db == null)
            {
                return;
            }
            
            String where = "uin" + " = " + this.pluginContext.getUin();
            String[] whereArgs = null;
            // The bucket condition text and its argument array are both built from bucketIds, so
            // they refer to the same ids.
            if ((this.bucketIds != null) && (this.bucketIds.size() > 0))
            {
                where = where + " AND "
                    + TaskListReader.bucketInClause("bucket_id", this.bucketIds);
                whereArgs = TaskListReader.toStringArray(this.bucketIds);
            }
            
            ContentValues values = new ContentValues(1);
            values.put("uploading_flag", Integer.valueOf(1));
            db.update("tbl_album_backup", values, where, whereArgs);
            
            db.close();
        }
    }
    
    /**
     * First collects the rows reported by a loader built with AllSelection and
     * DeletedTaskModifier, then deletes them by id in one transaction.
     */
    public void deleteDeletedTasks()
    {
        final List<TaskRecord> results = new ArrayList();
        DefaultTaskLoader loader = new DefaultTaskLoader(this.pluginContext, new AllSelection(),
            new DeletedTaskModifier());
        
        loader.loadTasks(new OnTaskLoadListener()
        {
            @Override
            public void onTotalCount(int count) {}
            
            @Override
            public void onTaskLoaded(LoadTask task)
            {
                TaskListWriter.TaskRecord record = new TaskListWriter.TaskRecord();
                record.id = task.id;
                record.path = task.path;
                
                results.add(record);
            }
            
            @Override
            public void onLoadFinished(int count) {}
        });
        // This check right after loadTasks relies on the loader having delivered its tasks by the
        // time it returns. When nothing was collected, the database is never opened.
        if (results.size() <= 0)
        {
            return;
        }
        if (QLog.isColorLevel())
        {
            QLog.i(TAG, 2, "AlbumBackup:Begin delete tasks, size = " + results.size());
        }
        synchronized (AlbumBackupDbHelper.class)
        {
            SQLiteDatabase db = AlbumBackupDbHelper.getInstance(this.mContext).getWritableDatabase();
            if (db == null)
            {
                return;
            }
            try
            {
                // One transaction makes the deletes all-or-nothing: if any delete throws,
                // setTransactionSuccessful is skipped and endTransaction rolls every delete back.
                db.beginTransaction();
                for (TaskRecord task : results)
                {
                    // A listed row whose status is 5 at delete time is kept, even though the
                    // loader reported it.
                    String where = "_id" + " = ?" + " AND " + "status" + " != ?";
                    String[] whereArgs = {
                        String.valueOf(task.id), String.valueOf(5) };
                    db.delete("tbl_album_backup", where, whereArgs);
                }
                db.setTransactionSuccessful();
                if (QLog.isColorLevel())
                {
                    QLog.i(TAG, 2, "AlbumBackup:Delete tasks successful");
                }
            }
            finally
            {
                db.endTransaction();
            }
            db.close();
        }
    }
    
    /**
     * Holds the id and path of one loaded task; only the id is used by the delete.
     */
    static class TaskRecord
    {
        public long id;
        public String path;
        
        private TaskRecord() {}
    }
}
