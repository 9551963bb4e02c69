/*
 * Uploads the photos of chosen albums to a router over HTTP, running at most three worker threads
 * at once and reporting progress on the main thread. startUpload stores the bucket ids and task id
 * and marks the task pending. start, called with the same id, counts the photos and queues each
 * file that still exists through addPhoto. dispatchNext gives each queued HttpTar its own
 * UploadTask thread; when a worker ends, onTaskFinished drops its entry, posts the result to the
 * main looper and dispatches the next one. A status code per task id collects in statuses, and
 * quit saves those codes.
 */
package com.dranonia.wifiphoto;

import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.dataline.util.DBNetworkUtil;
import com.dataline.util.DatalineMathUtil;
import com.dranonia.service.DataLineHttpFileEntity;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.Cryptor;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class RouterWifiPhotoHttpClient
{
  /** Backup status codes stored per task id. */
  public static final int STATUS_SUCCESS = 1000;
  public static final int STATUS_PARTIAL_FAILURE = 1001;
  public static final int STATUS_START = 1002;
  public static final int STATUS_UPLOADING = 1003;
  public static final int STATUS_STOPPED = 1004;
  public static final int STATUS_ERROR = 1005;
  
  /**
   * Filled in by start from RouterWifiPhotoAlbumBackupConfig; start reads bucketMap and photoMap
   * from it.
   */
  private WifiPhotoDataCenter dataCenter = null;
  /**
   * start sets this to true even when it returns early; startUpload sets it back to false.
   */
  boolean started = false;
  private static final int MAX_UPLOAD_THREADS = 3;
  
  /**
   * Counts the queued entries whose worker has started and not yet finished; dispatchNext and
   * onTaskFinished change it under the tasks lock.
   */
  private int activeThreads = 0;
  /**
   * Keyed by imageId, so adding a photo with the same imageId replaces the earlier entry; the map
   * is also the lock for dispatching.
   */
  private HashMap<String, HttpTar> tasks = new HashMap();
  /**
   * Maps each task id to one of the 1000 to 1005 codes, stored as Long.
   */
  public HashMap<String, Long> statuses = new HashMap();
  private OnWifiPhotoUploadPorgressNotify progressNotify;
  private String taskId;
  private List<String> bucketIds = null;
  private int successCount = 0;
  private int failCount = 0;
  /**
   * Photos of the chosen buckets that exist on disk; postResult treats the task as done once
   * successCount plus failCount equals it.
   */
  private int totalCount = 0;
  
  private static final int STATE_IDLE = 0;
  private static final int STATE_PENDING = 1;
  private static final int STATE_RUNNING = 2;
  /**
   * Holds 0 when idle, 1 after startUpload and 2 once start has queued a file.
   */
  private int state = 0;
  /**
   * A worker adds one on an IOException, and a success resets it to 0; onTaskFinished aborts the
   * whole task when it reaches 3.
   */
  private int connectFailures = 0;

  private String cryptKey ;
  private String location;

  /**
   * Ends in "/key="; each upload appends its encrypted metadata to it.
   */
  private String uri;
  private static final String sTagName = "WifiPhotoRouterHttpClient";
  
  
  /**
   * ip is a long written in decimal and is turned into dotted form; text that is not a number
   * makes Long.parseLong throw. uri and cryptKey must be set here before any UploadTask runs.
   */
  public void configure(String ip, String port, String key, String loc)
  {
    String ipString = DBNetworkUtil.longToIp(Long.parseLong(ip));
    this.uri = ("http://" + ipString + ":" + port + "/key=");
    this.cryptKey = key;
    this.location = loc;
  }

  public RouterWifiPhotoHttpClient()
  {
  }
  
  /**
   * Does nothing unless startUpload gave it a non-empty bucket list and the same id. The first
   * pass counts the photo ids found in photoMap, and the second subtracts files missing from disk.
   * Example: 5 listed photos with 1 deleted gives totalCount 4 and four queued uploads.
   */
  public void start(String id)
  {
    this.started = true;
    if ((this.bucketIds == null) || (this.bucketIds.size() == 0)) {
      return;
    }
    if (!id.equals(this.taskId)) {
      return;
    }
    
    this.dataCenter = RouterWifiPhotoAlbumBackupConfig.dataCenter;
    if (this.dataCenter.bucketMap == null) {
      return;
    }
    
    this.connectFailures = 0;
    
    this.totalCount = 0;
    for (String staticId : this.bucketIds)
    {
      WifiPhotoDataCenter.WpBucketData bucket = (WifiPhotoDataCenter.WpBucketData)this.dataCenter.bucketMap.get(staticId);
      if (bucket == null) {
        continue;
      }
      for (String photoId : bucket.photoIds) {
        if (this.dataCenter.photoMap.get(photoId) != null) {
          this.totalCount += 1;
        }
      }
    }
    this.successCount = 0;
    this.failCount = 0;
    for (String staticId : this.bucketIds)
    {
      WifiPhotoDataCenter.WpBucketData bucket = (WifiPhotoDataCenter.WpBucketData)this.dataCenter.bucketMap.get(staticId);
      if (bucket == null) {
        continue;
      }
      String bucket_name = bucket.name;
      for (String photoId : bucket.photoIds) {
        if (this.dataCenter.photoMap.containsKey(photoId))
        {
          WifiPhotoDataCenter.WpPhotoData photo = (WifiPhotoDataCenter.WpPhotoData)this.dataCenter.photoMap.get(photoId);
          if (photo != null)
          {
            File localFile = new File(photo.path);
            if (!localFile.exists()) {
              this.totalCount -= 1;
              // Deletes the media store row for the missing path, so the next scan will not list
              // it.
              BaseApplication.getContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] { photo.path });
            }
            else
            {
              this.state = 2;
              this.statuses.put(this.taskId, Long.valueOf(1003L));
              addPhoto(bucket_name, photo);
            }
          }
        }
      }
    }
    // A state still at 1 means no file was queued, so the task is reported finished at 0 of 0 with
    // code 1001.
    if (this.state == 1)
    {
      if (this.progressNotify != null) {
        this.progressNotify.onProgress(0, 0, true, false);
      }
      this.statuses.put(this.taskId, Long.valueOf(1001L));
      resetState();
    }
  }
  
  /**
   * Saves every status before stop, so the 1004 that stop writes for the current task is not among
   * the saved ones.
   */
  public void quit()
  {
    Iterator it = this.statuses.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry<String,Long> entry = (Map.Entry)it.next();
      String id = (String)entry.getKey();
      long value = ((Long)entry.getValue()).longValue();
      RouterWifiPhotoAlbumBackupConfig.saveBackupState(BaseApplication.getContext(), id, value);
    }
    stop();
  }
  
  /**
   * Entries without a thread are dropped. Running ones get cancelled set and their request
   * aborted, which ends a blocked execute with an IOException. Their workers then find no entry in
   * onTaskFinished and post nothing.
   */
  public void stop()
  {
    ArrayList nonRunning = new ArrayList();
    ArrayList running = new ArrayList();
    synchronized (this.tasks)
    {
      Iterator<RouterWifiPhotoHttpClient.HttpTar> it = this.tasks.values().iterator();
      while (it.hasNext())
      {
        HttpTar tar = (HttpTar)it.next();
        if (tar.thread != null) {
          running.add(tar);
        } else {
          nonRunning.add(tar);
        }
      }
      it = nonRunning.iterator();
      while (it.hasNext())
      {
        HttpTar tar = (HttpTar)it.next();
        this.tasks.remove(tar.imageId);
      }
      it = running.iterator();
      while (it.hasNext())
      {
        HttpTar tar = (HttpTar)it.next();
        tar.cancelled = true;
        if (tar.request != null) {
          tar.request.abort();
        }
      }
      this.tasks.clear();
    }
    
    this.activeThreads = 0;
    this.statuses.put(this.taskId, Long.valueOf(1004L));
    this.connectFailures = 0;
    this.state = 0;
    resetState();
  }
  
  /**
   * Only prepares the task; no upload begins until start is called with String.valueOf(id).
   */
  public void startUpload(OnWifiPhotoUploadPorgressNotify notify, List<String> bucketIds, long id)
  {
    setProgressNotify(notify);
    this.bucketIds = bucketIds;
    this.taskId = String.valueOf(id);
    this.state = 1;
    this.statuses.put(this.taskId, Long.valueOf(1002L));
    this.started = false;
  }
  
  public boolean isNotCurrentTask(String id)
  {
    return !id.equals(this.taskId);
  }
  
  /** No backup waits or runs: Wi-Fi photo may be switched off. */
  public boolean canDisable()
  {
    return this.state == STATE_IDLE;
  }
  
  public int getSuccessCount()
  {
    return this.successCount;
  }
  
  public void setProgressNotify(OnWifiPhotoUploadPorgressNotify notify)
  {
    this.progressNotify = notify;
  }
  
  /**
   * With bucketIds null, a later start returns early until startUpload is called again.
   */
  public void resetState()
  {
    this.progressNotify = null;
    this.bucketIds = null;
  }
  
  public class HttpTar
  {
    public HttpTar() {}
    
    public String imageId;
    public String photoName;
    public String filePath;
    public String albumName;
    public Thread thread;
    public HttpPost request;
    public boolean success = false;
    public boolean cancelled = false;
    public String modifyTime;
    public RouterWifiPhotoHttpClient owner;
  }
  
  /**
   * Makes one HttpTar from the photo and tries to launch one worker; the method returns true in
   * every case.
   */
  public boolean addPhoto(String albumName, WifiPhotoDataCenter.WpPhotoData photo)
  {
    synchronized (this.tasks)
    {
      HttpTar tar = new HttpTar();
      tar.albumName = albumName;
      tar.photoName = photo.name;
      tar.filePath = photo.path;
      tar.imageId = photo.imageId;
      tar.modifyTime = String.valueOf(photo.time);
      tar.owner = this;
      this.tasks.put(photo.imageId, tar);
      dispatchNext();
    }
    return true;
  }
  
  /**
   * The work runs on the main looper, so the counters and statuses are updated there. Example:
   * totalCount 3 with results success, fail, success; the third call brings the sum to 3, and
   * since only 2 succeeded the code is 1001.
   */
  private void postResult(final boolean success, final boolean unreachableServer)
  {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable()
    {
      public void run()
      {
        if (success)
        {
          RouterWifiPhotoHttpClient.this.successCount += 1;
          if (RouterWifiPhotoHttpClient.this.progressNotify != null) {
            RouterWifiPhotoHttpClient.this.progressNotify.onProgress(RouterWifiPhotoHttpClient.this.successCount, RouterWifiPhotoHttpClient.this.totalCount, false, unreachableServer);
          }
        }
        else
        {
          RouterWifiPhotoHttpClient.this.failCount += 1;
        }
        if (RouterWifiPhotoHttpClient.this.successCount + RouterWifiPhotoHttpClient.this.failCount == RouterWifiPhotoHttpClient.this.totalCount)
        {
          if (RouterWifiPhotoHttpClient.this.progressNotify != null) {
            RouterWifiPhotoHttpClient.this.progressNotify.onProgress(RouterWifiPhotoHttpClient.this.successCount, RouterWifiPhotoHttpClient.this.totalCount, true, unreachableServer);
          }
          RouterWifiPhotoHttpClient.this.state = 0;
          if (RouterWifiPhotoHttpClient.this.successCount == RouterWifiPhotoHttpClient.this.totalCount) {
            RouterWifiPhotoHttpClient.this.statuses.put(RouterWifiPhotoHttpClient.this.taskId, Long.valueOf(1000L));
          } else {
            RouterWifiPhotoHttpClient.this.statuses.put(RouterWifiPhotoHttpClient.this.taskId, Long.valueOf(1001L));
          }
          RouterWifiPhotoHttpClient.this.resetState();
        }
      }
    });
  }
  
  /**
   * Starts at most one thread per call. It returns when every entry already has a thread or three
   * are running, so queued photos past the third wait for a finishing worker to call this again.
   */
  private void dispatchNext()
  {
    synchronized (this.tasks)
    {
      if (this.activeThreads == this.tasks.size()) {
        return;
      }
      if (this.activeThreads >= 3) {
        return;
      }
      Iterator it = this.tasks.values().iterator();
      while (it.hasNext())
      {
        HttpTar tar = (HttpTar)it.next();
        if (tar.thread == null)
        {
          this.activeThreads += 1;
          UploadTask task = new UploadTask();
          task.task = tar;
          tar.thread = new Thread(task, "upload thread");
          tar.thread.start();
          break;
        }
      }
    }
  }
  
  /**
   * Runs on the worker thread. A missing entry means stop has cleared the map. On abort, failCount
   * is set one short so that postResult's own increment reaches totalCount. Example: total 10 with
   * 2 successes sets 7, and the post makes it 8 + 2 = 10.
   */
  void onTaskFinished(HttpTar tar)
  {
    synchronized (this.tasks)
    {
      if (this.tasks.get(tar.imageId) == null) {
        return;
      }
      this.tasks.remove(tar.imageId);
      this.activeThreads -= 1;
      
      if ((this.connectFailures == 3) || ((this.connectFailures == this.totalCount) && (this.activeThreads == 0)))
      {
        this.failCount = (this.totalCount - this.successCount - 1);
        this.tasks.clear();
        this.activeThreads = 0;
        if (QLog.isColorLevel()) {
          QLog.d("WifiPhotoRouterHttpClient", 2, "cannot connect server");
        }
        tar.owner.postResult(false, true);
        return;
      }
      tar.owner.postResult(tar.success, false);
    }
    try
    {
      // Pauses outside the lock before the next dispatch.
      Thread.sleep(200L);
    }
    catch (Exception localException) {}
    dispatchNext();
  }
  
  public boolean isUploading()
  {
    return this.state == 2;
  }
  
  /**
   * Runs one HttpTar upload with its own DefaultHttpClient.
   */
  class UploadTask
    implements Runnable
  {
    private HttpClient client;
    public RouterWifiPhotoHttpClient.HttpTar task;
    
    private UploadTask() {}
    
    public void run()
    {
      // last offset requested by the router; starts at the size of the first block
      long offset = 1024L;

      if (task.cancelled) {
        return;
      }


      // 20 s to connect, 60 s to wait for data, and a 100 KiB socket buffer.
      BasicHttpParams param = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(param, 20000);
      HttpConnectionParams.setSoTimeout(param, 60000);
      HttpConnectionParams.setSocketBufferSize(param, 102400);
      client = new DefaultHttpClient(param);
      long firstRequestOffset = 0L;
      
      JSONObject extraJson = new JSONObject();
      
      File file = new File(task.filePath);
      if (!file.exists()) {
        shutdownConnection();
        RouterWifiPhotoHttpClient.this.onTaskFinished(task);
        return;
      }
      // The metadata holds location, album, file name, length, modification time and the file's
      // MD5 as hex; it travels encrypted inside the URL, not in the body.
      long fileLength = file.length();
      try
      {
        extraJson.put("Location", RouterWifiPhotoHttpClient.this.location);
        extraJson.put("AlbumName", task.albumName);
        extraJson.put("FileName", task.photoName);
        extraJson.put("FileLength", fileLength);
        extraJson.put("ModifyTime", task.modifyTime);
        extraJson.put("Md5", HexUtil.bytes2HexStr(DatalineMathUtil.getFileMd5(task.filePath)));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      if (QLog.isColorLevel()) {
        QLog.d("WifiPhotoRouterHttpClient", 2, "photo name: " + task.photoName + "modifyTime: " + task.modifyTime);
      }
      Cryptor cryptor = new Cryptor();
      // Encrypted with Cryptor using the bytes of cryptKey.
      byte[] keyArray = cryptor.encrypt(extraJson.toString().getBytes(), RouterWifiPhotoHttpClient.this.cryptKey.getBytes());
      StringBuilder sb = new StringBuilder();
      sb.append(RouterWifiPhotoHttpClient.this.uri);
      // Flag 2 is Base64.NO_WRAP, so no line break ends up inside the URL. Its '/', '+' and '='
      // are escaped: a bare '/' would split the path, and a "//" is folded by the http client.
      sb.append(Uri.encode(Base64.encodeToString(keyArray, 2)));
      
      String enUrl = sb.toString();
      

      // the first request carries only one block so the router can tell whether it already has the file
      task.request = new HttpPost(enUrl);
      
      // Example: a 5000-byte file gives "bytes=0-1024/5000".
      String range = "bytes=" + String.valueOf(firstRequestOffset) + "-" + String.valueOf(firstRequestOffset + 1024L) + "/" + String.valueOf(fileLength);
      task.request.addHeader("Range", range);
      ByteArrayEntity measure = null;
      FileInputStream fis = null;
      try
      {
        fis = new FileInputStream(file);
        byte[] buffer = new byte[(int)1024L];
        if (fis.read(buffer) != -1) {
          measure = new ByteArrayEntity(buffer);
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        if (fis != null) {
          try
          {
            fis.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
      // measure stays null when the file is empty or the read fails; the body then becomes a file
      // entity starting at offset 0.
      if (measure != null) {
        task.request.setEntity(measure);
      } else {
        DataLineHttpFileEntity fileEntity = new DataLineHttpFileEntity(file, 0L, "", 0L, "text/octet", null);
        task.request.setEntity(fileEntity);
      }
      if (task.cancelled)
      {
        shutdownConnection();
        return;
      }
      try
      {
        HttpResponse response = client.execute(task.request);
        int responseCode = response.getStatusLine().getStatusCode();
        // A 200 means the router already has the file, so nothing more is sent.
        if (responseCode == 200)
        {
          if (QLog.isColorLevel()) {
            QLog.d("WifiPhotoRouterHttpClient", 2, "file exists.");
          }
          task.success = true;
          connectFailures = 0;
        }
        else if (responseCode == 206)
        {
          if (QLog.isColorLevel()) {
            QLog.d("WifiPhotoRouterHttpClient", 2, "file not exists.");
          }
          
          // Counts how many times in a row the router asks for the same offset.
          int repeat = 0;
          long rangeFrom = 0L;
          do
          {
            if (task.cancelled)
            {
              shutdownConnection();
              return;
            }
            // Reads the digits between "=" and "-" in the router's Range header; "bytes=4096-8191"
            // gives 4096. A missing header or a zero keeps the previous rangeFrom.
            Header reqRange = response.getFirstHeader("Range");
            if (reqRange != null)
            {
              String str = reqRange.getValue();
              int start = str.indexOf("=");
              int end = str.indexOf("-");
              if ((start > 0) && (end > 0) && (end > start))
              {
                Long tmpLong = Long.parseLong(str.substring(start + 1, end));
                if (tmpLong > 0L) {
                  rangeFrom = tmpLong;
                }
              }
            }
            // An offset at or past the file length means the router holds all of it.
            if (rangeFrom >= fileLength) {
              break;
            }
            // offset starts at 1024, so a router asking for 1024 right after the first block
            // already counts as one repeat; the sixth request in a row for the same offset fails
            // the upload.
            repeat = offset == rangeFrom ? repeat + 1 : 0;
            offset = rangeFrom;
            if (repeat > 5)
            {
              if (QLog.isColorLevel()) {
                QLog.d("WifiPhotoRouterHttpClient", 2, "same range connect was refused by server, fail!");
              }
              task.success = false;
              break;
            }

            // The answer is read to its end, so the client's one connection is free for the next part.
            if (response.getEntity() != null) {
              response.getEntity().consumeContent();
            }
            task.request = new HttpPost(enUrl);
            // Sends everything from rangeFrom to the end, e.g. "bytes=1024-5000/5000".
            String strRange = "bytes=" + String.valueOf(rangeFrom) + "-" + String.valueOf(fileLength) + "/" + String.valueOf(fileLength);
            task.request.addHeader("Range", strRange);
            DataLineHttpFileEntity rangeEntity = new DataLineHttpFileEntity(file, rangeFrom, "", 0L, "text/octet", null);
            task.request.setEntity(rangeEntity);
            response = client.execute(task.request);
          } while (response.getStatusLine().getStatusCode() == 206);
          // This holds only after the length break; a repeat break leaves rangeFrom below
          // fileLength, and any status other than 206 leaves success false.
          if ((response.getStatusLine().getStatusCode() == 206) && (rangeFrom >= fileLength))
          {
            task.success = true;
            connectFailures = 0;
            if (QLog.isColorLevel()) {
              QLog.d("WifiPhotoRouterHttpClient", 2, "file receive done!!!");
            }
          }
        }
      }
      catch (ClientProtocolException e)
      {
        // A protocol error is not counted as a connection failure; only an IOException is.
        if (QLog.isColorLevel()) {
          QLog.e("WifiPhotoRouterHttpClient", 2, "HttpClient ClientProtocolException" + QLog.getStackTraceString(e));
        }
      }
      catch (IOException e)
      {
        if (QLog.isColorLevel()) {
          QLog.e("WifiPhotoRouterHttpClient", 2, "HttpClient IOException" + QLog.getStackTraceString(e));
        }
        // Three of these in a row across workers make onTaskFinished abandon the whole task.
        connectFailures += 1;
      }
      if (QLog.isColorLevel()) {
        QLog.e("WifiPhotoRouterHttpClient", 2, "taskExit taskExit");
      }
      shutdownConnection();
      RouterWifiPhotoHttpClient.this.onTaskFinished(task);
    }
    
    void shutdownConnection()
    {
      // Closes the connections of this worker's own client.
      client.getConnectionManager().shutdown();
    }
  }
  
  /**
   * progress and count receive successCount and totalCount. The third flag is true only in the
   * final report or the empty-task report; the fourth is true when the task was dropped after
   * connection failures.
   */
  public static abstract interface OnWifiPhotoUploadPorgressNotify
  {
    public abstract void onProgress(int progress, int count, boolean running, boolean error);
  }
}
