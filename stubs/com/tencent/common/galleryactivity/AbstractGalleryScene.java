// Stand-in for the host gallery's picture page (com.tencent.common.galleryactivity.AbstractGalleryScene):
// the shown picture fills the screen; a tap on it steps to the next one.
package com.tencent.common.galleryactivity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractGalleryScene {
    protected final Activity activity;
    protected final AbstractImageListModel model;
    protected FrameLayout root;
    protected ImageView imageView;
    protected TextView statusView;

    public AbstractGalleryScene(Activity activity, AbstractImageListModel model) {
        this.activity = activity;
        this.model = model;
    }

    public void onCreate() {
        root = new FrameLayout(activity);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusView = new TextView(activity);
        root.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setOnClickListener(v -> {
            if (model.getCount() > 1) {
                model.setSelectedIndex((model.getSelectedIndex() + 1) % model.getCount());
                showCurrent();
            }
        });
        activity.setContentView(root);
    }

    public void onStart() {
        showCurrent();
    }

    /** Shows the selected picture when it is on this device. */
    protected void showCurrent() {
        if (model.getCount() == 0) return;
        String path = model.getImagePath(model.getSelectedIndex());
        if (path != null && new java.io.File(path).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    public void onDestroy() {
    }
}
