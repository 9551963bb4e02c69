/*
 * Defines the shared vocabulary for attachment transfers. It holds integer codes for file type,
 * source and task state, field-only holders for download and upload inputs and their running
 * context, and callback interfaces for progress and completion. CallbackNotifierHandler delivers
 * progress and finish events for one notifier on the main thread, either by calling it directly or
 * by queuing a message. BaseTask gives each Runnable transfer task a sequential id and leaves stop
 * and destroy to subclasses.
 */
package com.sydatra.attachment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.transfile.ServerAddr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mqq.util.WeakReference;

public final class DingdongAttachment {
    public static final int TYPE_IMAGE = 0;// 图片类型
    public static final int TYPE_VOICE = 1;// 音频类型
    public static final int TYPE_VIDEO = 2;// 视频类型
    public static final int TYPE_FILE = 3; // 文件
    public static final int TYPE_OTHER = 4;// 其它类型

    public static final int SOURCE_LOCAL = 0;        // 本地文件
    public static final int SOURCE_REMOTE = 1;        // 远处文件
    public static final int SOURCE_CACHE = 2;        // 缓存文件
    public static final int SOURCE_TEMP = 3;        // 临时文件


    /** 空闲 */
    public static final int STATE_IDLE = 0;
    /** 出错 */
    public static final int STATE_ERROR = -1;
    /** 等待 */
    public static final int STATE_WAITING = 1;
    /** 进行中 */
    public static final int STATE_RUNNING = 2;
    /** 暂停 */
    public static final int STATE_PAUSED = 3;
    /** 取消 */
    public static final int STATE_CANCELLED = 4;
    /** 成功 */
    public static final int STATE_SUCCESS = 5;
    /** 超时 */
    public static final int STATE_TIMEOUT = 6;
    /** 重试 */
    public static final int STATE_RETRY = 7;
    /** 挂起 */
    public static final int STATE_PENDING = 8;
    /** 停止 */
    public static final int STATE_STOPPED = 9;
    /** 完成 */
    public static final int STATE_DONE = 10;
    /** 失败 */
    public static final int STATE_FAILED = 11;

    /**
     * Input for one download, filled in by the caller. It has fields only and no behaviour.
     */
    public static class DownloadParams {
        // 业务ID
        public String sourceId = null;
        // 消息类型
        public int sourceType = 0;

        // 服务端下载使用
        public String uuid = null;            //服务端文件ID

        // 本地文件名
        public String name = null;
        // 文件绝对路径
        public String filePath = null;
        // 是否需要缩略图
        public boolean needThumb = false;
        // 文件大小
        public long size = 0;
        // 缩略图格式
        public String thumbFormat = "";
        // 预留参数
        public HashMap<String, Object> extras = new HashMap<>();

        // 文件SHA值
        public String fileSha = null;

        // 文件缩略图二进制
        public byte[] thumbBytes = null;

        // 下载暂存路径, 为空时直接写入文件路径（不覆盖时暂存于文件路径加.tmp）
        public String tempPath = null;
        // 是否直接覆盖文件路径
        public boolean overwrite = true;

    }

    public static class UploadParams {
        // 业务ID
        public String sourceId = null;
        // 消息类型
        public int sourceType = SOURCE_LOCAL;
        // 文件绝对路径
        public String path = null;
        // 私有参数
        public long appid = 0;
        // 预留参数
        public HashMap<String, Object> extras = new HashMap<>();
    }

    /**
     * Running state of a download. state is volatile, so a value written on a worker thread is
     * visible to readers on other threads.
     */
    public static class DownloadContext {
        // 状态
        public volatile int state = STATE_IDLE;
        // 错误码
        public int errCode = 0;
        // 文件大小
        public long size = 0;
        // 下载文件路径
        public String downloadPath = null;
        // 文件URL
        public String url = null;
        // cookie值
        public String cookie = null;
    }


    /**
     * Progress and result of an upload: the file's identity and digests, plus the file id returned
     * by the server.
     */
    public static class UploadContext {
        // 上传任务是否被取消
        public boolean cancelled = false;
        // 上传任务状态
        public volatile int state = STATE_IDLE;
        // 错误码
        public int errCode = 0;
        // 文件大小
        public long size = 0;
        // 文件最后修改时间
        public long lastModifyTime = 0;
        // 文件创建时间
        public long createTime = 0;
        // 文件上传后服务器返回的文件id
        public String uuid = null;
        // 文件名称
        public String name = null;

        // 文件路径
        public String path = null;
        // 文件URL
        public String url = null;
        // 文件md5值
        public byte[] md5 = null;
        // 文件sha值
        public byte[] sha = null;
        // 文件校验值
        public byte[] checksum = null;


        // 上传服务器地址
        protected List<ServerAddr> serverAddrs = new ArrayList<>();

    }

    /**
     * 下载回调接口
     */
    public interface DownloadCallback {

        // 下载完成
        void onDownloadFinished(int taskId, DownloadParams download, DownloadContext downloadContext);

        // 下载进度
        void onDownloadProgress(int taskId, DownloadParams download, long currentSize, long totalSize);
    }

