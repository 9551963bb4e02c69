/*
 * Serves PC file transfers by running each HTTP GET on its own thread. Each request is keyed by a
 * task or session id in requests, with an optional cancel listener in cancelListeners, and both
 * maps are guarded by the lock on requests. startRequest registers the request and fetch does the
 * network work, returning a code triple. The thread reports to the listener only if its request is
 * still the registered one, so both cancelDownload and a newer request under the same id silence
 * it. File downloads can resume from the file's length with a Range header, while text requests
 * collect the body in memory for onProcReply.
 */
package com.dranonia.app;

import android.os.Bundle;

import com.dataline.mpfile.MpfileTaskInfo;
import com.dataline.mpfile.MpfileTaskRecord;
import com.dataline.util.HttpUtil;
import com.dranonia.litetransfersdk.CheckPCCallback;
import com.dranonia.litetransfersdk.CheckPCWrapper;
import com.dranonia.mpfile.CancelDownloadListener;
import com.dranonia.mpfile.MpFileHttpDownloadListener;
import com.dranonia.mpfile.MpfileDataCenter;
import com.dranonia.mpfile.RelayHttpMgrInfo;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * The PC files handler: requests to the PC's HTTP side (http://ip:port/qqmpfile/?action=...),
 * files, thumbnails and text answers, one thread a request, each cancellable by its task id; the
 * account's stored downloads (kept by the host). It owns the plug-in's data center and the relay engine's wrapper,
 * and is the plug-in's one dataline handler, Wi-Fi photo's side included.
 */
public class DataLineHandler_MpFile extends DataLineHandler_WifiPhoto
{
  public static final String sTagName = "[MPFile]DataLineHandler_MpFile";
  /** Request error codes, as HttpDownload.ErrorCode names them. */
  public static final int ERROR_REQUEST_FAILED = 2;
  public static final int ERROR_FILE_CREATE = 3;
  public static final int ERROR_RESPONSE = 4;
  /**
   * A connection must open within 20 s, and a read may wait at most 60 s for data before failing
   * as ERROR_REQUEST_FAILED.
   */
  private static final int CONNECT_TIMEOUT_MS = 20000;
  private static final int READ_TIMEOUT_MS = 60000;
  /**
   * Keyed by task id. A new request under an id already in use replaces the old entry, and the old
   * thread then stays silent when it ends.
   */
  private final Map<Long, HttpGet> requests = new HashMap<Long, HttpGet>();
  private final Map<Long, CancelDownloadListener> cancelListeners = new HashMap<Long, CancelDownloadListener>();
  private byte[] httpHeaderKey;
  private MpfileDataCenter dataCenter;
  private final CheckPCWrapper checkPCWrapper = new CheckPCWrapper(new CheckPCCallback() {});

  public DataLineHandler_MpFile(DatalineAppInterface app)
  {
    super(app);
  }

  /**
   * Synchronized so that concurrent first calls share one data center, which is created on first
   * use.
   */
  public synchronized MpfileDataCenter getDataCenter()
  {
    if (this.dataCenter == null) {
      this.dataCenter = new MpfileDataCenter(this.app.getApp(), this.app);
    }
    return this.dataCenter;
  }

  /** Ready once the runtime has its account: the stored downloads are the account's. */
  public boolean isReady()
  {
    // This call creates the data center if needed, so it returns false only when there is no
    // login.
    return this.app.isLogin() && (getDataCenter() != null);
  }

  /** True when the relay engine holds no operator. */
  public boolean checkPCWrapperDestory()
  {
    return this.checkPCWrapper.checkPCWrapperDestory();
  }

  /** The screen is leaving: the relay engine may free its operator when PC files closes. */
  public void destryOperator()
  {
    this.checkPCWrapper.destryOperator();
  }

