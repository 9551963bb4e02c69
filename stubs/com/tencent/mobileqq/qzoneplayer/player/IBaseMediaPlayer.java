// Stand-in for the host video player's media player (com.tencent.mobileqq.qzoneplayer.player.IBaseMediaPlayer): what the player view hands its listeners; they ask nothing of it here.
package com.tencent.mobileqq.qzoneplayer.player;

public interface IBaseMediaPlayer {
}
