/*
 * Drives a native wifi-photo engine that is held as a long handle, creating it lazily and
 * forwarding app events to it on the Android main thread. Every public event method first calls
 * checkWifiPhotoAlive. While the handle is zero, that method runs initGlobalFunc and then
 * BeginWifiPhoto, which creates the engine only if setWifiPhotoPlatformOperator has supplied an
 * operator. Calls made off the main thread are posted to the main looper, and the handle is read
 * again when the post runs, so an event is dropped if no engine exists by then. Static helpers
 * supply the network type, server time and UTF-8 log forwarding.
 */
package com.dranonia.litetransfersdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.transfile.NetworkCenter;
import com.tencent.qphone.base.util.QLog;

import java.io.UnsupportedEncodingException;

public class LiteTransferWrapper
{
  public static final String sTagName = "dranonia.LiteTTransferWrapper";
  /**
   * Native engine handle; zero means no engine exists. It is written only by BeginWifiPhoto, on
   * the main thread, and is read by every forwarding method.
   */
  private long mWifiPhotoEngineWrapper = 0L;
  /**
   * Passed only to createWifiPhotoEngine, so while it is null no engine can be created.
   */
  private WifiPhotoPlatformOperator mWifiPhotoPlatformOperator;
  
  public LiteTransferWrapper()
  {
    this.mWifiPhotoEngineWrapper = 0L;
    this.mWifiPhotoPlatformOperator = null;
  }
  
  /**
   * Repeats initGlobalFunc on every call while the handle is zero, not just once. Off the main
   * thread it can return with the handle still zero because creation was posted. The caller's own
   * post is queued on the same main looper after the creation post, so it normally runs with the
   * new handle.
   */
  public void checkWifiPhotoAlive()
  {
    if (this.mWifiPhotoEngineWrapper == 0L) {
      try
      {
        initGlobalFunc();
      }
      catch (UnsatisfiedLinkError error)
      {
        // If the native library is not linked, the error is logged and engine creation is skipped,
        // so every later forwarding call finds zero and does nothing.
        QLog.e("dranonia.LiteTTransferWrapper", 1, "native initGlobalFunc failed error: " + error.toString());
        return;
      }
      BeginWifiPhoto();
    }
  }
  
  public static int getNetType()
  {
    return NetworkCenter.getInstance().getNetType();
  }
  
  public static long getCurrentMillisTime()
  {
    // Server-adjusted time in milliseconds, not the local device clock.
    return NetConnInfoCenter.getServerTimeMillis();
  }
  
  /**
   * Decodes the tag and message from UTF-8 bytes. Levels 0 and 1 log at QLog level 1, and any
   * other value logs at level 4; for example, level 2 goes out at level 4. Both paths use QLog.d.
   */
  public static void OnLog(int level, byte[] tagBytes, byte[] messageBytes)
  {
    try
    {
      String tag = new String(tagBytes, "UTF-8");
      String message = new String(messageBytes, "UTF-8");
      if ((level != 0) && (level != 1))
      {
        QLog.d(tag, 4, message);
        return;
      }
      QLog.d(tag, 1, message);
      return;
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      if (QLog.isDevelopLevel()) {
        QLog.e("dranonia.LiteTTransferWrapper", 4, "native log encoding utf8 failed");
      }
    }
  }
  
