/*
 * Shows one asynchronously loaded image, sized to the screen width from CanvasPicInfo, inside a
 * LinearLayout that carries the vertical padding. The constructor builds the views, and
 * setComponentData must come before onUpdate for anything to be drawn. onUpdate converts canvas
 * units to pixels, records componentWidth and componentHeight, starts the image load, and adds a
 * tap detector only when a link exists. A finished load is passed to the optional OnImageListener.
 * A tap opens the link through QZoneSchemeManager and sends a click report.
 */
package com.syteria.feed.ui.component.canvasad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPicInfo;
import com.syteria.util.ViewUtils;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AsyncImageable;
import com.tencent.component.media.image.processor.ScaleProcessor;

import java.util.HashMap;

/**
 * Single image scaled to screen width with an optional link opened on tap.
 */
public class CanvasImageView extends CanvasBaseView {
    public static String TAG = "CanvasImageView";
    /**
     * Stays null until setComponentData; onUpdate does nothing while it is null. onImageClick
     * reads it, but it is reached only through a listener that onUpdate installs after checking it
     * is non-null.
     */
    CanvasPicInfo mComponentData;
    AsyncImageView mImageView;
    LinearLayout mLayout;
    /**
     * Optional; it is read when the load finishes, so it may be set before or after the load
     * starts.
     */
    OnImageListener onImageListener;
    /**
     * Movement under 3dp between down and up still counts as a tap.
     */
    private int ALLOWCLICKMOVE = CanvasViewUtils.getPixelOfDp(3.0F);
    /**
     * Position of the last ACTION_DOWN, compared against the ACTION_UP position of the same
     * gesture.
     */
    private int mDownX = 0;
    private int mDownY = 0;

    public CanvasImageView(Context context) {
        this(context, null);
    }

    public CanvasImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachContext(context);
        initUI(context);
    }

    protected void initUI(Context context) {
        mImageView = new AsyncImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mImageView.setLayoutParams(params);
        mImageView.setNeedProgress(true);
        // Only a finished load does anything; start, progress and failure callbacks are ignored.
        mImageView.setAsyncImageListener(new AsyncImageable.AsyncImageListener() {

            @Override
            public void onImageStarted(AsyncImageable view) {
            }

            public void onImageProgress(com.syteria.widget.AsyncImageable view, float progress) {
            }

            public void onImageLoaded(com.syteria.widget.AsyncImageable view) {
                if (onImageListener != null) {
                    onImageListener.onImageLoader();
                }
            }

            public void onImageFailed(com.syteria.widget.AsyncImageable view) {
            }

        });

        mLayout = new LinearLayout(context);

        mLayout.addView(mImageView);

        this.addView(mLayout);
        // Runs before any data is set, so it has no effect at construction.
        onUpdate();

    }

    public void setComponentData(CanvasPicInfo info) {
        mComponentData = info;
    }

    @Override
    protected void onUpdate() {
        if (mComponentData != null) {
            // Padding comes in canvas units and is scaled against baseWidth like the other sizes.
            int paddingTop = CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, mComponentData.paddingTop);
            int paddingBottom = CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, mComponentData.paddingBottom);
            mLayout.setPadding(0, paddingTop, 0, paddingBottom);

            int width = ViewUtils.getScreenWidth();
            // Aspect-preserving height, e.g. 750x500 on a 1080 screen gives 720; imageWidth of 0
            // gives a height of 0.
            int height = mComponentData.imageWidth != 0
                    ? mComponentData.imageHeight * width / mComponentData.imageWidth : 0;

            // Includes padding, e.g. a 720px image with 20px top and 30px bottom gives a
            // componentHeight of 770.
            componentWidth = width;
            componentHeight = height + paddingBottom + paddingTop;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // Replaces the MATCH_PARENT and WRAP_CONTENT params from initUI with the exact pixel
            // box.
            mImageView.setLayoutParams(params);
            mImageView.setDefaultImage(R.drawable.home_feed_icon_default);
            mImageView.applyDefaultImage();
            // The decoded image is scaled to the same width and height as the layout box.
            mImageView.setAsyncImageProcessor(new ScaleProcessor(width,height,true));
            mImageView.setAsyncImage(mComponentData.imageUrl);

            // Without a link no touch handling is installed.
            if (!TextUtils.isEmpty(mComponentData.imageLink)) {
                mImageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        int action = event.getAction();
                        switch (action) {
                        // Returning true on down is needed to receive the later up event for this
                        // gesture.
                        case MotionEvent.ACTION_DOWN:
                            mDownX = x;
                            mDownY = y;
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            // Distance from the down point. If 3dp were 6px, a down at (100,100)
                            // and an up at (104,103) would move 4 and 3 and count as a tap, while
                            // an up at (107,100) would not.
                            int moveX = Math.abs(x - mDownX);
                            int moveY = Math.abs(y - mDownY);
                            if (moveX < ALLOWCLICKMOVE && moveY < ALLOWCLICKMOVE) {
                                onImageClick();
                            }
                            break;
                        }
                        // Move and up return false, so other handlers still see those events.
                        return false;
                    }

                });
            }
        }
    }

    protected void onImageClick() {

        // Opens the link first, then reports the module id.
        QZoneSchemeManager.handleScheme(mComponentData.imageLink, getAttachedContext(), null);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("module_id", mComponentData.componentId);
        // Unlike the other views, this report passes containerPosition.
        CanvasViewUtils.doCanvasTTTReport(62, 1, params, itemPosition, containerPosition);

    }

    public void setOnImageListener(OnImageListener onImageListener) {
        this.onImageListener = onImageListener;
    }

    /**
     * Gives callers the underlying AsyncImageView so they can work with it directly.
     */
    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    public void reset() {

    }

    @Override
    protected boolean isEmptyData() {
        // Always reports non-empty, even before data is set.
        return false;
    }

    /**
     * Package-private callback, fired once for each finished image load.
     */
    interface OnImageListener {
        void onImageLoader();
    }
}
