/*
 * Shows a loading strip that sweeps from the left, kept only where a background image is opaque.
 * onSizeChanged decodes both images to fit the current size, and moveToDest animates mRectRight
 * from 0 to a target over two seconds, redrawing on each step. onDraw builds each frame offscreen,
 * with the strip first and then the background, and uses DST_IN so the strip keeps only the
 * background's alpha. initDrawingVal also runs on every measure pass, so a layout during the
 * animation resets mRectRight to 0 until the next animator update.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.syteria.util.QZLog;
import com.syteria.util.ViewUtils;

/**
 * Draws a loading strip that sweeps to the right, masked by a background image.
 */
public class VideoRecommendGuideLayout extends RelativeLayout
{
    /**
     * Floor for the vertical inset of the strip, in pixels.
     */
    private static final int RIM_SIZE_WIDTH = ViewUtils.dpToPx(5F);
    private static final int RIM_SIZE_HIGH = ViewUtils.dpToPx(7F);
    Bitmap mLoadingBitmap;
    Bitmap mBackgroundBitmap;
    private Paint mRectPaint;
    private Paint mRectPaint2;
    /**
     * Current right edge of the strip in pixels, written by the animator and read by onDraw.
     */
    private int mRectRight;
    private int mMinMoveRight;
    private int mMaxMoveRight;
    /**
     * Top and bottom inset for the strip, recomputed in every onDraw.
     */
    private int mLayoutWidthTemp;
    private int mLayoutWidth;


    public VideoRecommendGuideLayout(Context context)
    {
        this(context, null);
    }

    public VideoRecommendGuideLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VideoRecommendGuideLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setColor(0xFFFFFFFF);

        mRectPaint2 = new Paint();
        mRectPaint2.setAntiAlias(true);
        mRectPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void initDrawingVal() 
    {
        mLayoutWidth = getWidth();
        // The short target is the 7dp rim in pixels plus 7 more pixels.
        mMinMoveRight = RIM_SIZE_HIGH+7;
        mMaxMoveRight = mLayoutWidth;
        mRectRight = 0;
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) 
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero size would give an empty decode target, so decoding waits for a real size.
        if (w == 0 || h == 0) 
        {
            return;
        }
        if (w == oldw && h == oldh) 
        {
            return;
        }

        // The strip image is decoded at half the view width, so it needs only half the sweep
        // before it is fully in view.
        mLoadingBitmap = decodeBitmap(getResources(), R.drawable.xzy, getWidth()/2, getHeight());
        mBackgroundBitmap = decodeBitmap(getResources(), R.drawable.xzz, getWidth(), getHeight());
     }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        initDrawingVal();
    }

    @Override
    protected void onDraw(final Canvas canvas) 
    {
        super.onDraw(canvas);

        // The inset shrinks as the strip moves right and is floored at RIM_SIZE_WIDTH. For
        // example, a width of 340 with mRectRight 0 gives 200, and with mRectRight 100 it gives
        // 200 - 170 = 30.
        int layoutTemp = (int)((double)mLayoutWidth/1.7 - mRectRight*1.7);
        if(layoutTemp > RIM_SIZE_WIDTH)
            mLayoutWidthTemp = layoutTemp;
        else
            mLayoutWidthTemp = RIM_SIZE_WIDTH;
        
        if (mLoadingBitmap != null) 
        {
            // A fresh view-sized ARGB_8888 buffer is made on each frame so that the mask step
            // composites against the strip alone.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);

            Rect srcRect = null;
            final RectF destRect;
            // Once the right edge passes the image width, the whole image is drawn ending at
            // mRectRight and inset vertically. Before that, only its rightmost mRectRight columns
            // fill 0..mRectRight at full height. For example, with a 170px-wide image and
            // mRectRight 50, source columns 120..170 map to 0..50.
            if(mRectRight >= mLoadingBitmap.getWidth())
                destRect = new RectF(mRectRight - mLoadingBitmap.getWidth(), mLayoutWidthTemp, mRectRight, getMeasuredHeight()-mLayoutWidthTemp);
            else
            {
                srcRect = new Rect(mLoadingBitmap.getWidth()-mRectRight, 0, mLoadingBitmap.getWidth(), mLoadingBitmap.getHeight());
                destRect = new RectF(0, 0, mRectRight, getHeight());
            }
            bitmapCanvas.drawBitmap(mLoadingBitmap, srcRect, destRect, null);
            final RectF destRect2 = new RectF(0, 0, getWidth(), getHeight());
            // DST_IN keeps the strip pixels only where the background has alpha, scaled by that
            // alpha.
            bitmapCanvas.drawBitmap(mBackgroundBitmap, null, destRect2, mRectPaint2);
            canvas.drawBitmap(bitmap, 0, 0, mRectPaint);
         }
    }

    public void moveToDest(boolean isMaxRight) 
    {
        // Width-based targets are taken from getWidth at call time, so this should run after
        // layout.
        initDrawingVal();
        // Choosing true sweeps across the full width, and false stops at the short minimum.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, isMaxRight?mMaxMoveRight:mMinMoveRight);
        valueAnimator.setDuration(2000);
        final LinearInterpolator interpolator = new LinearInterpolator();
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) 
            {
                mRectRight = (Integer) animation.getAnimatedValue();
                invalidateView();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) 
            {
            }
        });
    }

    private void invalidateView() 
    {
        // invalidate may only be called on the main thread, so postInvalidate is used from any
        // other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) 
        {
            invalidate();
        }
        else 
        {
            postInvalidate();
        }
    }
    
    /**
     * Returns a power of two that keeps both halved dimensions above the request. For example, a
     * 1000x800 image with a 200x200 request goes 500>200 and 400>200, giving 2. Then 250>200 but
     * 200>200 fails, so the result is 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
    
    private static Bitmap createScaleBitmap(final Bitmap srcBitmap, final int destWidth, final int destHeight) 
    {
        // Filtering is off, so the scaling is nearest-neighbour.
        Bitmap dstBitmap = Bitmap.createScaledBitmap(srcBitmap, destWidth, destHeight, false);
        // The source is recycled only when a different bitmap came back, because
        // createScaledBitmap may return the source itself.
        if (srcBitmap != dstBitmap) 
        {
          srcBitmap.recycle();
        }
        return dstBitmap;
    }
    
    public static Bitmap decodeBitmap(final Resources res, final int resId, final int reqWidth, final int reqHeight) 
    {
        try 
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, so the sample size can be picked before
            // any pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);

            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
            // Subsampling only comes near the request, so the final scale sets the exact size.
            return createScaleBitmap(bitmap, reqWidth, reqHeight);
        }
        catch (OutOfMemoryError e) 
        {
            // When memory runs out the result is null, and onDraw then skips drawing for a null
            // strip image.
            QZLog.e("VRGL", "decodeBitmap error");
            return null;
        }
    }
}
