/*
 * Declares a listener that receives StateWrapper playback snapshots covering song, index, time,
 * duration, mode and state.
 */
package com.syteria.music;

import com.tencent.mobileqq.music.SongInfo;

public abstract interface IQusicListener
{
  public abstract void onStateChanged(StateWrapper state);

  public static final class StateWrapper
  {
    public int count;
    public int currentTime;
    public int duration;
    public int fakeTotal;
    public int index;
    public SongInfo info;
    public boolean isProgress;
    public int origin;
    public int playMode;
    public int state;
    public long uin;
    /**
     * This is the only field with an explicit initializer, and false equals Java's default.
     */
    public boolean needPlayTips = false;
  }
}
