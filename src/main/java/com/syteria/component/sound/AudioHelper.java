/*
 * Wraps the application's AudioManager to take and release audio focus on the music stream, and
 * warns when the music volume is zero. requestAudioFocus builds a focus-change listener, stores it
 * in the static afChangeListener and registers it. abandonAudioFocus later releases whichever
 * listener that field holds, so each new request replaces the one a later abandon will release.
 * Focus changes are forwarded to an optional OnAudioStateChange that is held only weakly.
 */
package com.syteria.component.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.util.SparseIntArray;

import com.syteria.util.ToastUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.network.utils.PlatformUtil;

import java.lang.ref.WeakReference;

public class AudioHelper
{

  /**
   * Fetched once when the class loads, from the application context, and shared by every method
   * here.
   */
  private static AudioManager audioManager = (AudioManager)BaseApplicationImpl.getContext()
      .getSystemService(Context.AUDIO_SERVICE);

  // 失去焦点 因其他App占用 要歇会才能再播。
  private static int AUDIOFOCUS_LOSS_TRANSIENT = -2;

  /**
   * Holds the listener from the latest requestAudioFocus call; it is cast back at each use.
   */
  private static Object afChangeListener; //音频焦点

  private static SparseIntArray cahceVolumeByMode = new SparseIntArray();

  public static boolean startProximitySensor()
  {
    return true;
  }

  public static boolean stopProximitySensor()
  {
    return true;
  }

  public static void setModeNormalByTelephonyState()
  {
  }

  public static void showOpenVolumnToast()
  {
    // The toast appears only when the music-stream volume is exactly 0.
    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    if (volume == 0)
    {
      ToastUtil.showToast("请打开音量收听");
    }
  }

  public static interface OnAudioStateChange
  {
    void onChange(int change);
  }

  public static int requestAudioFocus()
  {
    return requestAudioFocus(null);
  }

  public static int requestAudioFocus(OnAudioStateChange l)
  {
    // The weak reference keeps the registered system listener from holding the caller alive; once
    // the caller is collected, changes are no longer forwarded.
    final WeakReference<OnAudioStateChange> reference = new WeakReference<OnAudioStateChange>(l);
    int requestAudioFocus = 0;
    try
    {
      afChangeListener = new AudioManager.OnAudioFocusChangeListener()
      {
        public void onAudioFocusChange(int focusChange)
        {
          // A transient loss abandons the listener stored in the field, and a permanent loss
          // abandons this listener; the two differ only if another request has replaced the field
          // in between.
          if (focusChange == AUDIOFOCUS_LOSS_TRANSIENT)
          {
            if (PlatformUtil.version() >= 8)
              audioManager.abandonAudioFocus((OnAudioFocusChangeListener)afChangeListener);
          }
          else if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
          {

          }
          else if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
          {
            if (PlatformUtil.version() >= 8)
              audioManager.abandonAudioFocus(this);
          }

          OnAudioStateChange listener = reference == null ? null : reference.get();
          if (listener != null)
          {
            // Every focus change, gains included, is forwarded after the abandon handling above.
            listener.onChange(focusChange);
          }
        }
      };

      requestAudioFocus = audioManager.requestAudioFocus((OnAudioFocusChangeListener)afChangeListener,
          // Use the music stream.
          AudioManager.STREAM_MUSIC,
          // Request permanent focus.
          AudioManager.AUDIOFOCUS_GAIN);

    }
    catch (Throwable e)
    {
      // a failed request leaves the result at 0
    }

    return requestAudioFocus;
  }

  public static void abandonAudioFocus()
  {
    // This uses the same version check as the listener, so below 8 focus is never abandoned here.
    if (PlatformUtil.version() < 8)
      return;

    try
    {
      if (audioManager != null)
      {
        audioManager.abandonAudioFocus((OnAudioFocusChangeListener)afChangeListener);
      }
    }
    catch (Throwable e)
    {
    }
  }
}