    /**
     * 上传回调接口
     */
    public interface UploadCallback {

        // 上传完成
        void onUploadFinished(int taskId, UploadParams upload, UploadContext uploadContext);

        // 上传进度
        void onUploadProgress(int taskId, UploadParams upload, long currentSize, long totalSize);
    }


    /**
     * CallbackNotifier
     */
    public static interface CallbackNotifier {
        /**
         * Receives currentSize and totalSize exactly as they were passed to postProgress.
         */
        public void onProgress(long currentSize, long totalSize);

        public void onFinished();
    }


    /**
     * The handler is bound to the main looper, so queued events are always handled on the main
     * thread. Progress and finish share one message code, so cancelPending drops both kinds.
     */
    public static class CallbackNotifierHandler extends Handler {
        protected final int messageWhat;
        protected final boolean runImmediately;
        /**
         * The notifier is held weakly, so the handler doesn't keep it alive. Events for a notifier
         * that has been collected are dropped.
         */
        protected final WeakReference<CallbackNotifier> notifierRef;

        public CallbackNotifierHandler(int messageWhat, CallbackNotifier notifier, boolean runImmediately) {
            super(Looper.getMainLooper());

            this.messageWhat = messageWhat;
            this.runImmediately = runImmediately;
            notifierRef = new WeakReference<>(notifier);
        }

        public void cancelPending() {
            removeMessages(messageWhat);
        }

        public void postFinished() {
            // The event is queued when runImmediately is set or when the caller is off the main
            // thread. Only a main-thread call with runImmediately false is delivered
            // synchronously.
            if (runImmediately || Looper.myLooper() != Looper.getMainLooper()) {
                Message msg = obtainMessage(messageWhat);
                msg.obj = new FinishMessage();

                sendMessage(msg);
            } else {
                dispatchFinished();
            }
        }

        public void postProgress(long currentSize, long totalSize) {
            // The sizes are captured here, so a queued update reports the values from the time of
            // the call.
            ProgressMessage progress = new ProgressMessage(currentSize, totalSize);
            if (runImmediately || Looper.myLooper() != Looper.getMainLooper()) {
                Message msg = obtainMessage(messageWhat);
                msg.obj = progress;

                sendMessage(msg);
            } else {
                dispatchProgress(progress);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // A message with another code, or one that dispatchMessage can't handle, falls through
            // to the default Handler behaviour.
            if (msg.what != this.messageWhat || !dispatchMessage((TaskMessage) msg.obj)) {
                super.handleMessage(msg);
            }
        }

        private boolean dispatchMessage(TaskMessage message) {
            // A null payload or an unknown type returns false.
            if (message != null) {
                switch (message.type) {
                    case TaskMessage.TYPE_FINISH: {
                        return dispatchFinished();
                    }
                    case TaskMessage.TYPE_PROGRESS: {
                        return dispatchProgress((ProgressMessage) message);
                    }
                }
            }

            return false;
        }

        private boolean dispatchFinished() {
            CallbackNotifier notifier = notifierRef.get();
            if (notifier != null) {
                notifier.onFinished();
            }

            // Reports the message as handled even when the notifier is gone.
            return true;
        }

        private boolean dispatchProgress(ProgressMessage message) {
            CallbackNotifier notifier = notifierRef.get();
            if (notifier != null) {
                notifier.onProgress(message.currentSize, message.mTotalSize);
            }

            return true;
        }

        /**
         * Payload stored in Message.obj; its type field picks the dispatch branch.
         */
        class TaskMessage {
            public static final int TYPE_FINISH = 1;
            public static final int TYPE_PROGRESS = 2;

            public final int type;

            public TaskMessage(int type) {
                this.type = type;
            }
        }

        class ProgressMessage extends TaskMessage {
            public final long currentSize;
            public final long mTotalSize;

            public ProgressMessage(long currentSize, long totalSize) {
                super(TaskMessage.TYPE_PROGRESS);
                this.currentSize = currentSize;
                this.mTotalSize = totalSize;
            }
        }

        class FinishMessage extends TaskMessage {
            public FinishMessage() {
                super(TaskMessage.TYPE_FINISH);
            }
        }
    }

    /**
     * BaseTask
     */
    public static abstract class BaseTask implements Runnable {
        /**
         * Ids run from 1 up to Integer.MAX_VALUE - 1. After that, the seed goes back to 1.
         */
        private static final int MAX_TASK_ID = Integer.MAX_VALUE - 1;
        private static int TASK_ID_SEED = 0;

        private final int taskId;

        public BaseTask() {
            // Each construction advances the shared static seed, so the first task gets id 1.
            TASK_ID_SEED++;
            if (TASK_ID_SEED > MAX_TASK_ID) {
                TASK_ID_SEED = 1;
            }
            this.taskId = TASK_ID_SEED;
        }

        public int getTaskId() {
            return taskId;
        }

        /**
         * Subclasses supply stopping and teardown, and run comes from Runnable.
         */
        public abstract void stop();
        public abstract void destroy();
    }
}
