// Stand-in for the host video player's controller listener (com.tencent.mobileqq.qzoneplayer.video.MediaControllerListener): told when the play/pause button must show the play state anew.
package com.tencent.mobileqq.qzoneplayer.video;

public interface MediaControllerListener {
    void onUpdatePlayPauseButton();
}
