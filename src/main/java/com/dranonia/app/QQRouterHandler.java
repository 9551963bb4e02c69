/*
 * Keeps the set of routers reported on line and one HTTP client for album backups, made on first
 * use. sendBackupCommand starts or stops that client. onBackupCommandAnswer first gives the client
 * the router's address, port, key and place, then starts it. The set and the client are both
 * guarded by the handler's lock.
 */
package com.dranonia.app;

import com.dranonia.wifiphoto.RouterWifiPhotoHttpClient;
import com.tencent.qphone.base.util.QLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The router side of PC files: which of the account's routers are on line, the connect
 * request to one, and the client that backs the phone's albums up to a router.
 */
public class QQRouterHandler
{
  public static final String sTagName = "[MPFile]QQRouterHandler";
  /**
   * Router dins reported on line; setRouterOnline adds or removes them, and removing an absent din
   * does nothing.
   */
  private final Set<Long> onlineRouters = new HashSet<Long>();
  private RouterWifiPhotoHttpClient httpClient;

  public synchronized RouterWifiPhotoHttpClient getHttpClient()
  {
    if (this.httpClient == null) {
      this.httpClient = new RouterWifiPhotoHttpClient();
    }
    return this.httpClient;
  }

  public synchronized void setRouterOnline(long din, boolean online)
  {
    if (online) {
      this.onlineRouters.add(Long.valueOf(din));
    } else {
      this.onlineRouters.remove(Long.valueOf(din));
    }
  }

  public synchronized boolean isRouterOnline(long din)
  {
    return this.onlineRouters.contains(Long.valueOf(din));
  }

  /** A device the lists name: din 0 is the account's PC, reached by its own channel; else a router. */
  public boolean isDeviceOnline(long din)
  {
    // Example: with router 5 on line, dins 0 and 5 count as on line and 6 does not; din 0 never
    // looks at the set.
    return (din == 0L) || isRouterOnline(din);
  }

  /**
   * Asks the router to take a backup of the albums (100), or to stop one (101). The backup's
   * status is kept under the router's din; its photos go once the router answers with where to
   * send them (onBackupCommandAnswer). No device channel reaches a router from here: the request
   * is only logged.
   */
  public void sendBackupCommand(int command, RouterWifiPhotoHttpClient.OnWifiPhotoUploadPorgressNotify notify, List<String> albums, long din)
  {
    QLog.d(sTagName, 1, "sendBackupCommand command:" + command + ",din:" + din);
    if (command == 100) {
      getHttpClient().startUpload(notify, albums, din);
    } else if (command == 101) {
      getHttpClient().stop();
    }
  }

  /**
   * The router's answer to a backup command (as the host's push brings it): its address (a
   * number, lowest byte first), port, the key the photos' facts are encrypted with and where on
   * its disk they go. The pending backup starts.
   */
  public void onBackupCommandAnswer(long din, String ip, String port, String key, String location)
  {
    RouterWifiPhotoHttpClient client = getHttpClient();
    // configure must come before start, so the client starts with this router's address, port, key
    // and place.
    client.configure(ip, port, key, location);
    client.start(String.valueOf(din));
  }

  public void startConnectRouter(long din, long type, long sessionId, int appId, int mode)
  {
    QLog.d(sTagName, 1, "startConnectRouter din:" + din + ",sessionId:" + sessionId);
  }
}
