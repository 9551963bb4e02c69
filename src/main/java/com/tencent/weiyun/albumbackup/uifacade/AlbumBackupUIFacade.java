/*
 * Connects the backup state machine to the UI. It registers with the state owner and the
 * media-store monitor, and on each transition it attaches itself to collect or upload states as a
 * listener. It caches the success, fail, total and pending counts and rebuilds the per-album
 * gallery list. Before a transition it updates the retry and first-finish flags; after a
 * transition it copies finish results, notifies the state listeners and tells the plugin runtime
 * the new state id. Album data combines MediaStore queries with per-album task counts read from
 * the task list database.
 */
package com.tencent.weiyun.albumbackup.uifacade;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.collector.CollectItem;
import com.tencent.weiyun.albumbackup.collector.PicCollectorListener;
import com.tencent.weiyun.albumbackup.db.Task;
import com.tencent.weiyun.albumbackup.db.TaskListReader;
import com.tencent.weiyun.albumbackup.db.TaskReader;
import com.tencent.weiyun.albumbackup.monitor.MediaStoreMonitor;
import com.tencent.weiyun.albumbackup.process.AlbumBackupStateOwner;
import com.tencent.weiyun.albumbackup.process.BackupProgressListener;
import com.tencent.weiyun.albumbackup.process.StateChangeListener;
import com.tencent.weiyun.albumbackup.process.state.CollectState;
import com.tencent.weiyun.albumbackup.process.state.ExceptionState;
import com.tencent.weiyun.albumbackup.process.state.FinishState;
import com.tencent.weiyun.albumbackup.process.state.State;
import com.tencent.weiyun.albumbackup.process.state.UploadState;
import com.tencent.weiyun.albumbackup.process.state.WaitOperationState;
import com.tencent.weiyun.albumbackup.store.AlbumBackupInfo;
import com.tencent.weiyun.albumbackup.store.ResultStore;
import com.tencent.weiyun.app.WeiyunRuntime;
import com.tencent.weiyun.utils.MediaStoreHelper;
import com.tencent.weiyun.utils.MediaStoreHelper.GalleryEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 负责向外部提供进度信息等数据
 */
