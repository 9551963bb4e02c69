/*
 * Shows two feed pictures stacked in one frame and, as the feed scrolls, reveals the second over
 * the first. The second picture either slides up from below or grows inside a circle from a
 * corner. setContentData sizes both images from the first picture, loads the first into the
 * background view and the second into an overlay built by the chosen AnimationDealer, then
 * schedules a first scroll check. Each load callback stores a drawable. Once both drawables are
 * present, onScrollChanged samples the on-screen top and calls calcAndDrawArea, which drives the
 * dealer's onMoveIntoArea, onMoveOutArea and onAreaDraw through the shared mDirection, drawables
 * and sizes set by initEnv.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.ClickedPicture;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AsyncImageable;

public class TouchFlipImageView extends FrameLayout implements RecycleableWrapper {
    public static final int ANIMATION_TYPE_CIRCLE = 2;
    public static final int ANIMATION_TYPE_PARALLEL = 1;
    private static final int DISTANCE_DEVIATION = 60;
    private static final int ENTER_ANIMATION_PERCENT = 100;
    private static final int FLIPY_DEVIATION = 20;
    public static final int MOVE_DOWN = 1;
    public static final int MOVE_UP = -1;
    private static final double SPEED_DEVIATION = 1.5d;
    static final String TAG = "TouchFlipImageView";
    /**
     * Screen width minus the feed interval on both sides, computed once when the class is loaded.
     */
    static int DEFAULT_WIDTH = (FeedGlobalEnv.g().getScreenWidth() - (AreaManager.FEED_INTERVAL * 2));
    AnimationDealer animationDealer;
    Drawable backgoundDrawable;
    protected int feedPosition;
    int imageChangeHeight;
    boolean isRecycled;
    AsyncImageView mBackgroundImageView;
    int mCircleMaxRadius;
    protected RoundedTouchFlipView mCircularImageView;
    protected Context mContext;
    Drawable mDrawable1;
    Drawable mDrawable2;
    int mHeight;
    /**
     * Height of the first picture after calcPicDimen; the parallel overlay is parked this many
     * pixels plus 20 below its place.
     */
    private int mParalHeight;
    AsyncImageView mParalledImageView;
    /**
     * Visibility percent from the previous calcAndDrawArea call; -100 after the view was not
     * visible, and any negative value makes the next visible pass call onMoveIntoArea.
     */
    private double mPreViewPercent;
    protected OnFeedElementClickListener onFeedElementClickListener;
    FeedPictureInfo pictureInfo;
    long preScrollTime;
    /**
     * Circle start point in a 1000 x 560 reference image; initEnv scales it to the real image size
     * into mOriCircleStartX and mOriCircleStartY.
     */
    int oriCircleStartX = 145;
    int oriCircleStartY = 80;
    int CIRCLE_BASE_IMAGE_WIDTH = 1000;
    int CIRCLE_BASE_IMAGE_HEIGHT = 560;
    /**
     * Animation type read from the feed's picture info: 1 selects the parallel slide, 2 the
     * circle; -1 until setContentData runs.
     */
    int mTouchType = -1;
    int mStartY = 0;
    int mOriCircleStartX = 145;
    int mOriCircleStartY = 80;
    int mImageWidth = 1000;
    int mImageHeight = 560;
    boolean mIsViewvisible = false;
    boolean isViewReady = false;
    /**
     * Either 1 or -1; set by onMoveIntoArea, flipped by the circle's onMoveOutArea, and read by
     * getChangeRatio to pick which way the ratio runs.
     */
    int mDirection = -1;
    /**
     * Global y of the background image at the last scroll sample; with preScrollTime it gives the
     * scroll distance and speed.
     */
    int mPreTop = 0;
    public int mFlipPaddingTop = 0;
    private boolean mNoAnimation = false;
    int realMarginInPx = FeedUIHelper.dpToPx(10.0f);

    /**
     * Strategy for one reveal style: it builds its overlay view, reacts to entering and leaving
     * the fully visible area, and redraws for each scroll position.
     */
    abstract class AnimationDealer {
        private AnimationDealer() {
        }

        public abstract Drawable getSecondDrawable();

        public abstract void initAnimationUI(android.widget.FrameLayout.LayoutParams params, TouchFlipImageView container, FeedPictureInfo[] infos);

        public abstract void onAreaDraw(int preTop, int curTop);

        public abstract void onMoveIntoArea(int direction, int percent);

        public abstract void onMoveOutArea(int direction, int percent, int preTop, int curTop);

        public abstract void setNoAnimation();
    }

    class DelayedScrollRunnable implements Runnable {
        DelayedScrollRunnable() {
        }

        public void run() {
            TouchFlipImageView.this.onScrollChanged();
        }
    }

    class BackgroundImageListener implements AsyncImageable.AsyncImageListener {
        BackgroundImageListener() {
        }

        public void onImageStarted(AsyncImageable view) {
        }

        public void onImageProgress(AsyncImageable view, float percent) {
        }

        public void onImageLoaded(AsyncImageable view) {
            TouchFlipImageView.this.onAsynImageLoaded(0);
        }

        public void onImageFailed(AsyncImageable view) {
        }
    }

    class FlipImageListener implements AsyncImageable.AsyncImageListener {
        FlipImageListener() {
        }

        public void onImageStarted(AsyncImageable view) {
        }

        public void onImageProgress(AsyncImageable view, float percent) {
        }

        public void onImageLoaded(AsyncImageable view) {
            TouchFlipImageView.this.onAsynImageLoaded(1);
        }

        public void onImageFailed(AsyncImageable view) {
        }
    }

    /**
     * Puts the overlay drawable inside a circle centred at a corner point; onAreaDraw grows the
     * radius from 0 up to mCircleMaxRadius as the change ratio goes from 0 to 1.
     */
    class CircleAnimation extends AnimationDealer {
        private CircleAnimation() {
            super();
        }

        public void initAnimationUI(FrameLayout.LayoutParams params, TouchFlipImageView container, FeedPictureInfo[] infos) {
            // The overlay is created and added only once and is reused on later binds; reset only
            // hides it.
            if (mCircularImageView == null && mContext != null) {
                mCircularImageView = new RoundedTouchFlipView(mContext);
                mCircularImageView.setLayoutParams(params);
                mCircularImageView.setNeedProgress(true);
                container.addView(mCircularImageView);
            }
            mCircularImageView.setVisibility(View.VISIBLE);
            TouchFlipImageView.this.initAnimationImage(mCircularImageView, infos);
        }

        public void onMoveIntoArea(int direction, int percent) {
            int tmpX;
            int tmpY;
            // Moving down puts drawable2 behind and drawable1 in the circle, centred at the scaled
            // top-left start; otherwise the roles swap and the centre is mirrored, so 145,80 in a
            // 1000 x 560 image becomes 855,480.
            if (direction == 1) {
                FLog.d("TouchFlipImageView", "TouchFlip current view percent: " + percent + ", move down, set draw to  back,front:D2, d1, pre percent: " + mPreViewPercent);
                setCircletUpperView();
                tmpX = mOriCircleStartX;
                tmpY = mOriCircleStartY;
            } else {
                FLog.d("TouchFlipImageView", "TouchFlip current view percent: " + percent + ", move down, set draw to  back,front D1, d2 , pre percent:" + mPreViewPercent);
                setCircletBottomView();
                tmpX = mImageWidth - mOriCircleStartX;
                tmpY = mImageHeight - mOriCircleStartY;
            }
            mDirection = direction;
            // The radius starts at 0, so no overlay shows until onAreaDraw grows it.
            mCircularImageView.setRadius(0);
            mCircularImageView.setCenterPostion(tmpX, tmpY);
        }

        public void onMoveOutArea(int direction, int visiblePercent, int preTop, int curTop) {
            // While the view is only partly visible, a relative top crossing zero flips the
            // direction and swaps which drawable sits in the circle.
            if (mDirection == 1 && curTop > 0) {
                mDirection = -1;
                setCircletBottomView();
            }
            if (mDirection == -1 && curTop < 0) {
                mDirection = 1;
                setCircletUpperView();
            }
        }

        public void onAreaDraw(int preTop, int curTop) {
            // The ratio scales the maximum radius; for example, 0.5 of a 1001 px maximum gives a
            // radius of 500.
            double changeRate = getChangeRatio(preTop);
            mCircularImageView.setRadius((int) (((double) mCircleMaxRadius) * changeRate));
            mCircularImageView.postInvalidate();
        }

        public Drawable getSecondDrawable() {
            return mCircularImageView.getDrawable();
        }

        private void setCircletUpperView() {
            mBackgroundImageView.setImageDrawable(mDrawable2);
            mCircularImageView.setImageDrawable(mDrawable1);
        }

        private void setCircletBottomView() {
            mBackgroundImageView.setImageDrawable(mDrawable1);
            mCircularImageView.setImageDrawable(mDrawable2);
        }

        public void setNoAnimation() {
        }
    }

    /**
     * Slides the second picture vertically over the first; translation 0 covers the first picture
     * fully, and mParalHeight + 20 leaves it shifted fully below.
     */
    class ParallldAnimation extends AnimationDealer {
        private ParallldAnimation() {
            super();
        }

        public void initAnimationUI(FrameLayout.LayoutParams params, TouchFlipImageView container, FeedPictureInfo[] infos) {
            if (mParalledImageView == null && mContext != null) {
                mParalledImageView = new AsyncImageView(mContext);
                mParalledImageView.setLayoutParams(params);
                mParalledImageView.setNeedProgress(false);
                container.addView(mParalledImageView);
                // A new overlay starts shifted down by the picture height plus 20 px, so the
                // second picture starts out of place below the first.
                mParalledImageView.setTranslationY((float) (mParalHeight + 20));
            }
            mParalledImageView.setVisibility(View.VISIBLE);
            TouchFlipImageView.this.initAnimationImage(mParalledImageView, infos);
        }

        public void onMoveIntoArea(int direction, int percent) {
            // A positive direction starts with the overlay covering the image; otherwise it is
            // parked at the shifted-down offset.
            if (direction > 0) {
                mStartY = 0;
                mParalledImageView.setTranslationY(0.0f);
            } else {
                mStartY = mImageHeight;
                mParalledImageView.setTranslationY((float) (mParalHeight + 20));
            }
            mDirection = direction;
        }

        public void onMoveOutArea(int direction, int percent, int preTop, int curTop) {
        }

        public void onAreaDraw(int preTop, int curTop) {
            double changeRate = getChangeRatio(preTop);
            // For a positive direction the ratio is inverted so that the overlay slides the
            // opposite way.
            if (mDirection > 0) {
                changeRate = 1.0d - changeRate;
            }
            if (changeRate <= 1.0d && changeRate >= 0.0d) {
                // Example: with mParalHeight 500 and a ratio of 0.25, the translation is 520 *
                // 0.75 = 390 px.
                mParalledImageView.setTranslationY((float) ((int) (((double) (mParalHeight + 20)) * (1.0d - changeRate))));
            }
            if (changeRate > 1.0d) {
                mParalledImageView.setTranslationY(0.0f);
            }
        }

        public Drawable getSecondDrawable() {
            return mParalledImageView.getDrawable();
        }

        /**
         * Pins the overlay in place, so the second picture shows fully without following the
         * scroll.
         */
        public void setNoAnimation() {
            mParalledImageView.setTranslationY(0.0f);
        }
    }

    public TouchFlipImageView(Context context) {
        this(context, null);
    }

    public TouchFlipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TouchFlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Clears the readiness flag and both drawables so onScrollChanged stops until new images load;
     * overlays are hidden, not removed, so the next bind reuses them.
     */
    public void reset() {
        setViewBackground(null);
        this.isViewReady = false;
        this.mDrawable1 = null;
        this.mDrawable2 = null;
        if (this.mCircularImageView != null) {
            this.mCircularImageView.setVisibility(View.GONE);
        }
        if (this.mParalledImageView != null) {
            this.mParalledImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The background view spans the full width; a click reports a PHOTO element for this feed
     * position with picture index 0.
     */
    public void init(Context context) {
        this.mBackgroundImageView = new AsyncImageView(context);
        this.mBackgroundImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.mBackgroundImageView.setNeedProgress(true);
        addView(this.mBackgroundImageView);
        this.mContext = context;
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (TouchFlipImageView.this.onFeedElementClickListener != null) {
                    TouchFlipImageView.this.onFeedElementClickListener.onClick(TouchFlipImageView.this, FeedElement.PHOTO, TouchFlipImageView.this.feedPosition, new ClickedPicture(TouchFlipImageView.this.feedPosition, 0, false));
                }
            }
        });
    }

    public void setOnElementClickListener(OnFeedElementClickListener l) {
        this.onFeedElementClickListener = l;
    }

    /**
     * Only the picture's URL dimensions are used from pic, to test for a tall picture (height over
     * 1.7 times width); inWidth and inHeight give the aspect ratio.
     */
    public void calcPicDimen(int inWidth, int inHeight, FeedPictureInfo pic) {
        boolean autoMode;
        boolean picBigMode;
        int screenWidth;
        boolean isVerticalPic = false;
        if (((double) pic.getUrl().width) * 1.7d < ((double) pic.getUrl().height)) {
            isVerticalPic = true;
        }
        if (!(FeedEnv.g().enableDifferentPhotoAutoMode() && FeedGlobalEnv.g().getCurrentPhotoMode() == 0)) {
            autoMode = false;
        } else {
            autoMode = true;
        }
        // Big mode needs the global flag, a picture that is not tall, and auto mode off.
        if (!FeedEnv.g().isPicBigMode() || isVerticalPic || autoMode) {
            picBigMode = false;
        } else {
            picBigMode = true;
        }
        if (autoMode) {
            screenWidth = AreaManager.DEFAULT_WIDTH;
        } else {
            screenWidth = FeedGlobalEnv.g().getScreenWidth();
        }
        // Example: screen 1080 px, margin 30 px, normal mode, picture 1200 x 600 gives min(1200,
        // 1020) = 1020 wide.
        int realWidth = Math.min(inWidth, (!picBigMode && !autoMode) ? screenWidth - (this.realMarginInPx * 2) : screenWidth);
        if (realWidth <= 0) {
            if (!picBigMode) {
                realWidth = screenWidth - (this.realMarginInPx * 2);
            } else {
                realWidth = screenWidth;
            }
        }
        // Continuing the example, the height is 600 * 1020 / 1200 = 510; with inWidth 0 or less
        // the image is made square.
        int realHeight = inWidth > 0 ? (inHeight * realWidth) / inWidth : realWidth;
        this.mImageWidth = realWidth;
        this.mImageHeight = realHeight;
    }

    /**
     * Nothing happens unless both pictures are present. getLayoutParams must be
     * LinearLayout.LayoutParams or the cast throws. setFlipPaddingTop must come first, because
     * initEnv reads it.
     */
    public void setContentData(BusinessFeedData feed, FeedPictureInfo[] pics) {
        BusinessFeedData businessFeedData = feed;
        if (pics != null && pics[0] != null && pics[1] != null) {
            calcPicDimen(pics[0].picWidth, pics[0].picHeight, pics[0]);
            // The sizes are taken before initEnv, which derives the circle geometry and the change
            // height from them.
            this.mParalHeight = this.mImageHeight;
            initEnv();
            LayoutParams imageLayoutParams = new LayoutParams(this.mImageWidth, this.mImageHeight);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (businessFeedData == null || !businessFeedData.isSingleCardStyle()) {
                layoutParams.setMargins(AreaManager.FEED_INTERVAL, 0, AreaManager.FEED_INTERVAL, 0);
                setLayoutParams(layoutParams);
                setViewBackground(null);
            } else {
                layoutParams.setMargins(AreaManager.dp8, 0, AreaManager.dp8, 0);
                setLayoutParams(layoutParams);
                this.backgoundDrawable = FeedResources.getDrawable(FeedResources.DrawableID.ADV_SINGLE_PIC_BACKGROUND_UP);
                setViewBackground(this.backgoundDrawable);
            }
            this.mBackgroundImageView.setLayoutParams(imageLayoutParams);
            this.mBackgroundImageView.setAsyncImageProcessor(pics[0].getImageProcessor());
            this.mBackgroundImageView.setAsyncImage(pics[0].getUrl().url);
            this.mBackgroundImageView.setAsyncImageListener(new BackgroundImageListener());
            // If setAsyncImage already left a drawable in place, index 0 is recorded right away.
            if (this.mBackgroundImageView.getDrawable() != null) {
                onAsynImageLoaded(0);
            }
            initAnimationUI(feed, pics);
            // A first scroll check 100 ms later samples the view's position once it is laid out.
            postDelayed(new DelayedScrollRunnable(), 100);
        }
    }

    /**
     * Any type other than 1 or 2 leaves animationDealer as it was, and a null dealer gets no
     * overlay.
     */
    private void initAnimationUI(BusinessFeedData feed, FeedPictureInfo[] pics) {
        if (feed != null && feed.getPictureInfo() != null) {
            this.mTouchType = feed.getPictureInfo().animationType;
            switch (this.mTouchType) {
                case 1:
                    this.animationDealer = new ParallldAnimation();
                    break;
                case 2:
                    this.animationDealer = new CircleAnimation();
                    break;
                default:
                    break;
            }
            if (this.animationDealer != null) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                this.animationDealer.initAnimationUI(layoutParams, this, pics);
            }
        }
    }

    /**
     * The overlay loads the second picture at the same size as the first, so the two line up
     * exactly.
     */
    private void initAnimationImage(AsyncImageView imageView, final FeedPictureInfo[] pics) {
        if (imageView != null && pics != null) {
            imageView.setLayoutParams(new LayoutParams(this.mImageWidth, this.mImageHeight));
            imageView.setAsyncImageProcessor(pics[1].getImageProcessor());
            imageView.setAsyncImage(pics[1].getUrl().url);
            imageView.setAsyncImageListener(new FlipImageListener());
            if (imageView.getDrawable() != null) {
                FLog.d("TouchFlipImageView", "flip image image[1] url is already on load in memory");
                onAsynImageLoaded(1);
            }
        }
    }

    /**
     * setBackground exists only from API 16, so API 15 and older use setBackgroundDrawable.
     */
    void setViewBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    public void setFeedPos(int pos) {
        this.feedPosition = pos;
    }

    /**
     * Index 0 is the background image and index 1 the dealer's overlay; the view becomes ready,
     * and scroll animation can start, only when both drawables are held.
     */
    protected void onAsynImageLoaded(int index) {
        if (index == 0) {
            this.mDrawable1 = this.mBackgroundImageView.getDrawable();
        }
        if (index == 1) {
            this.mDrawable2 = this.animationDealer.getSecondDrawable();
        }
        if (this.mDrawable1 != null && this.mDrawable2 != null) {
            this.isViewReady = true;
        }
    }

    public void onRecycled() {
        this.isRecycled = true;
    }

    /**
     * Returns the visible share of the view's height in percent, or -100 when none of it is
     * visible. Example: a height of 400 with a visible rect from 100 to 400 gives (300 * 100) /
     * 400 = 75. A rect from 0 to 200 gives 50.
     */
    public static int getVisibilityPercents(View currentView) {
        Rect currentRect = new Rect();
        Boolean localVisible = Boolean.valueOf(currentView.getLocalVisibleRect(currentRect));
        int screenHeight = currentView.getHeight();
        int toppercent;
        if (currentRect.top == 0 && currentRect.bottom == screenHeight) {
            toppercent = 100;
        } else {
            if (currentRect.top <= 0) {
                if (currentRect.bottom <= 0 || currentRect.bottom >= screenHeight) {
                    toppercent = 100;
                } else {
                    toppercent = (currentRect.bottom * 100) / screenHeight;
                }
            } else {
                toppercent = ((screenHeight - currentRect.top) * 100) / screenHeight;
            }
        }
        if (!localVisible.booleanValue()) {
            toppercent = -100;
        }
        return toppercent;
    }

    public void setFlipPaddingTop(int paddingTop) {
        this.mFlipPaddingTop = paddingTop;
    }

    /**
     * Example: a 1020 x 571 image scales the start point to 147,81. The radius is then the image
     * diagonal, about 1169, minus the start distance, about 168, giving 1001. imageChangeHeight is
     * the scroll span over which the change ratio runs from 0 to 1.
     */
    public void initEnv() {
        this.mOriCircleStartX = (this.oriCircleStartX * this.mImageWidth) / this.CIRCLE_BASE_IMAGE_WIDTH;
        this.mOriCircleStartY = (this.oriCircleStartY * this.mImageHeight) / this.CIRCLE_BASE_IMAGE_HEIGHT;
        this.mCircleMaxRadius = (int) (Math.sqrt(Math.pow((double) this.mImageWidth, 2.0d) + Math.pow((double) this.mImageHeight, 2.0d)) - Math.sqrt(Math.pow((double) this.mOriCircleStartX, 2.0d) + Math.pow((double) this.mOriCircleStartY, 2.0d)));
        this.imageChangeHeight = (FeedGlobalEnv.g().getScreenHeight() - this.mImageHeight) - this.mFlipPaddingTop;
    }

    public void onScrollChanged() {
        if (this.isViewReady && this.animationDealer != null && !this.mNoAnimation) {
            Long curTime = Long.valueOf(System.currentTimeMillis());
            Rect outRect = new Rect();
            Point outPoint = new Point();
            this.mBackgroundImageView.getGlobalVisibleRect(outRect, outPoint);
            // The speed is in pixels per millisecond since the previous sample and is compared
            // against 1.5.
            double scrollSpeed = (((double) Math.abs(outPoint.y - this.mPreTop)) * 1.0d) / ((double) (curTime.longValue() - this.preScrollTime));
            FLog.e("TouchFlipImageView", "pos and speed pretop: " + this.mPreTop + ", curtop: " + outPoint.y + ", scroll speed: " + scrollSpeed);
            // Skip the animation when the view jumped too far or scrolled too fast.
            if (Math.abs(outPoint.y - this.mPreTop) > 60 || scrollSpeed > 1.5d) {
                FLog.e("TouchFlipImageView", "do not animate, scroll speed: " + scrollSpeed + ", scroll: " + (outPoint.y - this.mPreTop));
                this.mPreTop = outPoint.y;
                this.preScrollTime = curTime.longValue();
                return;
            }
            // The current global top goes in as py and the previous one as preTop; mPreTop and
            // preScrollTime are updated on both paths, so the next sample measures from here.
            calcAndDrawArea(0, outPoint.y, 0, this.mPreTop);
            this.mPreTop = outPoint.y;
            this.preScrollTime = curTime.longValue();
        }
    }

    /**
     * Stops onScrollChanged from animating and lets the dealer show its resting state.
     */
    public void setNoAnimation(boolean noAnimation) {
        this.mNoAnimation = noAnimation;
        this.animationDealer.setNoAnimation();
    }

    /**
     * Turns visibility into dealer calls. Entering the area fires when the view first reaches 100
     * percent, when it stays at 100 while the relative top crosses from negative to zero or above,
     * or after a negative previous percent. Partial visibility between 0 and 100 fires
     * onMoveOutArea. Any visible pass ends with onAreaDraw.
     */
    public void calcAndDrawArea(int px, int py, int preLeft, int preTop) {
        int currentViewPercent = getVisibilityPercents(this.mBackgroundImageView);
        // Leaving now with -100 stored makes the next visible pass count as entering the area.
        if (currentViewPercent < 0) {
            this.mIsViewvisible = false;
            this.mPreViewPercent = (double) currentViewPercent;
            return;
        }
        boolean reachFullScreen;
        int moveDirection = getMoveDirection(py, preTop);
        // The tops are measured relative to the flip padding, so zero is where the padded area
        // begins.
        int relPreTop = preTop - this.mFlipPaddingTop;
        int relTop = py - this.mFlipPaddingTop;
        if (currentViewPercent >= 100 && ((double) currentViewPercent) > this.mPreViewPercent) {
            reachFullScreen = true;
        } else {
            reachFullScreen = false;
        }
        boolean dragInPercentEqual100 = false;
        if (currentViewPercent >= 100) {
            boolean dragInPercentEqual100_tmp;
            if (this.mPreViewPercent == ((double) currentViewPercent)) {
                dragInPercentEqual100_tmp = true;
            } else {
                dragInPercentEqual100_tmp = false;
            }
            boolean dragToFullVisibleArea = false;
            if (relPreTop < 0 && relTop >= 0) {
                dragToFullVisibleArea = true;
            }
            dragInPercentEqual100 = dragInPercentEqual100_tmp && dragToFullVisibleArea;
        }
        if (reachFullScreen || dragInPercentEqual100 || this.mPreViewPercent < 0.0d) {
            this.animationDealer.onMoveIntoArea(moveDirection, currentViewPercent);
        }
        if (currentViewPercent < 100 && currentViewPercent > 0) {
            this.animationDealer.onMoveOutArea(moveDirection, currentViewPercent, relPreTop, relTop);
        }
        this.animationDealer.onAreaDraw(py, preTop);
        this.mPreViewPercent = (double) currentViewPercent;
        boolean isVisible = currentViewPercent > 0;
        this.mIsViewvisible = isVisible;
    }

    /**
     * Maps the top position to a 0..1 ratio over imageChangeHeight, clamped at both ends. Example:
     * with a change height of 1000, no padding and a top of 300, direction 1 gives 0.3 and the
     * other direction gives 0.7.
     */
    private double getChangeRatio(int curTop) {
        double changeRate;
        if (this.mDirection == 1) {
            changeRate = (((double) (curTop - this.mFlipPaddingTop)) * 1.0d) / ((double) this.imageChangeHeight);
        } else {
            changeRate = (((double) (this.imageChangeHeight - (curTop - this.mFlipPaddingTop))) * 1.0d) / ((double) this.imageChangeHeight);
        }
        if (changeRate < 0.0d) {
            changeRate = 0.0d;
        }
        if (changeRate > 1.0d) {
            return 1.0d;
        }
        return changeRate;
    }

    /**
     * Returns -1 when the top decreased, meaning the view moved up; otherwise it returns 1,
     * including when the top did not change.
     */
    protected int getMoveDirection(int py, int preTop) {
        if (preTop > py) {
            return -1;
        }
        return 1;
    }
}
