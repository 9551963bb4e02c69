/*
 * Keeps a SQLite table of download records behind one shared instance and links it to the
 * attachment and FTN file managers. Most methods ask the shared DownloadInfoSQLiteHelper for a
 * readable or writable database and pass one query or update to it. Removing a download whose
 * status is 4, or moving one whose file exists, first sets offline type 2 on its row. It then
 * rewrites or resets the path held by FtnManager (download type 2) or QMAttachManager (other
 * types). Finally it deletes or renames the file on a background thread and deletes the row only
 * when that file operation succeeds.
 */
package com.tencent.qqmail.download;

import android.content.Context;
import android.database.Cursor;

import com.tencent.moai.downloader.file.DownloadFileUtil;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.attachment.QMAttachManager;
import com.tencent.qqmail.download.cursor.DownloadInfoCursor;
import com.tencent.qqmail.download.model.DownloadInfo;
import com.tencent.qqmail.ftn.FtnManager;
import com.tencent.qqmail.trd.guava.Lists;
import com.tencent.qqmail.utilities.fileextention.FileUtil;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.stringextention.StringExtention;
import com.tencent.qqmail.utilities.thread.Threads;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class DownloadInfoManager {
    private static final String TAG = "DownloadInfoManager";

    /**
     * One helper is shared by all calls, and every operation requests its database from it.
     */
    private DownloadInfoSQLiteHelper sqliteHelper;

    private DownloadInfoManager(Context context) {
        sqliteHelper = new DownloadInfoSQLiteHelper(context);
    }

    /**
     * The instance is built when InstanceHolder is first initialized, which the JVM does once and
     * thread-safely on the first call here.
     */
    public static DownloadInfoManager getInstance() {
        return InstanceHolder.instance;
    }

    public DownloadInfoCursor getCursor() {
        return new DownloadInfoCursor(sqliteHelper);
    }

    /**
     * Returns a cursor over every row; the caller must close it, as cleanInvalidDownloads does.
     */
    public Cursor getReadCursor() {
        return sqliteHelper.queryAllCursor(sqliteHelper.getReadableDatabase());
    }

    /**
     * Scans every row, collects the ids of status-4 rows whose file no longer exists, and deletes
     * those rows only after the cursor is closed.
     */
    public void cleanInvalidDownloads() {
        Cursor cursor = getReadCursor();
        ArrayList<Integer> downloadIds = Lists.newArrayList();
        // Scratch array passed to parseCursor for every row; all 100 slots start at
        // Integer.MIN_VALUE and the same array is reused across rows.
        int[] index = new int[100];
        Arrays.fill(index, Integer.MIN_VALUE);
        while (cursor.moveToNext()) {
            DownloadInfo downloadInfo = DownloadInfoSQLiteHelper.parseCursor(cursor, index);
            if (downloadInfo.getStatus() == 4 && !FileUtil.isFileExist(downloadInfo.getFilePath())) {
                downloadIds.add(downloadInfo.getId());
            }
        }
        cursor.close();
        DownloadInfoManager.getInstance().deleteByIds(downloadIds);
    }

    public void insert(DownloadInfo info) {
        sqliteHelper.insert(sqliteHelper.getWritableDatabase(), info);
    }
    public void update(DownloadInfo info) {
        sqliteHelper.update(sqliteHelper.getWritableDatabase(), info);
    }
    public void delete(DownloadInfo info) {
        sqliteHelper.delete(sqliteHelper.getWritableDatabase(), info);
    }
    public void updateFilePath(long attachId, String path) {
        sqliteHelper.updateFilePath(sqliteHelper.getWritableDatabase(), attachId, path);
    }
    public void updateByFid(String fid, String fileName) {
        sqliteHelper.updateByFid(sqliteHelper.getWritableDatabase(), fid, fileName);
    }
    public void updateByAttachId(String attachId, String fileName) {
        sqliteHelper.updateByAttachId(sqliteHelper.getWritableDatabase(), attachId, fileName);
    }
    /**
     * Nothing is deleted here: the helper's updateOfflineType is called with type 2 for these
     * paths.
     */
    public void deleteByPaths(ArrayList<String> paths) {
        sqliteHelper.updateOfflineType(sqliteHelper.getWritableDatabase(), 2, paths);
    }
    public void updateInfo(DownloadInfo info) {
        sqliteHelper.updateInfo(sqliteHelper.getWritableDatabase(), info);
    }
    public void deleteById(int id) {
        sqliteHelper.deleteById(sqliteHelper.getWritableDatabase(), id);
    }
    /**
     * Makes one deleteById call per id; an empty list does nothing, and a null element throws when
     * unboxed to int.
     */
    public void deleteByIds(ArrayList<Integer> ids) {
       for(Integer id : ids) {
           deleteById(id);
       }
    }
    public void deleteByType(int type) {
        sqliteHelper.deleteByType(sqliteHelper.getWritableDatabase(), type);
    }
    /**
     * paths must be non-null because it is logged first. FtnManager.deleteFilesByPaths runs only
     * when delFromServer is true and getInstance() is non-null. The flag is also passed to
     * QMAttachManager before the download rows are removed.
     */
    public void deleteAttachments(ArrayList<String> paths, boolean delFromServer) {
        QMLog.log(4, TAG, "delete attach:" + paths.toString());
        FtnManager mgr = FtnManager.getInstance();
        if (mgr != null && delFromServer) {
            mgr.deleteFilesByPaths(paths);
        }
        QMAttachManager.getInstance().deleteAttachFiles(paths, delFromServer);
        sqliteHelper.deleteAttachments(sqliteHelper.getWritableDatabase(), paths);
    }
    public void deleteByAttachId(long attachId) {
        sqliteHelper.deleteByAttachId(sqliteHelper.getWritableDatabase(), attachId);
    }
    public DownloadInfo queryById(int id) {
        return sqliteHelper.queryById(sqliteHelper.getReadableDatabase(), id);
    }
    /**
     * A null or empty path returns null without a database query.
     */
    public DownloadInfo queryByPath(String path) {
        if (! StringExtention.isNullOrEmpty(path)) {
            return sqliteHelper.queryByPath(path, sqliteHelper.getReadableDatabase());
        }
        return null;
    }
    /**
     * Keeps only entries whose parent directory plus a separator equals getDownloadDir(), plus
     * null paths and paths without a separator, which are never checked. For example, with
     * download dir /sdcard/dl/, /sdcard/dl/a.pdf stays, while /sdcard/x/b.pdf and
     * /sdcard/dl/sub/c.pdf are dropped. A null download dir yields an empty list, and a dir
     * without a trailing separator can never match.
     */
    public ArrayList<String> getStalePaths(boolean isBothStatus) {
        ArrayList<String> paths = sqliteHelper.getFilePaths(sqliteHelper.getReadableDatabase(), isBothStatus);
        String fileSaveSize = com.tencent.qqmail.utilities.fileextention.FileUtil.getDownloadDir();
        if (fileSaveSize == null) {
            return Lists.newArrayList();
        }
        ArrayList<String> outs = Lists.newArrayList();
        for(String path : paths) {
            if (path != null && path.lastIndexOf(File.separator) != -1) {
                String prefix = new File(path).getParent() + File.separator;
                if (! prefix.equals(fileSaveSize)) {
                    outs.add(path);
                }
            }
        }
        // Removing in a second pass avoids changing paths while it is being iterated.
        for(String out : outs) {
            paths.remove(out);
        }
        return paths;
    }
    public int getTotalCount() {
        return sqliteHelper.getTotalCount(sqliteHelper.getReadableDatabase());
    }
    public int getUnfinishedCount() {
        return sqliteHelper.getUnfinishedCount(sqliteHelper.getReadableDatabase());
    }
    public void updateFtnPath(String fid, String newFid) {
        FtnManager.getInstance().updateFilePath(fid, newFid);
    }

    public void deleteFtnFile(String fid) {
        FtnManager.getInstance().resetFilePath(fid);
    }

    /**
     * path is passed as both path arguments. Callers here pass the download type as accountId, so
     * type 1 gives flag 1 and every other type gives 0.
     */
    public  void updateAttach(long attachId, int accountId, String name, String path) {
        QMAttachManager.getInstance().updateAttachPath(attachId, name, path, path, accountId == 1 ? 1 : 0);
    }

    /**
     * Clears the name and both paths with empty strings, using the same flag mapping as
     * updateAttach.
     */
    public void resetAttach(long attachId, int accountId) {
        QMAttachManager.getInstance().updateAttachPath(attachId, "", "", "", accountId == 1 ? 1 : 0);
    }

    public void deleteInfos(ArrayList<DownloadInfo> infos) {
        for (DownloadInfo downloadInfo: infos) {
            removeDownload(downloadInfo);
        }
    }

    /**
     * For status 4, the row gets offline type 2, the FTN or attachment path is reset, and the file
     * is deleted in the background; if deleteFile returns false, the row stays. Any other status
     * deletes the row at once without touching files.
     */
    public void removeDownload(final DownloadInfo info) {
        if (info.getStatus() == 4) {
            info.setOfflineType(2);
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(info.getFilePath());
            deleteByPaths(paths);

            if (info.getDownloadType() == 2) {
                deleteFtnFile(info.getFid());
            } else {
                resetAttach(info.getAttachId(), info.getDownloadType());
            }

            Threads.runInBackground(new Runnable() {
                @Override
                public void run() {
                    if (DownloadFileUtil.deleteFile(info.getFilePath())) {
                        DownloadInfoManager.this.deleteById(info.getId());
                    }
                }
            });
        } else {
            deleteById(info.getId());
        }
    }

    public void moveAll(ArrayList<DownloadInfo> infos, String dst) {
        for (DownloadInfo downloadInfo: infos) {
            moveFile(downloadInfo, dst);
        }
    }

    /**
     * Does nothing when the file is missing. targetDir is joined to the new name directly, so it
     * must end with a separator.
     */
    public void moveFile(final DownloadInfo info, String targetDir) {
        //本地文件存在时, 移动到新目录.
        final File file = new File(info.getFilePath());
        if (file.exists()) {
            String newName = FileUtil.getUniqueFileName(targetDir, info.getFileName());
            final String newPath = targetDir + newName;
            final String oldPath = info.getFilePath();
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(info.getFilePath());
            // The old row is marked offline and info now holds newPath, so the FTN or attachment
            // record below points to the new location before the file moves.
            deleteByPaths(paths);
            info.setFilePath(newPath);
            //更新在附件,网盘中的路径
            if (info.getDownloadType() == 2) {
                updateFtnPath(info.getFid(), info.getFilePath());
            } else {
                updateAttach(info.getAttachId(), info.getDownloadType(), info.getDisplayName(), info.getFilePath());
            }
            Threads.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // A successful rename deletes the download row by id. A failed rename restores
                    // oldPath in the FTN or attachment record, while the row keeps offline type 2
                    // and info keeps newPath.
                    if (file.renameTo(new File(newPath))) {
                        DownloadInfoManager.this.deleteById(info.getId());
                    } else if (info.getDownloadType() == 2) {
                        updateFtnPath(info.getFid(), oldPath);
                    } else {
                        updateAttach(info.getAttachId(), info.getDownloadType(), info.getDisplayName(), oldPath);
                    }
                }
            });
        }
    }

    /**
     * Holds the only instance, built with the application context from
     * QMApplicationContext.sharedInstance().
     */
    static class InstanceHolder {
        private static DownloadInfoManager instance = new DownloadInfoManager(QMApplicationContext.sharedInstance());

        private InstanceHolder() {}
    }
}