public class AlbumBackupUIFacade
        implements PicCollectorListener, MediaStoreMonitor.OnTaskChangeListener,
        BackupProgressListener, StateChangeListener {

    /**
     * One entry per collected album, sorted by MediaStoreHelper.sort, with imageCount holding that
     * album's task count; only refreshBuckets replaces the contents.
     */
    public final List<GalleryEntity> galleryEntities = Collections.synchronizedList(new ArrayList<GalleryEntity>());

    private final AlbumBackupPluginContext pluginContext;
    private final AlbumBackupStateOwner stateOwner;

    /**
     * The path of the task named in the latest progress callback; it keeps its previous value when
     * that task id is not found.
     */
    private String curPath;
    /**
     * The three counts are overwritten by whichever source reported last: a progress callback, the
     * finish state, onStatusChanged or refreshCounts.
     */
    private int mSuccessCount;
    private int failCount;
    private int totalCount;
    /**
     * The monitor's change count, taken when a finish state is entered or pushed through
     * onChangeCountUpdated.
     */
    private int pendingCount;
    /**
     * Starts from the stored result in the constructor, then takes each finish state's time.
     */
    private long finishTime;
    private int errCode = 0;
    /**
     * 备份完成后仍有待备份的照片时置位
     */
    private boolean hasPendingRetry = false;
    /**
     * Set by requestRestart and cleared only by run.
     */
    private boolean restartRequested = false;

    /**
     * The id of the current state, with 1 used when no state exists yet. It is set both before and
     * after a transition, so refreshBuckets, called inside onAfterStateChange, already sees the
     * new id.
     */
    private int mCurState = 1;
    /**
     * Copy-on-write, so listeners can be added or removed while onAfterStateChange iterates over
     * them.
     */
    private final CopyOnWriteArrayList<OnStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    /**
     * Only one progress listener and one data listener are held; setting another replaces the
     * previous one, and null turns the callback off.
     */
    private OnProgressListener progressListener;
    private OnDataChangeListener dataChangeListener;

    /**
     * Registers as a listener before it reads the current state, so later transitions reach this
     * object; finishTime starts from the persisted result.
     */
    public AlbumBackupUIFacade(AlbumBackupPluginContext ctx) {
        this.pluginContext = ctx;

        this.stateOwner = pluginContext.stateOwner;
        this.stateOwner.addStateListener(this);
        stateOwner.getMediaStoreMonitor().addListener(this);

        ResultStore result = new ResultStore(ctx);
        this.finishTime = result.loadResult().finishTime;

        State state = stateOwner.getCurrentState();
        mCurState = state != null ? state.getId() : 1;
    }

    public int getSuccessCount() {
        return this.mSuccessCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Sums imageCount, which refreshBuckets sets to each album's task count rather than the
     * MediaStore image count; for example, albums with 3 and 5 tasks give 8.
     */
    public int getImageCount() {
        int count = 0;
        for (GalleryEntity item : galleryEntities) {
            count += item.imageCount;
        }
        return count;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCurPath() {
        return curPath;
    }

    public int getCurState() {
        return mCurState;
    }

    public void run() {
        // Cleared before starting, so isRestartRequested reflects only requests made after this
        // run.
        restartRequested = false;
        stateOwner.run();
    }

    public void cancel() {
        stateOwner.cancel();
    }

    public void suspend() {
        stateOwner.reset();
    }

    public boolean isWorking() {
        // Working means the state owner reports itself as blocked.
        return this.stateOwner.isBlocked();
    }

    public int getPendingCount() {
        return this.pendingCount;
    }

    public boolean isRetryPending() {
        return hasPendingRetry;
    }

    public void requestRestart() {
        // Only records the request and clears the retry flag; this method starts nothing itself.
        hasPendingRetry = false;
        restartRequested = true;
    }

    public boolean isRestartRequested() {
        return restartRequested;
    }

    public void addStateListener(OnStateChangeListener listener) {
        if (listener == null)
            return;

        // Null is ignored, and a listener that is already registered (by equals) is not added
        // twice.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(OnStateChangeListener listener) {
        if (listener == null)
            return;

        stateListeners.remove(listener);
    }

    public void setProgressListener(OnProgressListener l) {
        progressListener = l;
    }

    public void setDataChangeListener(OnDataChangeListener listener) {
        dataChangeListener = listener;
    }

    @Override
    public void onBeforeStateChange(State oldState, State newState) {

        // Entering FinishState clears the first-finish flag for this uin and may set
        // hasPendingRetry; entering any other state clears hasPendingRetry.
        if (newState instanceof FinishState) {

            // 如果完成首次备份时，修改标志位。
            if (AlbumBackupInfo.getFirstFinishBackup(pluginContext.mContext, String.valueOf(pluginContext.getUin()))) {
                AlbumBackupInfo.setFirstFinishBackup(pluginContext.mContext, String.valueOf(pluginContext.getUin()), false);
            }

            FinishState finish = (FinishState) newState;
            this.pendingCount = stateOwner.getMediaStoreMonitor().getChangeCount();
            // Retry is flagged only when changes are pending, auto backup is off and the finish
            // error code is not 2. For example, 3 pending changes with error code 0 set the flag,
            // while error code 2 does not. When the test fails the flag keeps its previous value.
            if (this.pendingCount > 0 && !pluginContext.config.canAutoBackup()
                    && finish.getErrCode() != 2) {
                this.hasPendingRetry = true;
            }

        } else {
            hasPendingRetry = false;
        }

        // Hooks this facade into the new state, so collector events and upload progress arrive
        // here.
        if (newState instanceof CollectState) {
            CollectState collect = (CollectState) newState;
            collect.addCollectorListener(this);

        } else if (newState instanceof UploadState) {
            UploadState upload = (UploadState) newState;
            upload.setProgressListener(this);
        }

        mCurState = newState.getId();
    }

    @Override
    public void onAfterStateChange(State oldState, State newState) {

        // Albums are rebuilt only after entering a wait, exception or finish state.
        if (newState instanceof WaitOperationState
                || newState instanceof ExceptionState
                || newState instanceof FinishState) {
            refreshBuckets();
        }

        if (newState instanceof FinishState) {
            FinishState finish = (FinishState) newState;
            failCount = finish.getFailCount();
            mSuccessCount = finish.getSuccessCount();
            // The total is recomputed as success plus fail; for example, 7 successes and 2
            // failures give 9.
            totalCount = mSuccessCount + failCount;
            finishTime = finish.getFinishTime();
            errCode = finish.getErrCode();
        }

        mCurState = newState.getId();
        if (stateListeners.size() > 0) {
            for (OnStateChangeListener listener : stateListeners) {
                if (listener == null)
                    continue;

                // A null old state is reported as id 1, the same default used for mCurState.
                listener.onStateChanged(oldState == null ? 1 : oldState.getId(),
                        newState.getId());
            }
        }
        // The cast requires the plugin runtime to be a WeiyunRuntime; the runtime is told the new
        // state id on every transition.
        WeiyunRuntime r = (WeiyunRuntime) PluginRuntime.getRuntime();
        r.setAlbumBackupState(newState.getId());

        // In states 7 and 3 the runtime receives an event only when the state owner is not
        // blocked.
        if ((mCurState == 7) || (mCurState == 3)) {
            if (!isWorking()) {
                r.notifyAlbumBackupEvent(true, 0);
            }
        }
    }

    @Override
    public void onProgressUpdated(long taskId, int successCount, int failCount, int totalCount) {
        // Opens a new TaskReader on each callback to turn the task id into a path.
        TaskReader reader = new TaskReader(pluginContext.mContext);
        Task task = reader.getTaskById(taskId);
        if (task != null) {
            curPath = task.path;
        }

        // The listener is called before the fields are updated, so getters called during
        // onProgress still return the previous counts.
        if (progressListener != null) {
            progressListener.onProgress(curPath, successCount, failCount, totalCount);
        }

        this.failCount = failCount;
        this.mSuccessCount = successCount;
        this.totalCount = totalCount;
    }

    @Override
    public void onSegmentDone(long taskId, int successCount, int failCount, int totalCount) {
        // Follows the same sequence as onProgressUpdated, but reports through onProgressDone.
        TaskReader reader = new TaskReader(pluginContext.mContext);
        Task task = reader.getTaskById(taskId);
        if (task != null) {
            curPath = task.path;
        }

        if (progressListener != null) {
            progressListener.onProgressDone(curPath, successCount, failCount, totalCount);
        }

        mSuccessCount = successCount;
        this.failCount = failCount;
        this.totalCount = totalCount;
    }

    @Override
    public void onItemCollected(CollectItem item) {

    }

    public void onStatusChanged(int oldStatus, int newStatus) {
        // Rebuilds the album list, takes the total from the task database and zeroes success and
        // fail.
        refreshBuckets();
        totalCount = queryTaskCount();
        mSuccessCount = 0;
        failCount = 0;
    }

    @Override
    public void onCollectCompleted(int count, int resultCode) {
        // Ignores count and resultCode; it rebuilds the album list and then notifies the data
        // listener.
        refreshBuckets();
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(this);
        }
    }

    @Override
    public void onCollectStarted() {

    }

    public void onChangeCountUpdated(int count) {
        pendingCount = count;
    }

    @Override
    public void onTaskChanged() {
        // Unlike onStatusChanged, this reloads total, fail and success from the task database
        // instead of zeroing them.
        refreshBuckets();
        refreshCounts();
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(this);
        }
    }

    /**
     * 刷新备份任务，生成{@link GalleryEntity}列表
     */
    private void refreshBuckets() {
        // Nothing is rebuilt while the current state id is 4, so galleryEntities keeps its earlier
        // contents.
        if (mCurState == 4) {
            return;
        }

        // For each collected album, the MediaStore query drops albums with no rows or a missing
        // cover file; the rest are sorted and then filtered by task count.
        List<GalleryEntity> newBuckets = new ArrayList<>();
        List<String> bucketIds = pluginContext.config.getCollectedAlbums();
        // One reader over all collected albums supplies every per-album task count below.
        TaskListReader reader = new TaskListReader(pluginContext, bucketIds);

        for (String bid : bucketIds) {
            GalleryEntity bucket = queryBucketEntity(bid);
            if (bucket == null)
                continue;

            newBuckets.add(bucket);
        }

        // The list is sorted before filtering, and removal through the iterator keeps that order.
        MediaStoreHelper.sort(newBuckets);

        // Replaces each MediaStore count with the album's task count and drops albums with no
        // tasks; for example, A with 10 images and 4 tasks stays with imageCount 4, while B with 6
        // images and 0 tasks is removed.
        Iterator<GalleryEntity> iter = newBuckets.iterator();
        while (iter.hasNext()) {
            GalleryEntity cover = iter.next();
            int count = reader.getBucketTaskCount(cover.bucketId);
            if (count == 0) {
                iter.remove();
            } else {
                cover.imageCount = count;
            }
        }

        galleryEntities.clear();
        galleryEntities.addAll(newBuckets);
    }

    private void refreshCounts() {
        List<String> bucketIds = pluginContext.config.getCollectedAlbums();
        TaskListReader reader = new TaskListReader(pluginContext, bucketIds);

        // The three counts come from separate reads on one reader: loadCurStateFour feeds
        // failCount and loadCurStateFive feeds mSuccessCount.
        totalCount = reader.countTasks();
        failCount = reader.loadCurStateFour();
        mSuccessCount = reader.loadCurStateFive();
    }

    /**
     * 获取一个Bucket的相关信息
     *
     * @param bucketId bucket的id
     * @return bucket信息，查询不到或封面文件不存在时返回null
     */
    public GalleryEntity queryBucketEntity(String bucketId) {

        // Collapses one album's MediaStore rows into a single row that holds its name, a cover
        // path and id, and COUNT(*).
        Cursor cursor = null;
        final String[] projection = new String[]{
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                "COUNT(*) AS _COUNT",
                MediaStore.Images.Media._ID
        };

        try {
            // The stray ')' and '(' depend on the selection being wrapped in parentheses, which
            // lets GROUP BY be appended so the album's rows collapse into one.
            String selection = MediaStore.Images.Media.BUCKET_ID + " = ? )"
                    + " GROUP BY (" + MediaStore.Images.Media.BUCKET_ID;
            String sortOrder = "_COUNT DESC";
            String[] selectionArgs = new String[]{
                    bucketId
            };

            cursor = pluginContext.mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, sortOrder);
            if (cursor == null) {
                return null;
            }

            // With one bucket id there is at most one group, so only the first row is read.
            if (!cursor.moveToNext()) {
                return null;
            }

            GalleryEntity bucket = new GalleryEntity();
            bucket.bucketId = cursor.getString(0);
            bucket.bucketName = cursor.getString(1);
            bucket.imagePath = cursor.getString(2);
            // This is the MediaStore image count; refreshBuckets later overwrites it with the task
            // count.
            bucket.imageCount = cursor.getInt(3);
            bucket.imageId = cursor.getLong(4);

            // The album is reported as absent when the cover file from its grouped row is missing,
            // even if other images in it exist.
            File f = new File(bucket.imagePath);
            if (!f.exists()) {
                return null;
            }

            return bucket;

        } finally {
            // Runs on every exit, including the early null returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    private int queryTaskCount() {
        List<String> ids = pluginContext.config.getCollectedAlbums();
        TaskListReader reader = new TaskListReader(pluginContext, ids);

        return reader.countTasks();
    }

    /**
     * Counts every external image row; it returns 0 when there is no cursor or no row, and query
     * errors are not caught here.
     */
    public int countAllImages() {
        Cursor cursor = null;
        final String[] projection = new String[]{
                "COUNT(*)"
        };

        try {

            cursor = pluginContext.mContext.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, null);
            if (cursor == null)
                return 0;

            if (!cursor.moveToNext())
                return 0;

            return cursor.getInt(0);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts images in the collected albums whose date_added is at least mimDate, which must use
     * the same unit as MediaStore's date_added (seconds). It filters by scanning rows, not in SQL,
     * and returns 0 without querying when no album is collected.
     */
    public int countImagesSince(long mimDate) {
        // Copies the album list so the IN clause and the args array are built from one snapshot in
        // the same order.
        List<String> bucketIds = new ArrayList<>(pluginContext.config.getCollectedAlbums());

        int count = 0;

        if (bucketIds.size() <= 0)
            return count;

        StringBuilder builder = new StringBuilder();
        builder.append(MediaStore.Images.Media.DATA)
                .append(" IS NOT NULL AND ")
                .append(TaskListReader.bucketInClause(MediaStore.Images.Media.BUCKET_ID, bucketIds));
        String where = builder.toString();
        String[] args = bucketIds.toArray(new String[bucketIds.size()]);
        Cursor cursor = null;

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] mediaColumns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_ADDED
        };
        try {

            cursor = pluginContext.mContext.getContentResolver().query(uri, mediaColumns, where, args, "date_added" + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CollectItem item = new CollectItem();
                    item.id = cursor.getLong(0);
                    item.addedTime = cursor.getLong(1);

                    // For example, rows added at 300, 200 and 100 with mimDate 200 give a count of
                    // 2.
                    if (item.addedTime >= mimDate) {
                        ++count;
                    }
                }
            }
        } catch (Throwable e) {
            // 查询出错时返回已统计的数量
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }
}
