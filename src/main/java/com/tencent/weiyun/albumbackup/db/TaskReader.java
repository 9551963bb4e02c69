/*
 * Reads one backup task row from tbl_album_backup by its _id and copies selected columns into a
 * Task, under the same AlbumBackupDbHelper.class lock the writers use.
 */
package com.tencent.weiyun.albumbackup.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TaskReader
{
    private Context mContext;
    
    public TaskReader(Context context)
    {
        this.mContext = context;
    }
    
    /**
     * Builds the filter from the id, so taskId 42 gives "_id = 42". Returns null when no row
     * matches or no database is returned.
     */
    public Task getTaskById(long taskId)
    {
        return queryTask("_id = " + taskId);
    }
    
    /**
     * Only the first row in ascending _id order is read, so a filter matching several rows yields
     * the one with the lowest id.
     */
    private Task queryTask(String where)
    {
        synchronized (AlbumBackupDbHelper.class)
        {
            SQLiteDatabase db = AlbumBackupDbHelper.getInstance(this.mContext).getReadableDatabase();
            
            if (db == null)
            {
                return null;
            }
            Task task = null;
            Cursor c = null;
            try
            {
                String sortOrder = "_id ASC";
                c = db.query("tbl_album_backup", null, where, null, null, null, sortOrder);
                if ((c != null) && c.moveToNext())
                {
                    task = new Task();
                    
                    task.id = c.getLong(c.getColumnIndex("_id"));
                    task.uin = c.getLong(c.getColumnIndex("uin"));
                    task.curSize = c.getLong(c.getColumnIndex("cur_size"));
                    task.takeTime = c.getLong(c.getColumnIndex("take_time"));
                    task.latitude = c.getDouble(c.getColumnIndex("latitude"));
                    task.longitude = c.getDouble(c.getColumnIndex("longitude"));
                    task.path = c.getString(c.getColumnIndex("path"));
                    task.parentKey = c.getString(c.getColumnIndex("parent_key"));
                    task.parentParentKey = c.getString(c.getColumnIndex("parent_parent_key"));
                }
            }
            finally
            {
                // The cursor is closed in finally so it is released even if a column read throws.
                if (c != null)
                {
                    c.close();
                }
            }
            db.close();
            
            return task;
        }
    }
}
