/*
 * Integer status codes for patch download and load; PatchLibLoader passes the load ones, 0, 1 and
 * 4, into getPatchResultCode.
 */
package com.syteria.util;

public class PatchLoadCode
{
  public static final int PATCH_DOWNLOAD_SUCC = 10;
  public static final int PATCH_LOAD_CODE_CLASS_FAIL = 1;
  public static final int PATCH_LOAD_CODE_DUP = 3;
  public static final int PATCH_LOAD_CODE_FORBIDDEN = 4;
  public static final int PATCH_LOAD_CODE_RES_FAIL = 2;
  public static final int PATCH_LOAD_CODE_SUCC = 0;
}
