package com.dranonia.app;

import com.dataline.util.HttpUtil;
import com.dranonia.mpfile.MpFileHttpDownloadListener;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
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
 * The PC files handler: fetches files and thumbnails from the PC's HTTP side
 * (http://ip:port/qqmpfile/?action=...), one thread a download, each cancellable by its task id.
 */
public class DataLineHandler_MpFile
{
  public static final String sTagName = "[MPFile]DataLineHandler_MpFile";
  /** Download error codes, as HttpDownload.ErrorCode names them. */
  public static final int ERROR_REQUEST_FAILED = 2;
  public static final int ERROR_FILE_CREATE = 3;
  public static final int ERROR_RESPONSE = 4;
  private static final int CONNECT_TIMEOUT_MS = 20000;
  private static final int READ_TIMEOUT_MS = 60000;
  private final Map<Long, HttpGet> requests = new HashMap<Long, HttpGet>();

  /**
   * Fetches url into filePath, going on from the bytes the file already holds.
   */
  public void downloadFile(long taskId, String pathKey, String url, String filePath, MpFileHttpDownloadListener listener)
  {
    startDownload(taskId, url, filePath, true, listener);
  }

  /**
   * Fetches a thumbnail whole into thumbnailPath.
   */
  public void downloadThumbnail(long taskId, String pathKey, String url, String thumbnailPath, MpFileHttpDownloadListener listener)
  {
    startDownload(taskId, url, thumbnailPath, false, listener);
  }

  /**
   * Stops the task's download; a cancelled download tells its listener nothing more.
   */
  public void cancelDownload(long taskId)
  {
    HttpGet request;
    synchronized (this.requests)
    {
      request = this.requests.remove(Long.valueOf(taskId));
    }
    if (request != null) {
      request.abort();
    }
  }

  private void startDownload(final long taskId, String url, final String filePath, final boolean resume, final MpFileHttpDownloadListener listener)
  {
    final HttpGet request = new HttpGet(url);
    synchronized (this.requests)
    {
      this.requests.put(Long.valueOf(taskId), request);
    }
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        int[] result = fetch(request, filePath, resume, listener);
        boolean current;
        synchronized (DataLineHandler_MpFile.this.requests)
        {
          current = DataLineHandler_MpFile.this.requests.get(Long.valueOf(taskId)) == request;
          if (current) {
            DataLineHandler_MpFile.this.requests.remove(Long.valueOf(taskId));
          }
        }
        if (current) {
          listener.onError(result[0] == 0, result[0], result[1], result[2]);
        }
      }
    }, "MpFileDownload-" + taskId).start();
  }

  /** Returns the error code, the HTTP status and the PC's own code. */
  private int[] fetch(HttpGet request, String filePath, boolean resume, MpFileHttpDownloadListener listener)
  {
    File file = new File(filePath);
    long offset = resume ? file.length() : 0L;
    RequestConfig.Builder config = RequestConfig.custom().setConnectTimeout(CONNECT_TIMEOUT_MS).setSocketTimeout(READ_TIMEOUT_MS);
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
      int userCode = response.containsHeader("User-ReturnCode") ? Integer.parseInt(response.getFirstHeader("User-ReturnCode").getValue()) : 0;
      if ((status != 200) && (status != 206)) {
        return new int[] { ERROR_RESPONSE, status, userCode };
      }
      // A server that ignores the range sends the whole file again.
      boolean append = status == 206;
      long done = append ? offset : 0L;
      long total = done + response.getEntity().getContentLength();
      listener.onStart();
      FileOutputStream out;
      try
      {
        out = new FileOutputStream(file, append);
      }
      catch (IOException e)
      {
        return new int[] { ERROR_FILE_CREATE, status, userCode };
      }
      InputStream in = response.getEntity().getContent();
      try
      {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0)
        {
          out.write(buffer, 0, count);
          done += count;
          listener.onProgress(done, total);
        }
      }
      finally
      {
        out.close();
        in.close();
      }
      return new int[] { 0, status, userCode };
    }
    catch (IOException e)
    {
      QLog.d(sTagName, 1, "download failed: " + request.getURI() + " " + e);
      return new int[] { ERROR_REQUEST_FAILED, 0, 0 };
    }
    finally
    {
      try
      {
        client.close();
      }
      catch (IOException e) {}
    }
  }
}
