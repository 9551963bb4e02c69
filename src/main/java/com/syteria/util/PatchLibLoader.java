/*
 * Loads a downloaded patch jar into the running process by injecting its classes into a given
 * class loader and its resources into the context, and reports each outcome as an AccManager
 * statistic. loadPatchDex drives the work: getPatchFilePath locates the file, and then a remote
 * switch, the file's existence, a crash-count gate and a device check can each stop the load
 * before the injectors run. Private shared preferences keep the crash count, the enable flag and
 * the last loaded length across launches. LocalMultiProcConfig keeps the downloaded length, the
 * patch version and the once-a-day report times.
 */
package com.syteria.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.syteria.statistic.AccManager;
import com.syteria.statistic.access.WnsCollector;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qphone.base.util.BaseApplication;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.QUA;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.io.File;
import java.util.Date;

public class PatchLibLoader
{
  private static final String ASSET_PATCH_TEST_LIB = "libs/patch.jar";
  public static final String MM_DAY_LOAD_SUCCESS_REPORT = "qz_patch_day_load";
  public static final String MM_REPORT = "qz_patch";
  public static final String MM_REPORT_LAST_TIME = "qz_patch_report_last_time_";
  public static final String PATCH_DIR = "patchs";
  public static final long PATCH_ENABLE_TIMEOUT = 120000L;
  public static final String PATCH_FOR_TEST = "patch.jar";
  public static final String PATCH_TAG = "qz_patch";
  private static final String PREF_LAST_CRASH_COUNT = "last_crash_count";
  public static final String PREF_PATCH_ENABLE = "patch_enable";
  public static final String SP_LENGTH = "p_len";
  public static final String SP_VERSION = "p_ver";
  public static final String TAG = PatchLibLoader.class.getName();
  /**
   * Path found by getPatchFilePath and reused for the rest of the process once set; a null result
   * is searched for again on the next call.
   */
  private static String curPatchPath;
  private static final Handler mMainHandler = new Handler(BaseApplicationImpl.getContext().getMainLooper());
  /**
   * Set to true only after both classes and resources were injected; nothing in this class resets
   * it.
   */
  private static boolean patchLoaded = false;
  /**
   * Cached by getPatchVersion once a positive value has been read.
   */
  private static int sPatchVersion = 0;

  public static boolean isPatchLoaded()
  {
    return patchLoaded;
  }

