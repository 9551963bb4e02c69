package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {
    private String imageUrl;
    private boolean applyDefaultImage;
    private String asyncImage;
    private TouchFlipImageView.BackgroundImageListener asyncImageListener;
    private PhotoSpecialImageProcessor asyncImageProcessor;
    private boolean asyncPriority;
    private Config decodeConfig;
    private int defaultImage;
    private boolean needGifStream;
    private boolean needProgress;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyDefaultImage() {
    }

    public void cancelAsyncLoadImageWithoutListener() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setApplyDefaultImage(boolean arg0) {
        this.applyDefaultImage = arg0;
    }

    public void setAsyncClipSize(int arg0, int arg1) {
    }

    public void setAsyncImage(String arg0) {
        this.asyncImage = arg0;
    }

    public void setAsyncImageListener(TouchFlipImageView.BackgroundImageListener arg0) {
        this.asyncImageListener = arg0;
    }

    public void setAsyncImageProcessor(PhotoSpecialImageProcessor arg0) {
        this.asyncImageProcessor = arg0;
    }

    public void setAsyncImages(ArrayList<String> arg0, long arg1) {
    }

    public void setAsyncPriority(boolean arg0) {
        this.asyncPriority = arg0;
    }

    public void setDecodeConfig(Config arg0) {
        this.decodeConfig = arg0;
    }

    public void setDefaultImage(int arg0) {
        this.defaultImage = arg0;
    }

    public void setNeedGifStream(boolean arg0) {
        this.needGifStream = arg0;
    }

    public void setNeedProgress(boolean arg0) {
        this.needProgress = arg0;
    }
}
