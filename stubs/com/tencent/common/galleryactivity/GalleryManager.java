// Stand-in for the host gallery (com.tencent.common.galleryactivity.GalleryManager): a screen asks
// it for its picture list and page, and hands it its life cycle.
package com.tencent.common.galleryactivity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

public abstract class GalleryManager {
    protected AbstractImageListModel imageListModel;
    protected AbstractImageListScene imageListScene;
    protected AbstractGalleryScene galleryScene;

    public abstract AbstractImageListModel createImageListModel(Activity activity);

    public abstract AbstractImageListScene createImageListScene(Activity activity, AbstractImageListModel model);

    public abstract AbstractGalleryScene createGalleryScene(Activity activity, AbstractImageListModel model);

    public void onCreate(Activity activity) {
        imageListModel = createImageListModel(activity);
        imageListScene = createImageListScene(activity, imageListModel);
        galleryScene = createGalleryScene(activity, imageListModel);
        if (galleryScene != null) galleryScene.onCreate();
    }

    public void onStart(Activity activity) {
        if (galleryScene != null) galleryScene.onStart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onBackEvent() {
        return false;
    }

    public void onDestroy(Activity activity) {
        if (galleryScene != null) galleryScene.onDestroy();
    }
}