  /**
   * Returns true only when the patch was injected; loader must be non-null because its class is
   * logged first. The no-path, config-off, missing-file and failure exits post version 0 through
   * setPatchVersion, while the disabled-flag and forbidden-device exits return without posting
   * anything.
   */
  public static boolean loadPatchDex(Context context, ClassLoader loader)
  {
    Log.d("qz_patch", "classloader is " + loader);
    log("classloader is " + loader);
    log("classloader class is " + String.valueOf(loader.getClass()));
    String patchFilePath = getPatchFilePath();
    log("加载补丁包" + patchFilePath);
    if (TextUtils.isEmpty(patchFilePath))
    {
      setPatchVersion(false);
      return false;
    }
    // The remote switch defaults to 1, so only an explicit 0 turns loading off.
    if (QzoneConfig.getInstance().getConfig("QZoneSetting", "isPatchEnable", 1) == 0)
    {
      setPatchVersion(false);
      return false;
    }
    File patchFile = new File(patchFilePath);
    if (!patchFile.exists())
    {
      setPatchVersion(false);
      return false;
    }
    String patchName = patchFile.getName();
    // The stored enable flag is updated from the crash count just before it is read, so a second
    // crash already blocks this launch's load.
    setPatchEnableByCrashCount();
    if (!isPatchEnable())
      return false;
    try
    {
      // Evaluated before the device check because it also stores the new length, so load results
      // are reported once per distinct patch length, even when the device is then refused.
      boolean patchChanged = isPatchChanged(patchFile);
      // Refused when the device is on the first list and the patch carries resources, or when it
      // is on the second list whatever the patch holds; code 4 is reported in that case.
      if (((Compat.isDeviceInResForbiddenList()) && (ResInjector.hasResources(patchFilePath))) || (Compat.isDeviceInResForbiddenList2()))
      {
        if (patchChanged)
        {
          AccManager.createStatistic("qz_patch", getPatchResultCode(4, null), "load failed: 4", 1);
          QZLog.e("qz_patch", "report load faile : " + getPatchResultCode(4, null));
        }
        QZLog.w("qz_patch", "device in res black list, do not load patch");
        return false;
      }
      // Classes are injected before resources; a failure in either step jumps to the catch blocks
      // and leaves patchLoaded false.
      SystemClassLoaderInjector.inject(context, loader, patchFilePath, getPatchAntiLazyLoad(), true);
      ResInjector.addResourcesExtra(context, patchFilePath);
      QZLog.d("qz_patch", 1, "loaded patch file = " + patchFilePath);
      QZLog.d("qz_patch", 1, "classloader is " + loader);
      // With a stored patch version of 3, code 0 gives 30000; the same value also keys the
      // once-a-day report.
      int resultCode = getPatchResultCode(0, null);
      if (patchChanged)
      {
        AccManager.createStatistic("qz_patch", resultCode, "load succesed", 1);
        QZLog.d("qz_patch", 1, "report [qz_patch] load succesed : " + getPatchResultCode(0, null));
      }
      else
      {
        QZLog.d("qz_patch", 1, "has reported load succesed : " + getPatchResultCode(0, null));
      }
      // hasReportedToday records the time whenever it returns false, so this daily statistic fires
      // at most once per day for each result code and patch name.
      if (!hasReportedToday("qz_patch_day_load", resultCode, patchName))
      {
        AccManager.createStatistic("qz_patch_day_load", resultCode, "day load succesed", 1);
        QZLog.d("qz_patch", 1, "report [qz_patch_day_load] succeed to load patch file = " + patchFilePath + "  ProcessName:" + BaseApplicationImpl.processName);
      }
      setPatchVersion(true);
      patchLoaded = true;
    }
    catch (InjectFailException e)
    {
      // Injector failures report their own error code, folded together with the patch version.
      int resultCode = getPatchResultCode(e.getErrCode(), null);
      AccManager.createStatistic("qz_patch", resultCode, "load failed: " + e.getMessage(), 1);
      QZLog.e("qz_patch", "report [qz_patch] load fail : " + resultCode);
      if (!hasReportedToday("qz_patch_day_load", resultCode, patchName))
      {
        AccManager.createStatistic("qz_patch_day_load", resultCode, "day load failed", 1);
        QZLog.e("qz_patch", "report [qz_patch_day_load] failed to load patch file = " + patchFilePath + "  ProcessName:" + BaseApplicationImpl.processName + " resultCode:" + resultCode);
      }
      setPatchVersion(false);
      return false;
    }
    catch (Exception e)
    {
      // Any other exception is reported with code 1.
      int resultCode = getPatchResultCode(1, null);
      AccManager.createStatistic("qz_patch", resultCode, "load failed: " + e.getMessage(), 1);
      QZLog.e("qz_patch", "report [qz_patch] load fail : " + getPatchResultCode(1, null));
      if (!hasReportedToday("qz_patch_day_load", resultCode, patchName))
      {
        AccManager.createStatistic("qz_patch_day_load", resultCode, "day load failed", 1);
        QZLog.e("qz_patch", "report [qz_patch_day_load] failed to load patch file = " + patchFilePath + "  ProcessName:" + BaseApplicationImpl.processName + " resultCode:" + resultCode);
      }
      setPatchVersion(false);
      return false;
    }
    finally
    {
      // Runs on every exit from the try block, including the forbidden-device return and the
      // failure returns, so queued statistics are flushed each time.
      WnsCollector.Instance().flush();
    }
    return true;
  }

  /**
   * Catches Throwable, so errors as well as exceptions end in false, with version 0 posted.
   */
  public static boolean injectPlugInResource(Context context)
  {
    try
    {
      ResInjector.addResourcesPlugin(context);
      return true;
    }
    catch (Throwable e)
    {
      QZLog.e("qz_patch", "injectPlugInResource failed", e);
      setPatchVersion(false);
      return false;
    }
  }

