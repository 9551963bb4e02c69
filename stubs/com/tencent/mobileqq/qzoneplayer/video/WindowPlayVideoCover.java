// Stand-in for the host video player's floating-window cover (com.tencent.mobileqq.qzoneplayer.video.WindowPlayVideoCover): the window video's cover; while "play next" shows, it draws no play icon.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.graphics.Canvas;

public class WindowPlayVideoCover extends BaseVideoCover {
    public boolean playNextShown;

    public WindowPlayVideoCover(Context context, BaseVideo parentVideoView) {
        super(context, parentVideoView);
    }

    @Override
    public void drawPlayIcon(Canvas canvas) {
        if (!playNextShown) {
            super.drawPlayIcon(canvas);
        }
    }
}
