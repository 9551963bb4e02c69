// Stand-in for the host gallery's thumbnail list (com.tencent.common.galleryactivity.AbstractImageListScene).
package com.tencent.common.galleryactivity;

import android.app.Activity;

public abstract class AbstractImageListScene {
    protected final Activity activity;
    protected final AbstractImageListModel model;

    public AbstractImageListScene(Activity activity, AbstractImageListModel model) {
        this.activity = activity;
        this.model = model;
    }
}