  /**
   * Scans the private patchs directory for a regular file whose length equals the length stored
   * under this client's QUA3 string. The loop does not stop at a match, so when several files have
   * that length the last one listed wins. With no stored length (0), only an empty file matches,
   * and with no match the result stays null.
   */
  public static String getPatchFilePath()
  {
    if (curPatchPath == null)
    {
      BaseApplication context = BaseApplicationImpl.getContext();
      File dir = context.getDir("patchs", 0);
      if (dir.exists())
      {
        // the downloaded patch is identified by the length recorded for this client version
        long patchLen = LocalMultiProcConfig.getLong(QUA.getQUA3() + "p_len", 0L);
        File[] files = dir.listFiles();
        int count = files.length;
        for (int index = 0; index < count; index++)
        {
          File file = files[index];
          if ((!file.isDirectory()) && (file.length() == patchLen))
          {
            curPatchPath = file.getAbsolutePath();
            if (QZLog.isColorLevel())
              QZLog.d("qz_patch", 2, "load downloaded patch = " + curPatchPath);
          }
        }
      }
    }
    return curPatchPath;
  }

  /**
   * Works as check-and-set: it returns true if the stored time for this key falls on today's date.
   * Otherwise it stores the current time and returns false, so the caller reports once and later
   * calls that day are suppressed.
   */
  public static boolean hasReportedToday(String reportKey, int resultCode, String patchName)
  {
    String prefKey = getReportLastTimeUniPrefKey(reportKey, resultCode, patchName);
    long lastTime = LocalMultiProcConfig.getLong(prefKey, 0L);
    if (DateUtils.isToday(lastTime))
    {
      if (QZLog.isColorLevel())
      {
        Date lastDate = new Date(lastTime);
        QZLog.d("qz_patch", 1, lastDate + "是今天,一天之内不重复上报 ");
      }
      return true;
    }
    LocalMultiProcConfig.putLong(prefKey, System.currentTimeMillis());
    return false;
  }

  /**
   * For example, report key qz_patch_day_load with result 30000 gives
   * qz_patch_report_last_time_qz_patch_day_load_30000_ followed by the patch name's hashCode;
   * names with equal hash codes share one key.
   */
  private static String getReportLastTimeUniPrefKey(String reportKey, int resultCode, String patchName)
  {
    return "qz_patch_report_last_time_" + reportKey + "_" + resultCode + "_" + patchName.hashCode();
  }

  /**
   * Keeps the crash count seen at the previous launch in the private QZ_setting preferences;
   * setPatchEnableByCrashCount compares against it through getLastCrashCount.
   */
  public static void saveCrashCount(int count)
  {
    BaseApplicationImpl.getContext().getSharedPreferences("QZ_setting", Context.MODE_PRIVATE).edit().putInt("last_crash_count", count).commit();
  }

  public static int getLastCrashCount()
  {
    return BaseApplicationImpl.getContext().getSharedPreferences("QZ_setting", Context.MODE_PRIVATE).getInt("last_crash_count", 0);
  }

  /**
   * Length of the last patch checked by isPatchChanged, kept apart from the downloaded length that
   * getPatchFilePath reads from LocalMultiProcConfig.
   */
  public static void saveLoadedPatchLen(long length)
  {
    BaseApplicationImpl.getContext().getSharedPreferences("QZ_setting", Context.MODE_PRIVATE).edit().putLong("p_len", length).commit();
  }

  public static long getLastLoadedPatchLen()
  {
    return BaseApplicationImpl.getContext().getSharedPreferences("QZ_setting", Context.MODE_PRIVATE).getLong("p_len", 0L);
  }

  /**
   * Stores the new length on a mismatch, so only the first call for a new length returns true; a
   * replaced file of equal length counts as unchanged.
   */
  public static boolean isPatchChanged(File file)
  {
    long length = file.length();
    QZLog.w("qz_patch", "check patch changed,  length: " + length + "  last loaded patch len: " + getLastLoadedPatchLen());
    if (length != getLastLoadedPatchLen())
    {
      saveLoadedPatchLen(length);
      return true;
    }
    return false;
  }

