/*
 * Shows an avatar decoration image for a feed user, loaded asynchronously and sized by screen
 * density. setUser clears the previous state and, when asked to load and the user has a decoration
 * URL, sets the width and starts a load keyed by the user's uin. The listener keeps a result only
 * if that key still matches, stores the drawable, posts a message to the main handler and clears
 * the key. draw paints whatever drawable is present, and a touch release reports a click to the
 * shell.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.MotionEvent;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.User;
import com.tencent.component.media.image.ImageLoader;

public class AvatarDecorationIconArea extends SubArea {

    /**
     * Stays zero until setUser loads a user with a decoration, so the area takes no width.
     */
    int mWidth;
    /**
     * 59 density-independent units in pixels; at density 2.0 this is 118. Only the width changes
     * between users.
     */
    int mHeight = (int) (59 * FeedGlobalEnv.g().getDensity());

    User mUser;
    Drawable mDecorationDrawable;
    PicListener downloadListener = new PicListener();
    /**
     * Uin of the pending load, or zero when none is pending; callbacks whose key differs are
     * ignored.
     */
    long iKey;
    static final int DECORATION_WIDTH = (int) (52 * FeedGlobalEnv.g().getDensity());

    public AvatarDecorationIconArea() {
        mType = 48;
    }

    @Override
    public void measure(int width, int height) {

    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        try {
            if (mDecorationDrawable != null) {
                mDecorationDrawable.setBounds(0, 0, mWidth, mHeight);
                mDecorationDrawable.draw(canvas);
            }
        } catch (Exception e) {
            FLog.w("AvatarDecorationIconArea", "mDecorationDrawable draw error!", e);
        }
        return true;
    }

    @Override
    public void clearTouchingEvent() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell shell, boolean refreshImmediatelyIfYouWant) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (shell != null) {
                shell.onAreaClicked(this, null);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

        } else {
            event.getAction();
        }
        return true;
    }

    Drawable loadDecoration(String avatarUrl, long uin) {
        ImageLoader mImageLoader = ImageLoader.getInstance(FeedGlobalEnv.g().getContext());
        ImageLoader.Options options = ImageLoader.Options.obtain();
        iKey = uin;
        options.obj = Long.valueOf(iKey);
        options.clipHeight = mHeight;
        options.clipWidth = mWidth;
        // The returned drawable is used at once when not null; otherwise the result arrives later
        // through downloadListener.
        return mImageLoader.loadImage(avatarUrl, downloadListener, options);
    }

    public void setUser(User user, boolean load) {
        long newUin = user.uin;
        mUser = user;
        // Clearing before loading keeps a previous user's image from showing here. When load is
        // false, mWidth keeps its earlier value.
        mDecorationDrawable = null;
        iKey = 0;
        if (load) {
            if (user.feedAvatarDecorationUrl != null) {
                mWidth = DECORATION_WIDTH;
                mDecorationDrawable = loadDecoration(user.feedAvatarDecorationUrl, newUin);
            } else {
                mWidth = 0;
            }
        }
    }

    public User getUser() {
        return mUser;
    }

    public class PicListener implements ImageLoader.ImageLoadListener {

        @Override
        public void onImageLoaded(String imgUrl, Drawable drawable, ImageLoader.Options options) {
            if (options == null || options.obj == null || !(options.obj instanceof Long)) return;
            // After setUser for uin 100 and then uin 200, a late callback carrying 100 fails this
            // check and is dropped.
            if (iKey != (Long) options.obj) return;
            mDecorationDrawable = drawable;
            Message msg = AreaManager.mainHanlder.obtainMessage(1, AvatarDecorationIconArea.this);
            msg.sendToTarget();
            iKey = 0;
        }

        @Override
        public void onImageProgress(String imgUrl, float progress, ImageLoader.Options options) {
        }

        @Override
        public void onImageFailed(String imgUrl, ImageLoader.Options options) {
        }

        @Override
        public void onImageCanceled(String imgUrl, ImageLoader.Options options) {
        }

    }

    public void reset() {
        // Only the drawable is released; the user and width stay.
        if (FeedEnv.g().getNeedDrawalbeRecycel()) {
            mDecorationDrawable = null;
        }
    }
}
