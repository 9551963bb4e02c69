/*
 * Shows a wide image inside a horizontal scroll view and pans it as the phone turns, using the
 * gyroscope. setComponentData sizes the image in canvas pixels, starts loading it and tries to
 * center the scroll position; centering is retried every 50 ms until layout gives the scroll view
 * a width, for up to 10 seconds. onViewShowPercentChange registers the gyroscope listener while
 * any part of the view is visible and unregisters it when hidden, resetting the accumulated angle
 * each time. onSensorChanged integrates the y-axis rotation rate into an angle and maps it to a
 * scroll offset clamped to the image width.
 */
package com.syteria.feed.ui.component.canvasad;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPanoramaInfo;
import com.syteria.util.ViewUtils;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.media.image.processor.ScaleProcessor;

/**
 * 全景图组件
 */
public class CanvasPanoramaView extends CanvasBaseView implements SensorEventListener {
    private static final String TAG = "CanvasPanoramaView";

    private CanvasPanoramaScrollView mScrollView;
    private AsyncImageView mImageView;

    /**
     * Set on activity destroy; stops any pending initScrollView retries.
     */
    private boolean mDestoryed = false;

    private CanvasPanoramaInfo mComponentData;
    private Sensor mGyroscopeSensor; // 陀螺仪传感器

    private long mTimestampOnSensorChanged; // 上一次sensor回调距离传感器启动的时间，单位纳秒
    private float mRadianOnSensorChanged; // 当前sensor回调多次时，图片移动的弧度
    /**
     * Zero also means "no baseline yet", so the first computed position after a reset becomes the
     * baseline instead of causing a jump.
     */
    private double mXOnSensorChanged;//图片当前X坐标

    /**
     * True once the initial centering scroll is done; after that neither onViewShowPercentChange
     * nor initScrollView scrolls to center again.
     */
    private boolean mScrollViewInitialized = false;
    /**
     * Wall-clock milliseconds of the first initScrollView attempt, 0 until then; the 10-second
     * retry limit is measured from it.
     */
    private long mInitScrollViewStartTime = 0;

    public CanvasPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachContext(context);

        mDestoryed = false;
        mScrollViewInitialized = false;
        mInitScrollViewStartTime = 0;

