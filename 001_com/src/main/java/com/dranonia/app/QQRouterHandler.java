package com.dranonia.app;

import com.tencent.qphone.base.util.QLog;

import java.util.HashSet;
import java.util.Set;

/**
 * The router side of PC files: which of the account's routers are on line, and the connect
 * request to one.
 */
public class QQRouterHandler
{
  public static final String sTagName = "[MPFile]QQRouterHandler";
  private final Set<Long> onlineRouters = new HashSet<Long>();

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
    return (din == 0L) || isRouterOnline(din);
  }

  public void startConnectRouter(long din, long type, long sessionId, int appId, int mode)
  {
    QLog.d(sTagName, 1, "startConnectRouter din:" + din + ",sessionId:" + sessionId);
  }
}
