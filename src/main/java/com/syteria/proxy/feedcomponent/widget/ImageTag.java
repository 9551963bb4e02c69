/*
 * Lays out and draws photo tags over a parent rectangle. Each tag has a point given in thousandths
 * of the parent's width and height, a direction from 0 to 3 that picks which label corner sits on
 * that point, and a text. The calls run in this order: initResources loads the shared nine-patch
 * backgrounds and the spark resources, setTagData copies the list, updateRects places the points,
 * shortens long text and builds one bitmap and canvas per tag, and draw paints a pulsing spark and
 * the cached labels. buildStaticCache runs updateRects and draw into one parent-sized bitmap and
 * then frees the per-tag caches.
 */
package com.syteria.proxy.feedcomponent.widget;

import NS_MOBILE_FEEDS.stPhotoTag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syteria.proxy.feedcomponent.FeedGlobalEnv;

import java.util.ArrayList;
import java.util.List;

public class ImageTag {
    /**
     * Appended to shortened tag text; updateRects measures its width when working out how many
     * characters fit.
     */
    static final String sShrinkText = "...";
    // paint
    float mFontSize = 0;
    int mFontColor;
    int mTextHeight;
    int mSparkColor;
    /**
     * Baseline inside a label bitmap that centres the text vertically within mTagHeight.
     */
    float mTagTextBaseLine;
    Paint mSparkPaint;
    // text
    List<stPhotoTag> mTagDataList;
    float mTagHeight;
    /**
     * Set for each tag by updateRects and cleared once draw has painted that label bitmap, so each
     * label is painted once per layout.
     */
    boolean[] mNeedRedrawText;
    /**
     * Label widths in unscaled pixels, including the padding of two font sizes.
     */
    float[] mTagWidths;
    /**
     * updateRects sets only the anchor edges of each rect; draw fills in the opposite edges from
     * the current zoom.
     */
    RectF[] mTagTextRects;
    String[] mTagTexts;
    boolean mTagDataChanged;
    /**
     * mCacheBitmap and mCacheCanvas run parallel to the tag list; draw returns early unless both
     * sizes equal the tag count.
     */
    List<Bitmap> mCacheBitmap;
    List<Canvas> mCacheCanvas;

    // spark
    Point[] mSparkCoord;
    Drawable mSparkDrawable;
    int mSparkDrawableWidth;
    int mSparkDrawableHeight;
    // animation
    long mStartAnimTime;
    boolean mSparkAnimating;
    /**
     * Pulse period in milliseconds; draw takes the elapsed time modulo this value, so the pulse
     * repeats.
     */
    long mAnimDuration = 1000;

    final static int sTagSparkSize = 20;

    /**
     * Shared by all instances and indexed by tag direction; the first initResources with a context
     * fills it, and entries that failed to decode are not retried because the table already
     * exists.
     */
    static NinePatch[] sTagBgTable;

    /**
     * Used only by updateRects when testing whether a label fits, so it must be set before the
     * layout is built.
     */
    float mInitialScale = 1.0f;
    float mDensity;
    final static float sFontSize = 12;
    final static float sTagHeight = 24; // tag文本高度
    /**
     * Holds the last laid-out parent rect and serves as the lock when it is updated; updateRects
     * compares against it to skip unchanged layouts.
     */
    final Rect mCachedParentRect;
    Rect mTempTextRect = new Rect();
    RectF mNinePatchDrawRect = new RectF();

    Context mContext;
    AnimateCallBack mAnimateCallBack;
    /**
     * Result of buildStaticCache; it is kept and returned again when no new layout is built.
     */
    Bitmap mImageTagCacheBMP;

    /**
     * Loads no resources; initResources must run before draw, which uses the spark paint and
     * drawable.
     */
    public ImageTag(Context context) {
        mCachedParentRect = new Rect();
        mContext = context;
    }

