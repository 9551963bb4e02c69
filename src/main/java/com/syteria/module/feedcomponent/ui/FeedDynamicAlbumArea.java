/*
 * Draws one feed picture with a staged fade-in on top: first the image, then a dark overlay, then
 * a title, then a description, then an outlined play button. setPicInfo sizes the area, starts an
 * asynchronous image load tagged with a per-bind token, and resets the fade alphas. draw then runs
 * the stages in order on every frame. A stage only draws once the one before it has reached full
 * opacity, and frames keep being scheduled until the album data is marked played. onRecycled
 * cancels or clears that state for reuse, onStateIdle retries a load that only produced the
 * placeholder, and onTouchEvent turns a short tap into an area click.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellDynamicAlbum;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.tencent.component.media.image.ImageLoader;

public class FeedDynamicAlbumArea extends SubArea implements RecycleableWrapper {
    final PicListener mDownloadListener = new PicListener();
    Drawable mSingleDrawable = AreaManager.DEFAULT_BACKGROUND;
    /**
     * Token of the current bind, copied into the load options; the listener drops any callback
     * whose token differs, so a late image from an earlier bind is never shown.
     */
    int mUni = -1;
    /**
     * Horizontal offset that draw applies with canvas.translate, so every drawing helper works
     * from x = 0.
     */
    int mPadding; //左边距
    int mPicWidth; //主体图宽度
    int mPicHeight; //整体高度
    /**
     * The last request's options and URL are kept so that onRecycled can cancel it and onStateIdle
     * can repeat it.
     */
    ImageLoader.Options mPreOpt;
    String mPreUrl;
    FeedPictureInfo mPictureInfo;
    boolean mNeedLayout;
    final Path mBtnIcPath;
    final Rect mImageRect;
    final Paint mDescPaint;
    final Paint mTitlePaint;
    final Paint mBtnIcPaint;
    final Paint mButtonPaint;
    final Paint mHLayerPaint;
    final Paint mBtnRectPaint;
    public static final int sBtnRectFontSize = FeedUIHelper.dpToPx(1.0f);                  //按钮边框粗细
    CellDynamicAlbum mDynamicAlbumData;
    /**
     * Shared by all instances, so tokens are unique across areas; the first call returns 2,
     * because the counter is incremented before it is read.
     */
    static int globalUniNum = 1;
    int getUniNum() {
        ++globalUniNum;
        return globalUniNum;
    }
    public static final int dp5 = AreaManager.dp5;
    /**
     * Frames per fade stage. For example, 255 / 25 gives a step of 10, so a text stage reaches the
     * 255 clamp on its 26th advancing frame.
     */
    static int sMinFrameCnt = 25;
    static int sMaxHLayerAlpha;
    int mBtnAlpha;
    int mDescAlpha;
    int mTitleAlpha;
    int mHLayerAlpha;
    int mBtnAlphaInc;
    int mDescAlphaInc;
    int mTitleAlphaInc;
    int mHLayerAlphaInc;

    float mDownX;
    float mDownY;

    float mClickPosX = -1;

    /**
     * Paint colours, sizes and the icon path are built once here; setPicInfo and onRecycled only
     * change alpha.
     */
    public FeedDynamicAlbumArea() {

        mBtnIcPath = new Path();
        mImageRect = new Rect();
        mDescPaint = new Paint();
        mTitlePaint = new Paint();
        mBtnIcPaint = new Paint();
        mButtonPaint = new Paint();
        mHLayerPaint = new Paint();
        mBtnRectPaint = new Paint();
        this.mType = 57;
        mImageRect.set(0, 0, 0, 0);
        mDescPaint.setAntiAlias(true);
        mDescPaint.setColor(Color.WHITE);
        mDescPaint.setTextSize(CellDynamicAlbum.sDescFonSize);
        mDescPaint.setTextAlign(Paint.Align.CENTER);

        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setColor(Color.WHITE);
        mTitlePaint.setTextSize(CellDynamicAlbum.sTitleFontSize);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);

        mHLayerPaint.setColor(Color.BLACK);

        mBtnIcPaint.setAntiAlias(true);
        mBtnIcPaint.setColor(Color.WHITE);

        mButtonPaint.setAntiAlias(true);
        mButtonPaint.setColor(Color.WHITE);
        mButtonPaint.setTextSize(CellDynamicAlbum.sBtnTextFontSize);

        mBtnRectPaint.setAntiAlias(true);
        mBtnRectPaint.setColor(Color.WHITE);
        mBtnRectPaint.setStyle(Paint.Style.STROKE);
        mBtnRectPaint.setStrokeWidth(sBtnRectFontSize);


        // Triangle icon in coordinates relative to the button's top-left corner, which
        // drawPlayButton translates to. It has a vertical left edge and a tip at half the icon
        // height; the fill closes the third side.
        mBtnIcPath.moveTo(CellDynamicAlbum.sIc2BtnLeftDistance, CellDynamicAlbum.sIc2BtnTopDistance);
        mBtnIcPath.lineTo(CellDynamicAlbum.sIc2BtnLeftDistance, CellDynamicAlbum.sIc2BtnTopDistance + CellDynamicAlbum.sIcHeight);
        mBtnIcPath.lineTo(CellDynamicAlbum.sIc2BtnLeftDistance + CellDynamicAlbum.sIcWidth, CellDynamicAlbum.sIc2BtnTopDistance + CellDynamicAlbum.sIcHeight / 2);

        // Computed once for all instances: 40 * 256 / 100 = 102 in integer math, which is the
        // overlay's final alpha.
        if (sMaxHLayerAlpha <= 0) {
            sMaxHLayerAlpha = 40;
            sMaxHLayerAlpha = sMaxHLayerAlpha * 256 / 100;
        }

        initAnimationData(sMinFrameCnt);
    }

    @Override
    public int getWidth() {
        return mPicWidth;
    }

    @Override
    public int getHeight() {
        return mPicHeight;
    }

    @Override
    public Object getData() {
        return 0;
    }
    public void reset() {

    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {

    }

    public float getClickPosX() {
        return mClickPosX;
    }

    boolean isListViewScrollIdle() {
        return FeedEnv.g().isListViewScrollIdle();
    }

    /**
     * The bounds are strict, so a touch exactly on an edge or at 0 is outside; coordinates are
     * compared against the size without the mPadding offset.
     */
    public boolean isInPicArea(float x, float y) {
        if (x > 0 && x < this.mPicWidth && y > 0 && y < this.mPicHeight) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell subAreaShell, boolean isLongClick) {
        // Touches outside the picture are refused without changing mClickPosX or the recorded down
        // position.
        if (!isInPicArea(event.getX(), event.getY())) {
            return false;
        }

        // mClickPosX holds the touch x only while this event is handled and is reset to -1 before
        // returning, so getClickPosX gives a real position only inside the onAreaClicked callback.
        mClickPosX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release counts as a click only if it lands within 5dp of the down point;
            // ACTION_MOVE and ACTION_CANCEL are still consumed.
            if (null != subAreaShell && !checkClickOutside(event.getX(), event.getY())) {
                subAreaShell.onAreaClicked(this, null);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

        }

        mClickPosX = -1;
        return true;
    }

    //检测点击区域是否移动超过5dp的距离，如果超过了或没有记录按下坐标就返回true
    boolean checkClickOutside(float x, float y) {
        boolean outside = true;
        if (mDownX >= 0 && mDownY >= 0) {
            // The squared distance is compared with dp5 squared, which avoids a square root. Once
            // the check fails, the down point becomes -1, so every later check returns true until
            // the next ACTION_DOWN.
            outside = (mDownX - x) * (mDownX - x) + (mDownY - y) * (mDownY - y) > dp5 * dp5;

            if (outside) {// 判定为滑动消除，要清楚记录的x,y坐标
                mDownY = -1;
                mDownX = -1;
            }
        }

        return outside;
    }

    @Override
    public void clearTouchingEvent() {

    }

    /**
     * Step sizes per frame, so each stage finishes in about pframCnt frames. With 25 frames the
     * overlay step is 102 / 25 = 4, and the overlay is clamped to 102 on the 26th step (104).
     */
    void initAnimationData(int pframCnt) {
        mBtnAlphaInc = 255 / pframCnt;
        mDescAlphaInc = mBtnAlphaInc;
        mTitleAlphaInc = mBtnAlphaInc;
        mHLayerAlphaInc = sMaxHLayerAlpha / pframCnt;
    }

    public class PicListener implements ImageLoader.ImageLoadListener {

        @Override
        public void onImageLoaded(String url, android.graphics.drawable.Drawable drawable, com.tencent.component.media.image.ImageLoader.Options option) {

            // Only results carrying an Integer token are considered, and a null drawable leaves
            // the current placeholder in place.
            if (null == option || null == option.obj || !(option.obj instanceof Integer)) {
                return;
            }
            if (drawable == null) {
                return;
            }
            Integer uni = (Integer)option.obj;
            if(mUni != uni) {
               return;
            }

            mSingleDrawable = drawable;
            // A finished load may arrive after setPicInfo, so bounds are set here again and a
            // redraw is posted.
            mSingleDrawable.setBounds(0, 0, mPicWidth, mPicHeight);
            postInvalidate();
        }

        @Override
        public void onImageFailed(String url, com.tencent.component.media.image.ImageLoader.Options option) {
        }

        @Override
        public void onImageProgress(String url, float progress, com.tencent.component.media.image.ImageLoader.Options option) {
        }

        @Override
        public void onImageCanceled(String url, com.tencent.component.media.image.ImageLoader.Options option) {
        }
    }



    public void setPicInfo(BusinessFeedData feed, FeedPictureInfo picInfo, int picWidth, int picHeight, boolean isStandard) {
        // mPictureInfo is stored even when a later early return leaves the size and image
        // untouched.
        mPictureInfo = picInfo;
        if (mPictureInfo == null) {
            return;
        }
        if (isStandard) {
            // In standard mode the album data comes from the feed's original info; if that is
            // null, nothing further is set.
            feed = feed.getOriginalInfo();
            if (null == feed) {
                return;
            }
        }

        // A fresh token is taken before getPicInfoOptions, which copies mUni into the options.
        mUni = getUniNum();
        boolean isHorImg = picHeight > picWidth;
        int picMargin = AreaManager.MARGIN_LEFT;

        if (isStandard) {
            mPadding = 0;
            mPicWidth = FeedGlobalEnv.g().getScreenWidth() - picMargin * 2;
        } else if (FeedEnv.g().isPicBigMode()) {
            mPadding = 0;
            mPicWidth = FeedGlobalEnv.g().getScreenWidth();
        } else {
            mPadding = AreaManager.MARGIN_LEFT;
            mPicWidth = FeedGlobalEnv.g().getScreenWidth() - picMargin * 2;
        }

        // A picture taller than it is wide, or one with zero width (which also avoids dividing by
        // zero), gets a square area. Otherwise the height follows the aspect ratio; for example, a
        // width of 1000 for an 800x400 picture gives 1000 * 400 / 800 = 500.
        if (isHorImg || picWidth == 0) {
            mPicHeight = mPicWidth;
        } else {
            mPicHeight = mPicWidth * picHeight / picWidth;
        }

        // The height never goes below 300 pixels; for example, a 1000x200 picture at width 1000
        // gives 200 and is raised to 300.
        if (mPicHeight < 300) {
            mPicHeight = 300;
        }

        ImageLoader.Options pictrueOption = getPicInfoOptions(mPictureInfo);
        String picUrl = mPictureInfo.getUrl().url;
        ImageLoader imageLoader = ImageLoader.getInstance(FeedGlobalEnv.getContext());
        // loadImage can return null while the download is pending; the placeholder is then drawn
        // until the listener or onStateIdle replaces it.
        mSingleDrawable = imageLoader.loadImage(picUrl, mDownloadListener, pictrueOption);
        if (mSingleDrawable == null) {
            mSingleDrawable = AreaManager.DEFAULT_BACKGROUND;
        }
        mPreUrl = picUrl;
        mPreOpt = pictrueOption;
        mDynamicAlbumData = feed.getCellDynamicAlbum();
        mSingleDrawable.setBounds(0, 0, mPicWidth, mPicHeight);

        mBtnAlpha = 0;
        mDescAlpha = 0;
        mTitleAlpha = 0;
        mHLayerAlpha = 0;
        // A feed whose animation already finished starts every stage at full opacity, so it
        // redraws fully without fading again.
        if (mDynamicAlbumData.feedHasPlayed()) {
            mBtnAlpha = 255;
            mDescAlpha = 255;
            mTitleAlpha = 255;
            mHLayerAlpha = sMaxHLayerAlpha;
        }

        mDescPaint.setAlpha(mDescAlpha);
        mTitlePaint.setAlpha(mTitleAlpha);
        mBtnIcPaint.setAlpha(mBtnAlpha);
        mButtonPaint.setAlpha(mBtnAlpha);
        mBtnRectPaint.setAlpha(mBtnAlpha);
        mHLayerPaint.setAlpha(mHLayerAlpha);
        mImageRect.set(0, 0, mPicWidth, mPicHeight);
        // The album layout (title, description and button positions) is recomputed only when the
        // stored size differs from this area's size.
        if (mDynamicAlbumData.mPicWidth != mPicWidth || mDynamicAlbumData.mPicHeight != mPicHeight) {
            mDynamicAlbumData.calculateDynamicAlbum(mPicWidth, mPicHeight);
        }
    }

    ImageLoader.Options getPicInfoOptions(FeedPictureInfo pictureInfo) {
        ImageLoader.Options options;
        options = ImageLoader.Options.obtain();
        // The token is boxed into an Integer, which is the type the listener checks for.
        options.obj = mUni;
        options.ifo = false;
        options.imageProcessor = pictureInfo.getImageProcessor();
        options.rawImageProcessor = pictureInfo.getRawImageProcessor();
        options.clipHeight = pictureInfo.picHeight;
        options.clipWidth = pictureInfo.picWidth;
        if (pictureInfo.needUserARGB_8888) {
            options.bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // ifo is switched on only when the URL reports positive dimensions that
        // FeedUIHelper.isGoldenCudgel accepts.
        if (pictureInfo.getUrl().width > 0 && pictureInfo.getUrl().height > 0 && FeedUIHelper.isGoldenCudgel(pictureInfo.getUrl().width, pictureInfo.getUrl().height)) {
            options.ifo = true;
        }

        return options;
    }

    @Override
    public void onRecycled() {
        // A pending load is cancelled only while the list is scrolling, and only if a request was
        // made.
        if (!FeedEnv.g().isListViewScrollIdle() && mPreOpt != null) {// 滑动过程中取消未完成的图片加载
            ImageLoader imageLoader = ImageLoader.getInstance(FeedGlobalEnv.getContext());
            imageLoader.cancel(mPreUrl, mDownloadListener, mPreOpt);
        }

        mPreOpt = null;
        mPreUrl = null;
        mDynamicAlbumData = null;
        mNeedLayout = false;
        mSingleDrawable = null;
        mPictureInfo = null;
        mPadding = 0;
        mPicWidth = 0;
        mPicHeight = 0;
        mBtnAlpha = 0;
        mDescAlpha = 0;
        mTitleAlpha = 0;
        mHLayerAlpha = 0;
        mImageRect.set(0, 0, 0, 0);
        // All alphas and paints go back to transparent and the steps to their defaults, so a
        // reused area starts its fade from zero.
        initAnimationData(sMinFrameCnt);
        mDescPaint.setAlpha(mDescAlpha);
        mTitlePaint.setAlpha(mTitleAlpha);
        mBtnIcPaint.setAlpha(mBtnAlpha);
        mButtonPaint.setAlpha(mBtnAlpha);
        mBtnRectPaint.setAlpha(mBtnAlpha);
        mHLayerPaint.setAlpha(mHLayerAlpha);
    }

    public void onStateIdle() {

        // The load is retried only while the placeholder is still shown and an earlier request
        // exists.
        if (mSingleDrawable == AreaManager.DEFAULT_BACKGROUND
                && mPreOpt != null) {
            ImageLoader imageLoader = ImageLoader.getInstance(FeedGlobalEnv.getContext());
            mSingleDrawable = imageLoader.loadImage(mPreUrl, mDownloadListener, mPreOpt);
            if (null != mSingleDrawable) {
                // The loaded image is drawn at the area size computed by setPicInfo.
                mSingleDrawable.setBounds(0, 0, mPicWidth, mPicHeight);
            } else {
                mSingleDrawable = AreaManager.DEFAULT_BACKGROUND;
            }
        }

        if (mNeedLayout) {
            requestLayout();
            mNeedLayout = false;
        }

        // A redraw is requested only when a real image is available.
        if (mSingleDrawable != null && mSingleDrawable != AreaManager.DEFAULT_BACKGROUND) {
            invalidate();
        }
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {

        // Nothing is drawn without both an image and album data, or when the width is no more than
        // dp25.
        if (mSingleDrawable != null && mDynamicAlbumData != null) {
            if (mPicWidth <= AreaManager.dp25)
                return false;
            canvas.save();
            canvas.translate(mPadding, 0);
            drawDynamicAlbumPocess(canvas);
            canvas.restore();
            // 动画未播放完时需要不停刷新，播放完后不再刷新
            if (mDynamicAlbumData.feedHasPlayed()) {
                return true;
            } else {
                // Until the album is marked played, a new frame is scheduled 10 ms later, and each
                // frame advances the current fade stage by one step.
                this.invalidateDelayed(10);
            }
            return true;
        }

        return false;
    }

    boolean drawImage(Canvas canvas) {
        // 绘制图片
        mSingleDrawable.setBounds(0, 0, mPicWidth, mPicHeight);
        mSingleDrawable.draw(canvas);
        // Returns false for the placeholder, so the overlay and text wait until the real image has
        // been drawn.
        return mSingleDrawable != AreaManager.DEFAULT_BACKGROUND;
    }

    //绘制半透明的蒙层
    boolean drawHLayer(Canvas canvas) {

        // Each fade stage advances only while the list is idle; while it scrolls, the stage is
        // redrawn at its current alpha.
        if (isListViewScrollIdle()) {
            if (mHLayerAlpha < sMaxHLayerAlpha) {
                mHLayerAlpha += mHLayerAlphaInc;
                mHLayerPaint.setAlpha(mHLayerAlpha);
            }
            if (mHLayerAlpha > sMaxHLayerAlpha) {
                mHLayerAlpha = sMaxHLayerAlpha;
                mHLayerPaint.setAlpha(mHLayerAlpha);
            }
        }
        // The overlay is sized from the album data's stored dimensions, which setPicInfo keeps
        // equal to this area's size.
        canvas.drawRect(0, 0, mDynamicAlbumData.mPicWidth, mDynamicAlbumData.mPicHeight, mHLayerPaint);
        return mHLayerAlpha >= sMaxHLayerAlpha;
    }

    //绘制标题
    boolean drawTitle(Canvas canvas) {

        if (isListViewScrollIdle()) {
            if (mTitleAlpha < 255) {
                mTitleAlpha += mTitleAlphaInc;
                mTitlePaint.setAlpha(mTitleAlpha);
            }
            if (mTitleAlpha > 255) {
                mTitleAlpha = 255;
                mTitlePaint.setAlpha(mTitleAlpha);
            }
        }

        // Text is centred horizontally by the CENTER alignment, and y is the baseline placed at
        // the middle of the title slot.
        int y = mDynamicAlbumData.mTitleTop + mDynamicAlbumData.mTitleHeight / 2;
        int x = mDynamicAlbumData.mPicWidth / 2;
        canvas.drawText(mDynamicAlbumData.mViewTitle, x, y, mTitlePaint);

        return mTitleAlpha >= 255;
    }

    //绘制描述文字
    boolean drawDescText(Canvas canvas) {

        if (isListViewScrollIdle()) {
            if (mDescAlpha < 255) {
                mDescAlpha += mDescAlphaInc;
                mDescPaint.setAlpha(mDescAlpha);
            }

            if (mDescAlpha > 255) {
                mDescAlpha = 255;
                mDescPaint.setAlpha(mDescAlpha);
            }
        }
        // Placed in the same way as the title, inside the description slot computed by the album
        // data.
        int y = mDynamicAlbumData.mDescTextTop + mDynamicAlbumData.mDescTextHeight / 2;
        int x = mDynamicAlbumData.mPicWidth / 2;
        canvas.drawText(mDynamicAlbumData.mViewDescText, x, y, mDescPaint);
        return mDescAlpha >= 255;
    }

    //绘制播放按钮
    boolean drawPlayButton(Canvas canvas) {

        if (isListViewScrollIdle()) {
            if (mBtnAlpha < 255) {
                // The paints take the value from before the increment, so the button's paints
                // trail mBtnAlpha by one step until the clamp below sets all three to 255.
                mBtnIcPaint.setAlpha(mBtnAlpha);
                mButtonPaint.setAlpha(mBtnAlpha);
                mBtnRectPaint.setAlpha(mBtnAlpha);
                mBtnAlpha += mBtnAlphaInc;
            }

            if (mBtnAlpha > 255) {
                mBtnAlpha = 255;
                mBtnIcPaint.setAlpha(mBtnAlpha);
                mButtonPaint.setAlpha(mBtnAlpha);
                mBtnRectPaint.setAlpha(mBtnAlpha);
            }
        }
        int y = mDynamicAlbumData.mButtonTop;
        int x = (mDynamicAlbumData.mPicWidth - CellDynamicAlbum.sBtnWidth) / 2;
        canvas.save();
        canvas.translate(x, y);
        canvas.drawRect(0, 0, CellDynamicAlbum.sBtnWidth, CellDynamicAlbum.sBtnHeight, mBtnRectPaint);
        canvas.drawPath(mBtnIcPath, mBtnIcPaint);

        int buttontextTop = mDynamicAlbumData.mButtonTextHeight;
        // The baseline sits at half of the button height plus the text height, which centres text
        // of that height vertically in the button.
        int buttontextbuttom = (int) Math.ceil((CellDynamicAlbum.sBtnHeight + buttontextTop) / 2);
        // The text starts to the right of the icon, after the icon's left inset, its width and the
        // gap between icon and text.
        int buttontextx = CellDynamicAlbum.sIc2BtnLeftDistance + CellDynamicAlbum.sIcWidth + CellDynamicAlbum.sBtnText2IcDistance;
        canvas.drawText(mDynamicAlbumData.buttonText, buttontextx, buttontextbuttom, mButtonPaint);
        canvas.restore();
        return mBtnAlpha >= 255;
    }


    //绘制整体流程
    boolean drawDynamicAlbumPocess(Canvas canvas) {
        // Each stage must report full opacity before the next one runs, so the elements appear one
        // after another.
        if (!drawImage(canvas)) {
            return false;
        }

        if (!drawHLayer(canvas)) {
            return false;
        }

        if (!drawTitle(canvas)) {
            return false;
        }

        if (!drawDescText(canvas)) {
            return false;
        }

        if (!drawPlayButton(canvas)) {
            return false;
        }

        // Recorded on the album data, so draw stops scheduling frames and a later setPicInfo shows
        // everything at full opacity.
        mDynamicAlbumData.setFeedPlayed();
        return true;
    }
}
