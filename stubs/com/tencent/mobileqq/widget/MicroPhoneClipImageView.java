// Stand-in for the host's recording level view (com.tencent.mobileqq.widget.MicroPhoneClipImageView):
// an image whose drawn part follows the sound level while recording.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MicroPhoneClipImageView extends ImageView {
    private boolean recording;
    private int level;

    public MicroPhoneClipImageView(Context context) {
        super(context);
    }

    public MicroPhoneClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sound level, 0 to 10000 as drawable levels go. */
    public void setSoundWave(int level) {
        this.level = level;
        setImageLevel(recording ? level : 0);
    }

    public void setRecordState(boolean recording) {
        this.recording = recording;
        setImageLevel(recording ? level : 0);
    }
}
