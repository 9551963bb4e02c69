/*
 * Extends FeedImageView for pictures that may animate. It keeps a second address, which
 * getOtherUrl returns, and the box the GIF plays in. It loads the main address, asking for a GIF
 * stream only when the view is already typed IMAGE_GIF. playGif starts the loaded drawable when it
 * is animatable.
 */
package com.syteria.module.feedcomponent.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A feed picture that may be a GIF: it loads its address (the other, bigger address is kept for
 * the viewer) and plays once {@link #playGif()} is called.
 */
public class FeedGifView extends FeedImageView {
    protected int mGifWidth;
    protected int mGifHeight;
    protected String mOtherUrl;

    public FeedGifView(Context context) {
        super(context);
    }

    public FeedGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The box the GIF plays in. */
    public void setGifWH(int width, int height) {
        mGifWidth = width;
        mGifHeight = height;
    }

    public void setAsyncGif(String url, String otherUrl) {
        mOtherUrl = otherUrl;
        // setImageType has to be called before this, because the type is read here to decide
        // whether a GIF stream is requested.
        setNeedGifStream(mImageType == ImageType.IMAGE_GIF);
        setAsyncImage(url);
    }

    public String getOtherUrl() {
        return mOtherUrl;
    }

    public void playGif() {
        // Does nothing until a drawable is loaded, and nothing when the loaded drawable cannot
        // animate.
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
