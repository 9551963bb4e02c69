/*
 * Shows a square thumbnail at the left of a feed item, with a play, stop or video icon drawn over
 * it according to the picture's image type. setPicData must run first: it sizes the area, asks
 * ImageLoader for the picture and stamps a fresh token from getUniNum into the load options.
 * PicListener accepts a finished load only if it carries the current token, then posts this area
 * to the main handler. While a load is pending, a background placeholder is drawn. onRecycled can
 * cancel that load during scrolling, and onStateIdle retries it once the list is idle.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.tencent.component.media.image.ImageLoader;

public class LeftPicArea extends SubArea implements RecycleableWrapper {
    /**
     * Shared by all instances; getUniNum increments before returning, so the first token handed
     * out is 2.
     */
    static int globalUniNum = 1;

    public static final Drawable IMAGE_PLAY = FeedResources.getDrawable(FeedResources.DrawableID.FEED_BUTTON_PLAY);
    public static final Drawable IMAGE_VIDEO = FeedResources.getDrawable(FeedResources.DrawableID.FEED_BUTTON_PLAY_VIDEO_OLD);
    public static final Drawable QQ_MUSIC_STOP = FeedResources.getDrawable(FeedResources.DrawableID.FEED_BUTTON_QQ_MUSIC_STOP);
    public static final Drawable QQ_MUSIC_PLAY = FeedResources.getDrawable(FeedResources.DrawableID.FEED_BUTTON_QQ_MUSIC_PLAY);

    /**
     * preUrl and preOpt remember a load that did not finish synchronously, so onRecycled can
     * cancel it and onStateIdle can retry it; a null preOpt means nothing is pending.
     */
    String preUrl;
    ImageLoader.Options preOpt;
    /**
     * Token of the current request, matched against options.arg1 in PicListener.
     */
    int uni;
    FeedPictureInfo.ImageType mImageType;
    long qqMusicId;
    String audioUrl;

    final PicListener downloadListener = new PicListener();
    protected Drawable mLeftDrawable;

    public LeftPicArea() {
        mType = 26;
    }

    static int getUniNum() {
        globalUniNum++;
        return globalUniNum;
    }

    public class PicListener implements ImageLoader.ImageLoadListener {
        @Override
        public void onImageProgress(String url, float value, ImageLoader.Options options) {
        }

        @Override
        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
            // Rejects results from superseded requests: if setPicData or onRecycled has issued a
            // new token since this load began, arg1 no longer equals uni. The drawable is swapped
            // before the message is posted.
            if (drawable != null && options != null && uni == options.arg1) {
                mLeftDrawable = drawable;
                AreaManager.mainHanlder.obtainMessage(1, LeftPicArea.this).sendToTarget();
            }
        }

        @Override
        public void onImageFailed(String url, ImageLoader.Options options) {
        }

        @Override
        public void onImageCanceled(String url, ImageLoader.Options options) {
        }
    }

    public boolean setPicData(FeedPictureInfo picData, int size, int defaultShowState, int type, long qqmusicId, String audioUrl, int maxSize) {
        // Cleared first so a pending request left from earlier data is neither retried nor
        // cancelled under the new data.
        preOpt = null;
        if (picData == null) {
            mLeftDrawable = null;
            return false;
        }
        // Example: if the last token was 6, this call takes 7, and a late callback carrying arg1 6
        // is ignored.
        uni = getUniNum();
        mImageType = picData.getImageType();
        qqMusicId = qqmusicId;
        this.audioUrl = audioUrl;

        // Size 24 forces a load even when type is 3 or the URL is empty. Otherwise a load starts
        // only if type is not 3 and the URL is non-empty. Without a load, defaultShowState 5 still
        // reserves a square with the placeholder.
        if (size == 24
                || (type != 3 && !FeedViewSection.isUrlEmpty(picData.getUrl()))) {
            mWidth = maxSize;
            mHeight = mWidth;
            ImageLoader.Options option = ImageLoader.Options.obtain();
            String imageUrl = picData.getUrl().url;
            option.arg1 = uni;
            option.imageProcessor = picData.getImageProcessor();

            // Both clip sides use mHeight, which equals maxSize, so the loader decodes a square.
            option.clipHeight = mHeight;
            option.clipWidth = mHeight;

            // A non-null return is an immediate result; null means the picture arrives later
            // through downloadListener.
            mLeftDrawable = ImageLoader.getInstance(FeedGlobalEnv.getContext()).loadImage(imageUrl, downloadListener, option);
            if (mLeftDrawable == null) {
                preUrl = imageUrl;
                preOpt = option;
                mLeftDrawable = AreaManager.IMAGE_BACKGROUND;
            }

            return true;
        } else if (type != 3 && defaultShowState == 5) {
            mLeftDrawable = AreaManager.IMAGE_BACKGROUND;
            this.mWidth = maxSize;
            this.mHeight = maxSize;
            return true;
        }

        // Returning false with zero size tells the caller there is nothing to show.
        mLeftDrawable = null;
        this.mWidth = 0;
        this.mHeight = 0;
        return false;
    }

    @Override
    public void measure(int offsetX, int offsetY) {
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
        if (mLeftDrawable != null) {
            // The drawable is always drawn as an mHeight square from the origin; mWidth plays no
            // part here.
            mLeftDrawable.setBounds(0, 0, mHeight, mHeight);
            mLeftDrawable.draw(canvas);
        }

        // An intrinsic height of -1 means the icon has no natural size, so it fills the square.
        // Otherwise it is centred: for mHeight 120 and InWidth 40, offset is 40 and the bounds are
        // 40..80. Both music branches size the icon by QQ_MUSIC_STOP's height, even when
        // QQ_MUSIC_PLAY is drawn.
        if (mImageType == FeedPictureInfo.ImageType.LEFT_THUMB_QQMUSIC) {
            int InWidth = QQ_MUSIC_STOP.getIntrinsicHeight();
            if (InWidth == -1) {
                // The stop icon marks the item whose music id is the one now playing.
                if (qqMusicId == FeedEnv.g().getPlayingMusicId()) {
                    QQ_MUSIC_STOP.setBounds(0, 0, mHeight, mHeight);
                    QQ_MUSIC_STOP.draw(canvas);
                } else {
                    QQ_MUSIC_PLAY.setBounds(0, 0, mHeight, mHeight);
                    QQ_MUSIC_PLAY.draw(canvas);
                }
            } else {
                int offset = (mHeight - InWidth) / 2;

                if (qqMusicId == FeedEnv.g().getPlayingMusicId()) {
                    QQ_MUSIC_STOP.setBounds(offset, offset, offset + InWidth, offset + InWidth);
                    QQ_MUSIC_STOP.draw(canvas);
                } else {
                    QQ_MUSIC_PLAY.setBounds(offset, offset, offset + InWidth, offset + InWidth);
                    QQ_MUSIC_PLAY.draw(canvas);
                }
            }
        } else if (mImageType == FeedPictureInfo.ImageType.LEFT_THUMB_OUTAUDIO) {
            int InWidth = QQ_MUSIC_STOP.getIntrinsicHeight();
            if (InWidth == -1) {
                // Outside audio is matched by URL instead of id; an empty URL always shows the
                // play icon.
                if (!TextUtils.isEmpty(audioUrl) && audioUrl.equals(FeedEnv.g().getPlayingMusicUrl())) {
                    QQ_MUSIC_STOP.setBounds(0, 0, mHeight, mHeight);
                    QQ_MUSIC_STOP.draw(canvas);
                } else {
                    QQ_MUSIC_PLAY.setBounds(0, 0, mHeight, mHeight);
                    QQ_MUSIC_PLAY.draw(canvas);
                }
            } else {
                int offset = (mHeight - InWidth) / 2;

                if (!TextUtils.isEmpty(audioUrl) && audioUrl.equals(FeedEnv.g().getPlayingMusicUrl())) {
                    QQ_MUSIC_STOP.setBounds(offset, offset, offset + InWidth, offset + InWidth);
                    QQ_MUSIC_STOP.draw(canvas);
                } else {
                    QQ_MUSIC_PLAY.setBounds(offset, offset, offset + InWidth, offset + InWidth);
                    QQ_MUSIC_PLAY.draw(canvas);
                }
            }
        } else if (mImageType == FeedPictureInfo.ImageType.MUSIC || mImageType == FeedPictureInfo.ImageType.LEFT_THUMB_AUDIO) {
            int InWidth = QQ_MUSIC_STOP.getIntrinsicHeight();
            if (InWidth == -1) {
                QQ_MUSIC_PLAY.setBounds(0, 0, mHeight, mHeight);
                QQ_MUSIC_PLAY.draw(canvas);
            } else {
                int offset = (mHeight - InWidth) / 2;
                QQ_MUSIC_PLAY.setBounds(offset, offset, offset + InWidth, offset + InWidth);
                QQ_MUSIC_PLAY.draw(canvas);
            }
        } else if (mImageType == FeedPictureInfo.ImageType.VIDEO || mImageType == FeedPictureInfo.ImageType.LEFT_THUMB_VIDEO) {
            // Video centres IMAGE_VIDEO by its own intrinsic height.
            int InWidth = IMAGE_VIDEO.getIntrinsicHeight();
            if (InWidth == -1) {
                IMAGE_VIDEO.setBounds(0, 0, mHeight, mHeight);
                IMAGE_VIDEO.draw(canvas);
            } else {
                int offset = (mHeight - InWidth) / 2;
                IMAGE_VIDEO.setBounds(offset, offset, offset + InWidth, offset + InWidth);
                IMAGE_VIDEO.draw(canvas);
            }
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell parent, boolean onlylistener) {
        // Only ACTION_UP reports a click to the parent. Every action returns true, so the area
        // consumes the whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (parent != null) {
                parent.onAreaClicked(this, null);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
        } else {
        }

        return true;
    }

    @Override
    public void clearTouchingEvent() {
    }

    @Override
    public void onRecycled() {
        // The load is cancelled only when one is pending and the list is scrolling. While idle, it
        // is left to finish and its result is still applied.
        if (preOpt != null && //不滑动时不取消下载图片
            !FeedEnv.g().isListViewScrollIdle()) {//滑动中就取消
            ImageLoader.getInstance(FeedGlobalEnv.getContext()).cancel(preUrl, downloadListener, preOpt);
            // A new token makes any callback from the cancelled load fail the check in
            // PicListener.
            uni = getUniNum();
        }
        //只有支持回收Drawable时，才回收
        if (FeedEnv.g().getNeedDrawalbeRecycel()) {
            // With the drawable dropped, draw skips the picture but still paints the overlay
            // icons.
            mLeftDrawable = null;
        }
    }

    public void onStateIdle() {
        boolean changed = false;
        // Retries only while the placeholder is still shown and a request was remembered. preOpt
        // keeps the arg1 it was created with. If onRecycled has since issued a new token, only a
        // synchronous hit from this call is applied.
        if (mLeftDrawable == AreaManager.IMAGE_BACKGROUND && preOpt != null) {
            Drawable draw = ImageLoader.getInstance(FeedGlobalEnv.getContext()).loadImage(preUrl, downloadListener, preOpt);
            if (draw != null) {
                mLeftDrawable = draw;
                changed = true;
            }
        }
        if (changed) {
            // Redraws only when the picture actually changed.
            invalidate();
        }
    }
}