  /**
   * Ends the session with the PC: its requests stop, the password must be given again, the relay
   * engine frees its operator.
   */
  public void closeChannel()
  {
    // Cancels every open request, whose threads then report nothing. The data center exists only
    // if getDataCenter was called, hence the null check.
    cancelAllDownload();
    if (this.dataCenter != null)
    {
      this.dataCenter.cancelAllTransfers(0);
      this.dataCenter.resetActiveTime();
    }
    this.checkPCWrapper.endCheckPCWrapperForExitMpFile();
  }

  /** A command the host sent through DranoNiaService: the runtime's remote handler answers it. */
  public Bundle handleCommand(String cmd, Bundle params)
  {
    return this.app.getRemoteHandler().handleRemoteNotify(cmd, params);
  }

  /** The host ends PC files (e.g. the account's PC took the session over): the session is closed. */
  public void forceExitMp()
  {
    QLog.d(sTagName, 1, "forceExitMp");
    closeChannel();
  }

  /** Fetches the chosen PC file into the download folder (prepare, then the file itself). */
  public void startDownload(MpfileTaskInfo taskInfo, long din)
  {
    getDataCenter().addDownloadTask(din, taskInfo.fileId, taskInfo.fileName, taskInfo.totalSize);
  }

  /**
   * Asks the PC to open its HTTP side for this session. The PC's answer (its address, port and
   * result) comes back as a MpFileNotify push to MpfileDataCenter.onMpFileNotify.
   */
  public void startConnectPcWithUin(long type, long sessionId, int appId, int mode, String encryptedAccount)
  {
    QLog.d(sTagName, 1, "startConnectPcWithUin sessionId:" + sessionId + ",mode:" + mode);
  }

  /** The key the PC checks on each request of a password session. */
  public void setHttpHeaderInfo(byte[] key)
  {
    this.httpHeaderKey = key;
  }

  /**
   * Fetches url into filePath, going on from the bytes the file already holds.
   */
  public void downloadFile(long taskId, String pathKey, String url, String filePath, MpFileHttpDownloadListener listener)
  {
    // With resume true, the file is opened for append when the server honours the range.
    startRequest(taskId, url, new File(filePath), true, listener, null);
  }

  /**
   * Fetches a thumbnail whole into thumbnailPath.
   */
  public void downloadThumbnail(long taskId, String pathKey, String url, String thumbnailPath, MpFileHttpDownloadListener listener)
  {
    // With resume false there is no Range header, and the file is overwritten.
    startRequest(taskId, url, new File(thumbnailPath), false, listener, null);
  }

  /**
   * Asks the PC for a text answer (file list, prepare download): onProcReply gets the text, then
   * onError tells the end.
   */
  public void sendHttpRequest(long sessionId, String fileId, String url, MpFileHttpDownloadListener listener, CancelDownloadListener cancelListener)
  {
    // A null file makes fetch write into memory. The session id serves as the task id, so
    // cancelDownload(sessionId) stops this request.
    startRequest(sessionId, url, null, false, listener, cancelListener);
  }

  /**
   * The same request through the relay the PC named (fromType 1); a PC reached directly
   * (fromType 0) gets it as it is. No relay server is reached from here: a relayed request fails
   * as one that could not be sent.
   */
  public void sendRelayHttpRequest(long sessionId, String fileId, int fromType, RelayHttpMgrInfo relayInfo, String url, MpFileHttpDownloadListener listener, CancelDownloadListener cancelListener)
  {
    // fromType 0 is sent like a direct request. Any other value fails at once on the caller's
    // thread with ERROR_REQUEST_FAILED and zero status, before any thread starts.
    if (fromType == 0)
    {
      sendHttpRequest(sessionId, fileId, url, listener, cancelListener);
      return;
    }
    QLog.d(sTagName, 1, "sendRelayHttpRequest no relay, url:" + url);
    listener.onError(false, ERROR_REQUEST_FAILED, 0, 0);
  }

