/*
 * Changes single rows of tbl_album_backup by _id: deleting a task, or writing hashes, status,
 * parent keys with file id, current size or the second_upload flag. Each update method only fills
 * ContentValues and hands them to updateRow, which does the locked open, update and close.
 */
package com.tencent.weiyun.albumbackup.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TaskWriter
{
    private Context mContext;
    
    public TaskWriter(Context context)
    {
        this.mContext = context;
    }
    
    /**
     * Removes the row with this id; nothing happens if no row has it.
     */
    public void deleteTask(long taskId)
    {
        synchronized (AlbumBackupDbHelper.class)
        {
            SQLiteDatabase db = AlbumBackupDbHelper.getInstance(this.mContext).getWritableDatabase();
            
            if (db == null)
            {
                return;
            }
            String where = "_id" + " = " + taskId;
            
            db.delete("tbl_album_backup", where, null);
            
            db.close();
        }
    }
    
    /**
     * Stores both hash strings in one update so they are always written together.
     */
    public int updateHashes(long taskId, String md5, String sha)
    {
        ContentValues values = new ContentValues(2);
        values.put("md5", md5);
        values.put("sha", sha);
        
        return updateRow(taskId, values);
    }
    
    public int updateStatus(long taskId, int status)
    {
        ContentValues values = new ContentValues(1);
        values.put("status", Integer.valueOf(status));
        
        return updateRow(taskId, values);
    }
    
    public int updateParentKeys(long taskId, String parentKey, String parentParentKey,
        String fileId)
    {
        ContentValues values = new ContentValues(2);
        values.put("parent_key", parentKey);
        values.put("parent_parent_key", parentParentKey);
        values.put("file_id", fileId);
        
        return updateRow(taskId, values);
    }
    
    public int updateCurSize(long taskId, long curSize)
    {
        ContentValues values = new ContentValues(1);
        values.put("cur_size", Long.valueOf(curSize));
        
        return updateRow(taskId, values);
    }
    
    /**
     * Sets second_upload to 1; no method here clears it again.
     */
    public int markSecondUpload(long taskId)
    {
        ContentValues values = new ContentValues(1);
        values.put("second_upload", Integer.valueOf(1));
        
        return updateRow(taskId, values);
    }
    
    /**
     * Returns the number of rows changed: 1 when the id exists, and 0 when it does not or when no
     * database is returned. Holding the AlbumBackupDbHelper.class lock keeps this
     * open-update-close sequence from overlapping the other readers and writers that close the
     * same database.
     */
    private int updateRow(long taskId, ContentValues values)
    {
        synchronized (AlbumBackupDbHelper.class)
        {
            SQLiteDatabase db = AlbumBackupDbHelper.getInstance(this.mContext).getWritableDatabase();
            
            if (db == null)
            {
                return 0;
            }
            String where = "_id" + " = " + taskId;
            
            int rows = db.update("tbl_album_backup", values, where, null);
            
            db.close();
            
            return rows;
        }
    }
}