    public void initResources() {
        if (mContext == null) {
            return;
        }
        // The static table is created and filled only when it is still null.
        if (sTagBgTable == null) {
            sTagBgTable = new NinePatch[4];
            for (int i = 0; i < 4; i++) {
                Bitmap bt = null;
                try {
                    bt = BitmapFactory.decodeResource(mContext.getResources(), FeedGlobalEnv.g().getColorId(Res.TAG_BACKGROUND_NINEPATCH[i]));
                } catch (OutOfMemoryError e) {
                }
                if (bt != null) {
                    // The chunk holds the stretch data that lets NinePatch scale the background to
                    // any label width.
                    byte[] chunk = bt.getNinePatchChunk();
                    sTagBgTable[i] = new NinePatch(bt, chunk, null);
                }
            }
        }
        mSparkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSparkDrawable = mContext.getResources().getDrawable(FeedGlobalEnv.g().getDrawableId(Res.SPARK_IMAGE));
        mSparkDrawableWidth = mSparkDrawable.getIntrinsicWidth();
        mSparkDrawableHeight = mSparkDrawable.getIntrinsicHeight();
        mSparkColor = mContext.getResources().getColor(FeedGlobalEnv.g().getColorId(Res.SPARK_COLOR));
        // Converts the dp constants to pixels; for example, density 2.0 gives a 24 px font and a
        // 48 px tag height.
        mDensity = mContext.getResources().getDisplayMetrics().density;
        mFontSize = sFontSize * mDensity;
        mFontColor = mContext.getResources().getColor(FeedGlobalEnv.g().getColorId(Res.TAG_TEXT_COLOR));
        mTagHeight = sTagHeight * mDensity;
    }

    /**
     * 设置标签数据
     */
    public void setTagData(ArrayList<stPhotoTag> tagDataList) {
        if (tagDataList == null) {
            return;
        }
        mTagDataList = (ArrayList<stPhotoTag>) tagDataList.clone();
        initData();
        mTagDataChanged = true;
    }

    /**
     * Allocates an array only when it is null or sized for a different tag count, and recreates
     * the helper rects and cache lists that buildStaticCache or onRecycled nulled; an empty list
     * allocates nothing.
     */
    void initData() {
        if (mTagDataList != null && !mTagDataList.isEmpty()) {
            if (mTagTextRects == null || mTagTextRects.length != mTagDataList.size()) {
                mTagTextRects = new RectF[mTagDataList.size()];
            }
            if (mTagWidths == null || mTagWidths.length != mTagDataList.size()) {
                mTagWidths = new float[mTagDataList.size()];
            }
            if (mSparkCoord == null || mSparkCoord.length != mTagDataList.size()) {
                mSparkCoord = new Point[mTagDataList.size()];
            }
            if (mTagTexts == null || mTagTexts.length != mTagDataList.size()) {
                mTagTexts = new String[mTagDataList.size()];
            }
            if (mNinePatchDrawRect == null) {
                mNinePatchDrawRect = new RectF();
            }
            if (mTempTextRect == null) {
                mTempTextRect = new Rect();
            }
            if (mCacheBitmap == null) {
                mCacheBitmap = new ArrayList<Bitmap>();
            }
            if (mCacheCanvas == null) {
                mCacheCanvas = new ArrayList<Canvas>();
            }
            if (mNeedRedrawText == null || mNeedRedrawText.length != mTagDataList.size()) {
                mNeedRedrawText = new boolean[mTagDataList.size()];
            }
        }
    }

    /**
     * 设置初始缩放比例
     */
    public void setInitialScale(float scale) {
        mInitialScale = scale;
    }

