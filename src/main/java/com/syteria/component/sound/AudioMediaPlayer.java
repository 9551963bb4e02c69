/*
 * Plays one local audio file at a time through a MediaPlayer, with at most two shared instances
 * chosen by INSTANCE_ONE or INSTANCE_TWO. start calls prepare to reset the player and load the
 * file, then starts playback, sets the static state to PLAYING, requests audio focus through
 * AudioHelper and posts the progress timer. stop, and natural completion through it, resets state,
 * removes the timer and releases focus. Listeners are held by SoftReference, so callers must keep
 * their own references. On failure the error listener gets ERROR_UNKNOW or ERROR_FILE_NOT_EXIST,
 * and recoverMediaPlayer builds a fresh player.
 */
package com.syteria.component.sound;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.syteria.util.QZLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class AudioMediaPlayer
{

  public static final String TAG = "AudioMediaPlayer";

  /**
   * These codes are passed as the what argument to the error listener.
   */
  public static final int ERROR_UNKNOW = -1;

  public static final int ERROR_FILE_NOT_EXIST = -2;

  public static final int ERROR_VOLUM_NOT_OPEN = -19;

  /**
   * These are the only type values getInstance accepts.
   */
  public static final int INSTANCE_ONE = 1;

  public static final int INSTANCE_TWO = 2;

  public static final int IDLE = 0;

  public static final int PLAYING = 1; //同一时间只能有一个处于这个状态

  public static final int RESUME = 3;

  /**
   * This field is static, so both instances share one value: start sets it to PLAYING and stop
   * sets it to IDLE.
   */
  public static int state = IDLE;

  private static Object sLock = new Object();

  private static AudioMediaPlayer mInstance1;

  private static AudioMediaPlayer mInstance2;

  private MediaPlayer mMediaPlayer;

  private SoftReference<MediaPlayer.OnCompletionListener> onCompletionListener;

  private SoftReference<OnProgressListener> onProgressListener;

  private SoftReference<MediaPlayer.OnErrorListener> onErrorListener;

  private Handler handler = new Handler();

  private ISoundPlayable soundPlayable;

  /**
   * This counter increases on each successful start; focus callbacks compare it with the value
   * they captured, so those from earlier starts are ignored.
   */
  private int focusSerial;

  /**
   *
   * @param type INSTANCE_ONE / INSTANCE_TWO
   */
  public synchronized static AudioMediaPlayer getInstance(int type)
  {
    // Any type other than the two constants returns null; each instance is created on its first
    // request and reused after that.
    switch (type)
    {
      case INSTANCE_ONE:
        if (mInstance1 == null)
          synchronized (sLock)
          {
            if (mInstance1 == null)
            {
              mInstance1 = new AudioMediaPlayer();
            }
          }
        return mInstance1;
      case INSTANCE_TWO:
        if (mInstance2 == null)
          synchronized (sLock)
          {
            if (mInstance2 == null)
            {
              mInstance2 = new AudioMediaPlayer();
            }
          }
        return mInstance2;
    }
    return null;
  }

  private AudioMediaPlayer()
  {
    recoverMediaPlayer();
  }

  private void recoverMediaPlayer()
  {
    // The old player is released before it is replaced so its native resources are freed;
    // listeners are attached again because they belong to each MediaPlayer.
    if (mMediaPlayer != null)
    {
      mMediaPlayer.release();
    }
    mMediaPlayer = new MediaPlayer();
    mMediaPlayer.setLooping(false);
    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
    {

      @Override
      public void onCompletion(MediaPlayer mp)
      {
        if (AudioMediaPlayer.this.onCompletionListener != null)
        {
          MediaPlayer.OnCompletionListener listener = AudioMediaPlayer.this.onCompletionListener.get();
          if (listener != null)
          {
            listener.onCompletion(mp);
          }
        }
        // After the caller is notified, stop() resets state, cancels the timer and abandons focus.
        AudioMediaPlayer.this.stop();
      }
    });

    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
    {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra)
      {
        if (onErrorListener != null)
        {
          MediaPlayer.OnErrorListener listener = onErrorListener.get();
          if (listener != null)
          {
            listener.onError(mp, what, extra);
          }
        }
        // The player is rebuilt after any error; returning false reports the error to MediaPlayer
        // as unhandled.
        recoverMediaPlayer();
        return false;
      }
    });
  }

  public void start(ISoundPlayable soundPlayable, String filePath)
  {
    // The one-argument start leaves the previously stored playable in place.
    this.soundPlayable = soundPlayable;
    start(filePath);
  }

  public void start(String filePath)
  {
    try
    {
      long duration = prepare(filePath);
      // A duration of 0 or less, including the 0 that prepare returns after it has already
      // reported a failure, takes the stop path without playing.
      if (duration > 0)
      {
        mMediaPlayer.start();
        state = PLAYING;
        final int serial = ++focusSerial;

        AudioHelper.requestAudioFocus(new AudioHelper.OnAudioStateChange()
        {
          public void onChange(int change)
          {
            // For example, a first start captures 1 and a second start captures 2; a late loss
            // from the first listener sees 1 != 2 and does nothing.
            if (serial == focusSerial
                && (change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || change == AudioManager.AUDIOFOCUS_LOSS))
            {
              MediaPlayer.OnCompletionListener listener = AudioMediaPlayer.this.onCompletionListener == null
                  ? null : AudioMediaPlayer.this.onCompletionListener.get();
              if (listener != null)
              {
                listener.onCompletion(mMediaPlayer);
              }
              // This stops the MediaPlayer directly rather than calling stop(), so state is not
              // reset here; the timer ends on its own because isPlaying turns false.
              mMediaPlayer.stop();
            }
          }
        });

        AudioHelper.showOpenVolumnToast();

        AudioHelper.startProximitySensor();
        // This starts the progress loop that timer reschedules.
        handler.post(timer);
      }
      else
      {
        stop();
      }
    }
    catch (Exception e)
    {
      // Exceptions from starting release focus, report ERROR_UNKNOW and rebuild the player.
      AudioHelper.abandonAudioFocus();
      AudioHelper.stopProximitySensor();
      if (onErrorListener != null && onErrorListener.get() != null)
      {
        onErrorListener.get().onError(mMediaPlayer, ERROR_UNKNOW, 0);
      }
      recoverMediaPlayer();
      QZLog.e("QZLog", "AudioMediaPlayer play: " + e.getMessage(), e);
    }
  }

  /**
   *
   * @param filePath
   * @return duration of the prepared file, 0 on failure
   */
  public long prepare(String filePath)
  {
    FileInputStream is = null;

    try
    {
      if (mMediaPlayer == null)
      {
        recoverMediaPlayer();
      }
      mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      // Stopping and resetting returns the player to the idle state, whatever state it was in
      // before, so setDataSource can be called.
      if (mMediaPlayer.isPlaying())
      {
        mMediaPlayer.stop();
      }
      mMediaPlayer.reset();

      // A null path, a missing file or a zero-length file all lead to ERROR_FILE_NOT_EXIST in the
      // first catch.
      if (filePath == null)
      {
        throw new FileNotFoundException();
      }
      File file = new File(filePath);
      if (!file.exists() || file.length() == 0)
      {
        throw new FileNotFoundException();
      }

      is = new FileInputStream(file);
      // The player reads through the file descriptor, so the stream stays open until the finally
      // block, after the synchronous prepare.
      mMediaPlayer.setDataSource(is.getFD());

      mMediaPlayer.prepare();

      return mMediaPlayer.getDuration();

    }
    catch (FileNotFoundException e)
    {
      AudioHelper.abandonAudioFocus();
      AudioHelper.stopProximitySensor();
      if (onErrorListener != null && onErrorListener.get() != null)
      {
        onErrorListener.get().onError(mMediaPlayer, ERROR_FILE_NOT_EXIST, 0);
      }
      recoverMediaPlayer();
      QZLog.e("QZLog", "AudioMediaPlayer prepare: " + e.getMessage(), e);
    }
    catch (Exception e)
    {
      AudioHelper.abandonAudioFocus();
      AudioHelper.stopProximitySensor();
      if (onErrorListener != null && onErrorListener.get() != null)
      {
        onErrorListener.get().onError(mMediaPlayer, ERROR_UNKNOW, 0);
      }
      recoverMediaPlayer();
      QZLog.e("QZLog", "AudioMediaPlayer prepare: " + e.getMessage(), e);
    } finally
    {
      if (is != null)
      {
        try
        {
          is.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    // This point is reached only after one of the catch blocks, so 0 signals failure to start.
    return 0;
  }

  public void stop()
  {
    // State becomes IDLE first, even if stopping the player throws.
    state = IDLE;
    try
    {
      if (mMediaPlayer != null)
      {
        if (mMediaPlayer.isPlaying())
        {
          mMediaPlayer.stop();
        }
      }
      handler.removeCallbacks(timer);
    }
    catch (Exception e)
    {
      recoverMediaPlayer();
      QZLog.e("QZLog", "AudioMediaPlayer stop: " + e.getMessage(), e);
    } finally
    {
      // Focus is released and the sensor is stopped even when stopping the player failed.
      AudioHelper.abandonAudioFocus();
      AudioHelper.setModeNormalByTelephonyState();
      AudioHelper.stopProximitySensor();
    }
  }

  public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
  {
    // A SoftReference can be cleared under memory pressure, after which callbacks are silently
    // skipped.
    onCompletionListener = new SoftReference<MediaPlayer.OnCompletionListener>(listener);
  }

  public void setOnProgressListener(OnProgressListener listener)
  {
    onProgressListener = new SoftReference<OnProgressListener>(listener);
  }

  public void setOnErrorListener(MediaPlayer.OnErrorListener listener)
  {
    onErrorListener = new SoftReference<MediaPlayer.OnErrorListener>(listener);
  }

  public ISoundPlayable getSoundPlayable()
  {
    if (soundPlayable == null)
    {
      return null;
    }
    return soundPlayable;
  }

  public interface OnProgressListener
  {
    void onProgress(int current, int total);
  }

  private Runnable timer = new Runnable()
  {
    // Milliseconds between progress reports, so about 20 reports per second.
    private int animateTime = 50;

    @Override
    public void run()
    {
      // The loop reschedules itself only while a progress listener is set and the player exists
      // and is playing, so stopping or completion ends it.
      if (onProgressListener != null)
        if (mMediaPlayer != null)
          if (mMediaPlayer.isPlaying())
          {
            OnProgressListener listener = onProgressListener.get();
            if (listener != null)
            {
              listener.onProgress(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
            }
            handler.postDelayed(timer, animateTime);
          }
    }
  };

}
