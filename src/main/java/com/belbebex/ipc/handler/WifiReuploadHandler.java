/*
 * Handles command id 1 by re-uploading all favorites. It returns true only when the current plugin
 * runtime is a QfavAppInterface, and false for any other id or for a null runtime.
 */
package com.belbebex.ipc.handler;

import android.os.Bundle;

import com.belbebex.QfavAppInterface;
import com.belbebex.ipc.QfavRemoteProxyDispatcher;
import com.tencent.common.app.BaseApplicationImpl;

import mqq.app.AppRuntime;

public class WifiReuploadHandler
  implements QfavRemoteProxyDispatcher.IRemoteCommandHandler
{
  @Override
  public boolean handleCommand(int paramInt, Bundle paramBundle)
  {
    if (paramInt == 1)
    {
      AppRuntime localAppRuntime = QfavAppInterface.getPluginRuntime();
      if ((localAppRuntime instanceof QfavAppInterface))
      {
        ((QfavAppInterface)localAppRuntime).getFavoriteService().reuploadAll();
        return true;
      }
    }
    return false;
  }
}
