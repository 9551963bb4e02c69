/*
 * Sweeps a highlight across the text drawn by CellTextView. After each layout it builds a
 * view-sized mask bitmap with a gradient drawable painted into its left square, plus a linear
 * Scroller. While the scroller runs, onDraw redraws the text into a layer, composites the mask at
 * the scroller's x with SRC_IN, and invalidates for the next frame. When a sweep ends at the full
 * width while flashing, the handler restarts it one second later. startFlash only works after
 * layout has built the scroller, and stopFlash cancels any pending restart.
 */
package com.syteria.flashnickname.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.tencent.mobileqq.util.DisplayUtil;

import java.lang.ref.WeakReference;

public class FlashCellTextView extends CellTextView {
    private static final int LOOP_MSG_TYPE = 1;
    private static final PorterDuffXfermode X_FER_MODE = new PorterDuffXfermode(
            PorterDuff.Mode.SRC_IN);
    private static final Paint MASK_PAINT = new Paint();

    /**
     * The handler holds the view only through a weak reference, so a queued loop message does not
     * by itself keep a discarded view reachable.
     */
    private StaticHandler mHandler = new StaticHandler(this);

    private int mHeight;
    private int mWidth;
    private Bitmap mMaskBitmap;
    private Scroller mScroller;
    /**
     * Set by startFlash and cleared by stopFlash; it decides whether a finished sweep is scheduled
     * again.
     */
    private boolean mFlashing;

    private Context mContext;

    static {
        MASK_PAINT.setXfermode(X_FER_MODE);
    }

    public FlashCellTextView(Context context) {
        super(context);
        mContext = context;
    }

    public FlashCellTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public FlashCellTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();

        // Each layout replaces the scroller with an idle one whose x is 0, so a sweep in progress
        // ends and does not loop until startFlash is called again.
        initShadow(mContext);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before the first layout, or for a zero-sized view, only the plain text is drawn.
        if (mScroller == null) {
            return;
        }

        // computeScrollOffset moves the position forward by elapsed time and returns false once
        // the sweep is finished or forced to stop.
        if (mScroller.computeScrollOffset()) {
            // Draw the text again into a layer and mask it with the moving gradient bitmap
            canvas.saveLayerAlpha(0, 0, mWidth, mHeight, 255, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            // With the view at 300x40 and currX at 120, the 40-pixel gradient square covers
            // columns 120 to 160.
            canvas.drawBitmap(mMaskBitmap, mScroller.getCurrX(), 0, MASK_PAINT);
            canvas.restore();
            postInvalidate();
        } else if (mFlashing && mScroller.getCurrX() == mWidth) {
            mHandler.removeMessages(LOOP_MSG_TYPE);
            mHandler.sendEmptyMessageDelayed(LOOP_MSG_TYPE, 1000);

        }
    }

    private void initShadow(Context context) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT <= 20) {
            drawable = context.getResources().getDrawable(R.drawable.mask_gradient);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.mask_gradient_alpha);
        }

        // A bitmap needs both width and height above zero, so an empty view gets no mask.
        if (mWidth <= 0 || mHeight <= 0) {
            mMaskBitmap = null;
            mScroller = null;
            return;
        }
        mMaskBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mMaskBitmap);
        // The gradient fills only a square as wide as the view is tall, and the rest of the mask
        // stays transparent.
        drawable.setBounds(0, 0, mHeight, mHeight);
        drawable.draw(canvas);

        mScroller = new Scroller(mContext, new LinearInterpolator());

    }

    public void startFlash() {
        if (mScroller == null) {
            return;
        }
        mFlashing = true;
        // The duration is the value px2dip returns for the width times 17.36, truncated to
        // milliseconds. For example, 100 gives 1736 ms.
        mScroller.startScroll(0, 0, mWidth, 0, (int) (DisplayUtil.px2dip(mContext, mWidth) * 17.36));
        postInvalidate();
    }

    public void stopFlash() {
        if (mScroller == null) {
            return;
        }
        mFlashing = false;
        mHandler.removeMessages(LOOP_MSG_TYPE);
        // After forceFinished, the next computeScrollOffset returns false, so onDraw stops drawing
        // the masked layer.
        mScroller.forceFinished(true);
    }

    static class StaticHandler extends Handler {

        WeakReference<FlashCellTextView> mThisView = null;

        public StaticHandler(FlashCellTextView view) {
            mThisView = new WeakReference<>(view);

        }

        @Override
        public void handleMessage(Message message) {
            if (mThisView == null || message == null) {
                return;
            }
            FlashCellTextView view = mThisView.get();
            if (view == null) {
                return;
            }
            if (message.what == FlashCellTextView.LOOP_MSG_TYPE) {
                view.startFlash();
            }
        }
    }
}
