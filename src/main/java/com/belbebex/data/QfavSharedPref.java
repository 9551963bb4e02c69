/*
 * Returns the "belbebex_config" preferences opened in multi-process mode, and holds no state of
 * its own.
 */
package com.belbebex.data;

import android.content.Context;
import android.content.SharedPreferences;

public class QfavSharedPref
{
  /**
   * getConfigPrefs passes the literal rather than this constant, so a rename must change both.
   */
  private static final String CONFIG_PREF_NAME = "belbebex_config";
  public static final String GUIDE_KEY_PREFIX = "showTopGuide_";
  
  public static SharedPreferences getConfigPrefs(Context context)
  {
    // Writes from other processes are reloaded.
    return context.getSharedPreferences("belbebex_config", Context.MODE_MULTI_PROCESS);
  }
}
