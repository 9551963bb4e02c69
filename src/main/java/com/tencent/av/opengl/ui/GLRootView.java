/*
 * A view that only holds a reference to a video layer, which other code sets and reads; it draws
 * nothing itself.
 */
package com.tencent.av.opengl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvito.com.tencent.av.ui.VideoLayerUI;

/**
 * The room's video surface. Rendering is a device here: this plain view draws nothing; it holds
 * the layer of video views whose state the room keeps.
 */
public class GLRootView extends View {
    /**
     * Null until setContentPane is called.
     */
    private VideoLayerUI contentPane;

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentPane(VideoLayerUI contentPane) {
        this.contentPane = contentPane;
    }

    public VideoLayerUI getContentPane() {
        return contentPane;
    }
}
