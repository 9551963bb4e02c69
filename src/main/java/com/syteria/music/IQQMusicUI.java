/*
 * Declares the music UI contract: building Intents for the player, song lists and URL jumps,
 * creating play Views for the feed and home page, and filling a View with pages of broadcast or
 * user music. Listeners for background music and song changes are also registered here.
 */
package com.syteria.music;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syteria.music.model.UserMusicInfo;

import cooperation.qzone.music.BroadcastMusicInfo;

import java.util.List;

public abstract interface IQQMusicUI
{
  public abstract void addBackgroundMusicListenerRef(IBackgroundMusicListener listener);

  public abstract void addSongInfoChangeListenerRef(IQusicListener listener);

  public abstract Intent getFMListIntent(long uin, String extra);

  public abstract View getFeedPlayView(Context context, IHotBannerDisplay bannerDisplay);

  public abstract View getHomePgaePlayView(Context context, long uin);

  public abstract Intent getJumpUrlIntent(String url);

  public abstract Intent getMusicPlayerIntent(String extra);

  public abstract Intent getQQMusicListIntent(long uin, String extra);

  public abstract Intent getQQMusicPlayerIntent(long uin);

  /**
   * Shares its paging parameters with updateMusicList, and only the list element type differs.
   */
  public abstract void updateBroadcastList(View view, List<BroadcastMusicInfo> musicList, boolean isMore, int total, byte flag1, byte flag2, int value1, int value2, byte flag3);

  public abstract void updateMusicList(View view, List<UserMusicInfo> musicList, boolean isMore, int total, byte flag1, byte flag2, int value1, int value2, byte flag3);
}
