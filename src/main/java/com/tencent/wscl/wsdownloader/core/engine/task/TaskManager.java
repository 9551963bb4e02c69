/*
 * Keeps download tasks in four lists guarded by the manager's own lock and runs each on a fixed
 * thread pool. addTask puts a task in waiting and submits runTask, which moves it to downloading
 * and fetches the main address, then the retry address on failure. The task ends in finished, or
 * out of every list with the matching callback. Cancelling works through each task's volatile
 * flag, checked before a task starts and around the read loop. fetch reads downloadPath, config
 * and callback when it runs, so set them before adding tasks.
 */
package com.tencent.wscl.wsdownloader.core.engine.task;

import com.tencent.wscl.base.log.Logger;
import com.tencent.wscl.wsdownloader.core.engine.config.DownloadConfig;
import com.tencent.wscl.wsdownloader.core.engine.model.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载队列：任务按等待、下载中、暂停、完成分列，由线程池逐个下载到下载目录
 */
public class TaskManager {
    private static final String TAG = "TaskManager";
    /** 网络或服务器错误 */
    public static final int ERROR_NETWORK = -1000;
    /** 写文件失败 */
    public static final int ERROR_FILE = -7001;

    private final List<DownloadTask> waiting = new ArrayList<DownloadTask>();
    private final List<DownloadTask> downloading = new ArrayList<DownloadTask>();
    private final List<DownloadTask> paused = new ArrayList<DownloadTask>();
    private final List<DownloadTask> finished = new ArrayList<DownloadTask>();
    private String downloadPath;
    private TaskCallback callback;
    private DownloadConfig config = DownloadConfig.getInstance();
    private byte threadCount = 1;
    private ExecutorService executor;

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void setConfig(DownloadConfig config) {
        this.config = config;
    }

    public void setThreadCount(byte threadCount) {
        this.threadCount = threadCount;
    }

    public synchronized void addTask(final DownloadTask task) {
        if (executor == null) {
            // threadCount is read only here, when no pool exists. Math.max turns 0 or a negative
            // value into 1 thread, and a later setThreadCount takes effect only after stopAll
            // drops the pool.
            executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
        }
        // Clears a flag left by an earlier cancel, so the same task object can be queued again.
        task.cancelled = false;
        waiting.add(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runTask(task);
            }
        });
    }

    public synchronized List<DownloadTask> getWaitingTasks() {
        // Returns copies, so callers can walk them while workers keep moving tasks between lists.
        return new ArrayList<DownloadTask>(waiting);
    }

    public synchronized List<DownloadTask> getDownloadingTasks() {
        return new ArrayList<DownloadTask>(downloading);
    }

    public synchronized List<DownloadTask> getPausedTasks() {
        return new ArrayList<DownloadTask>(paused);
    }

    public synchronized List<DownloadTask> getFinishedTasks() {
        return new ArrayList<DownloadTask>(finished);
    }

    /**
     * 取消任务，deleteFile 为真时删除已下载的文件
     */
    public void cancelTasks(List<DownloadTask> tasks, boolean deleteFile) {
        for (DownloadTask task : tasks) {
            // The flag is set before the task leaves the lists. A queued task then returns at once
            // with no callback, and one in its read loop stops at the next buffer and gets
            // onTaskStopped.
            task.cancelled = true;
            synchronized (this) {
                waiting.remove(task);
                downloading.remove(task);
                paused.remove(task);
                finished.remove(task);
            }
            if (deleteFile) {
                new File(downloadPath, task.fileName).delete();
                new File(downloadPath, task.fileName + ".tmp").delete();
            }
        }
    }

    public void removeTasks(List<DownloadTask> tasks) {
        cancelTasks(tasks, false);
    }

    public synchronized void stopAll() {
        // Running tasks are flagged but stay in downloading until runTask moves them, and paused
        // and finished are left alone. After shutdown, runs already submitted still start but
        // return at once, and the next addTask builds a new pool.
        for (DownloadTask task : waiting) {
            task.cancelled = true;
        }
        for (DownloadTask task : downloading) {
            task.cancelled = true;
        }
        waiting.clear();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    private void moveTo(DownloadTask task, List<DownloadTask> to) {
        synchronized (this) {
            // Never removes from finished; a null target just drops the task from the other three
            // lists.
            waiting.remove(task);
            downloading.remove(task);
            paused.remove(task);
            if (to != null) {
                to.add(task);
            }
        }
    }

    private void runTask(DownloadTask task) {
        if (task.cancelled) {
            return;
        }
        moveTo(task, downloading);
        boolean ok = fetch(task, task.url);
        // The second fetch overwrites the errorCode, errorMsg and sizes left by the first.
        if (!ok && !task.cancelled && task.retryUrl != null) {
            ok = fetch(task, task.retryUrl);
        }
        // Cancel is checked first, so it wins over a fetch that succeeded.
        if (task.cancelled) {
            moveTo(task, null);
            if (callback != null) {
                callback.onTaskStopped(task);
            }
        } else if (ok) {
            moveTo(task, finished);
            if (callback != null) {
                callback.onTaskFinished(task);
            }
        } else {
            moveTo(task, null);
            if (callback != null) {
                callback.onTaskFailed(task);
            }
        }
    }

    private boolean fetch(DownloadTask task, String url) {
        HttpURLConnection conn = null;
        File dir = new File(downloadPath);
        File tmp = new File(dir, task.fileName + ".tmp");
        try {
            conn = (HttpURLConnection) new URL(config.resolve(url)).openConnection();
            conn.setConnectTimeout(config.getConnectTimeoutMs());
            conn.setReadTimeout(config.getConnectTimeoutMs());
            int code = conn.getResponseCode();
            // Any status but 200, such as 206 or 404, ends this attempt with ERROR_NETWORK and a
            // message like http 404.
            if (code != 200) {
                task.errorCode = ERROR_NETWORK;
                task.errorMsg = "http " + code;
                return false;
            }
            // getContentLength is -1 when the server sends no length; this is fixed after the
            // loop.
            task.totalSize = conn.getContentLength();
            task.currentSize = 0;
            if (!dir.exists() && !dir.mkdirs()) {
                task.errorCode = ERROR_FILE;
                task.errorMsg = "mkdirs " + dir;
                return false;
            }
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            try {
                // The flag is read before each read of up to 8192 bytes, and progress is told
                // after every written buffer.
                while (!task.cancelled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    task.currentSize += n;
                    if (callback != null) {
                        callback.onTaskProgress(task);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (task.cancelled) {
                tmp.delete();
                return false;
            }
            if (task.totalSize <= 0) {
                // Example: an unknown length of -1 after 5000 bytes written becomes 5000.
                task.totalSize = task.currentSize;
            }
            File target = new File(dir, task.fileName);
            // Data goes to the .tmp file and reaches fileName only through this rename, so
            // fileName is written only once the read loop has ended. The old file is removed first
            // so it cannot block the rename.
            target.delete();
            if (!tmp.renameTo(target)) {
                task.errorCode = ERROR_FILE;
                task.errorMsg = "rename " + target;
                return false;
            }
            return true;
        } catch (Exception e) {
            // Every exception, a failed file write included, is reported as ERROR_NETWORK, and the
            // partial file is removed.
            Logger.error(TAG, "fetch() " + e.toString());
            task.errorCode = ERROR_NETWORK;
            task.errorMsg = e.toString();
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
