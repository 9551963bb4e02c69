/*
 * Rates the device's CPU and memory against remotely configured thresholds to answer two yes/no
 * checks. Core count, scaled CPU frequency and total memory are read through DeviceInfoUtil and
 * kept in static fields. overMiddlePerformance and supportSuperCover both call
 * initiallizePerformanceParameters first and then apply the same rule with their own config keys.
 * The first caches its answer for the process.
 */
package com.syteria.util;

import android.os.Build;

import com.tencent.mobileqq.utils.DeviceInfoUtil;

import common.config.service.QzoneConfig;

public class PerformanceUtil
{
  private static final String TAG = "PerformanceUtil";
  private static volatile boolean isFloatInit = false;
  private static int isHighPerformance = -1;
  private static volatile boolean resultOfFloat = false;
  private static int sCoreNum = 0;
  private static long sCpuFrequence = 0L;
  private static final int sDEFAULT_4CORE_MININUM_MEMORY_MIDDLE = 900000000;
  private static final int sDEFAULT_CORES_MIDDLE = 2;
  private static final int sDEFAULT_CPU_FREQUENCE = 1100000;
  private static final int sDEFAULT_MINIMUM_MEMORY_MIDDLE = 1000000000;
  private static boolean sIsPerformanceInitiallized = false;
  private static long sTotalMemory = 0L;

  /**
   * Performs its reads only on the first call; the flag is set before them and is not
   * synchronized.
   */
  public static void initiallizePerformanceParameters()
  {
    if (!sIsPerformanceInitiallized)
    {
      sIsPerformanceInitiallized = true;
      sCoreNum = getNumCores();
      sCpuFrequence = getCpuFrequence();
      sTotalMemory = getTotalMemory();
    }
  }

  public static int getNumCores()
  {
    if (sCoreNum == 0)
      sCoreNum = DeviceInfoUtil.cDa();
    return sCoreNum;
  }

  private static long getCpuFrequence()
  {
    if (sCpuFrequence == 0L)
      sCpuFrequence = DeviceInfoUtil.getCpuFrequency() * 1024L;
    return sCpuFrequence;
  }

  public static long getTotalMemory()
  {
    return DeviceInfoUtil.eJH() / 1048576L;
  }

  public static long getAvailMemory()
  {
    return DeviceInfoUtil.getSystemAvaialbeMemory() / 1048576L;
  }

  public static boolean overMiddlePerformance()
  {
    if (!isFloatInit)
    {
      initiallizePerformanceParameters();
      // With the defaults, core count times scaled frequency must exceed 2 × 1100000 = 2200000;
      // for example, 2 cores at 1000000 give 2000000 and fail.
      int coreStandard = QzoneConfig.getInstance().getConfig("QZonePerformance", "FloatStandardCpuCore", 2);
      long frequenceStandard = QzoneConfig.getInstance().getConfig("QZonePerformance", "FloatStandardCpuFequency", 1100000);
      // Thresholds use the same 1048576 divisor as getTotalMemory, so the default 1000000000
      // becomes 953 and 900000000 becomes 858 by integer division.
      long memoryStandard = QzoneConfig.getInstance().getConfig("QZonePerformance", "FloatStandardCpuRamSize", 1000000000) / 1048576;
      // an unknown cpu power (product not positive) counts as sufficient
      boolean cpuEnough = !((sCoreNum * sCpuFrequence > 0L) && (sCpuFrequence * sCoreNum <= coreStandard * frequenceStandard));
      // With four or more cores, memory must reach the 4-core threshold, so an unread memory of 0
      // fails. With fewer cores, a 0 reading skips the memory test; otherwise memory must be
      // strictly above the threshold.
      if (sCoreNum >= 4)
      {
        long memory4CoreStandard = QzoneConfig.getInstance().getConfig("QZonePerformance", "FloatStandard4CoreCpuRamSize", 900000000) / 1048576;
        // Both branches also require API level 14 (ICE_CREAM_SANDWICH) or higher.
        resultOfFloat = (cpuEnough) && (sTotalMemory >= memory4CoreStandard) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
        // The answer is cached, so config changes made later in this process do not affect it.
        isFloatInit = true;
        return resultOfFloat;
      }
      boolean enough = cpuEnough;
      if (sTotalMemory > 0L)
        enough = (cpuEnough) && (sTotalMemory > memoryStandard);
      resultOfFloat = (enough) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
      isFloatInit = true;
    }
    return resultOfFloat;
  }

  public static boolean supportSuperCover()
  {
    // Unlike overMiddlePerformance, this method re-reads the config and recomputes on every call.
    initiallizePerformanceParameters();
    int coreStandard = QzoneConfig.getInstance().getConfig("QZonePerformance", "SuperCoverStandardCpuCore", 2);
    long frequenceStandard = QzoneConfig.getInstance().getConfig("QZonePerformance", "SuperCoverStandardCpuFequency", 1100000);
    long memoryStandard = QzoneConfig.getInstance().getConfig("QZonePerformance", "SuperCoverStandardCpuRamSize", 1000000000) / 1048576;
    // an unknown cpu power (product not positive) counts as sufficient
    boolean cpuEnough = !((sCoreNum * sCpuFrequence > 0L) && (sCpuFrequence * sCoreNum <= coreStandard * frequenceStandard));
    if (sCoreNum >= 4)
    {
      long memory4CoreStandard = QzoneConfig.getInstance().getConfig("QZonePerformance", "SuperCoverStandard4CoreCpuRamSize", 900000000) / 1048576;
      return (cpuEnough) && (sTotalMemory >= memory4CoreStandard) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }
    boolean enough = cpuEnough;
    if (sTotalMemory > 0L)
      enough = (cpuEnough) && (sTotalMemory > memoryStandard);
    return (enough) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
  }
}
