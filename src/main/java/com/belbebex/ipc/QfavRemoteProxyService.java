/*
 * A bound plugin service whose binder forwards each remote onRemoteCommand call, id and Bundle,
 * straight to a dispatcher. The constructor creates both the plugin runtime reference and that
 * dispatcher. getDispatcher lets other code register more handlers on it.
 */
package com.belbebex.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.belbebex.QfavAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.pluginsdk.PluginService;

import cooperation.qqfav.ipc.IQfavRemoteProxyInterface;

public class QfavRemoteProxyService
  extends PluginService
{
  private QfavAppInterface appInterface = null;
  private QfavRemoteProxyDispatcher dispatcher = null;
  private IQfavRemoteProxyInterface.Stub binder = new IQfavRemoteProxyInterface.Stub()
  {
    public void onRemoteCommand(int paramAnonymousInt, Bundle paramAnonymousBundle)
      throws RemoteException
    {
      // Runs on whichever thread delivers the binder call, so handlers execute there too.
      QfavRemoteProxyService.this.dispatcher.dispatchCommand(paramAnonymousInt, paramAnonymousBundle);
    }
  };
  
  public QfavRemoteProxyService()
  {
    this.appInterface = QfavAppInterface.getPluginRuntime();
    this.dispatcher = new QfavRemoteProxyDispatcher();
  }
  
  public QfavRemoteProxyDispatcher getDispatcher()
  {
    return this.dispatcher;
  }
  
  public IBinder onBind(Intent paramIntent)
  {
    return this.binder;
  }
}
