/*
 * Declares the playback service contract: playing, pausing, resuming and stopping songs given as
 * SongInfo objects or lists, and reporting playback through IQusicListener.StateWrapper snapshots.
 * Registered listeners receive those snapshots. Feed playback has its own pause, resume, stop and
 * per-song state query beside the general controls. Only declarations appear here, so call order
 * and threading are left to implementations.
 */
package com.syteria.music;

import android.util.Pair;

import com.tencent.mobileqq.music.SongInfo;

import java.util.List;

public abstract interface IQQMusicService
{
  /**
   * Counterpart of removeListener below.
   */
  public abstract void addListenerRef(IQusicListener listener);

  public abstract void clear();

  public abstract void clearCache();

  /**
   * Both state getters return the same StateWrapper type that listeners receive in onStateChanged.
   */
  public abstract IQusicListener.StateWrapper getBackgroundState();

  public abstract Pair<Integer, Integer> getCurrentPlayTime();

  public abstract IQusicListener.StateWrapper getCurrentState();

  public abstract int getFeedMusicState(long songId);

  public abstract void handleFeedMusic(SongInfo songInfo, String extra1, String extra2, String extra3);

  public abstract void handleFeedMusic(String value1, String value2, String value3, String value4, String value5);

  public abstract void handleFeedMusic(String value1, String value2, String value3, String value4, String value5, String value6);

  public abstract void init();

  public abstract void pauseFeedMusic();

  public abstract void pauseMusic();

  /**
   * Same parameter list as playFmBroadcaseMusic. playHomePageMusic takes these without fakeTotal,
   * which also appears as a StateWrapper field.
   */
  public abstract void playAudioMusic(List<SongInfo> songs, int index, int playMode, long uin, int origin, int fakeTotal);

  public abstract void playFeedMusic(SongInfo songInfo);

  public abstract void playFmBroadcaseMusic(List<SongInfo> songs, int index, int playMode, long uin, int origin, int fakeTotal);

  public abstract void playHomePageMusic(List<SongInfo> songs, int index, int playMode, long uin, int origin);

  public abstract void playMusic(SongInfo songInfo);

  public abstract void release();

  public abstract void removeListener(IQusicListener listener);

  public abstract void resumeFeedMusic();

  public abstract void resumeMusic();

  public abstract void savePlayMode(int value1, int value2, int value3);

  public abstract void setPlayMode(int playMode);

  public abstract void stopFeedMusic();

  public abstract void stopMusic();

  public abstract void updateHomepageMusicList();
}
