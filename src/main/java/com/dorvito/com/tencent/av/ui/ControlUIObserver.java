/*
 * Observer base class that turns Object-array events from an Observable into typed callbacks on
 * the main thread. update checks the calling thread. Off the main thread, it posts dispatchEvent
 * through a main-looper Handler created on first need; on the main thread, it dispatches at once.
 * dispatchEvent reads element 0 as the event code, casts the remaining elements according to that
 * code, and ignores codes it does not handle. Subclasses implement most callbacks, and
 * onStatusUpdated and onDefaultEvent are empty hooks they may override.
 */
package com.dorvito.com.tencent.av.ui;

import android.os.Handler;
import android.os.Looper;

import com.tencent.av.gaudio.VideoViewInfo;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public abstract class ControlUIObserver
  implements Observer
{
  /**
   * Codes 100, 101, 116 and 117 have constants here but no case in dispatchEvent, so they reach
   * the default branch and are ignored.
   */
  public static final int EVENT_AUDIO_ROUTE_CHANGED = 109;
  public static final int EVENT_CAMERA_TOGGLED = 112;
  public static final int EVENT_CODE_100 = 100;
  public static final int EVENT_CODE_101 = 101;
  public static final int EVENT_CODE_116 = 116;
  public static final int EVENT_DEFAULT = 121;
  public static final int EVENT_DEVICE_ROTATED = 114;
  public static final int EVENT_FINISH = 117;
  public static final int EVENT_MIC_TOGGLED = 110;
  public static final int EVENT_MUTE_CHANGED = 111;
  public static final int EVENT_PEER_LEFT = 113;
  public static final int EVENT_PREVIEW_READY = 106;
  public static final int EVENT_REMOTE_VIDEO_CHANGED = 115;
  public static final int EVENT_RESET = 102;
  public static final int EVENT_SPEAKER_CHANGED = 105;
  public static final int EVENT_STATUS_UPDATED = 118;
  public static final int EVENT_VIDEO_STARTED = 107;
  public static final int EVENT_VIDEO_STOPPED = 108;
  public static final int EVENT_VIDEO_VIEWS_ADDED = 103;
  public static final int EVENT_VIDEO_VIEWS_REMOVED = 104;
  /**
   * Bound to the main looper and created on the first update that arrives off the main thread.
   */
  Handler mHandler = null;
  
  protected abstract void onAudioRouteChanged();
  
  protected abstract void onCameraToggled();
  
  protected abstract void onDeviceRotated();
  
  protected abstract void onMicToggled();
  
  protected abstract void onMuteChanged(boolean muted);
  
  protected abstract void onPeerLeft();
  
  protected abstract void onPreviewReady();
  
  protected abstract void onRemoteVideoChanged(String uin, int fromType, String toUin, int srcType);
  
  protected abstract void onReset();
  
  protected abstract void onSpeakerChanged(boolean speakerOn);
  
  protected void onStatusUpdated(boolean paramBoolean1, boolean paramBoolean2, long paramLong) {}
  
  protected abstract void onVideoStarted();
  
  protected abstract void onVideoStopped();
  
  protected abstract void onVideoViewsAdded(ArrayList<VideoViewInfo> infos);
  
  protected abstract void onVideoViewsRemoved(ArrayList<VideoViewInfo> infos);
  
  // Events are always handled on the main thread
  public void update(Observable observable, final Object data)
  {
    Looper localLooper = Looper.getMainLooper();
    if (Thread.currentThread() != localLooper.getThread())
    {
      if (this.mHandler == null) {
        this.mHandler = new Handler(localLooper);
      }
      // Posted events run later on the main thread, in the order they were posted.
      this.mHandler.post(new Runnable()
      {
        public void run()
        {
          ControlUIObserver.this.dispatchEvent(data);
        }
      });
      return;
    }
    dispatchEvent(data);
  }
  
  void dispatchEvent(Object data)
  {
    // data must be an Object[] with an Integer at index 0, or these casts throw
    // ClassCastException.
    Object[] event = (Object[])data;
    switch (((Integer)event[0]).intValue())
    {
    default: 
      return;
    case 102: 
      onReset();
      return;
    case 103: 
      // The list is cast without checking its element type.
      onVideoViewsAdded((ArrayList)event[1]);
      return;
    case 104: 
      onVideoViewsRemoved((ArrayList)event[1]);
      return;
    case 105: 
      onSpeakerChanged(((Boolean)event[1]).booleanValue());
      return;
    case 106: 
      onPreviewReady();
      return;
    case 107: 
      onVideoStarted();
      return;
    case 108: 
      onVideoStopped();
      return;
    case 109: 
      onAudioRouteChanged();
      return;
    case 110: 
      onMicToggled();
      return;
    case 111: 
      onMuteChanged(((Boolean)event[1]).booleanValue());
      return;
    case 112: 
      onCameraToggled();
      return;
    case 113: 
      onPeerLeft();
      return;
    case 114: 
      onDeviceRotated();
      return;
    case 115: 
      // Event 115 needs five elements: String, Integer, String, Integer after the code.
      onRemoteVideoChanged((String)event[1], ((Integer)event[2]).intValue(), (String)event[3], ((Integer)event[4]).intValue());
      return;
    case 118: 
      // Event 118 is delivered only with exactly four elements; arrays of any other length are
      // dropped without a callback.
      if (event.length == 4) {
        onStatusUpdated(((Boolean)event[1]).booleanValue(), ((Boolean)event[2]).booleanValue(), ((Long)event[3]).longValue());
      }
      return;
    case 121: 
      // Code 121 has its own hook, separate from the default branch that ignores unknown codes.
      onDefaultEvent();
      return;
    }
  }
  
  protected void onDefaultEvent() {}
}
