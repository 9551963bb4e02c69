/*
 * Queues local image paths and uploads them ahead of time through one process-wide singleton, one
 * request at a time. updateTask compares the caller's current selection with the previous one,
 * adds and removes queue entries, and nudges the pipeline. preUpload builds a
 * QZoneUploadPicRequest and hands it to QZoneBusinessLooper. Each entry's listener records its own
 * result and calls nextPreUpload, which starts the entry after mRunningModel, so list order is
 * upload order. finish stops the queue and reports the kept paths, and reset clears the stop flag
 * so the manager can be reused.
 */
package com.syteria.publish.business;

import android.text.TextUtils;

import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.network.uploader.BatchIDGenerator;
import com.syteria.publish.business.protocol.QZoneUploadPicRequest;
import com.syteria.publish.task.IUploadQueueListener;
import com.syteria.util.QZLog;
import com.syteria.util.Singleton;
import com.tencent.upload.uinterface.data.ImageUploadResult;

import common.config.service.QzoneConfig;

import cooperation.qzone.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

public class QzonePreUploadManager {
    /**
     * Task type tag given to every QZoneTask this class creates.
     */
    private static final int TASK_TYPE_PRE_UPLOAD_PIC = 15;
    public static final String TAG = "PublishQueue";
    /**
     * Lazily creates the one shared manager; getInstance passes null because create ignores its
     * parameter.
     */
    private static final Singleton<QzonePreUploadManager, Void> sSingleton = new Singleton<QzonePreUploadManager, Void>() {
        @Override
        protected QzonePreUploadManager create(Void params) {
            return new QzonePreUploadManager();
        }
    };
    /**
     * Queue in insertion order; position decides upload order because nextPreUpload always
     * advances to the entry after mRunningModel.
     */
    private ArrayList<PreUploadModel> mPreUploadList = new ArrayList<PreUploadModel>();

    /**
     * Cursor for the pipeline: the last model handed to preUpload. It stays set after that upload
     * succeeds or fails, and only remove, clearAllTask and reset clear it.
     */
    private volatile PreUploadModel mRunningModel;
    /**
     * These three values from setUploadParams are copied into each new request; requests already
     * running keep the values they were built with.
     */
    private int mTarget;
    private int mQuality;
    private int uploadEntrance;

    /**
     * Once true, adds, starts and parameter changes are ignored until reset clears it.
     */
    private volatile boolean mStop = false;
    /**
     * Counts uploads started since the last clear or reset, not uploads in flight, so a cap of 3
     * allows three starts in total.
     */
    private volatile int mPreUploadCurrentCount = 0;
    /**
     * Full path list from the previous updateTask call, remote URLs included, used for the next
     * comparison.
     */
    protected ArrayList<String> mLastSelectedImageList = new ArrayList<String>();

    public static QzonePreUploadManager getInstance() {
        return sSingleton.get(null);
    }

