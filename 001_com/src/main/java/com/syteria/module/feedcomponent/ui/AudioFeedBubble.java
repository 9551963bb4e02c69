package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AudioFeedBubble extends View {
    public AudioFeedBubble(Context context) {
        super(context);
    }

    public AudioFeedBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void stopAll() {
    }
}
