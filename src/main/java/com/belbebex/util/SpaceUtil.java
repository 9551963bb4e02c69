/*
 * Stores one boolean per account in the shared preferences file "QfavSpaceFlag", under the key
 * account + "QfavSpaceFlag". setSpaceFlag writes whether used space has reached the total, and
 * getSpaceFlag reads it back, defaulting to false.
 */
package com.belbebex.util;

import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.common.app.BaseApplicationImpl;
import android.content.Context;

public class SpaceUtil
{
  private static final String TAG = "belbebex.SpaceUtil";
  
  public static boolean getSpaceFlag(String account)
  {
    // MODE_MULTI_PROCESS is used only from HONEYCOMB, where it exists. Older devices use
    // MODE_PRIVATE.
    SharedPreferences sharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("QfavSpaceFlag", Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    boolean flag = false;
    if (sharedPreferences != null) {
      // An account with no stored value reads as false, the same as an account below its limit.
      flag = sharedPreferences.getBoolean(account + "QfavSpaceFlag", false);
    }
    Util.logInfo("belbebex.SpaceUtil", "getSpaceFlag|flag=" + flag);
    return flag;
  }
  
  public static void setSpaceFlag(String account, long totalSpace, long useSpace)
  {
    SharedPreferences sharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("QfavSpaceFlag", Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    boolean success = false;
    if (sharedPreferences != null)
    {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      // The flag marks that the used space has reached the total space
      success = editor.putBoolean(account + "QfavSpaceFlag", useSpace >= totalSpace).commit();
    }
    Util.logInfo("belbebex.SpaceUtil", "setSpaceFlag|totalSpace=" + totalSpace + ",useSpace=" + useSpace + ",suc=" + success);
  }
}
