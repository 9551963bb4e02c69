/*
 * Builds paths under the app-private "qqprotect" directory, which Context.getDir creates if
 * absent. getLibDir only appends the ".poxy_libs" name and does not create that folder.
 */
package com.tencent.secprotocol.utils;

import android.content.Context;

import java.io.File;

public class QPDirUtils {

  private static final String LIB_DIR_NAME = ".poxy_libs";
  private static final String DIR_NAME = "qqprotect";

  public static String getProtectDir(Context context) {
    return context.getDir(DIR_NAME, Context.MODE_PRIVATE).toString();
  }

  public static String getLibDir(Context context) {
    return getProtectDir(context) + File.separator + LIB_DIR_NAME;
  }

}
