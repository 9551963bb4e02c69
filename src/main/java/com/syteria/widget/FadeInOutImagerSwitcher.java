/*
 * Cross-fades between two stacked full-size ImageViews, one shown and one spare, loading each new
 * picture first. Still pictures come from ImageLoader, possibly at once from its cache. Video
 * frames are made on the business looper's thread and handed back to the UI thread with post.
 * Every load records the wanted path, and show drops any result whose path is no longer wanted, so
 * only the latest request can appear.
 */
package com.syteria.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syteria.common.business.QZoneBusinessLooper;
import com.tencent.component.media.image.ImageLoader;

/**
 * Shows one picture (of a video: its first frame) and fades over to the next one: the new picture
 * fades in over the old one, which fades out. Each picture carries an attach value (its index),
 * which getShowingAttachInfo tells for the picture shown.
 */
public class FadeInOutImagerSwitcher extends FrameLayout {
    /**
     * The two views swap roles on each animated show; mShowing indexes the visible one, starting
     * at 0 with index 1 hidden.
     */
    private final ImageView[] mViews = new ImageView[2];
    private int mShowing;
    /**
     * -1 until a picture has been shown.
     */
    private int mShowingAttach = -1;
    private String mWantedPath;
    private ImageLoader.Options mOptions;
    private Interpolator mFadeInInterpolator;
    private Interpolator mFadeOutInterpolator;
    private long mFadeInDuration;
    private long mFadeOutDuration;

    public FadeInOutImagerSwitcher(Context context) {
        super(context);
        for (int i = 0; i < 2; i++) {
            mViews[i] = new ImageView(context);
            mViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(mViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mViews[1].setVisibility(INVISIBLE);
    }

    public void setFadeInInterpolator(Interpolator interpolator) {
        mFadeInInterpolator = interpolator;
    }

    public void setFadeOutInterpolator(Interpolator interpolator) {
        mFadeOutInterpolator = interpolator;
    }

    public void setFadeInDuration(long duration) {
        mFadeInDuration = duration;
    }

    public void setFadeOutDuration(long duration) {
        mFadeOutDuration = duration;
    }

    public void setImageOption(ImageLoader.Options options) {
        mOptions = options;
    }

    public int getShowingAttachInfo() {
        return mShowingAttach;
    }

    public void setNextImageUri(String path, boolean isVideo, int attach) {
        load(path, isVideo, attach, true);
    }

    public void setImageUriWithoutAnim(String path, boolean isVideo, int attach) {
        load(path, isVideo, attach, false);
    }

    private void load(final String path, boolean isVideo, final int attach, final boolean anim) {
        mWantedPath = path;
        // Captured now, so a later setImageOption does not change a video load that is already
        // queued.
        final ImageLoader.Options options = mOptions;
        if (isVideo) {
            QZoneBusinessLooper.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread because decoding a video frame can be slow; a null
                    // frame gives a null drawable, which show ignores.
                    Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    Drawable drawable = frame == null ? null : new BitmapDrawable(getResources(), frame);
                    if (drawable != null && options != null && options.imageProcessor != null) {
                        drawable = options.imageProcessor.process(drawable);
                    }
                    final Drawable shown = drawable;
                    // View.post returns to the UI thread, where show touches the image views.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            show(path, shown, attach, anim);
                        }
                    });
                }
            });
            return;
        }
        // A non-null return is the cached drawable and is shown right away below; otherwise the
        // picture arrives through onImageLoaded. Failures, cancels and progress leave the current
        // picture in place.
        Drawable cached = ImageLoader.getInstance(getContext()).loadImage(path, new ImageLoader.ImageLoadListener() {
            public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options opts) {
                show(path, drawable, attach, anim);
            }

            public void onImageFailed(String url, ImageLoader.Options opts) {
            }

            public void onImageCanceled(String url, ImageLoader.Options opts) {
            }

            public void onImageProgress(String url, float progress, ImageLoader.Options opts) {
            }
        }, options);
        if (cached != null) {
            show(path, cached, attach, anim);
        }
    }

    private void show(String path, Drawable drawable, int attach, boolean anim) {
        // Stale results are dropped: after setNextImageUri(a) and then setNextImageUri(b), a late
        // drawable for a finds mWantedPath equal to b and is ignored. path must not be null here,
        // because equals is called on it.
        if (drawable == null || !path.equals(mWantedPath)) {
            return;
        }
        mShowingAttach = attach;
        // Without animation the visible view simply takes the new drawable, and no swap happens.
        if (!anim) {
            mViews[mShowing].setImageDrawable(drawable);
            return;
        }
        ImageView out = mViews[mShowing];
        // Flips the index between 0 and 1, so the spare view receives the picture and becomes the
        // shown one.
        mShowing = 1 - mShowing;
        ImageView in = mViews[mShowing];
        in.setImageDrawable(drawable);
        in.setVisibility(VISIBLE);
        // Raised above the old view so that the fade-in draws over it.
        in.bringToFront();
        in.startAnimation(fade(0, 1, mFadeInDuration, mFadeInInterpolator));
        out.startAnimation(fade(1, 0, mFadeOutDuration, mFadeOutInterpolator));
        // Hidden at once, but the view keeps drawing while its fade-out animation runs, and it
        // stays hidden afterwards.
        out.setVisibility(INVISIBLE);
    }

    /**
     * Without an interpolator, the animation's default one is used.
     */
    private static Animation fade(float from, float to, long duration, Interpolator interpolator) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        return animation;
    }
}