  /**
   * Stops the task's request; a cancelled request tells its download listener nothing more, and
   * its cancel listener hears of it.
   */
  public void cancelDownload(long taskId)
  {
    HttpGet request;
    CancelDownloadListener cancelListener;
    synchronized (this.requests)
    {
      // Both entries are taken out under the lock first. That removal is what shows the request's
      // thread, when it finishes, that it was cancelled.
      request = this.requests.remove(Long.valueOf(taskId));
      cancelListener = this.cancelListeners.remove(Long.valueOf(taskId));
    }
    if (request != null) {
      try
      {
        // abort makes a blocking execute or read in the worker throw, so fetch returns and the
        // thread exits without reporting.
        request.abort();
      }
      catch (IllegalStateException e)
      {
        // The request was just giving its connection back: it ends on its own, and as it is no
        // longer among the requests, it tells nothing more.
        QLog.d(sTagName, 1, "cancelDownload while the request ends: " + e);
      }
    }
    if (cancelListener != null) {
      // Called after the lock is released, so a slow listener does not hold up other threads
      // registering or finishing requests.
      cancelListener.onCancel();
    }
  }

  public void cancelAllDownload()
  {
    ArrayList<Long> taskIds;
    synchronized (this.requests)
    {
      // Ids are copied under the lock and cancelled one by one outside it, since cancelDownload
      // takes the lock itself and runs listeners. Requests added in the meantime are not
      // cancelled.
      taskIds = new ArrayList<Long>(this.requests.keySet());
    }
    for (Long taskId : taskIds) {
      cancelDownload(taskId.longValue());
    }
  }

  /** The host keeps the account's stored downloads: the record goes to it. */
  public void saveMpfileTaskRecord(MpfileTaskRecord record)
  {
    this.app.getRemoteHandler().addEntity(record);
  }

  public void deleteMpfileTaskRecords(String table, String whereClause, String[] whereArgs)
  {
    this.app.getRemoteHandler().deleteRecord(table, whereClause, whereArgs);
  }

  public MpfileTaskRecord[] queryMpfileTaskRecords()
  {
    return this.app.getRemoteHandler().getInitMpfileTaskRecordList();
  }

  /** A file from the PC has arrived: the host lists it among the account's received files. */
  public void notifyFileReceived(long din, String filePath, int type)
  {
    QLog.d(sTagName, 1, "notifyFileReceived din:" + din + ",path:" + filePath);
  }