        initUI(context);
        resetSensorData();
    }

    public CanvasPanoramaView(Context context) {
        this(context, null);
    }

    @Override
    protected void onActivityDestroy() {
        mDestoryed = true;
        super.onActivityDestroy();
    }


    @Override
    public void onViewShowPercentChange(int percent) {
        // Any visible portion counts. If the delayed centering has not succeeded yet, this centers
        // with a smooth scroll, for example (2160 - 1080) / 2 = 540, and marks centering done
        // without waiting to see the result.
        if (percent > 0) {
            if (!mScrollViewInitialized) {
                if (mScrollView != null && mImageView != null) {
                    mScrollViewInitialized = true;
                    mScrollView.smoothScrollTo((mImageView.getLayoutParams().width - ViewUtils.getScreenWidth()) / 2, 0);
                }
            }
            registerSensor();
        } else {
            unregisterSensor();
        }

    }

    @Override
    protected void onUpdate() {

    }

    @Override
    public void reset() {

    }

    @Override
    protected boolean isEmptyData() {
        return false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mImageView == null || mScrollView == null || event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }

        final float nanosecondsPerSecond = 1.0f / 1000000000;

        // The first event after a reset only records its timestamp, because there is no earlier
        // one to take a time step from.
        if (mTimestampOnSensorChanged != 0) {
            final float dt = (event.timestamp - mTimestampOnSensorChanged) * nanosecondsPerSecond;
            // Rate in rad/s times seconds gives radians, for example 0.5 rad/s over 0.02 s adds
            // 0.01 rad.
            mRadianOnSensorChanged += dt * event.values[1];

            double maxRadian = Math.PI / 1.2;
            int imageWidth = mImageView.getLayoutParams().width;
            // The full image width spans 150 degrees of turn: with a 2160 px image, k is about 825
            // px/rad, so 0.01 rad moves about 8 px.
            double k = imageWidth / maxRadian; // 系数 图片移动距离 = k * 当前弧度
            double newX = mRadianOnSensorChanged * k;
            if (mXOnSensorChanged == 0) {
                mXOnSensorChanged = newX;
            }
            // Negated so that a growing angle lowers the scroll offset.
            double diffX = -(newX - mXOnSensorChanged);

            int newScrollX = (int) (mScrollView.getScrollX() + diffX);
            if (newScrollX < 0) {
                newScrollX = 0;
            }
            int maxScrollX = Math.max(0, imageWidth - mScrollView.getWidth());
            if (newScrollX > maxScrollX) {
                newScrollX = maxScrollX;
            }
            // The int cast drops fractions; while a move rounds to no change, the baseline is not
            // updated, so small turns add up over several events until they reach a whole pixel.
            if (newScrollX != mScrollView.getScrollX()) {
                mScrollView.scrollTo(newScrollX, 0);
                mXOnSensorChanged = newX;
            }
        }

        mTimestampOnSensorChanged = event.timestamp;
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * data must be non-null; if the child views are missing, the data is stored but nothing is
     * laid out or loaded.
     */
    public void setComponentData(CanvasPanoramaInfo data) {
        mComponentData = data;
        if (mImageView != null && mScrollView != null) {
            int pictureWidth = CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, data.imageWidth);
            int pictureHeight = CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, data.imageHeight);

            ViewGroup.LayoutParams imageParams = mImageView.getLayoutParams();
            imageParams.width = pictureWidth;
            imageParams.height = pictureHeight;
            mImageView.setLayoutParams(imageParams);
            mImageView.setAsyncImageProcessor(new ScaleProcessor(pictureWidth, pictureHeight));
            mImageView.setAsyncImage(data.imageUrl);

            // Offset that puts the middle of the image in the middle of the screen.
            int scrollToX = (pictureWidth - ViewUtils.getScreenWidth()) / 2;
            int scrollToY = 0;
            initScrollView(scrollToX, scrollToY);
        }

    }

    protected void initUI(Context context) {
        View ui = LayoutInflater.from(context).inflate(R.layout.camvasad_panorama, null);
        this.addView(ui);

        // The root of the inflated layout is itself the scroll view.
        mScrollView = (CanvasPanoramaScrollView) ui;

        mImageView = (AsyncImageView) ui.findViewById(R.id.cavasad_panorama_imageview);
    }

    // 布局完成前滚动无效，每50ms重试一次，最多重试10秒
    private void initScrollView(final int x, final int y){
        if (mDestoryed || mScrollViewInitialized){
            return;
        }
        if (mInitScrollViewStartTime == 0){
            mInitScrollViewStartTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - mInitScrollViewStartTime > 10000){
            return;
        }
        if (mScrollView == null){
            return;
        }
        // Before layout the width is 0 and scrolling would be ignored, so the scroll is skipped
        // and retried.
        if (mScrollView.getWidth() > 0){
            mScrollView.scrollTo(x, y);
        }
        // Success is judged by a nonzero scrollX; otherwise the call posts itself on this view
        // again after 50 ms.
        if (mScrollView.getScrollX() != 0){
            mScrollViewInitialized = true;
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    initScrollView(x, y);
                }
            }, 50);
        }
    }

    private void resetSensorData() {
        // A null sensor marks the listener as unregistered.
        mGyroscopeSensor = null;
        mTimestampOnSensorChanged = 0;
        mRadianOnSensorChanged = 0;
        mXOnSensorChanged = 0;
    }

    private void registerSensor() {
        // A non-null sensor means the listener is already registered, so repeated visibility
        // callbacks do not register it twice.
        if (mGyroscopeSensor != null) {
            return;
        }
        // Each registration starts from a zero angle and a fresh baseline.
        resetSensorData();

        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        mGyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // On devices without a gyroscope the sensor stays null, so the lookup is repeated on every
        // visible callback.
        if (mGyroscopeSensor == null) {
            return;
        }
        sensorManager.registerListener(this, mGyroscopeSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private void unregisterSensor() {
        if (mGyroscopeSensor == null) {
            return;
        }

        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(this, mGyroscopeSensor);
        // Cleared after unregistering so the next registration starts fresh.
        resetSensorData();
    }

}
