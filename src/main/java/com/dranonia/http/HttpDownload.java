/*
 * Queues file downloads keyed by a path key, merges callers that ask for the same key into one
 * shared HttpTar, and runs at most three at once through HttpDownloadTask. addTask registers the
 * caller's listener and calls dispatchNext, which gives the first idle tar a task and starts it.
 * The task reports back through notifyStarted, notifyProgress and onTaskFinished. onTaskFinished
 * removes the tar, sends the result to every listener on it and dispatches the next waiting tar.
 * The tasks map and runningCount are shared state, changed only while holding the tasks lock.
 * Listeners reach callers on the main thread through HttpDownloadListenerPack.
 */
package com.dranonia.http;

import android.os.Handler;
import android.os.Looper;

import com.dranonia.app.DataLineHandler_MpFile;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;

public class HttpDownload
{
  public static final String sTagName = "[MPFile]HttpDownload";
  public static final int SHORT_TIMEOUT_MS = 5000;
  public static final int MEDIUM_TIMEOUT_MS = 20000;
  public static final int LONG_TIMEOUT_MS = 60000;
  public static final int MAX_TIMEOUT_MS = 60000;
  private static final int MAX_CONCURRENT_TASKS = 3;
  /**
   * retryCount is the number of failed attempts a task makes before it reports failure; the
   * constructor overwrites all three of these defaults.
   */
  public int retryCount = 3;
  public int connectTimeout = 20000;
  public int readTimeout = 60000;
  public DataLineHandler_MpFile mpFileHandler;
  /**
   * Counts the tars that hold a task; dispatchNext and onTaskFinished keep it equal to the number
   * of tars in the map whose task field is non-null.
   */
  public int runningCount = 0;
  /**
   * Keyed by path key, so two addTask calls for the same key share one tar and one download; the
   * map is also the lock for all queue state.
   */
  public Map<String, HttpTar> tasks = new HashMap();
  
  /**
   * useShortTimeout true gives 3 attempts with a 5000 ms connect timeout; false gives 5 attempts
   * with 20000 ms; the read timeout is 60000 ms either way.
   */
  public HttpDownload(boolean useShortTimeout, DataLineHandler_MpFile handler)
  {
    this.mpFileHandler = handler;
    if (!useShortTimeout)
    {
      this.retryCount = 5;
      this.connectTimeout = 20000;
      this.readTimeout = 60000;
      return;
    }
    this.retryCount = 3;
    this.connectTimeout = 5000;
    this.readTimeout = 60000;
  }
  
  /**
   * Starts at most one waiting tar per call, so each addTask or finished tar admits one more;
   * HashMap iteration order, not insertion order, decides which idle tar goes first.
   */
  private void dispatchNext()
  {
    synchronized (this.tasks)
    {
      // Every tar in the map already has a task, so nothing is waiting.
      if (this.runningCount == this.tasks.size()) {
        return;
      }
      // Concurrency cap of three running downloads, the same value as MAX_CONCURRENT_TASKS.
      if (this.runningCount >= 3) {
        return;
      }
      Iterator<HttpTar> iterator = this.tasks.values().iterator();
      while (iterator.hasNext())
      {
        HttpTar tar = iterator.next();
        if (tar.task == null)
        {
          this.runningCount += 1;
          // owner must be set before resetRetries, which reads owner.retryCount; doDownload then
          // issues the request while this thread still holds the tasks lock.
          HttpDownloadTask task = new HttpDownloadTask();
          task.owner = this;
          task.tar = tar;
          tar.task = task;
          task.resetRetries();
          task.doDownload();
          return;
        }
      }
    }
  }
  
