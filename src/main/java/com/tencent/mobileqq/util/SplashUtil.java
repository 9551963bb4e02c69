/*
 * Decides whether the device may play a splash video from its SDK version and Build.MODEL, checked
 * against three fixed model lists; isSupportSplashVideo applies the rules in order and uses
 * isModelInList for each list lookup.
 */
package com.tencent.mobileqq.util;

import android.os.Build;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.qphone.base.util.QLog;

public class SplashUtil
{
  public static final String TAG = "SplashUtil";
  private static final String[] flickerModels;
  private static final String[] sdk19BlackList;
  private static final String[] videoBlackList;
  
  static
  {
    if (!NotVerifyClass.DO_VERIFY_CLASS) {}
    flickerModels = new String[] { "Nexus 6" };
    videoBlackList = new String[] { "N1T", "ZTE A2015", "MI 1S", "GT-S7568I", "ZTE N909" };
    sdk19BlackList = new String[] { "SM-A7000", "HM NOTE 1S", "MI 2S" };
  }
  
  /**
   * Compares Build.MODEL exactly and case-sensitively with each entry; a null model returns false
   * without scanning the list.
   */
  public static boolean isModelInList(String[] models)
  {
    boolean found = false;
    String model = Build.MODEL;
    if (QLog.isColorLevel()) {
      QLog.d("SplashUtil", QLog.CLR, "isNotSupportSplashVideo model=" + model);
    }
    if (model != null)
    {
      for (int i = 0; i < models.length; i++)
      {
        if (model.equals(models[i]))
        {
          found = true;
          break;
        }
      }
    }
    return found;
  }
  
  public static boolean isSupportSplashVideo()
  {
    boolean supported = false;
    // Rules run in order and the first match returns false: SDK 18 or lower, or a videoBlackList
    // model on any SDK.
    if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) || (isModelInList(videoBlackList)))
    {
      if (QLog.isColorLevel()) {
        QLog.d("SplashUtil", QLog.CLR, "isSupportSplashVideo sdk lower 18 or black list");
      }
    }
    else if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) && (isModelInList(sdk19BlackList)))
    {
      if (QLog.isColorLevel()) {
        QLog.d("SplashUtil", QLog.CLR, "isSupportSplashVideo sdk equals 19 and black list");
      }
    }
    else if (isModelInList(flickerModels))
    {
      if (QLog.isColorLevel()) {
        QLog.d("SplashUtil", QLog.CLR, "isSupportSplashVideo load video black flicker");
      }
    }
    else {
      // Reached only when no rule matched; e.g. "MI 2S" on SDK 19 fails the second rule, but on
      // SDK 21 it lands here and returns true.
      supported = true;
    }
    return supported;
  }
}
