/*
 * Holds one instance of each handler the plug-in uses, made on first request under the interface's
 * lock, plus a list of business observers guarded by a lock of its own. The file handler and the
 * remote handler are given this interface; the router and proxy handlers are made without it.
 */
package com.dranonia.app;

import android.app.Activity;

import com.dranonia.ipc.DatalineRemoteHandler;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.RegisterProxySvcPackHandler;

import java.util.ArrayList;
import java.util.List;

import mqq.observer.BusinessObserver;

/**
 * The PC files plug-in's runtime: its handlers and the observers its screens and data center add.
 */
public class DatalineAppInterface extends AppInterface
{
  private DataLineHandler_MpFile mpFileHandler;
  private QQRouterHandler routerHandler;
  private DatalineRemoteHandler remoteHandler;
  private RegisterProxySvcPackHandler registerProxySvcPackHandler;
  /**
   * Holds no duplicates, since addObserver checks before adding; guarded by locking the list
   * itself, not the interface.
   */
  private final List<BusinessObserver> observers = new ArrayList<BusinessObserver>();
  /** The plug-in's screen on top, as its screens record it. */
  public Activity topActivity;

  public DatalineAppInterface(BaseApplicationImpl application, String processName)
  {
    super(application, processName);
  }

  /**
   * Every screen that calls this gets the same handler for the life of this interface.
   */
  public synchronized DataLineHandler_MpFile getDranoNiaHandler()
  {
    if (this.mpFileHandler == null) {
      this.mpFileHandler = new DataLineHandler_MpFile(this);
    }
    return this.mpFileHandler;
  }

  /** The plug-in's side of the host channel: the host's commands and the calls into the host. */
  public synchronized DatalineRemoteHandler getRemoteHandler()
  {
    if (this.remoteHandler == null) {
      this.remoteHandler = new DatalineRemoteHandler(this);
    }
    return this.remoteHandler;
  }

  public synchronized QQRouterHandler getQQRouterHandler()
  {
    if (this.routerHandler == null) {
      this.routerHandler = new QQRouterHandler();
    }
    return this.routerHandler;
  }

  public synchronized RegisterProxySvcPackHandler getRegisterProxySvcPackHandler()
  {
    if (this.registerProxySvcPackHandler == null) {
      this.registerProxySvcPackHandler = new RegisterProxySvcPackHandler();
    }
    return this.registerProxySvcPackHandler;
  }

  /** Observers added in the background hear from any thread; the flag is kept for the callers. */
  public void addObserver(BusinessObserver observer, boolean background)
  {
    synchronized (this.observers)
    {
      // contains uses equals, so adding an observer twice keeps one entry, and one removeObserver
      // takes it out.
      if (!this.observers.contains(observer)) {
        this.observers.add(observer);
      }
    }
  }

  public void removeObserver(BusinessObserver observer)
  {
    synchronized (this.observers)
    {
      // Removing an observer that was never added leaves the list unchanged.
      this.observers.remove(observer);
    }
  }
}
