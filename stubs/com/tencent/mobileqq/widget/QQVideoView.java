// Stand-in for the host's video widget (com.tencent.mobileqq.widget.QQVideoView): the platform
// VideoView with a fixed size and a release.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.VideoView;

public class QQVideoView extends VideoView {

    public QQVideoView(Context context) {
        super(context);
    }

    public QQVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDimension(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public void release() {
        stopPlayback();
    }
}