  /**
   * Each listener is an HttpDownloadListenerPack, so the sizes read here are captured now and
   * delivered later on the main thread.
   */
  void notifyProgress(HttpTar tar)
  {
    Iterator iterator = tar.listeners.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      long taskId = ((Long)entry.getKey()).longValue();
      ((HttpDownloadListener)entry.getValue()).onProgress(taskId, tar.downloadedSize, tar.totalSize);
    }
  }
  
  void notifyStarted(HttpTar tar)
  {
    Iterator iterator = tar.listeners.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      long taskId = ((Long)entry.getKey()).longValue();
      ((HttpDownloadListener)entry.getValue()).onStarted(taskId, tar.sUrl, tar.downloadedSize);
    }
  }
  
  /**
   * The map lookup stops a second finish for the same path key before runningCount is decremented
   * again.
   */
  void onTaskFinished(HttpTar tar, boolean success)
  {
    synchronized (this.tasks)
    {
      if (this.tasks.get(tar.pathKey) == null) {
        return;
      }
      this.tasks.remove(tar.pathKey);
      this.runningCount -= 1;
      tar.task = null;
    }
    // Every listener sharing the tar gets the same outcome, even when only one caller's taskId
    // started a cancel.
    Iterator iterator = tar.listeners.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      long taskId = ((Long)entry.getKey()).longValue();
      ((HttpDownloadListener)entry.getValue()).onFinished(taskId, success, tar.progressBytes, tar.errorCode, tar.httpStatus, tar.nUserCode, tar.filePath, tar.sUrl);
    }
    // Frees the slot this tar held for the next waiting tar.
    dispatchNext();
  }
  
  /**
   * Always returns true. A new path key creates a tar tied to this caller's taskId, url, filePath
   * and fileSize. A known key only adds the listener, and url is then used only for the immediate
   * start callback. A repeated taskId on that key replaces the earlier listener.
   */
  public boolean addTask(long taskId, String pathKey, String url, String filePath, long fileSize, HttpDownloadListener listener)
  {
    QLog.d("[MPFile]HttpDownload", 1, "pushTask,uTaskID:" + taskId + ",sPathKey:" + pathKey + ",iFileSize:" + fileSize);
    HttpDownloadListenerPack pack = new HttpDownloadListenerPack(listener);
    boolean existing = false;
    HttpTar tar;
    synchronized (this.tasks)
    {
      tar = (HttpTar)this.tasks.get(pathKey);
      if (tar == null)
      {
        HttpTar newTar = new HttpTar();
        newTar.taskId = taskId;
        newTar.sUrl = url;
        newTar.pathKey = pathKey;
        newTar.filePath = filePath;
        newTar.downloadedSize = 0L;
        newTar.totalSize = fileSize;
        newTar.progressBytes = 0L;
        newTar.thread = null;
        newTar.task = null;
        newTar.errorCode = 0;
        // A fresh tar has no error and status 200; listeners receive these values if the tar
        // finishes before the handler reports anything else.
        newTar.httpStatus = 200;
        newTar.nUserCode = 0;
        newTar.started = false;
        newTar.listeners.put(Long.valueOf(taskId), pack);
        this.tasks.put(pathKey, newTar);
        QLog.d("[MPFile]HttpDownload", 1, "HttpDownload tryStartNewTask!");
        dispatchNext();
      }
      else
      {
        tar.listeners.put(Long.valueOf(taskId), pack);
        existing = true;
      }
    }
    // A listener joining a download that already started gets the start callback right away.
    if ((existing) && (tar.started)) {
      // The start callback carries this caller's url argument rather than tar.sUrl.
      pack.onStarted(taskId, url, tar.downloadedSize);
    }
    return true;
  }
  
  /**
   * Returns false for a null or unknown key. For a running tar, the whole shared download is
   * cancelled through its task, and onTaskFinished finishes every listener. For a waiting tar,
   * only this caller's listener is dropped and told of failure with code 8, and the tar is removed
   * once no listeners remain.
   */
  public boolean cancelDownload(String pathKey, long taskId)
  {
    if (pathKey == null) {
      return false;
    }
    HttpTar tar;
    HttpDownloadListener listener;
    synchronized (this.tasks)
    {
      tar = (HttpTar)this.tasks.get(pathKey);
      if (tar == null) {
        return false;
      }
      if (tar.task != null)
      {
        tar.cancelled = true;
        QLog.d("[MPFile]HttpDownload", 1, "cancelDownload,taskID:" + taskId + ",sPathKey:" + pathKey);
        // task.cancel re-enters onTaskFinished, which takes the tasks lock again; Java monitors
        // are reentrant, so this thread does not block on itself.
        tar.task.cancel(taskId);
        listener = null;
        // Clearing tar keeps the code below from sending a second finish callback.
        tar = null;
      }
      else
      {
        listener = (HttpDownloadListener)tar.listeners.get(Long.valueOf(taskId));
        tar.listeners.remove(Long.valueOf(taskId));
        if (tar.listeners.size() == 0) {
          this.tasks.remove(pathKey);
        }
      }
    }
    if ((tar != null) && (listener != null)) {
      listener.onFinished(taskId, false, tar.progressBytes, 8, 0, 0, tar.filePath, tar.sUrl);
    }
    return true;
  }
  
  public void cancelAll()
  {
    ArrayList<HttpTar> idleTars = new ArrayList<HttpTar>();
    ArrayList<HttpTar> runningTars = new ArrayList<HttpTar>();
    synchronized (this.tasks)
    {
      Iterator<HttpTar> iterator = this.tasks.values().iterator();
      while (iterator.hasNext())
      {
        HttpTar tar = iterator.next();
        if (tar.task != null) {
          runningTars.add(tar);
        } else {
          idleTars.add(tar);
        }
      }
      // Waiting tars leave the map before running ones are cancelled. The dispatchNext run by each
      // cancellation then finds runningCount equal to the map size and starts nothing.
      iterator = idleTars.iterator();
      while (iterator.hasNext()) {
        this.tasks.remove(iterator.next().pathKey);
      }
      iterator = runningTars.iterator();
      while (iterator.hasNext())
      {
        HttpTar tar = iterator.next();
        tar.cancelled = true;
        // Cancels with the taskId the tar was created with.
        tar.task.cancel(tar.taskId);
      }
    }
    // Waiting tars report the codes stored on them. For a tar that never started, that is
    // errorCode 0 and httpStatus 200, not the code 8 that cancelDownload sends.
    Iterator<HttpTar> tarIterator = idleTars.iterator();
    while (tarIterator.hasNext())
    {
      HttpTar tar = tarIterator.next();
      Iterator<Map.Entry<Long, HttpDownloadListener>> entryIterator = tar.listeners.entrySet().iterator();
      while (entryIterator.hasNext())
      {
        Map.Entry<Long, HttpDownloadListener> entry = entryIterator.next();
        long taskId = entry.getKey().longValue();
        entry.getValue().onFinished(taskId, false, tar.progressBytes, tar.errorCode, tar.httpStatus, tar.nUserCode, tar.filePath, tar.sUrl);
      }
    }
  }
  
  /**
   * Values carried in a tar's errorCode: 8 is what cancelDownload reports for a waiting tar, and 3
   * is set when the target file cannot be created.
   */
  public class ErrorCode
  {
    public static final int ERROR_CANCELLED = 8;
    public static final int ERROR_FILE_CREATE = 3;
    public static final int ERROR_REQUEST_FAILED = 2;
    public static final int ERROR_RESPONSE = 4;
    public static final int ERROR_UNKNOWN = 9;
    public static final int None = 0;
    
    public ErrorCode() {}
  }
  
  /**
   * Forwards every callback to the wrapped listener on the main thread.
   */
  public class HttpDownloadListenerPack
    implements HttpDownload.HttpDownloadListener
  {
    private HttpDownload.HttpDownloadListener target;
    
    public HttpDownloadListenerPack(HttpDownload.HttpDownloadListener target)
    {
      this.target = target;
    }
    
    @Override
    public void onFinished(final long taskId, final boolean success, final long progressBytes, final int errorCode, final int httpStatus, final int userCode, final String filePath, final String url)
    {
      // Each call posts to a new main-looper Handler. The arguments are captured as finals, so the
      // wrapped listener sees this call's values even if the tar changes before the Runnable runs.
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        @Override
        public void run()
        {
          HttpDownload.HttpDownloadListenerPack.this.postFinished(taskId, success, progressBytes, errorCode, httpStatus, userCode, filePath, url);
        }
      });
    }
    
    @Override
    public void onProgress(final long taskId, final long downloadedSize, final long totalSize)
    {
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        @Override
        public void run()
        {
          HttpDownload.HttpDownloadListenerPack.this.postProgress(taskId, downloadedSize, totalSize);
        }
      });
    }
    
    @Override
    public void onStarted(final long taskId, final String url, final long downloadedSize)
    {
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        @Override
        public void run()
        {
          HttpDownload.HttpDownloadListenerPack.this.postStarted(taskId, url, downloadedSize);
        }
      });
    }
    
    /**
     * The post methods call the wrapped listener directly on the calling thread; the Runnables
     * above use them to make that call on the main thread.
     */
    public void postFinished(long taskId, boolean success, long progressBytes, int errorCode, int httpStatus, int userCode, String filePath, String url)
    {
      this.target.onFinished(taskId, success, progressBytes, errorCode, httpStatus, userCode, filePath, url);
    }
    
    public void postProgress(long taskId, long downloadedSize, long totalSize)
    {
      this.target.onProgress(taskId, downloadedSize, totalSize);
    }
    
    public void postStarted(long taskId, String url, long downloadedSize)
    {
      this.target.onStarted(taskId, url, downloadedSize);
    }
  }
  
  /**
   * State of one download shared by every caller that added the same path key; task is non-null
   * only while the download holds a running slot.
   */
  public class HttpTar
  {
    boolean cancelled;
    int errorCode;
    String filePath;
    /**
     * Keyed by each caller's taskId; addTask fills it only with HttpDownloadListenerPack wrappers.
     */
    HashMap<Long, HttpDownload.HttpDownloadListener> listeners = new HashMap();
    long downloadedSize;
    int httpStatus;
    HttpGet request;
    String pathKey;
    /**
     * progressBytes follows downloadedSize during a download and is the byte count reported in
     * onFinished.
     */
    long progressBytes;
    /**
     * Set when the handler reports the start; addTask uses it to send late joiners an immediate
     * start callback.
     */
    boolean started;
    HttpDownloadTask task;
    Thread thread;
    long taskId;
    long totalSize;
    String sUrl;
    int nUserCode;
    
    public HttpTar() {}
  }
  
  /**
   * Callbacks a caller gets for its taskId: onStarted when the download begins, onProgress with
   * byte counts, and onFinished with the outcome and error codes.
   */
  public abstract interface HttpDownloadListener
  {
    public abstract void onFinished(long taskId, boolean success, long progressBytes, int errorCode, int httpStatus, int userCode, String filePath, String url);
    
    public abstract void onProgress(long taskId, long downloadedSize, long totalSize);
    
    public abstract void onStarted(long taskId, String url, long downloadedSize);
  }
}
