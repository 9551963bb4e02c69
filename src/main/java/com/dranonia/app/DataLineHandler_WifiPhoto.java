/*
 * Connects the Wi-Fi photo engine to the phone's album. The first call to getWifiPhotoHandler
 * builds the album helper and the engine, and each album request the engine makes is passed on to
 * that helper with its request id. State changes from the engine are saved in lastShowType, told
 * to this object's Observable observers, and then broadcast. Both getters lock the handler, so the
 * helper and the engine are made only once, however many threads ask first. The phone's outside
 * address is a static value that every handler shares.
 */
package com.dranonia.app;

import android.content.Intent;

import com.dranonia.litetransfersdk.LiteTransferWrapper;
import com.dranonia.litetransfersdk.WifiPhotoPlatformOperator;
import com.dranonia.wifiphoto.WifiPhotoImageDataHelper;
import com.dranonia.wifiphoto.WifiPhotoServlet;

import java.util.Observable;

import mqq.app.NewIntent;

/**
 * The Wi-Fi photo side of the dataline handler: the engine wrapper, the phone's album answering
 * the PC's requests on its own thread, and the link's state, which its observers and the
 * ACTION_WIFIPHOTO_UPDATE broadcast hear of.
 */
public class DataLineHandler_WifiPhoto extends Observable implements WifiPhotoPlatformOperator
{
  public static final String ACTION_WIFIPHOTO_UPDATE = "com.tencent.tim.dataline.wifiphoto.ACTION_WIFIPHOTO_UPDATE";
  public static final String ACTION_WIFIPHOTO_REFUSE_AUTH = "com.tencent.tim.dataline.wifiphoto.ACTION_WIFIPHOTO_REFUSE_AUTH";
  /**
   * Static, so one value serves every handler; both accessors lock on the class.
   */
  private static String clientWanIp;
  /** The link's state as the engine told it last (see OnShowTypeChanged). */
  public int lastShowType;
  protected final DatalineAppInterface app;
  private LiteTransferWrapper wifiPhotoEngine;
  private WifiPhotoImageDataHelper imageDataHelper;

  public DataLineHandler_WifiPhoto(DatalineAppInterface app)
  {
    this.app = app;
  }

  /** The phone's address as the host's gateway sees it (WifiPhotoServlet). */
  public static synchronized void setClientWanIp(String ip)
  {
    clientWanIp = ip;
  }

  public static synchronized String getClientWanIp()
  {
    return clientWanIp;
  }

  /**
   * The engine wrapper; made once, with this handler as its platform side, the album helper
   * started and the phone's address asked for.
   */
  public synchronized LiteTransferWrapper getWifiPhotoHandler()
  {
    // Runs only once; the lock makes a second caller wait and then reuse the same engine and
    // helper.
    if (this.wifiPhotoEngine == null)
    {
      this.imageDataHelper = new WifiPhotoImageDataHelper(this.app);
      this.imageDataHelper.start();
      this.wifiPhotoEngine = new LiteTransferWrapper();
      this.wifiPhotoEngine.setWifiPhotoPlatformOperator(this);
      NewIntent intent = new NewIntent(this.app.getApplication(), WifiPhotoServlet.class);
      intent.putExtra("reqType", 7);
      this.app.startServlet(intent);
    }
    return this.wifiPhotoEngine;
  }

  public synchronized WifiPhotoImageDataHelper getImageDataHelper()
  {
    // Makes sure the engine exists, and the helper with it, so the result is never null.
    getWifiPhotoHandler();
    return this.imageDataHelper;
  }

  public boolean isPeerSupportCrossNet()
  {
    return getWifiPhotoHandler().isPeerSupportCrossNet();
  }

  public void AsyncLoadImageInfo(long requestId)
  {
    getImageDataHelper().AsyncLoadImageInfo(requestId);
  }

  public void AsyncGetAlbumInfoJson(long requestId, String bucketId, String sessionId, String key)
  {
    getImageDataHelper().AsyncGetAlbumInfoJson(requestId, bucketId, sessionId, key);
  }

  public void AsyncGetWifiPhotoGroupThumb(long requestId, String bucketId)
  {
    getImageDataHelper().AsyncGetWifiPhotoGroupThumb(requestId, bucketId);
  }

  public void AsyncGetWifiPhotoImage(long requestId, String imageId, boolean isThumb)
  {
    getImageDataHelper().AsyncGetWifiPhotoImage(requestId, imageId, isThumb);
  }

  public void AsyncDelWifiPhotoImage(long requestId, String imageId)
  {
    getImageDataHelper().AsyncDelWifiPhotoImage(requestId, imageId);
  }

  public void OnShowTypeChanged(int showType)
  {
    this.lastShowType = showType;
    // On a closed link (0) the helper's cache is emptied before anyone is told.
    if (showType == 0) {
      getImageDataHelper().ClearCache();
    }
    // Without setChanged, Observable's notifyObservers would tell no one; observers get the state
    // as an Integer.
    setChanged();
    notifyObservers(Integer.valueOf(showType));
    this.app.getApp().sendBroadcast(new Intent(ACTION_WIFIPHOTO_UPDATE));
  }

  public void OnRefuseAuth()
  {
    // Resets the state without clearing the cache or telling the observers; only the broadcast
    // goes out.
    this.lastShowType = 0;
    this.app.getApp().sendBroadcast(new Intent(ACTION_WIFIPHOTO_REFUSE_AUTH));
  }
}