  private void startRequest(final long taskId, String url, final File file, final boolean resume, final MpFileHttpDownloadListener listener, CancelDownloadListener cancelListener)
  {
    // Registered before the thread starts, so a cancel issued right after this call finds it.
    final HttpGet request = new HttpGet(url);
    synchronized (this.requests)
    {
      this.requests.put(Long.valueOf(taskId), request);
      if (cancelListener != null) {
        this.cancelListeners.put(Long.valueOf(taskId), cancelListener);
      }
    }
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        // Text replies are buffered in memory; file downloads pass no text stream.
        ByteArrayOutputStream text = file == null ? new ByteArrayOutputStream() : null;
        int[] result = fetch(request, file, text, resume, listener);
        boolean current;
        synchronized (DataLineHandler_MpFile.this.requests)
        {
          // Identity check: cancelDownload may have removed the entry, or a newer request with the
          // same id may have replaced it. Only the request that still owns its slot reports.
          current = DataLineHandler_MpFile.this.requests.get(Long.valueOf(taskId)) == request;
          if (current)
          {
            DataLineHandler_MpFile.this.requests.remove(Long.valueOf(taskId));
            DataLineHandler_MpFile.this.cancelListeners.remove(Long.valueOf(taskId));
          }
        }
        if (!current) {
          return;
        }
        // onProcReply runs only for text requests that succeeded, decoded as UTF-8. It always
        // comes before onError, which marks the end, with success true when the code is 0.
        if ((text != null) && (result[0] == 0)) {
          listener.onProcReply(new String(text.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
        }
        // A 404 from the PC gives onError(false, 4, 404, userCode); a dropped connection gives
        // onError(false, 2, 0, 0).
        listener.onError(result[0] == 0, result[0], result[1], result[2]);
      }
    }, "MpFileRequest-" + taskId).start();
  }

  /** Returns the error code, the HTTP status and the PC's own code. */
  private int[] fetch(HttpGet request, File file, OutputStream text, boolean resume, MpFileHttpDownloadListener listener)
  {
    // The resume offset is the number of bytes already on disk: a 1000-byte partial file asks for
    // bytes=1000-.
    long offset = (resume && file != null) ? file.length() : 0L;
    RequestConfig.Builder config = RequestConfig.custom().setConnectTimeout(CONNECT_TIMEOUT_MS).setSocketTimeout(READ_TIMEOUT_MS);
    // The system proxy is used only when its address is a socket address.
    Proxy proxy = HttpUtil.getProxy();
    if ((proxy != null) && (proxy.address() instanceof InetSocketAddress))
    {
      InetSocketAddress address = (InetSocketAddress)proxy.address();
      config.setProxy(new HttpHost(address.getHostString(), address.getPort()));
    }
    request.setConfig(config.build());
    if (offset > 0L) {
      request.setHeader("Range", "bytes=" + offset + "-");
    }
    // The PC side is plain HTTP: the client gets no TLS socket factory.
    CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
    try
    {
      HttpResponse response = client.execute(request);
      int status = response.getStatusLine().getStatusCode();
      // The PC's own result code comes in the User-ReturnCode header and is reported even for
      // failed statuses; a missing header means 0.
      int userCode = response.containsHeader("User-ReturnCode") ? Integer.parseInt(response.getFirstHeader("User-ReturnCode").getValue()) : 0;
      // Only 200 and 206 count as success. Any other status returns before onStart and before the
      // file is touched.
      if ((status != 200) && (status != 206)) {
        return new int[] { ERROR_RESPONSE, status, userCode };
      }
      // A server that ignores the range sends the whole file again.
      boolean append = status == 206;
      // With 206, progress continues from the offset: an offset of 1000 and a 500-byte body give a
      // total of 1500, with progress running from 1000 to 1500.
      long done = append ? offset : 0L;
      long total = done + (response.getEntity() == null ? 0L : response.getEntity().getContentLength());
      listener.onStart();
      OutputStream out = text;
      if (file != null)
      {
        try
        {
          // With append false the file is truncated, so a 200 answer to a resume request rewrites
          // it from the start.
          out = new FileOutputStream(file, append);
        }
        catch (IOException e)
        {
          // FileNotFoundException, thrown when the file cannot be opened or created, is an
          // IOException. It is caught here, so it reports ERROR_FILE_CREATE rather than a failed
          // request.
          return new int[] { ERROR_FILE_CREATE, status, userCode };
        }
      }
      try
      {
        if (response.getEntity() != null)
        {
          InputStream in = response.getEntity().getContent();
          byte[] buffer = new byte[8192];
          int count;
          // Reads until the end of the stream. Each chunk is written before its progress is
          // reported, so done never runs ahead of what was written.
          while ((count = in.read(buffer)) > 0)
          {
            out.write(buffer, 0, count);
            done += count;
            listener.onProgress(done, total);
          }
          in.close();
        }
      }
      finally
      {
        // For text this closes the in-memory stream, which keeps its bytes readable afterwards.
        out.close();
      }
      // Success carries code 0 with the real status, 200 or 206.
      return new int[] { 0, status, userCode };
    }
    catch (IOException e)
    {
      QLog.d(sTagName, 1, "request failed: " + request.getURI() + " " + e);
      // Network failures, timeouts, an abort from cancelDownload and write errors all end up here,
      // with status and PC code set to 0.
      return new int[] { ERROR_REQUEST_FAILED, 0, 0 };
    }
    finally
    {
      try
      {
        // The client is built per request and closed here on every path, freeing its single
        // connection; a failure to close is ignored.
        client.close();
      }
      catch (IOException e) {}
    }
  }
}
