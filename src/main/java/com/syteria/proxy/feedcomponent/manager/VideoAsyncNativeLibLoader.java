/*
 * Loads the player's native libraries from a directory filled by a NativeLibDownloader, and only
 * after checking each file's byte length against sizes read from QzoneConfig. triggerDownload
 * posts lazyDownloadNativeLibs to a background handler thread after a configured delay. That
 * method parses the archive URL, the archive size and the per-library lengths, then creates the
 * downloader and starts its download. isLibReadyToLoad reports WAIT until the downloader exists
 * and is complete, and then TRUE or FALSE from the file check. loadLibrary verifies the file again
 * just before System.load.
 */
package com.syteria.proxy.feedcomponent.manager;

import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.qzoneplayer.NativeLibLoader;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.util.ThreadUtils;

import common.config.service.QzoneConfig;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.io.File;
import java.util.HashMap;

public class VideoAsyncNativeLibLoader
  implements NativeLibLoader
{
  public static final String LOG_TAG = "NativeLibLoader";
  /**
   * Volatile because it is written on a background thread and read by the loader methods on other
   * threads. While it is null, getSoPath returns "" and nothing can be loaded.
   */
  private volatile NativeLibDownloader mDownloader = null;
  /**
   * Holds the expected byte length for each library name. It is filled before mDownloader is
   * assigned, and verification fails for any name that is not in it.
   */
  private HashMap<String, Long> mSoInfos = null;

  /**
   * Builds the path as <nativeLibDir>/lib<name>.so, so "ijkplayer" maps to .../libijkplayer.so. It
   * returns "" while there is no downloader.
   */
  private String getSoPath(String libName)
  {
    if (this.mDownloader == null) {
      return "";
    }
    return this.mDownloader.getNativeLibDir() + File.separator + "lib" + libName + ".so";
  }

  /**
   * File length is the only check made. The caller string is used only in log messages. The method
   * returns false for an empty path, a missing map, an unknown name, a length mismatch or any
   * exception.
   */
  private boolean verifySo(String caller, String libName)
  {
    String soPath = getSoPath(libName);
    if (!TextUtils.isEmpty(soPath))
    {
      PlayerUtils.log(4, "NativeLibLoader", caller + " VerifySo path=" + soPath + ",pid=" + android.os.Process.myPid());
      if (this.mSoInfos != null)
      {
        if (this.mSoInfos.containsKey(libName))
        {
          try
          {
            File soFile = new File(soPath);
            // With the default config, ijkffmpeg must be exactly 1755440 bytes. A missing file
            // reports length 0, so it fails here as well.
            if (soFile.length() == this.mSoInfos.get(libName).longValue())
            {
              PlayerUtils.log(4, "NativeLibLoader", caller + " VerifySo success libName=" + libName + ",length=" + soFile.length());
              return true;
            }
            // a library with an unexpected size is removed so it can be downloaded again
            boolean deleted = soFile.delete();
            PlayerUtils.log(6, "NativeLibLoader", caller + " VerifySo failed! " + "libName=" + libName + ", length=" + soFile.length() + ",expected length=" + this.mSoInfos.get(libName) + ", delete " + soFile + (deleted ? " success" : " fail"));
            return false;
          }
          catch (Exception e)
          {
            PlayerUtils.log(6, "NativeLibLoader", caller + " VerifySo failed! libName=" + libName + PlayerUtils.getStackTraceString(e));
            return false;
          }
        }
        PlayerUtils.log(6, "NativeLibLoader", caller + " VerifySo failed! libName=" + libName + " can not be verified");
        return false;
      }
      PlayerUtils.log(6, "NativeLibLoader", caller + " VerifySo failed!  mSoInfoHashMap empty");
    }
    PlayerUtils.log(6, "NativeLibLoader", caller + " VerifySo failed! soPath empty");
    return false;
  }

  @Override
  public void loadLibrary(String libName)
    throws UnsatisfiedLinkError, SecurityException
  {
    // With no downloader the call returns quietly without loading anything. A file that fails
    // verification raises UnsatisfiedLinkError, the same error type a failed System.load would
    // give.
    String soPath = getSoPath(libName);
    PlayerUtils.log(4, "NativeLibLoader", "loadLibrary " + libName + ", sopath=" + soPath);
    if (!TextUtils.isEmpty(soPath))
    {
      if (!verifySo("loadLibrary", libName)) {
        throw new UnsatisfiedLinkError(libName + " is not verified!");
      }
      System.load(getSoPath(libName));
      return;
    }
    PlayerUtils.log(4, "NativeLibLoader", "empty soPath loadLibrary has no effect");
  }

  @Override
  public NativeLibLoader.State isLibReadyToLoad(String libName)
  {
    if (this.mDownloader != null) {
      PlayerUtils.log(4, "NativeLibLoader", "isLibReadyToLoad " + libName + ", sopath=" + getSoPath(libName));
    }
    // Returns FALSE unless sProcessId equals 2, and this check comes before any downloader state
    // is looked at.
    if (BaseApplicationImpl.sProcessId != 2)
    {
      PlayerUtils.log(4, "NativeLibLoader", "isLibReadyToLoad FALSE, the process is not qzone, isLibReadyToLoad failed, pid = " + BaseApplicationImpl.sProcessId);
      return NativeLibLoader.State.FALSE;
    }
    // A downloader that is missing or incomplete leads to WAIT. Once the download is complete, the
    // answer is TRUE or FALSE.
    if ((this.mDownloader != null) && (this.mDownloader.isComplete()))
    {
      try
      {
        File soFile = new File(getSoPath(libName));
        if ((soFile.isFile()) && (soFile.exists()))
        {
          if (!verifySo("isLibReadyToLoad", libName))
          {
            // Both FALSE branches inside the try call invalidateOnce on the downloader before
            // returning.
            PlayerUtils.log(5, "NativeLibLoader", "isLibReadyToLoad FALSE verifySo " + libName + " failed, call downloader invalidate");
            this.mDownloader.invalidateOnce();
            return NativeLibLoader.State.FALSE;
          }
          PlayerUtils.log(4, "NativeLibLoader", "isLibReadyToLoad TRUE");
          return NativeLibLoader.State.TRUE;
        }
        PlayerUtils.log(5, "NativeLibLoader", "isLibReadyToLoad FALSE missing library " + libName + " call downloader invalidate");
        this.mDownloader.invalidateOnce();
        return NativeLibLoader.State.FALSE;
      }
      catch (Exception e)
      {
        PlayerUtils.log(6, "NativeLibLoader", "isLibReadyToLoad FALSE " + PlayerUtils.getStackTraceString(e));
        return NativeLibLoader.State.FALSE;
      }
    }
    PlayerUtils.log(4, "NativeLibLoader", "isLibReadyToLoad WAIT ");
    return NativeLibLoader.State.WAIT;
  }

  public void triggerDownload()
  {
    // The delay is in milliseconds and defaults to 8000. Parsing and downloader creation then run
    // on the background handler thread, not on the caller's thread.
    int delay = QzoneConfig.getInstance().getConfig("VideoSDKSetting", "videoheroplayerlibdownloaddelay", 8000);
    QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(new Runnable()
    {
      @Override
      public void run()
      {
        VideoAsyncNativeLibLoader.this.lazyDownloadNativeLibs();
      }
    }
    , delay);
  }

  private void lazyDownloadNativeLibs()
  {
    // Once a downloader exists, later triggers do nothing. If parsing failed earlier, mDownloader
    // is still null and a later trigger parses again.
    if (this.mDownloader != null) {
      return;
    }
    // library config format: "<url>;<size>"
    String libUrlConfig = QzoneConfig.getInstance().getConfig("VideoSDKSetting", "videoheroplayerlibsurlu1", "http://downloads.example/sngapp/app/update/20161019162548_6237/libheroplayer_2.jar;1033069");
    // so info config format: "<name>:<length>;<name>:<length>;..."
    String soInfoConfig = QzoneConfig.getInstance().getConfig("VideoSDKSetting", "videoheroplayerlibsurlsoinfou1", "ijkffmpeg:1755440;ijkplayer:141916;ijksdl:210416");
    PlayerUtils.log(4, "NativeLibLoader", "playerLibUrlConfig " + libUrlConfig);
    PlayerUtils.log(4, "NativeLibLoader", "playerSoInfoConfig " + soInfoConfig);
    try
    {
      String libUrl = "";
      // -1 marks a missing size, and no downloader is created unless both the URL and the size
      // were parsed.
      long libSize = -1L;
      if (!TextUtils.isEmpty(libUrlConfig))
      {
        String[] urlParts = libUrlConfig.split(";");
        // A value like "<url>;1033069" gives two parts. A value without ';' leaves libUrl empty.
        if (urlParts.length >= 2)
        {
          // the archive holds native code that runs in this process, so it is fetched over https
          libUrl = urlParts[0].replaceFirst("^http://", "https://");
          libSize = Long.parseLong(urlParts[1]);
        }
      }
      PlayerUtils.log(4, "NativeLibLoader", "playerLibUrl :" + libUrl);
      // A fresh map is built on each attempt. Entries without ':' are skipped, and a non-numeric
      // length throws NumberFormatException into the catch below, which leaves mDownloader null.
      this.mSoInfos = new HashMap<String, Long>();
      if (!TextUtils.isEmpty(soInfoConfig))
      {
        for (String soInfo : soInfoConfig.split(";"))
        {
          if (TextUtils.isEmpty(soInfo)) {
            continue;
          }
          String[] soInfoParts = soInfo.split(":");
          if (soInfoParts.length >= 2) {
            this.mSoInfos.put(soInfoParts[0], Long.valueOf(Long.parseLong(soInfoParts[1])));
          }
        }
      }
      if ((!TextUtils.isEmpty(libUrl)) && (libSize != -1L))
      {
        // The downloader is assigned before the download starts, so isLibReadyToLoad depends only
        // on isComplete from this point.
        this.mDownloader = new NativeLibDownloader(libUrl, libSize);
        PlayerUtils.log(4, "NativeLibLoader", "current playerLibUrl=" + libUrl);
        // The download call is handed to ThreadUtils.c as a Runnable, along with a name tag.
        ThreadUtils.c(new Runnable()
        {
          @Override
          public void run()
          {
            VideoAsyncNativeLibLoader.this.mDownloader.download();
          }
        }
        , "VideoAsyncNativeLibLoader");
      }
    }
    catch (Exception e)
    {
      PlayerUtils.log(6, "NativeLibLoader", "error parse config " + PlayerUtils.getStackTraceString(e));
    }
  }
}
