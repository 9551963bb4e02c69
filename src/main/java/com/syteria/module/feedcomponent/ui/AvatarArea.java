/*
 * A sub-area of a feed card draws the owner's avatar as a square, loads the picture asynchronously
 * and asks for a redraw when it arrives. setUser keeps whatever the loader returns at once. The
 * listener later stores the loaded drawable only if its URL still matches the current user's logo,
 * then posts message 1 with this area to the area manager's main handler. measure fixes the area
 * to an mAvatarSize square, draw insets the drawable to make the pulse, and onTouchEvent tracks a
 * press from down to up to report one click to the shell.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.User;
import com.tencent.component.media.image.ImageLoader;

/**
 * The feed owner's avatar at the card's top left (area 17): the user's logo picture, loaded by
 * URL, with the default background until it arrives; a tap on it is a click. While the owner
 * sends a red packet the avatar pulses (the anim parameter runs 0..1).
 */
public class AvatarArea extends SubArea {
    /**
     * 40 density-independent pixels scaled by screen density, e.g. 80 px at density 2.0.
     */
    public static final int DEFAULT_SIZE = (int) (40 * FeedGlobalEnv.g().getDensity());

    User mUser;
    Drawable mAvatar;
    int mAvatarSize = DEFAULT_SIZE;
    boolean mNeedRedPocketAnim;
    float mRedPocketAnimParams;
    boolean mPressed;

    private final ImageLoader.ImageLoadListener mListener = new ImageLoader.ImageLoadListener() {
        public void onImageCanceled(String url, ImageLoader.Options options) {
        }

        public void onImageFailed(String url, ImageLoader.Options options) {
        }

        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
            // The URL check drops images that finish loading for a user this area no longer shows.
            if (mUser != null && url != null && url.equals(mUser.logo)) {
                mAvatar = drawable;
                AreaManager.mainHanlder.obtainMessage(1, AvatarArea.this).sendToTarget();
            }
        }

        public void onImageProgress(String url, float progress, ImageLoader.Options options) {
        }
    };

    public AvatarArea() {
        mType = 17;
    }

    public void setUser(User user, boolean load) {
        mUser = user;
        // The old drawable is cleared first so a previous user's picture is never drawn for the
        // new one.
        mAvatar = null;
        if (load && user != null && !TextUtils.isEmpty(user.logo)) {
            mAvatar = ImageLoader.getInstance(FeedGlobalEnv.getContext()).loadImage(user.logo, mListener);
        }
    }

    public User getUser() {
        return mUser;
    }

    public void setAvatarSize(int size) {
        mAvatarSize = size;
    }

    public void setIsNeedDoRedPocketAnim(boolean need) {
        mNeedRedPocketAnim = need;
        // Turning the pulse off zeroes the parameter, so the next draw has no inset.
        if (!need) {
            mRedPocketAnimParams = 0;
        }
    }

    /** How far the red-packet pulse has run (0..1). */
    public float getRedPocketAnimParams() {
        return mRedPocketAnimParams;
    }

    public void setRedPocketAnimParams(float params) {
        mRedPocketAnimParams = params;
    }

    /**
     * Everything is cleared except the avatar size.
     */
    public void reset() {
        mUser = null;
        mAvatar = null;
        mNeedRedPocketAnim = false;
        mRedPocketAnimParams = 0;
        mPressed = false;
    }

    @Override
    public Object getData() {
        return mUser;
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the area is always an mAvatarSize square.
        mWidth = mAvatarSize;
        mHeight = mAvatarSize;
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        // If the default background is also null, nothing is drawn and false is returned.
        Drawable avatar = mAvatar != null ? mAvatar : AreaManager.DEFAULT_BACKGROUND;
        if (avatar == null) {
            return false;
        }
        // sin(pi·p) rises from 0 to 1 at p = 0.5 and returns to 0 at p = 1, so the inset peaks at
        // 5% of the size per side. With size 80 and p = 0.5 the inset is 4 and the bounds run from
        // 4 to 76.
        int inset = mNeedRedPocketAnim ? (int) (mAvatarSize * 0.05F * Math.sin(Math.PI * mRedPocketAnimParams)) : 0;
        avatar.setBounds(inset, inset, mAvatarSize - inset, mAvatarSize - inset);
        avatar.draw(canvas);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell shell, boolean handled) {
        switch (event.getAction()) {
            // Returning true on down claims the gesture so the move and up events that follow can
            // reach this area.
            case MotionEvent.ACTION_DOWN:
                mPressed = true;
                return true;
            case MotionEvent.ACTION_UP:
                // A click needs a down on this area first and a shell to report to. The null
                // second argument passes no extra data.
                if (mPressed && shell != null) {
                    mPressed = false;
                    shell.onAreaClicked(this, null);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Move keeps the gesture only while pressed and has no bounds check, so dragging
                // away and lifting still clicks.
                return mPressed;
            default:
                // Cancel and any other action drop the press, so no click follows.
                mPressed = false;
                return false;
        }
    }

    @Override
    public void clearTouchingEvent() {
        // Dropping the press here means a later up event cannot report a click.
        mPressed = false;
    }
}