  /**
   * Posting keeps every native call on the main thread, the same thread that creates the engine.
   * The status is captured as a final value for the runnable.
   */
  public void AppStatusEvt(final int status)
  {
    checkWifiPhotoAlive();
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread())
    {
      new Handler(mainLooper).post(new Runnable()
      {
        public void run()
        {
          // Read again at run time rather than captured, since the handle may have been set by a
          // creation post queued ahead of this one.
          if (LiteTransferWrapper.this.mWifiPhotoEngineWrapper != 0L) {
            LiteTransferWrapper.this.WifiPhotoAppStatusEvtJni(LiteTransferWrapper.this.mWifiPhotoEngineWrapper, status);
          }
        }
      });
      return;
    }
    if (this.mWifiPhotoEngineWrapper != 0L) {
      WifiPhotoAppStatusEvtJni(this.mWifiPhotoEngineWrapper, status);
    }
  }
  
  public void BeginWifiPhoto()
  {
    if (this.mWifiPhotoPlatformOperator == null) {
      // Without an operator there is nothing to create the engine with, so creation is skipped and
      // later checks retry once an operator is set.
      return;
    }
    // The engine is created on the main thread only
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread())
    {
      new Handler(mainLooper).post(new Runnable()
      {
        public void run()
        {
          // Several posts can queue before the first one runs; this check lets only the first
          // create an engine, so no second handle overwrites it.
          if (LiteTransferWrapper.this.mWifiPhotoEngineWrapper == 0L) {
            try
            {
              LiteTransferWrapper.this.mWifiPhotoEngineWrapper = LiteTransferWrapper.this.createWifiPhotoEngine(LiteTransferWrapper.this.mWifiPhotoPlatformOperator);
            }
            catch (UnsatisfiedLinkError error)
            {
              // The handle stays zero on failure, so the next checkWifiPhotoAlive call retries
              // creation.
              error.printStackTrace();
            }
          }
        }
      });
      return;
    }
    if (this.mWifiPhotoEngineWrapper == 0L) {
      try
      {
        this.mWifiPhotoEngineWrapper = createWifiPhotoEngine(this.mWifiPhotoPlatformOperator);
      }
      catch (UnsatisfiedLinkError error)
      {
        error.printStackTrace();
      }
    }
  }
  
  public native void OnAuthConfirmJni(long engine, int result);
  
  /**
   * Uses the same main-thread forwarding as AppStatusEvt, passing the request id, image id and
   * result through unchanged.
   */
  public void OnDelWifiPhotoImage(final long requestId, final String imageId, final boolean result)
  {
    checkWifiPhotoAlive();
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread())
    {
      new Handler(mainLooper).post(new Runnable()
      {
        public void run()
        {
          if (LiteTransferWrapper.this.mWifiPhotoEngineWrapper != 0L) {
            LiteTransferWrapper.this.WifiPhotoOnDelWifiPhotoImageJni(LiteTransferWrapper.this.mWifiPhotoEngineWrapper, requestId, imageId, result);
          }
        }
      });
      return;
    }
    if (this.mWifiPhotoEngineWrapper != 0L) {
      WifiPhotoOnDelWifiPhotoImageJni(this.mWifiPhotoEngineWrapper, requestId, imageId, result);
    }
  }
  
  /**
   * The json string and byte array are handed to the runnable as references, so the native call
   * receives whatever the array holds when the post runs.
   */
  public void OnGetAlbumInfoJson(final long requestId, final String json, final byte[] data)
  {
    checkWifiPhotoAlive();
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread())
    {
      new Handler(mainLooper).post(new Runnable()
      {
        public void run()
        {
          if (LiteTransferWrapper.this.mWifiPhotoEngineWrapper != 0L) {
            LiteTransferWrapper.this.WifiPhotoOnGetAlbumInfoJsonJni(LiteTransferWrapper.this.mWifiPhotoEngineWrapper, requestId, json, data);
          }
        }
      });
      return;
    }
    if (this.mWifiPhotoEngineWrapper != 0L) {
      WifiPhotoOnGetAlbumInfoJsonJni(this.mWifiPhotoEngineWrapper, requestId, json, data);
    }
  }
  
  /**
   * Forwards the group thumbnail reply with its request id, group id and path.
   */
  public void OnGetWifiPhotoGroupThumb(final long requestId, final String groupId, final String path)
  {
    checkWifiPhotoAlive();
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread())
    {
      new Handler(mainLooper).post(new Runnable()
      {
        public void run()
        {
          if (LiteTransferWrapper.this.mWifiPhotoEngineWrapper != 0L) {
            LiteTransferWrapper.this.WifiPhotoOnGetWifiPhotoGroupThumbJni(LiteTransferWrapper.this.mWifiPhotoEngineWrapper, requestId, groupId, path);
          }
        }
      });
      return;
    }
    if (this.mWifiPhotoEngineWrapper != 0L) {
      WifiPhotoOnGetWifiPhotoGroupThumbJni(this.mWifiPhotoEngineWrapper, requestId, groupId, path);
    }
  }
  
  /**
   * All five arguments are captured and forwarded in the same order to the native call.
   */
  public void OnGetWifiPhotoImage(final long requestId, final String imageId, final boolean flag, final int value, final String path)
  {
    checkWifiPhotoAlive();
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread())
    {
      new Handler(mainLooper).post(new Runnable()
      {
        public void run()
        {
          if (LiteTransferWrapper.this.mWifiPhotoEngineWrapper != 0L) {
            LiteTransferWrapper.this.WifiPhotoOnGetWifiPhotoImageJni(LiteTransferWrapper.this.mWifiPhotoEngineWrapper, requestId, imageId, flag, value, path);
          }
        }
      });
      return;
    }
    if (this.mWifiPhotoEngineWrapper != 0L) {
      WifiPhotoOnGetWifiPhotoImageJni(this.mWifiPhotoEngineWrapper, requestId, imageId, flag, value, path);
    }
  }
  
  public void OnLoadImageInfoComplete(final long requestId, final boolean result)
  {
    checkWifiPhotoAlive();
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread())
    {
      new Handler(mainLooper).post(new Runnable()
      {
        public void run()
        {
          if (LiteTransferWrapper.this.mWifiPhotoEngineWrapper != 0L) {
            LiteTransferWrapper.this.WifiPhotoOnLoadImageInfoCompleteJni(LiteTransferWrapper.this.mWifiPhotoEngineWrapper, requestId, result);
          }
        }
      });
      return;
    }
    if (this.mWifiPhotoEngineWrapper != 0L) {
      WifiPhotoOnLoadImageInfoCompleteJni(this.mWifiPhotoEngineWrapper, requestId, result);
    }
  }
  
  /**
   * The seven values are forwarded unchanged and in order; nothing here checks for nulls.
   */
  public void RecvMsgs(final String text1, final String text2, final String text3, final String text4, final String text5, final boolean flag, final long value)
  {
    checkWifiPhotoAlive();
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread())
    {
      new Handler(mainLooper).post(new Runnable()
      {
        public void run()
        {
          if (LiteTransferWrapper.this.mWifiPhotoEngineWrapper != 0L) {
            LiteTransferWrapper.this.WifiPhotoRecvMsgsJni(LiteTransferWrapper.this.mWifiPhotoEngineWrapper, text1, text2, text3, text4, text5, flag, value);
          }
        }
      });
      return;
    }
    if (this.mWifiPhotoEngineWrapper != 0L) {
      WifiPhotoRecvMsgsJni(this.mWifiPhotoEngineWrapper, text1, text2, text3, text4, text5, flag, value);
    }
  }
  
  /**
   * The returned handle is stored as-is, and a zero return is treated as no engine, so creation is
   * retried later.
   */
  public native long createWifiPhotoEngine(WifiPhotoPlatformOperator operator);
  
  public native void destroyWifiPhotoEngine(long engine);
  
  public native void initGlobalFunc();
  
  public native boolean isPeerSupportCrossNetJni(long engine);
  
  /**
   * Runs synchronously on the calling thread and is never posted. On a first call from a worker
   * thread, creation is only queued, the handle is still zero, and the method returns false.
   */
  public boolean isPeerSupportCrossNet()
  {
    checkWifiPhotoAlive();
    if (this.mWifiPhotoEngineWrapper != 0L) {
      return isPeerSupportCrossNetJni(this.mWifiPhotoEngineWrapper);
    }
    return false;
  }
  
  /**
   * Same forwarding pattern, but it targets OnAuthConfirmJni rather than a WifiPhoto-prefixed
   * native method.
   */
  public void onAuthConfirm(final int result)
  {
    checkWifiPhotoAlive();
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread())
    {
      new Handler(mainLooper).post(new Runnable()
      {
        public void run()
        {
          if (LiteTransferWrapper.this.mWifiPhotoEngineWrapper != 0L) {
            LiteTransferWrapper.this.OnAuthConfirmJni(LiteTransferWrapper.this.mWifiPhotoEngineWrapper, result);
          }
        }
      });
      return;
    }
    if (this.mWifiPhotoEngineWrapper != 0L) {
      OnAuthConfirmJni(this.mWifiPhotoEngineWrapper, result);
    }
  }
  
  /**
   * Must be called before the first event for an engine to be created. The operator is read only
   * at creation, so replacing it later does not reach an existing engine.
   */
  public void setWifiPhotoPlatformOperator(WifiPhotoPlatformOperator operator)
  {
    this.mWifiPhotoPlatformOperator = operator;
  }
  
  /**
   * Forwards the close request and leaves the handle unchanged, so later events still go to the
   * same handle.
   */
  public void UserCloseWifiPhoto()
  {
    checkWifiPhotoAlive();
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread())
    {
      new Handler(mainLooper).post(new Runnable()
      {
        public void run()
        {
          if (LiteTransferWrapper.this.mWifiPhotoEngineWrapper != 0L) {
            LiteTransferWrapper.this.WifiPhotoUserCloseWifiPhotoJni(LiteTransferWrapper.this.mWifiPhotoEngineWrapper);
          }
        }
      });
      return;
    }
    if (this.mWifiPhotoEngineWrapper != 0L) {
      WifiPhotoUserCloseWifiPhotoJni(this.mWifiPhotoEngineWrapper);
    }
  }
  
  /**
   * Each WifiPhoto native method takes the engine handle as its first argument. Callers pass only
   * a nonzero handle.
   */
  public native void WifiPhotoAppStatusEvtJni(long engine, int status);
  
  public native void WifiPhotoOnDelWifiPhotoImageJni(long engine, long requestId, String imageId, boolean result);
  
  public native void WifiPhotoOnGetAlbumInfoJsonJni(long engine, long requestId, String json, byte[] data);
  
  public native void WifiPhotoOnGetWifiPhotoGroupThumbJni(long engine, long requestId, String groupId, String path);
  
  public native void WifiPhotoOnGetWifiPhotoImageJni(long engine, long requestId, String imageId, boolean flag, int value, String path);
  
  public native void WifiPhotoOnLoadImageInfoCompleteJni(long engine, long requestId, boolean result);
  
  public native void WifiPhotoRecvMsgsJni(long engine, String text1, String text2, String text3, String text4, String text5, boolean flag, long value);
  
  public native void WifiPhotoUserCloseWifiPhotoJni(long engine);
}
