/*
 * Serves photo-album data on one background thread that owns its own Looper, so every read and
 * write of the WifiPhotoDataCenter photo and bucket maps runs as a posted task, one at a time.
 * Each public Async method posts a Runnable that loads the data center if needed, builds a result
 * and hands it to a callback on the wifi photo handler reached through appInterface, passing back
 * the caller's reqId. The thread must be started and its run() must have created mHandler before
 * any Async method, ClearCache, setPhotoThumbPath or quitLooper is called. Thumbnails are built on
 * short-lived extra threads so the looper is not blocked, and their paths are written back through
 * setPhotoThumbPath so the maps still change only on the looper thread.
 */
package com.dranonia.wifiphoto;

import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dranonia.app.DatalineAppInterface;
import com.tencent.biz.pubaccount.util.Encrypt;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiPhotoImageDataHelper extends Thread
{
  final static int STATE_IDLE=0;      //空闲
  final static int STATE_LOADING=1;   //正在加载id
  final static int STATE_READY=2;     //加载好数据
  DatalineAppInterface appInterface;
  /**
   * Assigned only inside run(), so it stays null until the thread has started and prepared its
   * Looper.
   */
  Handler mHandler;
  WifiPhotoDataCenter dataCenter;
  public WifiPhotoImageDataHelper( DatalineAppInterface app)
  {
    super();
    appInterface=app;
    dataCenter=new WifiPhotoDataCenter(BaseApplicationImpl.getContext());

  }
  /**
   * Blocks in Looper.loop() until quitLooper() is called; every posted task runs here in the order
   * it was posted.
   */
  public void run()
  {
    Looper.prepare();
    mHandler = new Handler(Looper.myLooper());

    Looper.loop();
  }
  //异步初始化数据
  public void AsyncLoadImageInfo(final long reqId)
  {
    // Always reloads, even when data is already loaded, and always reports success as true.
    mHandler.post(new Runnable() {
      @Override
      public void run()
      {
        dataCenter.loadData(true,true);
        appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnLoadImageInfoComplete(reqId,true);
      }
    });
  }
  //获取相册介绍，bucketId为空字符串时为获取所有相册信息
  public void AsyncGetAlbumInfoJson(final long reqId, final String bucketId, String strSessionId, String strKey)
  {
    // A null or empty bucketId returns the list of all albums; any other value returns the photos
    // of that one album.
    if(bucketId == null || bucketId.equals("")) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          ensureDataLoaded();
          JSONArray arr = new JSONArray();
          // Array order follows the bucketMap iteration order, while each bucket's own index field
          // is sent separately; a bucket whose JSON building throws is logged and left out.
          Iterator<Map.Entry<String, WifiPhotoDataCenter.WpBucketData>> it = dataCenter.bucketMap.entrySet().iterator();
          while (it.hasNext()) {
            Map.Entry<String, WifiPhotoDataCenter.WpBucketData> entry = it.next();
            WifiPhotoDataCenter.WpBucketData bucket = entry.getValue();
            JSONObject bucketJson = new JSONObject();
            try {
              bucketJson.put("name", bucket.name);
              bucketJson.put("id", bucket.id);
              // The thumb value is a relative query string built from the bucket id, e.g. id "12"
              // gives "?action=groupthumb&gid=12".
              bucketJson.put("thumb", String.format("?action=groupthumb&gid=%s", bucket.id));
              bucketJson.put("index", bucket.index);
              bucketJson.put("count", bucket.photoIds.size());
              arr.put(bucketJson);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
          String outJson=arr.toString();
          // The album list is always sent uncompressed, with "" as the bucket id.
          appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetAlbumInfoJson(reqId, "", outJson.getBytes());
        }
      });
    }
    else{
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          ensureDataLoaded();
          // Stays "" when the bucket is unknown or has no photoIds list, so an empty payload is
          // sent rather than "[]".
          String outJson = "";
          if (dataCenter.bucketMap.containsKey(bucketId)) {
            JSONArray arr = new JSONArray();
            WifiPhotoDataCenter.WpBucketData bucket = dataCenter.bucketMap.get(bucketId);
            if (bucket != null && bucket.photoIds != null) {
              // Counts only photos found in photoMap, so indexes stay contiguous: ids a, b, c with
              // b missing give a index 0 and c index 1.
              int imageIndex = 0;
              for (String imageid : bucket.photoIds) {

                if (dataCenter.photoMap.containsKey(imageid)) {
                  WifiPhotoDataCenter.WpPhotoData photo = dataCenter.photoMap.get(imageid);
                  if(photo!=null) {
                    JSONObject photoJson = new JSONObject();
                    try {
                      photoJson.put("imageid",imageid);
                      photoJson.put("time", photo.time);
                      photoJson.put("name", photo.name);
                      photoJson.put("size", photo.size);
                      photoJson.put("md5key", photo.md5Key);
                      photoJson.put("thumb", String.format("?action=imagethumb&iid=%s", imageid));
                      photoJson.put("origin", String.format("?action=imageorigin&iid=%s", imageid));
                      photoJson.put("index", imageIndex++);
                      arr.put(photoJson);
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                }
              }
              outJson = arr.toString();
            }
          }

          byte[] buffer;
          // The payload is compressed only when the peer reports cross-net support; otherwise the
          // raw JSON bytes are sent.
          if(appInterface.getDranoNiaHandler().getWifiPhotoHandler().isPeerSupportCrossNet())
              buffer=Encrypt.compress(outJson.getBytes());
          else
              buffer=outJson.getBytes();

          appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetAlbumInfoJson(reqId, bucketId, buffer);
        }
      });
    }
  }

  //获取相册封面
  public void AsyncGetWifiPhotoGroupThumb(final long reqId, final String bucketId)
  {
    // An unknown bucket or a cover id missing from photoMap is reported with an empty path;
    // otherwise the cover photo's thumbnail path is returned.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        ensureDataLoaded();
        if (!dataCenter.bucketMap.containsKey(bucketId)) {
          appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoGroupThumb(reqId, bucketId, "");
          return;
        }
        final WifiPhotoDataCenter.WpBucketData bucket = dataCenter.bucketMap.get(bucketId);
        if (bucket != null) {
          if (!dataCenter.photoMap.containsKey(bucket.coverId)) {
            appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoGroupThumb(reqId, bucketId, "");
            return;
          }
          final WifiPhotoDataCenter.WpPhotoData photo = dataCenter.photoMap.get(bucket.coverId);
          // A thumbnail is rebuilt when no path is stored or the stored file has been deleted.
          if (photo.thumbPath == null || !new File(photo.thumbPath).exists()) {
            Thread generateThumbTask = new Thread(new Runnable() {
              public void run() {
                // Builds a 157x157 thumbnail from the cover photo's original file.
                String path = FileManagerUtil.createThumbImage(photo.path, 157, 157);
                // Stored even when null, replacing the stale path; the store is posted to the
                // looper, so the callback below can run before it is applied.
                setPhotoThumbPath(bucket.coverId, path);
                if (path == null) {
                  appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoGroupThumb(reqId, bucketId, "");
                }
                else {
                  appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoGroupThumb(reqId, bucketId, path);
                }
              }
            });
            generateThumbTask.start();
            return;
          }
          else{
            appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoGroupThumb(reqId, bucketId, photo.thumbPath);
          }
        }
      }
    });

  }
  //获取照片的缩略图，或者原图，如果没有构造缩略图
  public void AsyncGetWifiPhotoImage(final long reqId, final String imageId, final boolean isThumb)
  {
    // Status 1 with an empty path reports failure, status 0 with a file path reports success; the
    // thumbnail and the original are handled in separate branches.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        ensureDataLoaded();
        if (isThumb) {
          if (!dataCenter.photoMap.containsKey(imageId)) {
            appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoImage(reqId, imageId, isThumb, 1, "");
            return;
          }
          final WifiPhotoDataCenter.WpPhotoData photo = dataCenter.photoMap.get(imageId);
          // Same rebuild rule as the album cover: missing path or missing file triggers a new
          // 157x157 thumbnail on a separate thread.
          if (photo.thumbPath == null || !new File(photo.thumbPath).exists()) {
            Thread generateThumbTask = new Thread(new Runnable() {
              public void run() {
                String path = FileManagerUtil.createThumbImage(photo.path, 157, 157);
                setPhotoThumbPath(imageId, path);
                if (path == null) {
                  appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoImage(reqId, imageId, isThumb, 1, "");
                  return;
                }
                else {
                  appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoImage(reqId, imageId, isThumb, 0, path);

                  return;
                }
              }
            });
            generateThumbTask.start();
            return;
          }
          else{
            appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoImage(reqId, imageId, isThumb, 0, photo.thumbPath);
          }
        }
        else
        {
          if (!dataCenter.photoMap.containsKey(imageId)) {
            appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoImage(reqId, imageId, isThumb, 1, "");
            return;
          }
          WifiPhotoDataCenter.WpPhotoData data= dataCenter.photoMap.get(imageId);
          // The original is only reported when a non-empty path exists on disk; each failure case
          // is logged at color level first.
          if(data==null||TextUtils.isEmpty(data.path))
          {
            if (QLog.isColorLevel()) {
              QLog.d("wifiphoto", 2, "handleImageOrigin not found the Image File data");
            }
            appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoImage(reqId, imageId, isThumb, 1, "");
          }
          else if(!new File(data.path).exists())
          {
            if (QLog.isColorLevel()) {
              QLog.d("wifiphoto", 2, "handleImageOrigin not found the Image File");
            }
            appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoImage(reqId, imageId, isThumb, 1, "");
          }
          else
          {
            appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnGetWifiPhotoImage(reqId, imageId, isThumb, 0, data.path);
          }
        }
      }
    });
  }
  /**
   * Reports false for an unknown id or a null path, true when the file is already gone, and
   * otherwise the result of File.delete().
   */
  public void AsyncDelWifiPhotoImage(final long reqId, final String imageId)
  {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        ensureDataLoaded();
        if (!dataCenter.photoMap.containsKey(imageId)) {
          appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnDelWifiPhotoImage(reqId, imageId, false);
          return;
        }
        // a file that is already gone counts as deleted
        boolean delOK=true;
        WifiPhotoDataCenter.WpPhotoData data= dataCenter.photoMap.get(imageId);
        if(data.path!=null) {
          File file = new File(data.path);
          if (file.exists()) {
            delOK = file.delete();
            if (delOK) {
              // After a successful delete, rows whose data column equals the path are removed from
              // both the image and the video media tables.
              BaseApplicationImpl.getContext().getContentResolver().delete( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.DATA + "=?",new String[]{data.path});
              BaseApplicationImpl.getContext().getContentResolver().delete( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.DATA + "=?",new String[]{data.path});
            }
          }
        }
        else {
          delOK = false;
        }
        // The thumbnail file is removed where it exists, and that result does not affect delOK.
        if(data.thumbPath!=null)
        {
          File file = new File(data.thumbPath);
          if (file.exists()) {
            file.delete();
          }
        }
        appInterface.getDranoNiaHandler().getWifiPhotoHandler().OnDelWifiPhotoImage(reqId, imageId, delOK);
      }
    });
  }
  public void ClearCache()
  {

    // Posted, so the clear takes effect only after tasks already queued have run.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        dataCenter.clear();
      }
    });
  }
  public void quitLooper()
  {
    // Looper.quit() drops any tasks still queued and ends run().
    mHandler.getLooper().quit();
  }
  public void setPhotoThumbPath(final String photoId,final String path)
  {
    // Posted so the map changes only on the looper thread; photo ids not in photoMap are ignored.
    mHandler.post(new Runnable() {
      @Override
      public void run()
      {
        ensureDataLoaded();
        if (!dataCenter.photoMap.containsKey(photoId))
          return;

        WifiPhotoDataCenter.WpPhotoData data = dataCenter.photoMap.get(photoId);
        data.thumbPath = path;
      }
    });
  }
  /**
   * Loads only when either map is null; it is called from tasks on the looper thread.
   */
  void ensureDataLoaded()
  {
    if(dataCenter.photoMap==null||dataCenter.bucketMap==null)
      dataCenter.loadData(true,true);
  }
}
