/*
 * Reacts to a plugin broadcast whose int extra "nOperation" equals 5 by starting a re-upload of
 * all favorites. A missing extra reads as -1 and is ignored, as is any broadcast that arrives
 * while the plugin runtime is null.
 */
package com.belbebex.ipc;

import android.content.Context;
import android.content.Intent;

import com.belbebex.QfavAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.pluginsdk.PluginBroadcastReceiver;

public class QfavPluginReceiver
  extends PluginBroadcastReceiver
{
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    QfavAppInterface localQfavAppInterface = QfavAppInterface.getPluginRuntime();
    if ((paramIntent.getIntExtra("nOperation", -1) == 5) && (localQfavAppInterface != null)) {
      localQfavAppInterface.getFavoriteService().reuploadAll();
    }
  }
}