    /**
     * 获取预上传的最大数
     */
    private int getPreUploadMaxCount() {
        // Network types other than the three below keep this fallback of 3.
        int result = 3;
        int type = NetworkState.getNetworkType();
        switch (type) {
            case 1:// wifi
                try {
                    // A config value that is not an integer falls back to the same default the
                    // lookup uses.
                    result = Integer.parseInt(QzoneConfig.getInstance().getConfig("PhotoUpload", "PreloadCountWifi",
                            "100"));
                } catch (NumberFormatException e) {
                    result = Integer.parseInt("100");
                }
                break;
            case 2:// 3g
                try {
                    result = Integer.parseInt(QzoneConfig.getInstance().getConfig("PhotoUpload", "PreloadCount3G", "3"));
                } catch (NumberFormatException e) {
                    result = Integer.parseInt("3");
                }
                break;
            case 3:// 2g
                try {
                    result = Integer.parseInt(QzoneConfig.getInstance().getConfig("PhotoUpload", "PreloadCount2G", "3"));
                } catch (NumberFormatException e) {
                    result = Integer.parseInt("3");
                }
                break;
            default:
                break;
        }

        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "pre upload max count." + result);
        }
        return result;
    }

    public void updateTask(ArrayList<String> paths) {
        ArrayList<String> addPathList = new ArrayList<String>();
        ArrayList<String> removePathList = new ArrayList<String>();
        for (String path : paths) {
            // Only non-empty local paths that were absent from the previous selection get queued.
            if (TextUtils.isEmpty(path)
                    || path.startsWith("http://")
                    || path.startsWith("https://")
                    || mLastSelectedImageList.contains(path))
                continue;
            addPathList.add(path);
        }
        for (String path : mLastSelectedImageList) {
            // Dropped paths that were never queued, such as URLs, are harmless because findModel
            // returns null and remove ignores it.
            if (!paths.contains(path)) {
                removePathList.add(path);
            }
        }
        mLastSelectedImageList.clear();
        mLastSelectedImageList.addAll(paths);
        // An unchanged selection does nothing, so repeating the same list restarts no upload.
        if (addPathList.size() > 0 || removePathList.size() > 0) {
            addTask(addPathList);
            removeTask(removePathList);
            // Removal can clear mRunningModel, in which case this call restarts the pipeline from
            // the head of the queue.
            nextPreUpload();
        }
    }

    /**
     * 添加任务列表
     */
    public void addTask(List<String> list) {
        if (mStop)
            return;
        for (String imgInfo : list) {
            addTask(imgInfo);
        }
    }

    /**
     * 添加任务
     */
    public void addTask(String filePath) {
        if (mStop)
            return;
        if (QZLog.isColorLevel()) {
            QZLog.i(TAG, 2, "addTask " + filePath);
        }

        // The path must be non-null because the model hashes it; duplicates are not checked here,
        // so the same path can be queued twice.
        mPreUploadList.add(new PreUploadModel(filePath));
        // Each add tries to start work; if an upload is already running, preUpload returns at its
        // guard.
        startPreUpload();
    }

    /**
     * 清空所有任务
     */
    public void clearAllTask() {
        mRunningModel = null;
        // Zeroing the counter lifts the started-uploads cap; remove then cancels each entry's
        // request.
        mPreUploadCurrentCount = 0;
        int size = mPreUploadList.size();

        // remove() shrinks the list, so always take the first element
        for (int i = 0; i < size; i++) {
            PreUploadModel model = mPreUploadList.get(0);
            remove(model);
        }
    }

    /**
     * 外部调用，立即停止，不再接受新任务
     */
    public void stop() {
        // A second call returns without touching the queue.
        if (mStop)
            return;
        mStop = true;
        clearAllTask();
    }

    /**
     * 重置运行状态
     */
    public void reset() {
        int count = mPreUploadList.size();
        for (int i = 0; i < count; i++) {
            PreUploadModel model = mPreUploadList.get(0);
            if (model != mRunningModel)
                remove(model);
            else
                // 正在运行的任务不取消，只从列表中移除
                mPreUploadList.remove(model);
        }

        // The uncancelled request keeps its listener, so its completion still calls nextPreUpload;
        // with the cursor null by then, that starts whatever heads the queue.
        mRunningModel = null;
        mPreUploadCurrentCount = 0;
        // Re-enables adds, starts and setUploadParams after stop or finish.
        mStop = false;
    }

    /**
     * 外部调用，结束任务
     *
     * @return 已预上传的路径，没有正在运行的任务时返回null
     */
    public String[] finish() {
        if (mStop) {
            return null;
        }

        // Setting the flag first stops listener callbacks from starting another upload while the
        // list is trimmed below.
        mStop = true;

        String[] files = null;

        if (mRunningModel != null) {
            int index = mPreUploadList.indexOf(mRunningModel);
            if (index != -1) {
                // 删除正在运行任务之后的任务，以及之前失败的任务
                for (int i = mPreUploadList.size() - 1; i > index; i--) {
                    PreUploadModel model = mPreUploadList.get(i);
                    remove(model);
                }

                // Both loops walk downward so removals never shift an index not yet visited.
                // Example: [a success, b fail, c running, d, e] with index 2 removes e and d, then
                // b, and returns [a, c].
                for (int i = index - 1; i >= 0; i--) {
                    PreUploadModel model = mPreUploadList.get(i);
                    if (model.preUploadState == PreUploadModel.PRE_UPLOAD_STATE_FAIL) {
                        remove(model);
                    }
                }
            }

            // If the cursor is not in the list (index -1), nothing is trimmed and every queued
            // path is returned.
            int size = mPreUploadList.size();
            files = new String[size];

            for (int i = 0; i < size; i++) {
                PreUploadModel model = mPreUploadList.get(i);
                files[i] = model.imgInfo;
            }
            if (QZLog.isColorLevel()) {
                String text = "[";
                for (int i = 0; i < files.length; i++) {
                    text += files[i];
                    text += ",";
                }
                text += "]";
                QZLog.d(TAG, 2, "finish. pre uploaded paths : " + text);
            }
        }

        return files;
    }

    /**
     * 获取正在运行的请求
     */
    public QZoneUploadPicRequest getRunningRequest() {
        // After an upload finishes this still returns that request, since the cursor is kept until
        // removed or reset.
        if (mRunningModel != null)
            return mRunningModel.uploadRequest;
        return null;
    }

    /**
     * 删除任务
     */
    public void removeTask(String filePath) {
        if (filePath == null)
            return;

        if (QZLog.isColorLevel()) {
            QZLog.i(TAG, 2, "removeTask " + filePath);
        }

        // Lookup is by the path's hashCode; an unmatched path gives null, which remove ignores.
        PreUploadModel existModel = findModel(filePath);
        remove(existModel);
    }

    /**
     * 删除任务列表
     *
     * @param list 要删除的文件
     */
    public void removeTask(List<String> list) {
        if (list == null)
            return;
        for (String filePath : list) {
            removeTask(filePath);
        }
    }

    private void remove(PreUploadModel model) {
        if (model == null)
            return;

        if (model != null) {
            // Any attached request is cancelled whatever its state, successful ones included.
            if (model.uploadRequest != null)
                model.uploadRequest.cancel();
            // Clearing the cursor makes the next start pick the queue head.
            if (mRunningModel != null && mRunningModel.id == model.id)
                mRunningModel = null;

            mPreUploadList.remove(model);
        }
    }

    /**
     * 重新预上传所有的任务
     */
    public void rePreUpload() {
        if (mStop)
            return;
        // Paths are copied before clearAllTask empties the list, then re-added in the same order,
        // so every request is cancelled and uploading restarts from the head with a fresh cap.
        ArrayList<String> list = new ArrayList<String>(mPreUploadList.size());
        for (PreUploadModel model : mPreUploadList) {
            list.add(model.imgInfo);
        }
        clearAllTask();
        addTask(list);
    }

    /**
     * 根据文件找到其模型
     *
     * @param filepath 要找到的文件
     * @return {@link PreUploadModel}
     */
    public PreUploadModel findModel(String filepath) {
        // Matches on hashCode ids rather than string equality and returns the first hit; a null
        // path throws here.
        int id = filepath.hashCode();
        int size = mPreUploadList.size();

        for (int i = 0; i < size; i++) {
            PreUploadModel model = mPreUploadList.get(i);
            if (model.id == id) {
                return model;
            }
        }
        return null;
    }

    /**
     * 设置上传参数
     */
    public void setUploadParams(int target, int quality, int uploadEntrance) {
        if (mStop)
            return;

        this.mTarget = target;
        this.mQuality = quality;
        this.uploadEntrance = uploadEntrance;
    }

    /**
     * 判断能不能预上传，不允许预上传的条件： 已停止 网络不可用 质量原图 不满足预上传条件 预上传数量达到上限
     *
     * @return true：允许预上传，false：不允许
     */
    public boolean checkCanPreUpload() {
        if (mStop)
            return false;

        if (!NetworkState.isNetSupport()) {
            return false;
        }

        if (mQuality == 3) {// 质量
            if (QZLog.isColorLevel()) {
                QZLog.d(TAG, 2, "preupload. quality == original");
            }
            return false;
        }

        if (!hasPreuploadFlag()) {// 网络
            return false;
        }

        // The cap is recomputed from config and the current network on every call, so a network
        // change can raise or lower it mid-queue.
        return mPreUploadCurrentCount < getPreUploadMaxCount();
    }

    private void startPreUpload() {
        if (mStop)
            return;
        // With no cursor the queue head starts; a finished cursor hands off to nextPreUpload; a
        // RUNNING cursor matches no branch, so nothing happens.
        if (mRunningModel == null) {
            if (mPreUploadList == null || mPreUploadList.size() <= 0)
                ;
            else
                preUpload(mPreUploadList.get(0));
        } else if (mRunningModel.preUploadState == PreUploadModel.PRE_UPLOAD_STATE_NOT_YET) {
            preUpload(mRunningModel);
        } else if (mRunningModel.preUploadState > PreUploadModel.PRE_UPLOAD_STATE_RUNNING) {
            nextPreUpload();
        }
    }

    private void nextPreUpload() {
        if (mStop)
            return;
        if (mRunningModel == null || mRunningModel.preUploadState == PreUploadModel.PRE_UPLOAD_STATE_NOT_YET)
            startPreUpload();
        else if (mRunningModel.preUploadState == PreUploadModel.PRE_UPLOAD_STATE_RUNNING)
            return;
        else {
            // Example: a cursor at index 1 of a four-entry list starts index 2; a cursor at the
            // last index starts nothing, and the pipeline waits until addTask appends an entry. A
            // cursor missing from the list gives -1, so index 0 starts.
            int currentIndex = mPreUploadList.indexOf(mRunningModel);
            if (currentIndex < mPreUploadList.size() - 1) {
                int preIndex = currentIndex + 1;
                if (preIndex >= 0) {
                    PreUploadModel toPreUploadModel = mPreUploadList.get(preIndex);
                    preUpload(toPreUploadModel);
                }
            }
        }
    }

    private void preUpload(PreUploadModel preUploadModel) {
        if (mStop)
            return;
        // 在有任务情况下，不能再进行预上传
        if (mRunningModel != null && mRunningModel.preUploadState <= PreUploadModel.PRE_UPLOAD_STATE_RUNNING)
            return;

        if (!checkCanPreUpload())
            return;

        if (TextUtils.isEmpty(preUploadModel.imgInfo))
            return;

        QZonePreUploadInfo preUploadInfo = new QZonePreUploadInfo();
        preUploadInfo.preUploadType = 1;
        QZoneUploadPicRequest uploadRequest = new QZoneUploadPicRequest(0, mTarget, null, preUploadModel.imgInfo, 0, null, null, mQuality,
                1, 0, BatchIDGenerator.generateBatchID(), false, null, 0, null, uploadEntrance, preUploadInfo, null,
                "", null, null, false);
        // The listener is attached before the task runs, so every callback reaches this model.
        uploadRequest.setUploadQueueListener(preUploadModel.listener);
        QZoneTask rt = new QZoneTask(uploadRequest, null, null, TASK_TYPE_PRE_UPLOAD_PIC);
        QZoneBusinessLooper.getInstance().runTask(rt);

        // The model becomes the cursor and counts toward the cap only after submission; an early
        // return above leaves both untouched and the pipeline idle until the next add, update or
        // callback.
        preUploadModel.uploadRequest = uploadRequest;
        preUploadModel.preUploadState = PreUploadModel.PRE_UPLOAD_STATE_RUNNING;
        mRunningModel = preUploadModel;
        mPreUploadCurrentCount++;
        if (QZLog.isColorLevel())
            QZLog.d(TAG, 2, "pre uploading. count : " + mPreUploadCurrentCount);
    }

    /**
     * Inner (non-static) class, so its listener can call the manager's nextPreUpload directly.
     * State values are ordered: the checks against RUNNING treat SUCCESS and FAIL together as
     * finished.
     */
    class PreUploadModel {
        static final int PRE_UPLOAD_STATE_NOT_YET = 0;
        static final int PRE_UPLOAD_STATE_RUNNING = 1;
        static final int PRE_UPLOAD_STATE_SUCCESS = 2;
        static final int PRE_UPLOAD_STATE_FAIL = 3;

        QZoneUploadPicRequest uploadRequest;
        int preUploadState = 0;
        int id;
        String imgInfo;

        public PreUploadModel(String imgInfo) {
            this.imgInfo = imgInfo;
            // id is the path's hashCode, so a null path throws here.
            id = imgInfo.hashCode();
        }

        IUploadQueueListener listener = new IUploadQueueListener() {
            @Override
            public void onUploadError(int errorCode, String message) {
                QZLog.e(TAG, "preUploadError errorCode:" + errorCode + " errorMsg:" + message);
                // The state is set before nextPreUpload because it advances only from a finished
                // cursor.
                preUploadState = PreUploadModel.PRE_UPLOAD_STATE_FAIL;
                nextPreUpload();
            }

            @Override
            public void onUploadSucceed(Object result) {
                ImageUploadResult image = (ImageUploadResult) result;
                if (QZLog.isColorLevel() && image != null) {
                    QZLog.i(TAG, 2, " preUploadSucceed " + image.imageFilePath);
                }
                preUploadState = PreUploadModel.PRE_UPLOAD_STATE_SUCCESS;
                nextPreUpload();
            }

            @Override
            public void onUpdateDataSize(long current, long total) {
                // Progress alone never advances the queue: current >= total marks SUCCESS, and a
                // total of 0 does so at once, but the next start waits for onUploadSucceed,
                // onUploadError or another startPreUpload.
                preUploadState = PreUploadModel.PRE_UPLOAD_STATE_RUNNING;
                if (current >= total)
                    preUploadState = PreUploadModel.PRE_UPLOAD_STATE_SUCCESS;
            }

            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public void setTime(long milliseconds) {
            }

            @Override
            public void resetTime() {
            }

            @Override
            public int getState() {
                return 0;
            }
        };
    }

    /**
     * The config is a bitmask by network: bit 0 wifi, bit 1 3G, bit 2 2G. Example: 5 (binary 101)
     * allows wifi and 2G but not 3G; the default 1 allows wifi only, and a non-integer value
     * counts as 0, disabling all.
     */
    public static final boolean hasPreuploadFlag() {
        int type = NetworkState.getNetworkType();

        int config = 0;
        try{
            config = Integer.parseInt(QzoneConfig.getInstance().getConfig("PhotoUpload", "MoodPreloadNetConfig", "1"));
        } catch (NumberFormatException e) {
            // 配置无效时按关闭处理
        }

        if (config == 0) {
            return false;
        }

        switch (type) {
            case 1:// wifi
                return (config & 1) != 0;
            case 2:// 3g
                // Shift binds tighter than &, so this tests bit 1 (value 2).
                return (config & 1 << 1) != 0;
            case 3:// 2g
                return (config & 1 << 2) != 0;
            default:
                return false;
        }
    }
}