  /**
   * Defaults to true until setPatchEnable stores false.
   */
  public static boolean isPatchEnable()
  {
    return BaseApplicationImpl.getContext().getSharedPreferences("QZ_setting", Context.MODE_PRIVATE).getBoolean("patch_enable", true);
  }

  public static void setPatchEnable(boolean enable)
  {
    BaseApplicationImpl.getContext().getSharedPreferences("QZ_setting", Context.MODE_PRIVATE).edit().putBoolean("patch_enable", enable).commit();
  }

  // Disables the patch after a second crash and re-enables it once a third crash shows the patch was not the cause.
  public static void setPatchEnableByCrashCount()
  {
    BaseApplication application = BaseApplicationImpl.getApplication();
    // The count is read per process name from multi-process preferences, so each process gates its
    // own patch load.
    int crashCount = application.getSharedPreferences("CrashControl_" + BaseApplicationImpl.processName, Context.MODE_MULTI_PROCESS).getInt("crashcount", 0);
    log("crash次数统计为" + crashCount);
    if (crashCount == 2)
    {
      if (QZLog.isColorLevel())
        QZLog.d("qz_patch", 2, "crash count 1->2, disable patch.");
      setPatchEnable(false);
    }
    else if (crashCount == 3)
    {
      if (QZLog.isColorLevel())
        QZLog.d("qz_patch", 2, "crash count 2->3, it's no patch reason!");
      setPatchEnable(true);
    }
    else if ((crashCount == 0) && (getLastCrashCount() == 2) && (QZLog.isColorLevel()))
    {
      QZLog.d("qz_patch", 2, "crash count 2->0, it's patch reason!");
    }
    // Saved on every branch so the next launch can detect a fall from 2 to 0; counts other than 2
    // and 3 leave the enable flag as it was.
    saveCrashCount(crashCount);
  }

  public static void log(String msg)
  {
    if (QZLog.isColorLevel())
      QZLog.d("qz_patch", 2, msg);
  }

  /**
   * Posts to the Normal_HandlerThread instead of running on the caller's thread; true passes the
   * patch's own version to StatisticCollector.ZK, and false passes 0.
   */
  private static void setPatchVersion(boolean loaded)
  {
    if (loaded)
    {
      QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable()
      {
        @Override
        public void run()
        {
          int version = 0;
          // A missing class or field, a non-Integer value or a null value leaves version at 0.
          try
          {
            // the loaded patch exposes its version as a static field
            Integer patchVersion = (Integer)Class.forName("com.syteria.patch.AntiLazyLoad").getField("patchVersion").get(null);
            if (patchVersion != null)
              version = patchVersion.intValue();
          }
          catch (Exception e)
          {
            QZLog.e(PatchLibLoader.TAG, "setQzonePatchTag failed", e);
          }
          StatisticCollector.ZK(version);
        }
      });
    }
    else
    {
      QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable()
      {
        @Override
        public void run()
        {
          StatisticCollector.ZK(0);
        }
      });
    }
  }

  // Without a message the patch version is folded into the code as version * 10000 + code.
  public static int getPatchResultCode(int code, String msg)
  {
    // Example: version 3 with code 4 gives 30004; a non-null msg returns the code without the
    // version.
    if (msg == null)
      return getPatchVersion() * 10000 + code;
    return code;
  }

  /**
   * A stored 0 is not cached, so it is read again on every call until a positive version appears.
   */
  private static int getPatchVersion()
  {
    if (sPatchVersion > 0)
      return sPatchVersion;
    // Read under a fixed key, unlike the QUA3-prefixed key used for the downloaded length.
    sPatchVersion = LocalMultiProcConfig.getInt("V 3.0.0.2860p_ver", 0);
    return sPatchVersion;
  }

  /**
   * Class name passed to SystemClassLoaderInjector.inject; setPatchVersion reads the patchVersion
   * field from a class of this same name.
   */
  public static String getPatchAntiLazyLoad()
  {
    return "com.syteria.patch.AntiLazyLoad";
  }
}
