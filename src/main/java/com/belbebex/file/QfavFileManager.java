/*
 * Tracks file download workers for each favorite item and passes their progress on to listeners.
 * Workers are grouped by favorite id, with at most one per format value; they are created when a
 * download starts and looked up for pause or status. Each state change reaches the id's callbacks
 * and then the global ones. The manager listens to favorite events only while at least one id is
 * tracked, and when an item is reported deleted it cancels and drops that id's workers and
 * callbacks on the main thread. A network status change away from 1 cancels running format-0
 * downloads.
 */
package com.belbebex.file;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belbebex.FavoriteService;
import com.belbebex.QfavAppInterface;
import com.belbebex.QfavNetManager;
import com.belbebex.data.FavoriteData;
import com.belbebex.file.worker.QfavFileDownloadWorker;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QfavFileManager {
    public final String TAG = "QfavFileManager";

    public static abstract interface DownloadCallback {
        public abstract void onContextUpdated(QfavFileDownloadWorker.DownloadContext downloadContext);
    }

    private QfavAppInterface appInterface = null;
    /**
     * Keyed by favorite id; each list holds at most one worker per format, because
     * getOrCreateWorker reuses any worker whose context format matches.
     */
    private Map<Long, List<QfavFileDownloadWorker>> downloadWorkers = new HashMap<Long, List<QfavFileDownloadWorker>> ();
    /**
     * A list stays in the map after its last callback is removed; only releaseWorkers drops the
     * whole entry, for a deleted id.
     */
    private Map<Long, List<DownloadCallback>> callbacksById = new HashMap<Long, List<DownloadCallback>> ();
    private List<DownloadCallback> globalCallbacks = new ArrayList<DownloadCallback> ();
    /**
     * Gives each new worker a distinct number; it only grows, so numbers are not reused after a
     * release.
     */
    private long workerSequence = 0L;
    private QfavFileDownloadWorker.Callback workerCallback = new QfavFileDownloadWorker.Callback() {
        public void onStateChanged(QfavFileDownloadWorker.DownloadContext context) {
            // Per-id callbacks run before globalCallbacks; a context whose id has no registered
            // list reaches only the global ones.
            List list = (List) callbacksById.get(context.fileId);
            if (null != list)
                notifyCallbacks(list, context);
            notifyCallbacks(globalCallbacks, context);
        }
    };

    private QfavNetManager.NetChangedListener netChangedListener = new QfavNetManager.NetChangedListener() {
        public void onNetStateChanged(int oldStatus, int newStatus) {
            // Reacts only to a move away from status 1: 1 to 0 triggers it, while 0 to 1 or 1 to 1
            // does not.
            if ((1 == oldStatus) && (1 != newStatus))
                handleNetChanged();
        }
    };

    private FavoriteService.EventListener favoriteEventListener = new FavoriteService.EventListener() {
        public void onEvent(int eventType, Object... data) {
            if (1 == eventType) {
                // For event type 1, data[0] is a Boolean deletion flag and data[1] the Long
                // favorite id; every other event type is ignored.
                boolean isDeleted = ((Boolean)data[0]).booleanValue();
                long delId = ((Long)data[1]).longValue();
                if (isDeleted)
                    releaseOnMainThread(delId);
            }
        }

        public void onEvent(int eventType, Message msg) {
        }
    };

    public QfavFileManager(QfavAppInterface app) {
        this.appInterface = app;
        this.appInterface.getNetManager().addListener(this.netChangedListener);
    }

    public boolean addGlobalCallback(DownloadCallback callback) {
        boolean result = false;
        // Duplicates are rejected, so adding the same callback twice returns false the second time
        // and it is still notified only once.
        if (!this.globalCallbacks.contains(callback))
            result = this.globalCallbacks.add(callback);
        return result;
    }

    public boolean removeGlobalCallback(DownloadCallback callback) {
        boolean result = false;
        if (this.globalCallbacks.contains(callback))
            result = this.globalCallbacks.remove(callback);
        return result;
    }

    public boolean addCallbackForId(long id, DownloadCallback callback) {
        boolean result = false;

        List callbacks = (List) this.callbacksById.get(Long.valueOf(id));
        // Creates the id's list on first use, so callbacks can be registered before any worker
        // exists for that id.
        if (null == callbacks) {
            callbacks = new ArrayList();
            this.callbacksById.put(Long.valueOf(id), callbacks);
        }
        if (!callbacks.contains(callback)) {
            result = callbacks.add(callback);
        }
        return result;
    }

    public boolean removeCallbackForId(long id, DownloadCallback callback) {
        boolean result = false;

        List callbacks = (List) this.callbacksById.get(Long.valueOf(id));
        if ((null != callbacks) && (callbacks.contains(callback)))
            result = callbacks.remove(callback);
        return result;
    }

    public boolean startDownload(FavoriteData fd, int fileType, String fid) {
        boolean result = false;
        QfavFileDownloadWorker worker = getOrCreateWorker(fd.getId(), fileType);
        // Only a worker in state 0 takes the new target; a worker in any other state keeps its
        // current target and fid, and startDownload is still called on it.
        if (worker.isState(0)) {
            worker.setDownloadTarget(fd, fileType, fid);
        }
        result = worker.startDownload();
        return result;
    }

    public boolean pauseDownload(long id, int fileType) {
        boolean result = false;
        // Unlike startDownload, this lookup never creates a worker, so pausing an unknown id or
        // format returns false.
        QfavFileDownloadWorker worker = findWorker(id, fileType);
        if (null != worker)
            result = worker.cancelDownload(false);
        return result;
    }

    public QfavFileDownloadWorker.DownloadContext getDownloadContext(long id, int fileType) {
        QfavFileDownloadWorker.DownloadContext context = null;
        QfavFileDownloadWorker worker = findWorker(id, fileType);
        if (null != worker)
            context = worker.getContext();
        return context;
    }

    private QfavFileDownloadWorker getOrCreateWorker(long id, int fileType) {
        List<QfavFileDownloadWorker> workers = this.downloadWorkers.get(Long.valueOf(id));
        QfavFileDownloadWorker worker = null;
        if (null == workers) {
            workers = new ArrayList<QfavFileDownloadWorker>();
            this.downloadWorkers.put(Long.valueOf(id), workers);
            // First tracked favorite: start listening for deletions.
            if (1 == this.downloadWorkers.size())
                this.appInterface.getFavoriteService().addListener(this.favoriteEventListener);
        } else {
            for (QfavFileDownloadWorker w : workers) {
                if (fileType == w.getContext().format) {
                    worker = w;
                    break;
                }
            }
        }
        if (null == worker) {
            // Each new worker reports through the shared workerCallback, which is how its state
            // changes reach the registered callbacks.
            worker = new QfavFileDownloadWorker(this.appInterface, this.workerSequence++, this.workerCallback);
            workers.add(worker);
        }
        return worker;
    }

    private QfavFileDownloadWorker findWorker(long id, int fileType) {
        QfavFileDownloadWorker worker = null;
        List<QfavFileDownloadWorker> workers = this.downloadWorkers.get(Long.valueOf(id));
        if (null != workers) {
            for (QfavFileDownloadWorker w : workers) {
                if (fileType == w.getContext().format) {
                    worker = w;
                    break;
                }
            }
        }
        return worker;
    }

    private void releaseWorkers(long id) {
        if (this.callbacksById.containsKey(Long.valueOf(id)))
            this.callbacksById.remove(Long.valueOf(id));
        List<QfavFileDownloadWorker> workers = this.downloadWorkers.get(Long.valueOf(id));
        if (null != workers) {
            for (QfavFileDownloadWorker w : workers) {
                // Each worker is cancelled with true before the id's list is dropped;
                // pauseDownload passes false instead.
                w.cancelDownload(true);
            }
            this.downloadWorkers.remove(Long.valueOf(id));
            if (this.downloadWorkers.isEmpty())
                this.appInterface.getFavoriteService().removeListener(this.favoriteEventListener);
        }
    }

    private void notifyCallbacks(List<DownloadCallback> callbacks, QfavFileDownloadWorker.DownloadContext context) {
        // Holds the list's own monitor while iterating; null entries are skipped and, at color
        // level, logged instead of throwing.
        synchronized (callbacks) {
            for (DownloadCallback callback : callbacks) {
                if (null != callback)
                    callback.onContextUpdated(context);
                else if (QLog.isColorLevel())
                    QLog.i("QfavFileManager", 2, "notifyDownloadContextUpdated error : DownloadCallback is null");
            }
        }
    }

    private void releaseOnMainThread(final long id) {
        Looper looper = Looper.getMainLooper();
        // The release is posted to the main looper rather than run inside the event callback, so
        // both maps are changed on the main thread.
        new Handler(looper).post(new Runnable() {
            public void run() {
                releaseWorkers(id);
            }
        });
    }

    // Stops running downloads of format 0 after the network type changed.
    private void handleNetChanged() {
        Looper looper = Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            public void run() {
                Set keys = downloadWorkers.keySet();
                Iterator localIterator1 = keys.iterator();
                while (localIterator1.hasNext()) {
                    Long id = (Long) localIterator1.next();
                    List workers = (List) downloadWorkers.get(id);
                    Iterator localIterator2 = workers.iterator();
                    // For each id, only the first worker of format 0 is checked: it is cancelled
                    // if downloading, and the inner loop stops either way, so workers of other
                    // formats are never touched here.
                    while (localIterator2.hasNext()) {
                        QfavFileDownloadWorker w = (QfavFileDownloadWorker) localIterator2.next();
                        if (0 == w.getContext().format) {
                            if (!w.isDownloading())
                                break;
                            w.cancelDownload(false);
                            break;
                        }
                    }
                }
            }
        });
    }
}