    /**
     * 1.设置坐标 2.宽度不够时截取文本 3.超出父区域时平移text rect和spark坐标
     * 4.缓存text rect和绘制用的bitmap
     */
    public boolean updateRects(Rect parenrect, Paint paint) {
        // The cache lists are null after buildStaticCache or onRecycled, so a new layout first
        // needs setTagData, whose initData recreates them.
        if (parenrect == null || mTagDataList == null || mTagDataList.isEmpty() || paint == null || mCacheBitmap == null || mCacheCanvas == null) {
            return false;
        }
        // Parents narrower than 200 px get no layout; draw applies the same limit.
        if (parenrect.width() < 200) {
            return false;
        }
        // Layout is rebuilt only when the parent rect or the tag data changes; calling again with
        // the same rect and data keeps the earlier caches.
        if (!mTagDataChanged && !isParentRectChanged(parenrect)) {
            return false;
        }
        mTagDataChanged = false;
        synchronized (mCachedParentRect) {
            mCachedParentRect.set(parenrect);
        }
        mTextHeight = getTextHeight(paint);
        // getTextHeight has already set the font size, so descent is measured at mFontSize; for
        // example, text height 32, tag height 48 and descent 7 give a baseline of 33.
        mTagTextBaseLine = (mTextHeight + mTagHeight) / 2 - paint.descent();
        paint.setTextSize(mFontSize);
        // Both lists are refilled below, one bitmap and one canvas per tag in list order.
        mCacheBitmap.clear();
        mCacheCanvas.clear();
        // initData allocates arrays that are still null or sized for a different tag list.
        initData();
        for (int i = 0; i < mTagDataList.size(); i++) {
            stPhotoTag tag = mTagDataList.get(i);
            // Scales from thousandths to pixels; for example, x_scale 500 on a 400 px wide parent
            // gives clickX 200.
            int clickX = (int) (tag.x_scale * 1.0f / 1000.f * parenrect.width());
            int clickY = (int) (tag.y_scale * 1.0f / 1000.f * parenrect.height());
            mSparkCoord[i] = new Point(parenrect.left + clickX, parenrect.top + clickY);
            mNeedRedrawText[i] = true;
            float extraWidth = mFontSize * 2;// text左右各留一个字号宽度的空白
            mTagWidths[i] = paint.measureText(tag.content);// 计算内容宽度
            // This average character width estimates how many characters fit. The division is in
            // floats, so empty content gives NaN rather than an exception.
            float charWidth = mTagWidths[i] / tag.content.length();
            RectF rect = new RectF();
            // Sets only the label edges that meet the tap point; for example, direction 0 fixes
            // right and bottom, so the label grows left and up from the point.
            switch (tag.direction) {
                case 0: {// 右下
                    rect.right = parenrect.left + clickX;
                    rect.bottom = parenrect.top + clickY;
                }
                break;
                case 2: { // 左下
                    rect.left = parenrect.left + clickX;
                    rect.bottom = parenrect.top + clickY;
                }
                break;
                case 1: { // 右上
                    rect.right = parenrect.left + clickX;
                    rect.top = parenrect.top + clickY;
                }
                break;
                case 3: { // 左上
                    rect.left = parenrect.left + clickX;
                    rect.top = parenrect.top + clickY;
                }
                break;
                default:
                    break;
            }
            int newCount = 0;
            mTagTexts[i] = tag.content;
            // 内容宽度超出父区域时截断
            if ((mTagWidths[i] + extraWidth) * mInitialScale >= parenrect.width()) {
                float shrinkWidth = paint.measureText(sShrinkText);
                newCount = (int) ((parenrect.width() - (shrinkWidth + extraWidth) * mInitialScale) / charWidth / mInitialScale) - 1;
                if (newCount >= 1) {
                    // The shortened text is kept apart from the shared stPhotoTag object, since
                    // clone() copies only the list, not the tags.
                    mTagTexts[i] = tag.content.substring(0, newCount) + sShrinkText;
                }
            }
            // A shortened text is measured again for its real width, and then the padding is
            // added.
            mTagWidths[i] = newCount >= 1 ? paint.measureText(mTagTexts[i]) : mTagWidths[i];
            mTagWidths[i] += extraWidth;

            // A label that would run past the parent edge is moved back by the overflow, and its
            // spark x moves with it so the spark stays at the label corner. Example: left 350,
            // width 100 and parent right 400 give an overflow of 50, so left and the spark x both
            // become 300.
            if (tag.direction == 2 || tag.direction == 3) {
                float change = rect.left + mTagWidths[i] * mInitialScale;
                if (change > parenrect.right) {
                    float dis = change - parenrect.right;
                    rect.left -= dis;
                    mSparkCoord[i].x -= dis;
                }
            } else if (tag.direction == 0 || tag.direction == 1) {
                float change = rect.right - mTagWidths[i] * mInitialScale;
                if (change < parenrect.left) {
                    float dis = parenrect.left - change;
                    rect.right += dis;
                    mSparkCoord[i].x += dis;
                }
            }
            mTagTextRects[i] = rect;
            // The bitmap has the unscaled label size with fractions cut off; draw scales it into
            // the on-screen rect.
            Bitmap bmp = Bitmap.createBitmap((int) mTagWidths[i], (int) mTagHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            mCacheBitmap.add(bmp);
            mCacheCanvas.add(canvas);
        }
        return true;
    }

    /**
     * A null rect counts as unchanged.
     */
    boolean isParentRectChanged(Rect newRect) {
        if (newRect != null) {
            if (!newRect.equals(mCachedParentRect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Height is ceil(descent - ascent), where ascent is negative; as a side effect this sets the
     * paint's text size to mFontSize.
     */
    public int getTextHeight(Paint paint) {
        paint.setTextSize(mFontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /** 开始spark动画 */
    public void startAnimation(AnimateCallBack callback) {
        mStartAnimTime = System.currentTimeMillis();
        mSparkAnimating = true;
        if (callback != null && callback != mAnimateCallBack) {
            mAnimateCallBack = callback;
        }
    }

    /**
     * 绘制画面
     */
    public void draw(Canvas canvas, Paint paint, float zoomScale) {
        if (mTagDataList == null || mTagDataList.isEmpty() || mCachedParentRect == null || mCachedParentRect.width() < 200 || mCacheCanvas == null || mCacheCanvas.size() != mTagDataList.size() || mCacheBitmap == null || mCacheBitmap.size() != mTagDataList.size()) {
            return;
        }
        float percent = 1.0f;
        if (mSparkAnimating) {
            // The pulse position runs from 0 to 1 each period; for example, 1250 ms elapsed gives
            // 250 % 1000 / 1000 = 0.25. Without animation the value is 1, which gives a full-size
            // circle with alpha 0.
            percent = ((System.currentTimeMillis() - mStartAnimTime) * 1.0f % mAnimDuration) / mAnimDuration;
        }

        // reset drops whatever the caller set on the paint; centre alignment makes the drawText x
        // the middle of the label.
        paint.reset();
        paint.setTextSize(mFontSize);
        paint.setAntiAlias(true);
        paint.setColor(mFontColor);
        paint.setTextAlign(Paint.Align.CENTER);
        mSparkPaint.setStyle(Paint.Style.FILL);
        mSparkPaint.setColor(mSparkColor);
        // The circle fades as it grows; at 0.25 the alpha is 191 and the radius is 10 * density *
        // zoom * 0.25.
        mSparkPaint.setAlpha((int) (255 * (1.0f - percent)));
        for (int i = 0; i < mTagDataList.size(); i++) {
            stPhotoTag tag = mTagDataList.get(i);
            Bitmap bitmap = mCacheBitmap.get(i);
            // Centres the spark drawable on the point, with its size scaled by the zoom.
            mSparkDrawable.setBounds(mSparkCoord[i].x - (int) (mSparkDrawableWidth / 2.0 * zoomScale), mSparkCoord[i].y - (int) (mSparkDrawableHeight / 2.0 * zoomScale), mSparkCoord[i].x + (int) (mSparkDrawableWidth / 2.0 * zoomScale), mSparkCoord[i].y + (int) (mSparkDrawableHeight / 2.0 * zoomScale));
            // 绘制spark
            canvas.drawCircle(mSparkCoord[i].x, mSparkCoord[i].y, 10 * mDensity * zoomScale * percent, mSparkPaint);
            mSparkDrawable.draw(canvas);
            if (!TextUtils.isEmpty(tag.content)) {
                // Label bitmaps are painted only on the first frame after a layout; later frames
                // only copy them to the canvas.
                if (mNeedRedrawText[i]) {
                    bitmap.eraseColor(Color.TRANSPARENT);
                    Canvas canvas1 = mCacheCanvas.get(i);
                    mNinePatchDrawRect.left = 0;
                    mNinePatchDrawRect.top = 0;
                    mNinePatchDrawRect.right = mTagWidths[i];
                    mNinePatchDrawRect.bottom = mTagHeight;
                    if (sTagBgTable[tag.direction] != null) {
                        sTagBgTable[tag.direction].draw(canvas1, mNinePatchDrawRect);
                    }
                    canvas1.drawText(mTagTexts[i], mTagWidths[i] / 2.0f, mTagTextBaseLine, paint);
                    mNeedRedrawText[i] = false;
                }
                // The anchor edge from updateRects stays fixed and the opposite edges follow width
                // and height times the zoom, so labels scale around the tap point.
                if (tag.direction == 0) {
                    mTagTextRects[i].left = mTagTextRects[i].right - mTagWidths[i] * zoomScale;
                    mTagTextRects[i].top = mTagTextRects[i].bottom - mTagHeight * zoomScale;
                } else if (tag.direction == 1) {
                    mTagTextRects[i].left = mTagTextRects[i].right - mTagWidths[i] * zoomScale;
                    mTagTextRects[i].bottom = mTagTextRects[i].top + mTagHeight * zoomScale;
                } else if (tag.direction == 2) {
                    mTagTextRects[i].right = mTagTextRects[i].left + mTagWidths[i] * zoomScale;
                    mTagTextRects[i].top = mTagTextRects[i].bottom - mTagHeight * zoomScale;
                } else if (tag.direction == 3) {
                    mTagTextRects[i].right = mTagTextRects[i].left + mTagWidths[i] * zoomScale;
                    mTagTextRects[i].bottom = mTagTextRects[i].top + mTagHeight * zoomScale;
                }
                mTempTextRect.left = 0;
                mTempTextRect.top = 0;
                mTempTextRect.right = (int) mTagWidths[i];
                mTempTextRect.bottom = (int) mTagHeight;
                canvas.drawBitmap(bitmap, mTempTextRect, mTagTextRects[i], paint);
            }
        }
        // Runs after every frame while the spark animates, so the host can schedule the next draw.
        if (mSparkAnimating) {
            if (mAnimateCallBack != null) {
                mAnimateCallBack.onAnimate();
            }
        }
    }

    /**
     * Renders only when updateRects built a new layout; otherwise it returns the earlier bitmap,
     * which may be null. Any Throwable is swallowed and the last stored bitmap is returned. The
     * spark is captured at the pulse phase draw computes at that moment.
     */
    public Bitmap buildStaticCache(Rect parenrect, Paint paint, float zoomScale) {
        if (updateRects(parenrect, paint)) {
            try {
                mImageTagCacheBMP = Bitmap.createBitmap(parenrect.width(), parenrect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mImageTagCacheBMP);
                mImageTagCacheBMP.eraseColor(Color.TRANSPARENT);
                draw(canvas, paint, zoomScale);
                // Nulling this frees it; initData creates it again before the next layout, and the
                // size checks in draw() stop drawing until then because the caches are gone.
                mNinePatchDrawRect = null;
                destroyCacheBitmaps();
                if (mCacheCanvas != null) {
                    mCacheCanvas.clear();
                    mCacheCanvas = null;
                }
            } catch (Throwable e) {}
        }
        return mImageTagCacheBMP;
    }

    /**
     * Returns the internal rect itself, so changes made by the caller affect change detection.
     */
    public Rect getRect() {
        return mCachedParentRect;
    }

    public boolean hasTagData() {
        if (mTagDataList != null && !mTagDataList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Releases bitmaps and references but keeps the context, so initResources loads the spark
     * again; after this call updateRects and draw return early until data is set again.
     */
    public void onRecycled() {
        mSparkCoord = null;
        mTagWidths = null;
        mTagTextRects = null;
        mSparkPaint = null;
        mSparkDrawable = null;
        mTempTextRect = null;
        mNinePatchDrawRect = null;
        mImageTagCacheBMP = null;
        destroyCacheBitmaps();
        if (mCacheCanvas != null) {
            mCacheCanvas.clear();
            mCacheCanvas = null;
        }
        // Clearing affects only the cloned list, not the list given to setTagData.
        if (mTagDataList != null) {
            mTagDataList.clear();
            mTagDataList = null;
        }
    }

    /**
     * Recycles every cached bitmap and nulls the list, so updateRects returns early until initData
     * recreates it.
     */
    void destroyCacheBitmaps() {
        if (mCacheBitmap != null) {
            if (!mCacheBitmap.isEmpty()) {
                for (Bitmap bitmap : mCacheBitmap) {
                    bitmap.recycle();
                }
                mCacheBitmap.clear();
            }
            mCacheBitmap = null;
        }
    }

    /**
     * Called at the end of each draw while the spark animates.
     */
    public interface AnimateCallBack {
        void onAnimate();
    }

    /**
     * Resource keys resolved through FeedGlobalEnv; entry i of the nine-patch array gives the
     * background for tag direction i.
     */
    public static class Res {
        public static final int[] TAG_BACKGROUND_NINEPATCH = new int[] { 549, 550, 551, 552 };
        public static final int SPARK_COLOR = 18;
        public static final int SPARK_IMAGE = 553;
        public static final int TAG_TEXT_COLOR = 19;
    }
}
