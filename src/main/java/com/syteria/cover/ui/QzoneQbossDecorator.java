/*
 * A view that shows one cached ad image and opens its link when tapped. updateData reads the ad
 * description for the logged-in uin from the service cache, parses its JSON for "img" and "link",
 * and starts an image load; the drawable arrives either at once or later through
 * mImageLoaderListener, which sizes it and requests a new layout. onMeasure and drawSelf both
 * depend on the sizes that setBoundsForDrawable writes. Taps go through mGestureDetector to
 * handleQbossClick, which reports the click, may open the link, hides the view and clears both the
 * fields and the cached ad.
 */
package com.syteria.cover.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.common.account.LoginData;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.qboss.QbossAdvDesc;
import com.syteria.qboss.QzoneQbossService;
import com.syteria.util.QZLog;
import com.syteria.util.ViewUtils;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.tencent.component.media.image.ImageLoader;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import org.json.JSONObject;

public class QzoneQbossDecorator
        extends QzoneComponentDecorator {
    private GestureDetector mGestureDetector;
    /**
     * Runs when a load finishes later; the layout request is posted to the activity's UI thread
     * because the callback thread is not tied to this view.
     */
    private ImageLoader.ImageLoadListener mImageLoaderListener = new ImageLoader.ImageLoadListener() {
        public void onImageCanceled(String url, ImageLoader.Options options) {
            QZLog.e("qboss", "onImageCancel");
        }

        public void onImageFailed(String url, ImageLoader.Options options) {
            QZLog.e("qboss", "onImageFailed");
        }

        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
            QzoneQbossDecorator.this.mQbossAdvDrawable = drawable;
            QzoneQbossDecorator.this.setBoundsForDrawable();
            if ((QzoneQbossDecorator.this.mActivity != null) && (QzoneQbossDecorator.this.mActivity.get() != null)) {
                QzoneQbossDecorator.this.mActivity.get().runOnUiThread(new Runnable() {
                    public void run() {
                        QzoneQbossDecorator.this.requestLayout();
                    }
                });
            }
        }

        public void onImageProgress(String url, float progress, ImageLoader.Options options) {
        }
    };
    private ImageLoader.Options mImageOptions;
    private String mImageUrl;
    private String mLinkUrl;
    private int mQbossEdgeHeight;
    private int mQbossEdgeWidth;
    /**
     * Both the clip height asked of the loader and the height the drawable is drawn at.
     */
    private int mQbossImageHeight = ViewUtils.dpToPx(36.0F);
    private int mQbossImageWidth = ViewUtils.dpToPx(185.0F);
    /**
     * Left inset for drawing the image, also added into mQbossEdgeWidth.
     */
    private int mQbossOffsetX = ViewUtils.dpToPx(11.0F);
    private QbossAdvDesc mQbossAdvDesc;
    private Drawable mQbossAdvDrawable;
    private String mTrace;
    private int mCloseOffset = ViewUtils.dpToPx(15.0F);
    private String TAG = "QzoneQbossDecorator";

    public QzoneQbossDecorator(Context context) {
        super(context);
        this.mQbossEdgeWidth = ViewUtils.dpToPx(196.0F);
        this.mQbossEdgeHeight = ViewUtils.dpToPx(38.0F);
        initGestureDetector(context);
    }

    public QzoneQbossDecorator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mQbossEdgeWidth = ViewUtils.dpToPx(196.0F);
        this.mQbossEdgeHeight = ViewUtils.dpToPx(38.0F);
        initGestureDetector(context);
    }

    public QzoneQbossDecorator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mQbossEdgeWidth = ViewUtils.dpToPx(196.0F);
        this.mQbossEdgeHeight = ViewUtils.dpToPx(38.0F);
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        if (this.mGestureDetector == null) {
            // A main-looper handler lets the detector post its tap timeouts even if this is built
            // off the UI thread.
            this.mGestureDetector = new GestureDetector(context, new GestureListener(), new Handler(Looper.getMainLooper()));
        }
    }

    public void init(Activity activity, String text) {
        super.init(activity, text);
    }

    protected void onDraw(Canvas canvas) {
        drawSelf(canvas);
        // The ad is painted first, so anything super.onDraw draws lands on top of it.
        super.onDraw(canvas);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size comes only from the edge fields, which
        // setBoundsForDrawable widens once an image is loaded.
        setMeasuredDimension(this.mQbossEdgeWidth, this.mQbossEdgeHeight);
    }

    protected void updateData() {
        this.mQbossAdvDesc = QzoneQbossService.getInstance().getQbossAdvFromCache(LoginData.getInstance().getUin(), 2582);
        if (this.mQbossAdvDesc != null) {
            try {
                JSONObject json = new JSONObject(this.mQbossAdvDesc.res_data);
                this.mImageUrl = json.getString("img");
                this.mLinkUrl = json.getString("link");
                this.mTrace = this.mQbossAdvDesc.res_traceinfo;
            } catch (Exception e) {
                QZLog.e("qboss", "parse json exception");
            }
            // With no image or link this returns before the visibility post and before
            // super.updateData().
            if (TextUtils.isEmpty(this.mImageUrl) || TextUtils.isEmpty(this.mLinkUrl)) {
                return;
            }
            this.mImageOptions = ImageLoader.Options.obtain();
            this.mImageOptions.clipHeight = this.mQbossImageHeight;
            // The loader may return a drawable at once; otherwise it returns null and the listener
            // sets it later.
            this.mQbossAdvDrawable = ImageLoader.getInstance().loadImage(this.mImageUrl, this.mImageLoaderListener, this.mImageOptions);
            if (this.mQbossAdvDrawable != null) {
                setBoundsForDrawable();
            }
            // Exposure is reported only for an ad that has both an image and a link.
            QBossReportManager.getInstance().reportExpose(this.mTrace, String.valueOf(LoginData.getInstance().getUin()));
        }
        if ((this.mActivity != null) && (this.mActivity.get() != null)) {
            this.mActivity.get().runOnUiThread(new Runnable() {
                public void run() {
                    // Checked again when the runnable runs, so an ad dismissed in the meantime is
                    // not shown again.
                    if (QzoneQbossDecorator.this.mQbossAdvDesc != null) {
                        QzoneQbossDecorator.this.setVisibility(View.VISIBLE);
                        QzoneQbossDecorator.this.requestLayout();
                    }
                }
            });
        }
        super.updateData();
    }

    public boolean hasQbossAdv() {
        return !TextUtils.isEmpty(this.mImageUrl);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed only while an image URL is set; after a dismiss has cleared it,
        // events go to the parent.
        if (hasQbossAdv()) {
            this.mGestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }

    public void setBoundsForDrawable() {
        if (this.mQbossAdvDrawable != null) {
            // Scales the width to keep the aspect ratio at the fixed height; e.g. a 400x80 image
            // at a height of 36 px gives 400*36/80 = 180, so the edge width becomes 180 + 11 = 191
            // at a density of 1.
            int width = this.mQbossAdvDrawable.getIntrinsicWidth() * this.mQbossImageHeight / this.mQbossAdvDrawable.getIntrinsicHeight();
            this.mQbossEdgeWidth = (width + this.mQbossOffsetX);
            this.mQbossAdvDrawable.setBounds(0, 0, width, this.mQbossImageHeight);
        }
    }

    protected void drawSelf(Canvas canvas) {
        // The translation is undone afterwards, so super.onDraw gets an unshifted canvas.
        canvas.translate(this.mQbossOffsetX, 0.0F);
        if (this.mQbossAdvDrawable != null) {
            this.mQbossAdvDrawable.draw(canvas);
        }
        canvas.translate(-this.mQbossOffsetX, 0.0F);
    }

    protected void performClickQbossVip() {
        // Passing x = 0 makes this count as a tap on the link side whenever mQbossEdgeWidth is
        // larger than mCloseOffset.
        handleQbossClick(0);
    }

    // A tap within mCloseOffset of the right edge only dismisses the ad; elsewhere it also opens the link.
    private void handleQbossClick(int x) {
        // x is in view coordinates, offset included; at a density of 1 with an edge width of 196,
        // a tap at x = 185 leaves 11, which is not above 15, while x = 100 leaves 96 and opens the
        // link.
        if (this.mQbossEdgeWidth - x > this.mCloseOffset) {
            QBossReportManager.getInstance().reportClick(this.mTrace, String.valueOf(LoginData.getInstance().getUin()));
            if ((this.mActivity != null) && (this.mActivity.get() != null)) {
                QZoneSchemeManager.handleScheme(this.mLinkUrl, this.mActivity.get(), null);
            }
        }
        setVisibility(View.GONE);
        this.mQbossAdvDesc = null;
        this.mQbossAdvDrawable = null;
        this.mImageUrl = null;
        this.mLinkUrl = null;
        this.mTrace = null;
        // The cached ad is cleared on a background handler thread, using the superclass's mUin, so
        // the next updateData finds nothing to show.
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            public void run() {
                QzoneQbossService.getInstance().clearQbossAdv(QzoneQbossDecorator.this.mUin, 2582);
            }
        });
    }

    class GestureListener
            extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        /**
         * Single taps are only confirmed after the double-tap timeout passes, so a double tap does
         * not reach handleQbossClick.
         */
        public boolean onSingleTapConfirmed(MotionEvent event) {
            int x = (int) event.getX();
            QzoneQbossDecorator.this.handleQbossClick(x);
            return true;
        }
    }
}
